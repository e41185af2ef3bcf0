package beldedor.solutions.teva.activities.modules;

import beldedor.solutions.teva.utils.Almacen;

/**
 * Shows the event's Twitter page (almacen.getTwitterUrl()) as YouTubeActivity shows its YouTube page.
 */
public class TwitterActivity extends SocialPageActivity {

    @Override
    protected int getBotonIndex() {
        return 14;
    }

    @Override
    protected String getUrl(Almacen almacen) {
        return almacen.getTwitterUrl();
    }
}
