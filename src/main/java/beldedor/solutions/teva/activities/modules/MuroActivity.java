package beldedor.solutions.teva.activities.modules;

/**
 * Wall module: the plain module screen under its label.
 */
public class MuroActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(12);
    }
}
