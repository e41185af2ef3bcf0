package beldedor.solutions.teva.components;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads typefaces from the app's assets, keeping each one after its first load.
 */
public class FontManager {

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Returns the typeface of the asset at path (e.g. "fonts/PoynterText_RomanOne.ttf").
     */
    public static Typeface getTypeface(Context ctx, String path) {
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(ctx.getAssets(), path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }
}
