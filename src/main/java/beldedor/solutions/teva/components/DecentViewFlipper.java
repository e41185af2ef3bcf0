/*
 * Draws page dots over a ViewFlipper's pages: dispatchDraw draws the children, then a row of dots
 * centred near the bottom, with the displayed child's dot dark. showNext and showPrevious redraw
 * at once so the dot follows the page. It also declares the flip listener interface that
 * DecentViewFlipperNoPoints calls.
 */
package beldedor.solutions.teva.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper that draws one dot per page at its bottom, the shown page's dot filled.
 */
public class DecentViewFlipper extends ViewFlipper {

    /**
     * Told after each flip: nextView is the page now shown and current its index.
     */
    public interface OnViewFlipperFlippedListener {
        void onViewFlipperFlipped(View nextView, int current);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecentViewFlipper(Context context) {
        super(context);
    }

    public DecentViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showNext() {
        super.showNext();
        // Redraws at once so the filled dot moves with the page.
        invalidate();
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The pages are drawn first, so the dots lie on top of them.
        super.dispatchDraw(canvas);

        int pages = getChildCount();
        // No dots are drawn for zero pages or a single page.
        if (pages < 2) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        float radius = 4 * density;
        float gap = 16 * density;
        // Centres the row of dots: with 3 pages, density 3 and width 1080 px, gap is 48, startX is
        // (1080 - 96) / 2 = 492, and the dots fall at 492, 540 and 588.
        float startX = (getWidth() - (pages - 1) * gap) / 2f;
        // Dots sit 12 dp above the bottom edge, e.g. 36 px at density 3.
        float y = getHeight() - 12 * density;

        for (int i = 0; i < pages; i++) {
            dotPaint.setColor(i == getDisplayedChild() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(startX + i * gap, y, radius, dotPaint);
        }
    }
}
