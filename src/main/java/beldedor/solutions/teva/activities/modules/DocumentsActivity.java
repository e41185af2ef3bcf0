package beldedor.solutions.teva.activities.modules;

/**
 * Documents module: the plain module screen under its label.
 */
public class DocumentsActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(4);
    }
}
