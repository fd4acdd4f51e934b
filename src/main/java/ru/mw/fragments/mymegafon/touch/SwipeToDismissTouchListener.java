/*
 * Lets rows of a RecyclerView be swiped sideways and dismissed. onTouch follows each gesture from
 * DOWN through MOVE to UP or CANCEL. It finds the touched child, asks the callbacks whether that
 * row may be swiped, then slides and fades the row while it follows the finger. On UP it decides
 * by distance or fling whether to dismiss. A dismissed row slides out and then animateDismiss
 * shrinks its height. When the last running dismissal ends, all positions are reported in one
 * onDismiss call and the rows are restored for reuse. The scroll listener from
 * createScrollListener or wrapScrollListener must be attached to the list so that swipes do not
 * start while the list is being dragged.
 */
package ru.mw.fragments.mymegafon.touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Вспомогательный листенер, реализующий прокрутку элемента и его удаление
 */
public class SwipeToDismissTouchListener implements View.OnTouchListener {

    private float downX;
    private float downY;
    private int touchSlop;
    private long animationDuration;
    /**
     * Starts at 1 so the first touch reads the list width; it is re-read while the width is below
     * 2, for example before layout.
     */
    private int viewWidth = 1;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private boolean swiping;
    /**
     * Equal to ±touchSlop, so the row does not jump by the slop distance when swiping begins.
     */
    private int dragOffset;
    private DismissCallbacks callbacks;
    private RecyclerView recyclerView;
    /**
     * ListView.INVALID_POSITION whenever no gesture is being tracked.
     */
    private int touchedPosition;
    private boolean scrollInProgress;
    private View touchedView;
    /**
     * Collects rows from overlapping dismissals; it is emptied only after the last of them
     * finishes.
     */
    private List<PendingDismiss> pendingDismisses = new ArrayList<>();
    /**
     * Raised when a row starts sliding out and lowered when its height animation ends; the batch
     * is reported when it falls back to 0.
     */
    private int pendingAnimationCount = 0;

    /**
     * Конструктор
     *
     * @param recyclerView список, в котором смахиваются элементы
     * @param callbacks    колбэки для обработки событий
     */
    public SwipeToDismissTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Sixteen times the platform minimum, so only quick flings count. For example, a base of
        // 50 px/s needs 800 px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
    }

    /**
     * Shrinks the view's height from its current value to 1 px, but only on frames where
     * isDismissable(position) is true. The end listener runs either way, so the position is still
     * reported.
     */
    private void animateDismiss(final View view, final int position) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pendingAnimationCount--;
                if (pendingAnimationCount == 0) {
                    // compareTo orders by descending position, so positions 2, 7, 4 are reported
                    // as [7, 4, 2]. The caller can then remove higher rows first without shifting
                    // the lower indices.
                    Collections.sort(pendingDismisses);

                    int[] dismissPositions = new int[pendingDismisses.size()];
                    for (int i = pendingDismisses.size() - 1; i >= 0; i--) {
                        dismissPositions[i] = pendingDismisses.get(i).position;
                    }
                    callbacks.onDismiss(recyclerView, dismissPositions);

                    ViewGroup.LayoutParams lp;
                    touchedPosition = ListView.INVALID_POSITION;
                    // Restores alpha, translation and the saved height, because the RecyclerView
                    // reuses these views for other rows.
                    for (PendingDismiss pendingDismiss : pendingDismisses) {
                        pendingDismiss.view.setAlpha(1f);
                        pendingDismiss.view.setTranslationX(0);
                        lp = pendingDismiss.view.getLayoutParams();
                        lp.height = pendingDismiss.layoutHeight;
                        pendingDismiss.view.setLayoutParams(lp);
                    }

                    final long eventTime = SystemClock.uptimeMillis();
                    // A synthetic cancel at (0, 0) so the list drops any touch state left over
                    // from the finished gesture.
                    MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    recyclerView.dispatchTouchEvent(cancelEvent);

                    // Cleared last, after the views above have been restored.
                    pendingDismisses.clear();
                }
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Checked on every frame, so a row can stop shrinking partway through.
                if (callbacks.isDismissable(position)) {
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    view.setLayoutParams(lp);
                }
            }
        });

        PendingDismiss pendingDismiss = new PendingDismiss(position, view);
        // Saved before the animator changes lp.height; it may be a size constant such as
        // WRAP_CONTENT, and is put back once the batch ends.
        pendingDismiss.layoutHeight = lp.height;
        pendingDismisses.add(pendingDismiss);
        animator.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (viewWidth < 2) {
            viewWidth = recyclerView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // No new swipe starts while the list is being dragged.
                if (scrollInProgress) {
                    return false;
                }
                Rect rect = new Rect();
                int childCount = recyclerView.getChildCount();
                int[] listViewCoordinates = new int[2];
                recyclerView.getLocationOnScreen(listViewCoordinates);
                // Converts screen coordinates to list-local ones, which getHitRect uses for each
                // child. For example, raw (300, 500) with the list at (0, 200) becomes (300, 300).
                int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
                int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
                View child;
                for (int i = 0; i < childCount; i++) {
                    child = recyclerView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        touchedView = child;
                        break;
                    }
                }

                if (touchedView != null) {
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    touchedPosition = recyclerView.getChildPosition(touchedView);
                    // A non-null velocityTracker marks a tracked gesture, and the UP, MOVE and
                    // CANCEL cases check it. It is created only for swipable rows, so when it is
                    // set, touchedView is set too.
                    if (callbacks.isSwipable(touchedPosition)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(motionEvent);
                    } else {
                        touchedView = null;
                    }
                }
                // Returns false so the list still receives DOWN for clicks and scrolling.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // Computes velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance rule: more than half the width, so 1080 px needs |deltaX| > 540.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity && absVelocityY < absVelocityX && swiping) {
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                // Copied into finals because the fields are reset below before the slide-out ends.
                if (dismiss && touchedPosition != ListView.INVALID_POSITION) {
                    final View dismissedView = touchedView;
                    final int dismissPosition = touchedPosition;
                    // Counted before the slide-out starts, so a batch already finishing waits for
                    // this row.
                    pendingAnimationCount++;
                    touchedView.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animateDismiss(dismissedView, dismissPosition);
                        }
                    });
                } else {
                    // Not dismissed, so the row animates back into place.
                    touchedView.animate().translationX(0).alpha(1).setDuration(animationDuration).setListener(null);
                }

                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                touchedView = null;
                touchedPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || scrollInProgress) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // Swiping starts when the horizontal move passes the slop and the vertical move is
                // under half of it. With slop 24, dx = 30 and dy = 10 qualify because 10 < 15.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    dragOffset = deltaX > 0 ? touchSlop : -touchSlop;
                    // Stops the list's parents from taking the gesture back.
                    recyclerView.requestDisallowInterceptTouchEvent(true);

                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // Tells the list to drop its own click and scroll handling, keeping the
                    // pointer index bits of the original event.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    recyclerView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    touchedView.setTranslationX(deltaX - dragOffset);
                    // Fades linearly and reaches 0 at half the width. For example, width 1000 and
                    // dx 250 give alpha 0.5.
                    touchedView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consumes the move so the list does not scroll while the row follows the
                    // finger.
                    return true;
                }
                break;
            }

            // Resets like UP, but never dismisses.
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // возвращаем смахиваемый элемент на место
                if (touchedView != null && swiping) {
                    touchedView.animate().translationX(0).alpha(1).setDuration(animationDuration).setListener(null);
                }

                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                touchedView = null;
                touchedPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }
        }
        return false;
    }

    /**
     * Данный класс определяет колбэки для обработки событий
     */
    public interface DismissCallbacks {

        /**
         * Вызов происходит при касании элемента
         *
         * @param position - позиция в списке отображения разделов
         * @return true, если элемент можно смахнуть, иначе false
         */
        boolean isSwipable(int position);

        /**
         * Вызов происходит при анимации удаления элемента
         *
         * @param position - позиция в списке отображения разделов
         * @return true, если раздел может быть удален, иначе false
         */
        boolean isDismissable(int position);

        /**
         * Вызов происходит после удаления элементов
         *
         * @param listView           listView
         * @param dismissAllPosition массив позиций разделов, которые надо удалить
         */
        void onDismiss(RecyclerView listView, int[] dismissAllPosition);

    }

    /**
     * создание слушателя событий скроллинга
     *
     * @return RecyclerView.OnScrollListener.
     */
    public RecyclerView.OnScrollListener createScrollListener() {
        // Same as wrapping with no downstream listener.
        return wrapScrollListener(null);
    }

    /**
     * Оборачивание слушателя событий скроллинга
     *
     * @param scrollListener listener
     * @return RecyclerView.OnScrollListener.
     */
    public RecyclerView.OnScrollListener wrapScrollListener(final RecyclerView.OnScrollListener scrollListener) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // Swipes are blocked only while the user drags the list; idle and settling allow
                // them.
                updateScrollState(scrollState != RecyclerView.SCROLL_STATE_DRAGGING);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(view, dx, dy);
                }
            }

        };
    }

    /**
     * Обновление состояния
     *
     * @param enabled доступность
     */
    public void updateScrollState(boolean enabled) {
        // Stores the inverse: false enables swiping and true blocks it.
        scrollInProgress = !enabled;
    }

    /**
     * вспомогательный класс, определяющий позицию раздела
     */
    class PendingDismiss implements Comparable<PendingDismiss> {
        public int position;
        public View view;
        /**
         * The original layout height restored after the batch.
         */
        public int layoutHeight;

        /**
         * Конструктор
         *
         * @param position позиция раздела
         * @param view     вью
         */
        public PendingDismiss(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public int compareTo(@NonNull PendingDismiss other) {
            // Descending by position.
            return other.position - position;
        }
    }
}
