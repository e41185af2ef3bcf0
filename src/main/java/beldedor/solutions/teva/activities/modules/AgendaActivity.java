package beldedor.solutions.teva.activities.modules;

/**
 * Agenda module: the plain module screen under its label.
 */
public class AgendaActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getBoton(2);
    }
}
