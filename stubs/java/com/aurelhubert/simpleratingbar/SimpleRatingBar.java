/*
 * Stand-in for the outside library com.aurelhubert:simple-rating-bar (not that library): only the
 * members this app calls, setRating(int) and setListener(SimpleRatingBarListener).
 */
package com.aurelhubert.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a rating from 0 to 5. Tapping star n sets the rating to n and tells
 * the listener.
 */
public class SimpleRatingBar extends LinearLayout {

    private static final int STARS = 5;

    /**
     * Told the new rating after each tap on a star.
     */
    public interface SimpleRatingBarListener {
        void onValueChanged(int value);
    }

    private final ImageView[] stars = new ImageView[STARS];
    private SimpleRatingBarListener listener;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int value = i + 1;
            stars[i] = new ImageView(getContext());
            stars[i].setImageResource(android.R.drawable.btn_star_big_off);
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRating(value);
                    if (listener != null) {
                        listener.onValueChanged(value);
                    }
                }
            });
            addView(stars[i]);
        }
    }

    /**
     * Shows the first rating stars on and the rest off.
     */
    public void setRating(int rating) {
        for (int i = 0; i < STARS; i++) {
            stars[i].setImageResource(i < rating ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setListener(SimpleRatingBarListener listener) {
        this.listener = listener;
    }
}
