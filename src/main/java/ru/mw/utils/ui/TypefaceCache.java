/*
 * Loads Roboto typefaces from the app's assets on first request and caches each one per enum
 * constant in a static map. Each constant's toString returns the asset path that getTypeface
 * passes to createFromAsset. The lookup and the insert happen under a lock on the map, so a given
 * font is created once. A failed load prints the trace and returns null without caching, so the
 * next call tries again.
 */
package ru.mw.utils.ui;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import app.config.AppContextHolder;

public class TypefaceCache {

    public enum RobotoFont {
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

    private static final Map<RobotoFont, Typeface> cache = new HashMap<>();

    public static Typeface getTypeface(RobotoFont fontName) {
        synchronized (cache) {
            Typeface tf = cache.get(fontName);
            if (tf == null) {
                try {
                    tf = Typeface.createFromAsset(AppContextHolder.context.getAssets(), fontName.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                cache.put(fontName, tf);
            }
            return tf;
        }
    }

}
