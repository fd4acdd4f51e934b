/*
 * Positions one shared marker drawable at each labeled point, using a screen size measured once,
 * at construction. getItemDrawable resets the marker's bounds on every call and returns the same
 * instance, so each result must be drawn before the next position is requested.
 */
package ru.mw.showcase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

public class DefaultDrawViewAdapter implements DrawViewAdapter {
    protected Drawable marker;
    private TextPaint textPaint;
    private Context context;
    private int marginPx;
    public int screenWidth = 0;
    public int screenHeight = 0;
    private int maxWidth = 80;
    private List<LabeledPoint> points;

    public DefaultDrawViewAdapter(Context context, Drawable marker, TextPaint textPaint, List<LabeledPoint> points) {
        this.context = context;
        this.marker = marker;
        this.textPaint = textPaint;
        this.points = points;
        // The screen is measured only here, so a later rotation is not reflected in screenWidth,
        // screenHeight or maxWidth.
        measureScreen();
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void measureScreen() {
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // On API levels above 13 the size is read with getSize; older levels use the deprecated
        // getWidth and getHeight.
        if (Build.VERSION.SDK_INT > 13) {
            Point point = new Point();
            display.getSize(point);
            screenHeight = point.y;
            screenWidth = point.x;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        // On a screen 1080 pixels wide, maxWidth is 540 in portrait and 360 in landscape.
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            maxWidth = screenWidth / 2;
        } else {
            maxWidth = screenWidth / 3;
        }
        // Converts 7 dp to pixels, which gives 14 px at a density of 2.
        marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getCount() {
        return points.size();
    }



    @Override
    public Drawable getItemDrawable(int position) {
        int markerXY[] = points.get(position).getCoordinates();
        int widthMarker = marker.getIntrinsicWidth();
        int heightMarker = marker.getIntrinsicHeight();


        // The negative offset moves the marker down by 30 percent of its height. With a height of
        // 40 the offset is -12, so for a point at y 100 the bounds run from 92 to 132 vertically.
        int bottomMarginOffsetY = -(int)(heightMarker * 0.3);

        marker.setBounds(markerXY[0] - widthMarker / 2, markerXY[1] - heightMarker / 2 - bottomMarginOffsetY, markerXY[0] + widthMarker / 2, markerXY[1] + heightMarker / 2 - bottomMarginOffsetY);

        return marker;
    }



    @Override
    public View getOverlayView() {
        // Always returns null, so no overlay view is offered.
        return null;
    }

    @Override
    public int getHeight2() {
        return screenHeight;
    }
}
