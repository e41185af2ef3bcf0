package beldedor.solutions.teva.activities.modules;

/**
 * Presentations module: the plain module screen under its label.
 */
public class PresentacionesActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(32);
    }
}
