/*
 * Callback with a single method that receives a finished Bitmap.
 */
package ru.mw.history.adapter.details.viewHolders;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
