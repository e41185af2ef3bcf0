package beldedor.solutions.teva.activities.modules;

/**
 * My travel module: the plain module screen under its label.
 */
public class MyTravelActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(0);
    }
}
