package beldedor.solutions.teva.activities.modules;

/**
 * Selfie module: the plain module screen under its label.
 */
public class SelfieActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(36);
    }
}
