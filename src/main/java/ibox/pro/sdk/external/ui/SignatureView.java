/*
 * Captures a finger-drawn signature into an offscreen ARGB bitmap and exports it as PNG bytes,
 * either as drawn or tinted black. Touch events become timed points; each run of four points,
 * where each run's end is the next run's start, is drawn as a cubic Bezier made of dots. Each
 * dot's width follows the finger's speed, with ranges that depend on screen size and density.
 * onDraw only copies the bitmap to the screen. onMeasure must run before touches, because it
 * creates the crop corners that addPoint updates, and onSizeChanged creates the canvas that touch
 * handling draws on.
 */
package ibox.pro.sdk.external.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SignatureView extends View {

    private final float baseStroke;
    private final float sizeScale;
    /**
     * CROP
     */
    private TouchPoint cropTopLeft;
    /**
     * Together with cropTopLeft, bounds every point added so far; onMeasure starts them inverted
     * (top-left at the full size, bottom-right at 0,0), so the first point moves both corners.
     */
    private TouchPoint cropBottomRight;
    /**
     * PAINT
     */
    private Paint paint;
    private int color = 0xff000000;
    /**
     * Width at the end of the last drawn curve, used as the start width of the next one so
     * thickness stays continuous; it is not reset between strokes, so a new stroke starts at the
     * previous stroke's end width.
     */
    private float penWidth = 2.5f;
    /**
     * lastX and lastY hold the touch-down position and are NaN while no finger is down.
     */
    private float lastX;
    private float lastY;
    /**
     * Index in points where the next curve starts; it advances by 3 so that each curve's end point
     * is the next curve's start.
     */
    private int pointIndex = 0;
    private ArrayList<TouchPoint> points = new ArrayList<>();
    /**
     * BUFFER
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * True until a curve is drawn, and set again by clear(); resetCanvas only wipes the buffer
     * while it is true.
     */
    private boolean cleared = true;
    private final Paint borderPaint;
    private DisplayMetrics displayMetrics;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setFocusable(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(5f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        lastX =
                lastY = Float.NaN;

        baseStroke = 5f;
        sizeScale = 10f;

        borderPaint = new Paint();
        borderPaint.setColor(0xff000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
        borderPaint.setAntiAlias(true);
        // Screen size and density pick the tap-dot width in onTouchEvent and the width range in
        // computeStrokeWidth.
        displayMetrics = getResources().getDisplayMetrics();
    }

    /**
     * Returns a new bitmap in which every pixel takes the given colour but keeps its own alpha,
     * because SRC_IN draws the filter colour only where the source pixel has coverage. The source
     * bitmap is left as it is.
     */
    private static Bitmap tintBitmap(Bitmap source, int color) {
        Paint p = new Paint();
        p.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap ret = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(ret).drawBitmap(source, 0f, 0f, p);
        return ret;
    }

    private void drawCurve(BezierCurve curve, float startWidth, float endWidth) {
        // Creates the buffer lazily at the view's current size if onSizeChanged has not made one
        // yet.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        // Draws a bezier curve on canvas, using specific width
        curve.draw(canvas, paint, startWidth, endWidth);
    }

    private TouchPoint getCropTopLeft() {
        return cropTopLeft;
    }

    private TouchPoint getCropBottomRight() {
        return cropBottomRight;
    }

    /**
     * Grows the bounding rectangle to take in the point, ignoring coordinates outside 0 to the
     * canvas size, then appends the point and tries to draw the next curve. It reads the canvas
     * size, so a canvas must already exist.
     */
    private void addPoint(TouchPoint point) {
        // update cropping rectangle
        if (point.getX() < cropTopLeft.getX()
                && point.getX() >= 0) {
            cropTopLeft.setX(point.getX());
        }
        if (point.getY() < cropTopLeft.getY()
                && point.getY() >= 0) {
            cropTopLeft.setY(point.getY());
        }
        if (point.getX() > cropBottomRight.getX()
                && point.getX() <= canvas.getWidth()) {
            cropBottomRight.setX(point.getX());
        }
        if (point.getY() > cropBottomRight.getY()
                && point.getY() <= canvas.getHeight()) {
            cropBottomRight.setY(point.getY());
        }

        // add point to list
        points.add(point);

        // draw on canvas
        drawLatestCurve();
    }

    public boolean isCleared() {
        return cleared;
    }

    /**
     * Does nothing before a canvas exists, and wipes to fully transparent only while nothing has
     * been drawn since the last clear.
     */
    private void resetCanvas() {
        if (canvas == null) {
            return;
        }
        if (cleared) {
            this.canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            cleared = true;
            invalidate();
        }
    }

    /**
     * Draws one curve from the four points starting at pointIndex once they exist. For example,
     * with 7 points the call at index 0 draws points 0–3 and moves the index to 3, and points 3–6
     * are drawn next, so after the first four points each curve needs three new ones.
     */
    private void drawLatestCurve() {
        if (points.size() < 4
                || pointIndex + 4 > points.size()) {
            return;
        }

        TouchPoint startPoint = points.get(pointIndex);
        TouchPoint controlPoint1 = points.get(pointIndex + 1);
        TouchPoint controlPoint2 = points.get(pointIndex + 2);
        TouchPoint endPoint = points.get(pointIndex + 3);

        BezierCurve curve = new BezierCurve(startPoint, controlPoint1, controlPoint2, endPoint);
        int curveColor = 0xff00ff00;
        curve.setColor2(curveColor);

        //calculating item features
        float averagePace = 8f / (endPoint.speedTo(startPoint));
        float endWidth = computeStrokeWidth(averagePace);

        drawCurve(curve, penWidth, endWidth);

        invalidate();

        // The end width becomes the next curve's start width, and the index moves to this curve's
        // end point.
        penWidth = endWidth;
        pointIndex += 3;
        cleared = false;
    }

    /**
     * Maps pace to a stroke width, with clamps chosen by screen class; with a pace of 4, each of
     * the three branches returns 4.
     */
    private float computeStrokeWidth(float averagePace) {
        // Small screens are those under 330 by 490 in either orientation: a pace above 5 becomes
        // 4, and the floor is 0.1.
        if ((displayMetrics.heightPixels < 330 && displayMetrics.widthPixels < 490)
                || (displayMetrics.heightPixels < 490 && displayMetrics.widthPixels < 330)) {
            float maxWidth = 4f;
            if (averagePace > 5f) {
                averagePace = maxWidth;
            }

            float minWidth = 0.1f;
            return averagePace <= minWidth ? minWidth : averagePace;
        }

        // Above 300 dpi, a pace over 11 becomes 10, a pace from 10 to 11 passes unchanged (10.5
        // stays 10.5), and a pace under 4 returns 5.
        if (displayMetrics.densityDpi > 300) {
            float maxWidth = 10f;
            if (averagePace > 11f) {
                averagePace = maxWidth;
            }

            float minWidth = 5f;
            if (averagePace < 4f) {
                return minWidth;
            }
            return averagePace;
        } else {
            // Otherwise, a pace over 5.5 becomes 4.5, and a pace under 2 returns 3.
            float maxWidth = 4.5f;
            if (averagePace > 5.5f) {
                averagePace = maxWidth;
            }

            float minWidth = 3f;
            return averagePace < 2f ? minWidth : averagePace;
        }

    }

    /**
     * Erases the pixels to transparent in place; the points, the index and the crop bounds keep
     * their values. The bitmap must already exist.
     */
    public void clear() {
        bitmap.eraseColor(0x00000000);
        cleared = true;
        invalidate();
    }

    /**
     * PNG-encodes the current buffer; the byte array is taken out before the stream is closed in
     * finally.
     */
    public byte[] getBitmapByteArray() {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] sig = baos.toByteArray();
            return sig;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Encodes a black-tinted copy, and recycles that temporary bitmap in finally after its bytes
     * are taken, so its pixel memory is released even if compression throws.
     */
    public byte[] getBitmapByteArrayBlack() {
        Bitmap bBlack = getBitmapBlack();
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bBlack.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            bBlack.recycle();
        }
    }

    public Bitmap getBitmapBlack() {
        return tintBitmap(getBitmap(), 0xff000000);
    }

    public int getColor() {
        return color;
    }

    /**
     * Strokes are rendered into the offscreen bitmap as they arrive, so this only copies that
     * buffer to the screen.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        cropTopLeft = new TouchPoint(width, height);
        cropBottomRight = new TouchPoint(0, 0);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {

        if (canvas != null) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
        }

        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(newBitmap);

        // Stroke size estimate, the result is not used
        Math.round((canvas.getWidth() + canvas.getHeight()
                - baseStroke * 2f) * 2f / (sizeScale * 4f));

        resetCanvas();
        if (bitmap != null) {
            // draw old bitmap onto newBitmap
            Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, null, rect, null);
        }

        bitmap = newBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer-index bits, so multi-touch variants compare equal to the base
        // actions.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();

            //add easy draw points
            if ((displayMetrics.heightPixels < 330 && displayMetrics.widthPixels < 490)
                    || (displayMetrics.heightPixels < 490 && displayMetrics.widthPixels < 330)) {

                paint.setStrokeWidth(3f);
                canvas.drawPoint(lastX, lastY, paint);
                paint.setStrokeWidth(5f);

            } else if (displayMetrics.densityDpi > 300) {

                paint.setStrokeWidth(8.0f);
                canvas.drawPoint(lastX, lastY, paint);
                paint.setStrokeWidth(5f);

            } else {
                canvas.drawPoint(lastX, lastY, paint);
            }

            addPoint(new TouchPoint(lastX, lastY, event.getEventTime()));
            // Keeps a scrolling parent from taking over the gesture while the finger is drawing.
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Cancels drawing on up or cancel
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            lastX =
                    lastY = Float.NaN;
            // Reinitializes points index and list on cancel; on up they are reset after the lift point is drawn
            if (action == MotionEvent.ACTION_CANCEL) {
                points.clear();
                pointIndex = 0;
            }
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Tries a curve with the points added by earlier events, before this event's own points
        // are added.
        drawLatestCurve();

        if (action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            //add historic points to bitmap
            for (int i = 0; i < event.getHistorySize(); i++) {
                addPoint(new TouchPoint(
                        event.getHistoricalX(i),
                        event.getHistoricalY(i),
                        event.getHistoricalEventTime(i)));
            }
            //add current point to bitmap
            addPoint(new TouchPoint(event.getX(), event.getY(), event.getEventTime()));
        }
        //reset points
        if (event.getAction() == MotionEvent.ACTION_UP) {
            points.clear();
            pointIndex = 0;
        }

        //update image content
        invalidate();

        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    /**
     * Sets color of pen
     *
     * @param color Color of pen
     */
    public void setColor(int color) {
        /**
         * Stores field
         */
        this.color = color;
        /**
         * Sets color of pen
         */
        paint.setColor(color);
    }

    /**
     * Cubic curve through a start point, two control points and an end point, drawn as a run of
     * dots with changing width.
     */
    private class BezierCurve {

        private TouchPoint startPoint;
        private TouchPoint endPoint;
        private TouchPoint controlPoint1;
        private TouchPoint controlPoint2;
        private int segmentCount;
        private int color;

        public BezierCurve(
                TouchPoint startPoint,
                TouchPoint controlPoint1,
                TouchPoint controlPoint2,
                TouchPoint endPoint) {
            // Initializes points
            this.startPoint = startPoint;
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
            this.endPoint = endPoint;
            // Calculates segment count by using a rough length estimation
            this.segmentCount = (int) (startPoint.distanceTo(controlPoint1) +
                    controlPoint1.distanceTo(controlPoint2) + controlPoint2.distanceTo(endPoint));
        }

        public void draw(Canvas canvas, Paint paint, float startWidth, float endWidth) {
            // Bezier equation : B(t) = (1 - t)^3 * P0 + 3(1-t)^2 * t * P1 + 3 * (1 - t) * t^2 * P2 + t^3 * P3
            //Remembers current style to reestablish it after drawing
            float currentWidth = paint.getStrokeWidth();
            float widthRatio = (endWidth - startWidth);
            //Draws having increased width along the way
            for (int i = 0; i < segmentCount; i++) {

                float t = i / (float) segmentCount;
                float tPow2 = (float) Math.pow(t, 2);
                float tPow3 = (float) Math.pow(t, 3);
                float oneMinusT = 1 - t;
                float oneMinusTPow2 = (float) Math.pow(oneMinusT, 2);
                float oneMinusTPow3 = (float) Math.pow(oneMinusT, 3);
                //Compute position of new point
                float newX = oneMinusTPow3 * startPoint.getX() +
                        3 * oneMinusTPow2 * t * controlPoint1.getX() +
                        3 * oneMinusT * tPow2 * controlPoint2.getX() +
                        tPow3 * endPoint.getX();
                float newY = oneMinusTPow3 * startPoint.getY() +
                        3 * oneMinusTPow2 * t * controlPoint1.getY() +
                        3 * oneMinusT * tPow2 * controlPoint2.getY() +
                        tPow3 * endPoint.getY();
                //Computes stroke width
                float strokeWidth = startWidth + tPow3 * widthRatio;
                paint.setStrokeWidth(strokeWidth);
                //Draws new point
                canvas.drawPoint(newX, newY, paint);
            }
            //Restores current width
            paint.setStrokeWidth(currentWidth);
        }

        public int getColor2() {
            return color;
        }

        public TouchPoint getControlPoint1() {
            return controlPoint1;
        }

        public TouchPoint getControlPoint2() {
            return controlPoint2;
        }

        public int getSegmentCount() {
            return segmentCount;
        }

        public TouchPoint getEndPoint() {
            return endPoint;
        }

        public TouchPoint getStartPoint() {
            return startPoint;
        }

        public void setSegmentCount(int segmentCount) {
            this.segmentCount = segmentCount;
        }

        public void setColor2(int color) {
            this.color = color;
        }

        public void setControlPoint1(TouchPoint controlPoint1) {
            this.controlPoint1 = controlPoint1;
        }

        public void setControlPoint2(TouchPoint controlPoint2) {
            this.controlPoint2 = controlPoint2;
        }

        public void setEndPoint(TouchPoint endPoint) {
            this.endPoint = endPoint;
        }

        public void setStartPoint(TouchPoint startPoint) {
            this.startPoint = startPoint;
        }

    }

    /**
     * Screen position with an event time in milliseconds; the two-argument constructor leaves the
     * timestamp at 0 and is used for the crop corners.
     */
    private class TouchPoint {

        float x;
        float y;
        private long timestamp;

        public TouchPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        protected float distanceTo(TouchPoint point) {
            float dx = x - point.getX();
            float dy = y - point.getY();
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        public TouchPoint(float x, float y, long timestamp) {
            this.x = x;
            this.y = y;
            this.timestamp = timestamp;
        }

        @SuppressWarnings("unused")
        public long getTimestamp() {
            return timestamp;
        }

        @SuppressWarnings("unused")
        public float getX() {
            return x;
        }

        @SuppressWarnings("unused")
        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        /**
         * Pixels per millisecond between this point and the other; the long time difference is
         * divided in float arithmetic, so a zero gap gives infinity, or NaN when the distance is
         * also zero.
         */
        public float speedTo(TouchPoint to) {
            return distanceTo(to) / (timestamp - to.timestamp);
        }

    }

}
