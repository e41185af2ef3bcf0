package beldedor.solutions.teva.activities.modules;

/**
 * Parking module: the plain module screen under its label.
 */
public class ParkingActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(31);
    }
}
