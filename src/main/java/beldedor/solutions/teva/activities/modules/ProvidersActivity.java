package beldedor.solutions.teva.activities.modules;

/**
 * Providers module: the plain module screen under its label.
 */
public class ProvidersActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(18);
    }
}
