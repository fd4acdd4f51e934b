/*
 * Pull-to-refresh layout whose gesture interception can be switched off. While setDragMode(true)
 * is in effect, onInterceptTouchEvent returns false, so touches go to the children and the layout
 * does not take over the gesture.
 */
package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DashboardRefreshLayout extends SwipeRefreshLayout {
    private boolean dragMode = false;

    public DashboardRefreshLayout(Context context) {
        super(context);
    }


    public DashboardRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if ( dragMode ) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
