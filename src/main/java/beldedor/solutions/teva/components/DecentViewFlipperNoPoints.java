/*
 * Wraps ViewFlipper so that a registered listener hears about each flip: showNext and showPrevious
 * first let the flipper change pages and then call flipped, which passes the page now shown and
 * its index. Without a listener, flips behave like a plain ViewFlipper.
 */
package beldedor.solutions.teva.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper that tells its DecentViewFlipper.OnViewFlipperFlippedListener after every showNext
 * and showPrevious, without page dots.
 */
public class DecentViewFlipperNoPoints extends ViewFlipper {

    /**
     * Optional; while it is null, flips notify no one.
     */
    private DecentViewFlipper.OnViewFlipperFlippedListener onViewFlipperFlippedListener;

    public DecentViewFlipperNoPoints(Context context) {
        super(context);
    }

    public DecentViewFlipperNoPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewFlipperFlippedListener(DecentViewFlipper.OnViewFlipperFlippedListener listener) {
        this.onViewFlipperFlippedListener = listener;
    }

    @Override
    public void showNext() {
        super.showNext();
        // Called after the super call, so getCurrentView and getDisplayedChild already give the
        // new page.
        flipped();
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        flipped();
    }

    private void flipped() {
        if (onViewFlipperFlippedListener != null) {
            // Wrapping from the last page to the first reports index 0.
            onViewFlipperFlippedListener.onViewFlipperFlipped(getCurrentView(), getDisplayedChild());
        }
    }
}
