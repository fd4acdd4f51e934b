/*
 * Wraps Canvas.saveLayerAlpha so callers need not branch on the platform version; both helpers
 * return the save count that is later passed to restoreToCount.
 */
package app.graphics.compat;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {

    /**
     * Alpha runs from 0 to 255, and the four edges give the layer's bounds in canvas coordinates.
     */
    public static int saveLayerAlphaBounds(@NonNull Canvas canvas, float left,
                                             float top, float right, float bottom, int alpha) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            // Up to API 21 the overload with explicit save flags is used
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha,
                    Canvas.ALL_SAVE_FLAG);
        }
    }

    /**
     * A null bounds is passed straight to Canvas, which then does not limit the layer to a
     * rectangle.
     */
    public static int saveLayerAlphaRect(@NonNull  Canvas canvas, @Nullable RectF bounds, int alpha) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(bounds, alpha);
        } else {
            return canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }

    /**
     * The private constructor blocks instances, since the class offers only static helpers.
     */
    private CanvasCompat() {
    }
}
