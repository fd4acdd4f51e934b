/*
 * Loads each typeface from the app's assets once and keeps it in a static map for the life of the
 * process. The lookup and the load both happen under the map's lock, so concurrent callers asking
 * for the same font create it only once.
 */
package com.valrilix.kit.ui.widget.core;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

    private static final Map<FontFace, Typeface> cache = new HashMap<>();

    public static Typeface getTypeface(Context context, FontFace font) {

        synchronized (cache) {

            Typeface t = cache.get(font);

            if (t == null) {

                try {
                    // The enum constant's toString supplies the asset path.
                    t = Typeface.createFromAsset(context.getAssets(), font.toString());

                } catch (Exception ex) {

                    ex.printStackTrace();
                    // A failed load returns null and caches nothing, so the next call tries again.
                    return null;
                }

                cache.put(font, t);
            }

            return t;
        }
    }

    /**
     * Each constant overrides toString to return its font file path under fonts/.
     */
    public enum FontFace {
        NEW_ROBOTO {
            @Override
            public String toString() {

                return "fonts/Roboto-Regular.ttf";
            }
        },
        NEW_ROBOTO_BOLD {
            @Override
            public String toString() {

                return "fonts/Roboto-Bold.ttf";
            }
        },
        NEW_ROBOTO_MEDIUM {
            @Override
            public String toString() {

                return "fonts/Roboto-Medium.ttf";
            }
        }
    }
}
