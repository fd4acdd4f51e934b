/*
 * Pager that can refuse horizontal swipes by direction. Both touch entry points pass each event
 * through one filter, and when it refuses they return false instead of delegating to ViewPager.
 * The filter keeps only the chosen direction and the X of the last down event seen while a left or
 * right restriction was set.
 */
package ru.mw.cards.detail.view.holders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class StoppableViewPager extends ViewPager {

    private SwipeDirection allowedDirection = SwipeDirection.all;
    private float touchStartX;

    public StoppableViewPager(Context pContext) {
        this(pContext, null);
    }

    public StoppableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * all and none decide without looking at the event. Otherwise a down event records its X and
     * is allowed, a move is compared with that X, and any other action is allowed. Example with
     * right: down at 100 then move at 130 gives diffX 30, so the move is refused, while a move to
     * 70 passes.
     */
    private boolean isTouchAllowed(MotionEvent pMotionEvent) {
        boolean allowed = true;
        if (allowedDirection == SwipeDirection.all) return true;

        if (allowedDirection == SwipeDirection.none) return false;

        if (pMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The start X is only recorded while a left or right restriction is active, so
            // switching direction in the middle of a gesture compares against an older down.
            touchStartX = pMotionEvent.getX();
            return true;
        }

        if (pMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float diffX = pMotionEvent.getX() - touchStartX;
                if (diffX > 0 && allowedDirection == SwipeDirection.right) {
                    allowed = false;
                } else if (diffX < 0 && allowedDirection == SwipeDirection.left) {
                    allowed = false;
                }
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
        return allowed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent pMotionEvent) {
        if (isTouchAllowed(pMotionEvent)) {
            return super.onInterceptTouchEvent(pMotionEvent);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent pMotionEvent) {
        if (isTouchAllowed(pMotionEvent)) {
            return super.onTouchEvent(pMotionEvent);
        } else {
            return false;
        }
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        allowedDirection = direction;
    }

    public enum SwipeDirection {
        all, left, right, none
    }

}
