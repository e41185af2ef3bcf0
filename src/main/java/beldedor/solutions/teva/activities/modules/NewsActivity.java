package beldedor.solutions.teva.activities.modules;

/**
 * News module: the plain module screen under its label.
 */
public class NewsActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(21);
    }
}
