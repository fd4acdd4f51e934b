/*
 * A grid of dashboard items that can be reordered by dragging a floating copy of an item. On each
 * press over an item, onInterceptTouchEvent records where the finger sits in that item and how
 * grid coordinates map to screen coordinates. startDrag, called from outside with the pressed
 * item, uses those offsets to place a drag image in its own window. While the DashboardAdapter
 * reports a drag, onTouchEvent moves that window with the finger, tells the adapter to move the
 * item when the finger enters another cell, and animates the cells that shift. Lifting or
 * cancelling removes the window and ends the drag. onMeasure sizes the grid to whole columns and
 * to its full content height.
 */
package ru.mw.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import ru.mw.R;

@SuppressWarnings( {"UnusedDeclaration"} )
public class DashboardView extends GridView {

    private int verticalPadding = 0;
    private int horizontalSpacing = 0;
    private int itemWidth = 0;
	
	// The finger's position inside the pressed item, measured from that item's left and top edges.
	private int touchOffsetX = 0;
	private int touchOffsetY = 0;
    // The difference between raw screen coordinates and grid coordinates at the last press; it
    // converts grid positions into drag-window positions.
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;
    // startDrag sets this to 20, and the drag window is then offset by half of it, 10 pixels, up
    // and to the left.
    private int dragImageHalfSize = 0;

	private WindowManager.LayoutParams dragLayoutParams;
	private ImageView dragImage;

    // Adapter positions, -1 when unset: the cell the dragged item last left, and the cell it is in
    // now.
    private int dragStartPosition = -1;
    private int dragCurrentPosition = -1;


    private DashboardDragListener dragListener;
    private DashboardLayoutListener layoutListener;
    
    public DashboardView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        init();
    }

    public DashboardView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    public DashboardView( Context context ) {
        super( context );
        init();
    }

    // Reads item width, column spacing and the vertical padding later subtracted when placing the
    // drag window.
    private void init() {

        itemWidth = getContext().getResources().getDimensionPixelSize( R.dimen.dashboardGridDimension );
        horizontalSpacing = getContext().getResources().getDimensionPixelSize( R.dimen.dashboardSpacing );
        verticalPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.paddingMedium);

        getClass();
        new StringBuilder("Width: ")
                .append( String.valueOf( itemWidth ))
                .append( ", spacing: ")
                .append( String.valueOf( horizontalSpacing ));
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev ) {
        switch ( ev.getAction() ){
            case MotionEvent.ACTION_DOWN:{
                int x = (int) ev.getX();
                int y = (int) ev.getY();

                int position = pointToPosition( x, y );
                // A press over an item only records offsets and returns false, so the grid keeps
                // getting events; a press over no item falls through to the default case, as other
                // actions do.
                if ( position != INVALID_POSITION ){
                    ViewGroup item = (ViewGroup) getChildAt( position - getFirstVisiblePosition() );
                    touchOffsetY = y - item.getTop();
                    dragOffsetY = ( (int) ev.getRawY() ) - y;

                    touchOffsetX = x - item.getLeft();
                    dragOffsetX = ( (int) ev.getRawX() ) - x;

                    return false;
                }
            }
            default:
                return super.onInterceptTouchEvent( ev );
        }
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        int measuredWidthSize = MeasureSpec.getSize( widthMeasureSpec );
        int width;
        // Finds the widest row of whole items, starting from one item and adding an item plus its
        // spacing while that still fits. With item 100, spacing 10 and 350 available, the width
        // goes 100, 210, 320; 430 would not fit, so the width is 320, three columns. The width
        // never drops below one item, even when less space is available.
        for ( width = itemWidth; itemWidth + horizontalSpacing + width <= measuredWidthSize; width += itemWidth + horizontalSpacing ) {
        }

        int freeSpace = ( measuredWidthSize - width ) / 2;
        if ( layoutListener != null && freeSpace > 0 ){
        }

        setMeasuredDimension( width, heightMeasureSpec );
        // An AT_MOST spec with a very large size lets GridView measure every row; copying the
        // measured height into the layout params makes the grid as tall as its content.
        int expandSpec = MeasureSpec.makeMeasureSpec( MeasureSpec.getSize(Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST );

        super.onMeasure( MeasureSpec.makeMeasureSpec( width, MeasureSpec.EXACTLY ), expandSpec );
        getLayoutParams().height = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev ) {

        // Touches get normal grid handling unless a DashboardAdapter reports a drag and a drag
        // image exists.
        if (getAdapter() == null || !( getAdapter() instanceof DashboardAdapter )){
            return super.onTouchEvent( ev );
        }

        if (!( ( DashboardAdapter ) getAdapter() ).isDragging() || dragImage == null){
            return super.onTouchEvent( ev );
        }

        switch ( ev.getAction() ){

            case MotionEvent.ACTION_MOVE:{
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                if ( dragImage != null ){
                    // Keeps the window under the finger; for example, x 150, touchOffsetX 30 and
                    // dragOffsetX 0 give 150 - 30 + 0 - 10 = 110.
                    dragLayoutParams.x = x - touchOffsetX + dragOffsetX - (dragImageHalfSize / 2);
                    dragLayoutParams.y = y - touchOffsetY + dragOffsetY - (dragImageHalfSize / 2) - verticalPadding;
                    ( (WindowManager) getContext().getSystemService( Context.WINDOW_SERVICE ) ).updateViewLayout( dragImage, dragLayoutParams );

                    int position = pointToPosition( x, y );
                    // A move happens only on entering a different valid cell; the old current cell
                    // becomes the start, so animateShiftedItems covers only the cells between the
                    // last two positions.
                    if ( dragCurrentPosition != position && position != INVALID_POSITION ){
                        dragStartPosition = dragCurrentPosition;
                        System.out.println("Moving from " + String.valueOf(dragStartPosition) + " to " + String.valueOf(position));
                        dragCurrentPosition = position;
                        ((DashboardAdapter) getAdapter()).moveDraggedItem(position);
                        animateShiftedItems();
                    }
                }
            } break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Setting dragImage to null sends later events back to normal grid handling until
                // the next startDrag.
                if ( dragImage != null ){
                    ( (WindowManager) getContext().getSystemService( Context.WINDOW_SERVICE ) ).removeView( dragImage );
                    dragImage.setImageDrawable( null );
                    dragImage = null;
                    ( (DashboardAdapter) getAdapter() ).onDragEnd();

                    if ( dragListener != null ){
                        dragListener.onDragFinished();
                    }
                }
            } break;

            default:
                return super.onTouchEvent( ev );
        }

        // While a drag is active, move, up and cancel events are all consumed.
        return true;
    }

    private void animateShiftedItems() {
        // make sure we have the starting point and the new shifting point...
        if ( dragStartPosition == -1 || dragCurrentPosition == -1 || dragStartPosition == dragCurrentPosition ){
            return;
        }

        // no movement...
        int pointDiff = dragStartPosition - dragCurrentPosition;
        if ( pointDiff == 0 ){
            return;
        }

        int direction = pointDiff;
        // moving towards later positions
        if ( pointDiff < 0 ){
            direction = 1;
        }
        // moving towards earlier positions
        else if ( pointDiff > 0 ){
            direction = -1;
        }

        // Positions are adapter positions, but getChildAt takes indexes among the visible
        // children, so both ends are shifted by the first visible position.
        int firstVisiblePosition = getFirstVisiblePosition();

        // start at the index of the move-from item
        int i = dragStartPosition - firstVisiblePosition;

        // end when we reach the index of the spot we're moving-to
        int stop = dragCurrentPosition - firstVisiblePosition;

        // this is the number of child positions we've moved through when animating
        int visited = 0;
        // start animating...
        while (i != stop) {
            getChildAt(i).clearAnimation();
            View child = getChildAt(i);
            // Each step starts 50 ms after the one before; for example, start 2, current 5 and
            // first visible 0 give direction 1, animating children 2, 3 and 4 at offsets 0, 50 and
            // 100 ms, each lasting 250 ms.
            long startOffset = visited * 50;

            // True when the neighbour in the direction of travel is on another row, which means
            // this child sits at a row edge.
            boolean needToMoveHorizontal = ( ( direction < 0 && getChildAt( i-1 ) != null && getChildAt( i ).getTop() != getChildAt( i-1 ).getTop() )
                    || ( direction > 0 && getChildAt( i+1 ) != null && getChildAt( i ).getTop() != getChildAt( i+1 ).getTop() ) );

            boolean forward = direction < 0;
            int fromXType = Animation.RELATIVE_TO_SELF, fromYType = Animation.RELATIVE_TO_SELF;
            float from, fromY = 0;

            // an item changing rows moves by the absolute distance to its neighbour
            if ( needToMoveHorizontal ){
                Rect currRect = new Rect();
                Rect prevRect = new Rect();
                getChildAt( i ).getHitRect( currRect );
                getChildAt( forward ? i-1 : i+1 ).getHitRect( prevRect );
                fromYType = Animation.ABSOLUTE;
                fromY = prevRect.top - currRect.top;
                from = prevRect.left - currRect.left;
                System.out.println("Left: " + String.valueOf(from) + " Top: " + String.valueOf(fromY));
                fromXType = Animation.ABSOLUTE;
            } else {
                // Within a row the child slides in from one of its own widths to the left or
                // right.
                from = forward ? -1 : 1;
            }

            TranslateAnimation translateAnimation = new TranslateAnimation(fromXType, from, Animation.RELATIVE_TO_SELF, 0,
                    fromYType, fromY, Animation.RELATIVE_TO_SELF, 0);

            translateAnimation.setDuration(250);
            translateAnimation.setStartOffset(startOffset);
            child.startAnimation(translateAnimation);

            i += direction;
            visited++;

            getClass();
            new StringBuilder( "Animating " )
                    .append( String.valueOf( visited ) )
                    .append( " with step " )
                    .append( String.valueOf( direction ) )
                    .append( " on index " )
                    .append( String.valueOf( i-direction ) );
        }
    }

    @SuppressWarnings( { "UnusedDeclaration" } )
    public final void startDrag( View widget, int position ) {

        if (getAdapter() == null || !( getAdapter() instanceof DashboardAdapter )){
            return;
        }

        ( (DashboardAdapter) getAdapter() ).onDragStart();

        // The adapter creates the image, and its placement reuses the dragOffset values from the
        // last press, so startDrag depends on onInterceptTouchEvent having seen that press.
        dragImage = ( (DashboardAdapter) getAdapter() ).createDragImage( widget, position );
        dragImageHalfSize = 20;

        Rect item = new Rect();
        widget.getHitRect( item );
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP|Gravity.LEFT;
        dragLayoutParams.x = item.left + dragOffsetX - (dragImageHalfSize / 2);
        dragLayoutParams.y = item.top + dragOffsetY - (dragImageHalfSize / 2) - verticalPadding;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay is neither touchable nor focusable, so it never takes the finger's events
        // from the grid; the screen stays on while it is shown.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;

        WindowManager windowManager = (WindowManager) getContext().getSystemService( Context.WINDOW_SERVICE );
        windowManager.addView( dragImage, dragLayoutParams );

        if ( dragListener != null ){
            dragListener.onDragStarted();
        }

        // This cell becomes the start cell on the first move into another cell.
        dragCurrentPosition = position;
    }

    public void setDashboardDragListener( DashboardDragListener l ) {
        dragListener = l;
    }

    public void setDashboardLayoutListener( DashboardLayoutListener layoutListener ) {
        this.layoutListener = layoutListener;
    }
}
