/*
 * A scroll view that, in drag mode, leaves every touch to its children. When it is back at the
 * top, it lets its own parent intercept touches again.
 */
package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DashboardScroller extends ScrollView {

	public DashboardScroller(Context context) {
		super(context);
	}

	public DashboardScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DashboardScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean dragMode = false;
	
	public void setDragMode(boolean value) {
		dragMode = value;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While dragging, returning false keeps gestures with the child under the finger instead
		// of turning them into scrolls.
		if (dragMode) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = super.onTouchEvent(ev);
		// This is checked after the scroll view has handled the event, so a scroll that returns to
		// the top hands interception back to the parent at once.
		if (getScrollY()<=0) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return result;
	}
}
