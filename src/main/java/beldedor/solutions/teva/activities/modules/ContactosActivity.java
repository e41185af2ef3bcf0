package beldedor.solutions.teva.activities.modules;

/**
 * Contacts module: the plain module screen under its label.
 */
public class ContactosActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(6);
    }
}
