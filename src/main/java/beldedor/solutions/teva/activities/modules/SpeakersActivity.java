package beldedor.solutions.teva.activities.modules;

/**
 * Speakers module: the plain module screen under its label.
 */
public class SpeakersActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(3);
    }
}
