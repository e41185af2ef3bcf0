package beldedor.solutions.teva.activities.modules;

import beldedor.solutions.teva.utils.Almacen;

/**
 * Shows the event's Instagram page (almacen.getInstagramUrl()) as YouTubeActivity shows its YouTube page.
 */
public class InstagramActivity extends SocialPageActivity {

    @Override
    protected int getBotonIndex() {
        return 16;
    }

    @Override
    protected String getUrl(Almacen almacen) {
        return almacen.getInstagramUrl();
    }
}
