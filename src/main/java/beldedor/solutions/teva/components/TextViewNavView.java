package beldedor.solutions.teva.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A drawer entry: a text with an icon at its start.
 */
public class TextViewNavView extends TextView {

    public TextViewNavView(Context context) {
        super(context);
    }

    public TextViewNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the icon, 24 dp square, at the start of the text.
     */
    public void setDrawable(Drawable drawable) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (24 * density);
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawablesRelative(drawable, null, null, null);
        setCompoundDrawablePadding((int) (16 * density));
    }
}
