/*
 * Supplies positioned drawables with their count, an optional overlay view and a height.
 */
package ru.mw.showcase;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface DrawViewAdapter {

    public int getCount();

    public Drawable getItemDrawable(int position);

    public View getOverlayView();

    public int getHeight2();


}
