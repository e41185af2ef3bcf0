package beldedor.solutions.teva.activities.modules;

/**
 * Virtual event (rooms) module: the plain module screen under its label.
 */
public class SalasActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(33);
    }
}
