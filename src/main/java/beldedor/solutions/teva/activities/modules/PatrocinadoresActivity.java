package beldedor.solutions.teva.activities.modules;

/**
 * Sponsors module: the plain module screen under its label.
 */
public class PatrocinadoresActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(24);
    }
}
