/*
 * A single tappable text row showing a word-search name in black 18 sp text, with equal padding on
 * every side.
 */
package beldedor.solutions.teva.components;

import android.content.Context;
import android.widget.TextView;

import beldedor.solutions.teva.R;

/**
 * One row of the word-search list: the soup's name, tappable.
 */
public class SopaDeLetrasComponent extends TextView {

    public SopaDeLetrasComponent(Context ctx, String name) {
        super(ctx);
        float density = getResources().getDisplayMetrics().density;
        // 16 dp in pixels, e.g. 32 px at density 2; the int cast drops any fraction.
        int padding = (int) (16 * density);
        setPadding(padding, padding, padding, padding);
        setTextSize(18);
        setTextColor(ctx.getColor(R.color.black));
        setText(name);
        // Makes the row accept taps, and with that pressed states, for the listener the list sets
        // on it.
        setClickable(true);
    }
}
