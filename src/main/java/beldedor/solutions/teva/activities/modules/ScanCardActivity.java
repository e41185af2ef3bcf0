package beldedor.solutions.teva.activities.modules;

/**
 * Scan card module: the plain module screen under its label.
 */
public class ScanCardActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(17);
    }
}
