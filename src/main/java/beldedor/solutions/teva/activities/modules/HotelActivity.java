package beldedor.solutions.teva.activities.modules;

/**
 * Hotel module: the plain module screen under its label.
 */
public class HotelActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(1);
    }
}
