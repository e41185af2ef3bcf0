package beldedor.solutions.teva.activities.modules;

import beldedor.solutions.teva.utils.Almacen;

/**
 * Shows the event's Facebook page (almacen.getFacebookUrl()) as YouTubeActivity shows its YouTube page.
 */
public class FacebookActivity extends SocialPageActivity {

    @Override
    protected int getBotonIndex() {
        return 15;
    }

    @Override
    protected String getUrl(Almacen almacen) {
        return almacen.getFacebookUrl();
    }
}
