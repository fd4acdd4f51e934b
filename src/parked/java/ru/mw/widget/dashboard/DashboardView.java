/*
 * A RecyclerView grid whose cells can be dragged to reorder them or dropped into a delete zone.
 * startDrag asks DashboardAdapter for a floating copy of the cell and adds it as a separate window
 * through WindowManager. DragPositionListener places that window over the original cell once it is
 * laid out. While the adapter reports a drag, onTouchEvent moves the window with the finger and
 * reorders the adapter when the finger enters another cell. On release, endDrag removes the
 * window, deletes the item if it was dropped above deletionThreshold, and persists the new order.
 * onInterceptTouchEvent records the touch offsets on each press, and onLayout derives the column
 * count from the parent's width.
 */
package ru.mw.widget.dashboard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public class DashboardView extends RecyclerView implements View.OnClickListener, View.OnLongClickListener {

    // region /* Constants */
    private final static int LONG_PRESS_DELAY = 250;
    private static final int AUTO_SCROLL_EDGE = 50;
    // endregion

    //region /** Interface */
    public interface DashboardDragListener {
        /**
         * Receives drag start and finish, each with whether the dragged item is deletable.
         */
        void onDragStarted(boolean isDeletable);
        void onDragFinished(boolean isDeletable);
    }
    // endregion

    // region /* View Fields */
    private View dragView;
    /**
     * touchOffsetX/Y are the finger's distance from the touched cell's center; rawOffsetX/Y
     * convert view coordinates to screen coordinates. All four are set on ACTION_DOWN in
     * onInterceptTouchEvent.
     */
    private int touchOffsetY = 0;
    private int touchOffsetX = 0;
    private int rawOffsetX = 0;
    private int rawOffsetY = 0;
    private WindowManager.LayoutParams dragLayoutParams;
    private int previousDragPosition = -1;
    /**
     * Adapter position of the cell last entered by the finger; it starts at the position passed to
     * startDrag.
     */
    private int dragPosition = -1;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private DashboardDragListener dragListener;
    /**
     * Remembers which side of deletionThreshold the floating view is on, so the card color changes
     * only when that line is crossed.
     */
    private boolean overDeleteZone = false;
    /**
     * Window y below which a drop deletes the item. With the default 0, only a negative y
     * qualifies.
     */
    private int deletionThreshold = 0;
    private int gridColumnWidth;
    // endregion

    // region /* Lifecycle */
    public DashboardView(final Context context) {
        super(context);

        initView();
    }


    public DashboardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initView();
    }


    public DashboardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }
    // endregion

    // region /* Private Methods */

    public View findChildUnder(final float x, final float y) {
        // Searches from the last child to the first, so where children overlap the last one wins.
        // Edges count as inside. Returns null when no child contains the point.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (x >= child.getLeft() && x <= child.getRight() && y >= child.getTop() && y <= child.getBottom()) {
                return child;
            }
        }

        return null;
    }


    private void moveDragView(final int x, final int y) {
        if (dragView != null) {
            // Centers the floating view under the finger, corrected by where the cell was first
            // touched. With x=300, touchOffsetX=20, width 200 and rawOffsetX=0, the window x is
            // 300-20-100 = 180.
            dragLayoutParams.x = x - touchOffsetX - dragView.getWidth() / 2 + rawOffsetX;
            dragLayoutParams.y = y - touchOffsetY - dragView.getHeight() / 2 + rawOffsetY;

            final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(dragView, dragLayoutParams);

            final View v = findChildUnder(x, y);
            final int position = getChildAdapterPosition(v);

            // Reorders only when the finger enters a different cell; -1 means no cell is under it.
            if (dragPosition != position && position != -1) {
                previousDragPosition = dragPosition;
                dragPosition = position;
                ((DashboardAdapter) getAdapter()).moveItem(dragPosition);
            }

            // Only deletable items change color. The red card marks the delete zone and white
            // restores the normal card.
            if (((DashboardAdapter) getAdapter()).getDraggedItem().isDeletable()) {
                if (!overDeleteZone && dragLayoutParams.y < deletionThreshold) {
                    overDeleteZone = true;
                    ((CardView) dragView.findViewById(R.id.dragging_view_container)).setCardBackgroundColor(0xFFFF0000);
                } else if (overDeleteZone && dragLayoutParams.y >= deletionThreshold) {
                    overDeleteZone = false;
                    ((CardView) dragView.findViewById(R.id.dragging_view_container)).setCardBackgroundColor(0xFFFFFFFF);
                }
            }
        }
    }


    private void initView() {
        // Starts with one span, and onLayout sets the real count. The column width is read once
        // here.
        setScrollContainer(false);
        gridColumnWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dashboardGridDimension);
        setLayoutManager(new GridLayoutManager(getContext(), 1));
        addItemDecoration(new DashboardDecorator(getContext()));
    }


    private void endDrag() {
        if (dragView == null) {
            return;
        }

        // Read before onDragEnded resets the adapter's drag position, after which getDraggedItem
        // returns null.
        boolean isDraggedItemDeletable = ((DashboardAdapter) getAdapter()).getDraggedItem().isDeletable();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(dragView);
        dragView = null;

        // Removal must happen before onDragEnded, because removeItemIfDeletable needs the
        // adapter's drag position.
        if (dragLayoutParams.y < deletionThreshold) {
            ((DashboardAdapter) getAdapter()).removeItemIfDeletable();
        }

        ((DashboardAdapter) getAdapter()).onDragEnded();

        if (dragListener != null) {
            dragListener.onDragFinished(isDraggedItemDeletable);
        }
    }


    public void startDrag(final View view, final int position, final long id) {
        // Ignores the call while a drag is active or when the adapter is not a DashboardAdapter.
        if (dragView != null || getAdapter() == null || !(getAdapter() instanceof DashboardAdapter)) {
            return;
        }

        dragView = ((DashboardAdapter) getAdapter()).createDragView(view, position);
        // Stays invisible until DragPositionListener has moved it over the cell, so it does not
        // appear at the provisional position.
        dragView.setVisibility(View.INVISIBLE);

        //starting drag
        Rect itemRect = new Rect();
        // The cell's bounds in its parent, used as the anchor for centering the floating view.
        view.getHitRect(itemRect);

        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
        dragLayoutParams.x = rawOffsetX;
        dragLayoutParams.y = rawOffsetY;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes neither focus nor touches, so touch events keep reaching this view. It
        // also keeps the screen on and may extend past the screen limits.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.addView(dragView, dragLayoutParams);

        // Rebinds so the cell at the adapter's new drag position is hidden.
        getAdapter().notifyDataSetChanged();
        dragView.getViewTreeObserver().addOnGlobalLayoutListener(new DragPositionListener(
                dragView,
                dragLayoutParams,
                itemRect,
                rawOffsetX,
                rawOffsetY,
                getContext()));

        if (dragListener != null) {
            dragListener.onDragStarted(((DashboardAdapter) getAdapter()).getItem(position).isDeletable());
        }
        // Set last, so moveDragView compares against the starting cell.
        dragPosition = position;
    }
    // endregion

    // region /* Protected Methods */
    @Override
    public void scrollTo(final int x, final int y) {
        //      no op
    }
    // endregion

    // region /* Public Methods */
    @Override
    public boolean isNestedScrollingEnabled() {
        // Nested scrolling is disabled, and startNestedScroll depends on this to always return
        // false.
        return false;
    }


    @Override
    public void onClick(final View v) {
        if (itemClickListener != null) {
            // The layout position is reported as both position and id, with a null parent.
            int position = this.getChildLayoutPosition(v);
            itemClickListener.onItemClick(null, v, position, position);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never takes over the gesture itself, except for MOVE on API levels below Ice Cream
        // Sandwich; on newer levels MOVE falls through to the default branch. ACTION_DOWN over a
        // cell only records offsets for a later drag.
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final int x = (int)event.getX();
                final int y = (int)event.getY();
                final View v = findChildViewUnder(x, y);
                final int position = getChildLayoutPosition(v);

                if (position == -1) {
                    return super.onInterceptTouchEvent(event);
                }

                final ViewGroup item = (ViewGroup) v;
                // A touch at y=130 in a cell with top 100 and height 80 gives 130-100-40 = -10, so
                // the finger is 10 px above center.
                touchOffsetY = y - item.getTop() - item.getHeight() / 2;
                rawOffsetY = (int) event.getRawY() - y;
                touchOffsetX = x - item.getLeft() - item.getWidth() / 2;
                rawOffsetX = (int) event.getRawX() - x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    return true;
                }
            default:
                return super.onInterceptTouchEvent(event);
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int parentWidth = ((View)getParent()).getWidth();
        int parentPadding = getPaddingRight() + getPaddingLeft();
        // The parent width minus this view's own padding is divided by the column width, with a
        // minimum of one. For example, 1080 minus 40 padding divided by 250 gives 4.
        int gridColumnCount = Math.max(1, (parentWidth - parentPadding) / gridColumnWidth);

        ((GridLayoutManager) getLayoutManager()).setSpanCount(gridColumnCount);
    }


    @Override
    public boolean onLongClick(final View v) {
        if (itemLongClickListener != null) {
            int position = this.getChildLayoutPosition(v);
            return itemLongClickListener.onItemLongClick(null, v, position, position);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only during a drag with a floating view are MOVE, UP and CANCEL consumed. Other actions,
        // and all touches outside a drag, go to RecyclerView.
        if (getAdapter() != null && getAdapter() instanceof DashboardAdapter) {
            if (((DashboardAdapter) getAdapter()).isDragging() && dragView != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        moveDragView((int)event.getX(), (int)event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        endDrag();
                        break;
                    default:
                        return super.onTouchEvent(event);
                }

                return true;
            }

            return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        super.setAdapter(adapter);

        // Routes the adapter's cell clicks back through this view, which turns them into item
        // click callbacks.
        if (adapter instanceof DashboardAdapter) {
            ((DashboardAdapter)adapter).setClickListener(this);
            ((DashboardAdapter)adapter).setLongClickListener(this);
        }
    }


    public void setDashboardDragListener(final DashboardDragListener dragListener) {
        this.dragListener = dragListener;
    }


    /**
     * Compared against the floating window's y, in the same screen coordinates.
     */
    public void setDeletionThreshold(final int deletionThreshold) {
        this.deletionThreshold = deletionThreshold;
    }


    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        if (isNestedScrollingEnabled())
            return super.startNestedScroll(axes);

        return false;
    }
    // endregion

    // region /* Private Classes */
    private static class DragPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

        // region /* Private Fields */
        private boolean positioned = false;
        private View dragViewRef;
        private WindowManager.LayoutParams dragParams;
        private Rect anchorRect;
        private int offsetX;
        private int offsetY;
        private Context windowContext;
        // endregion

        // region /* Lifecycle */
        private DragPositionListener(final View dragView, final WindowManager.LayoutParams dragParams, final Rect anchorRect, final int offsetX, final int offsetY, final Context windowContext) {
            dragViewRef = dragView;
            this.dragParams = dragParams;
            this.anchorRect = anchorRect;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.windowContext = windowContext;
        }
        // endregion

        // region /* ViewTreeObserver.OnGlobalLayoutListener Methods */
        @Override
        public void onGlobalLayout() {
            // Runs once: it unregisters itself on the first layout, using the removal method the
            // SDK level provides. It then centers the drag view on the anchor cell. With anchor
            // left 100, width 200 and drag view width 240, x = 100 - 20 + offsetX.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dragViewRef.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                dragViewRef.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            // Guards against repositioning if another layout pass arrives before removal takes
            // effect.
            if (!positioned) {
                dragViewRef.setVisibility(View.VISIBLE);
                positioned = true;
                dragParams.x = anchorRect.left - (dragViewRef.getWidth() - anchorRect.width()) / 2 + offsetX;
                dragParams.y = anchorRect.top - (dragViewRef.getHeight() - anchorRect.height()) / 2 + offsetY;

                final WindowManager wm = (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE);
                wm.updateViewLayout(dragViewRef, dragParams);
            }
        }
        // endregion
    }
    // endregion
}
