package beldedor.solutions.teva.activities.modules;

import beldedor.solutions.teva.R;

/**
 * Notifications, opened from EventActivity's drawer: the plain module screen under its label.
 */
public class NotificationsActivity extends PlainModuleActivity {

    @Override
    protected String getLabel() {
        return getString(R.string.notifications);
    }
}
