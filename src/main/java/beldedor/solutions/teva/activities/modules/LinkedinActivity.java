package beldedor.solutions.teva.activities.modules;

import beldedor.solutions.teva.utils.Almacen;

/**
 * Shows the event's LinkedIn page (almacen.getLinkedinUrl()) as YouTubeActivity shows its YouTube page.
 */
public class LinkedinActivity extends SocialPageActivity {

    @Override
    protected int getBotonIndex() {
        return 22;
    }

    @Override
    protected String getUrl(Almacen almacen) {
        return almacen.getLinkedinUrl();
    }
}
