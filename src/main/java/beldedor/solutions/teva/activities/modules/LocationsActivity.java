package beldedor.solutions.teva.activities.modules;

/**
 * Locations module: the plain module screen under its label.
 */
public class LocationsActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(5);
    }
}
