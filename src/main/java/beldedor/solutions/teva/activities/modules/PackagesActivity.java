package beldedor.solutions.teva.activities.modules;

/**
 * Packages module: the plain module screen under its label.
 */
public class PackagesActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(25);
    }
}
