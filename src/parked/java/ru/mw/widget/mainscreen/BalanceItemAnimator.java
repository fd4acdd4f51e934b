/*
 * Animates the balance list's cards as a RecyclerView item animator. Removed cards slide up and
 * sink behind the card above them, and added or re-shown cards slide back down into place. Cards
 * whose content changes move to their new position, with the title shifting and the arrow turning
 * or fading. animateRemove, animateAdd and animateChange queue an AnimationInfo in one of three
 * pending lists. runPendingAnimations then starts every queued removal, then every addition, then
 * every change, and keeps each started set in a per-holder map until its listener finishes. The
 * pending lists, those maps and the base class together decide isRunning. endAnimation and
 * endAnimations cancel or flush this state and put views back to the resting pose written by the
 * reset methods.
 */
package ru.mw.widget.mainscreen;

import android.annotation.TargetApi;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ru.mw.utils.Utils;
import ru.mw.widget.passthroughadapter.ItemAnimatorForPassThrough;
import ru.mw.widget.passthroughadapter.PassThroughViewHolder;
import ru.mw.widget.passthroughadapter.ViewPropertyAnimatorCompatSet;

public class BalanceItemAnimator extends ItemAnimatorForPassThrough {
    /**
     * The three pending lists hold work queued by the animate callbacks. runPendingAnimations
     * drains them, and endAnimation or endAnimations flush them early.
     */
    private ArrayList<AnimationInfo> pendingRemovals = new ArrayList<>();
    private ArrayList<AnimationInfo> pendingAdditions = new ArrayList<>();
    private ArrayList<AnimationInfo> pendingChanges = new ArrayList<>();
    /**
     * Running animation sets, keyed by holder. Each entry is put in before its set starts, so
     * isRunning counts it from the first frame. It is removed by its listener on a normal end, or
     * by endAnimation or endAnimations when cancelled.
     */
    private HashMap<BalanceAdapter.BalanceViewHolder, ViewPropertyAnimatorCompatSet>
            changeAnimations = new HashMap<>();
    private HashMap<BalanceAdapter.BalanceViewHolder, ViewPropertyAnimatorCompatSet>
            removeAnimations = new HashMap<>();
    private HashMap<PassThroughViewHolder, ViewPropertyAnimatorCompatSet> addAnimations =
            new HashMap<>();

    @Override
    public boolean canAnimateAppearance() {
        // Returns false unconditionally, as do the two checks below.
        return false;
    }

    @Override
    public boolean canAnimateAddition() {
        return false;
    }

    @Override
    public boolean canAnimateRemoval() {
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // The current, possibly mid-animation, values are read before endAnimation. endAnimation
        // can snap the holder to its resting pose, and restoring these values afterwards lets the
        // removal continue from where the view is drawn now.
        float startTranslationY = ViewCompat.getTranslationY(holder.itemView);
        float startTranslationZ = ViewCompat.getTranslationZ(holder.itemView);
        float startCardTranslationZ = ((BalanceAdapter.BalanceViewHolder) holder).getCard() != null ?
                ViewCompat.getTranslationZ(((BalanceAdapter.BalanceViewHolder) holder).getCard()) : 0;
        float startArrowAlpha = ((BalanceAdapter.BalanceViewHolder) holder).getArrow()
                != null ? ViewCompat.getAlpha(((BalanceAdapter.BalanceViewHolder) holder).getArrow()) : 0;
        float startArrowRotation = ((BalanceAdapter.BalanceViewHolder) holder).getArrow()
                != null ? ViewCompat.getRotation(((BalanceAdapter.BalanceViewHolder) holder).getArrow()) : 0;
        float startTitleTranslationX = ((BalanceAdapter.BalanceViewHolder) holder).getTitle()
                != null ? ViewCompat.getTranslationX(((BalanceAdapter.BalanceViewHolder) holder).getTitle()) : 0;
        // Clears any queued or running animation for this holder, so it is never tracked in two
        // places.
        endAnimation(holder);
        ViewCompat.setTranslationY(holder.itemView, startTranslationY);
        ViewCompat.setTranslationZ(holder.itemView, startTranslationZ);
        // Arrow and title are touched only when the holder has a card; the code treats them as
        // present whenever a card is.
        if (((BalanceAdapter.BalanceViewHolder) holder).getCard() != null) {
            ViewCompat.setTranslationZ(((BalanceAdapter.BalanceViewHolder) holder).getCard(),
                    startCardTranslationZ);
            ViewCompat.setAlpha(((BalanceAdapter.BalanceViewHolder) holder)
                    .getArrow(), startArrowAlpha);
            ViewCompat.setTranslationX(((BalanceAdapter.BalanceViewHolder) holder).getTitle(),
                    startTitleTranslationX);
            ViewCompat.setRotation(((BalanceAdapter.BalanceViewHolder) holder)
                    .getArrow(), startArrowRotation);
        }
        // The item offset is captured at queue time. runRemoveAnimation multiplies it by the view
        // height to get the slide distance.
        pendingRemovals.add(new AnimationInfo((BalanceAdapter.BalanceViewHolder) holder,
                ((BalanceAdapter.BalanceViewHolder) holder).getItemOffset()));
        return true;
    }


    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Only the new holder is queued, and the position arguments are not used here. The actual
        // motion offsets come from animateChangeTransition.
        pendingChanges.add(new AnimationInfo(((BalanceAdapter.BalanceViewHolder) newHolder),
                ((BalanceAdapter.BalanceViewHolder) newHolder).getItemOffset()));
        return true;
    }

    @Override
    public boolean animateChangeTransition(PassThroughViewHolder oldHolder, PassThroughViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // Same key and same arrow state means nothing visible changed, so no animation is
        // requested.
        if (oldHolder != null && newHolder != null && Utils.equals(((BalanceAdapter.BalanceViewHolder)
                oldHolder).getKey(), ((BalanceAdapter.BalanceViewHolder)
                newHolder).getKey()) && ((BalanceAdapter.BalanceViewHolder)
                oldHolder).getArrowState() == ((BalanceAdapter.BalanceViewHolder) newHolder)
                .getArrowState()) {
            //Значения не изменились
            return false;
        }

        if (newHolder != null) {
            // Old-holder values are read before endAnimation can reset either holder.
            float startTranslationX = ViewCompat.getTranslationX(oldHolder.itemView);
            float startTranslationY = ViewCompat.getTranslationY(oldHolder.itemView);
            // The title's start offset is the gap between the absolute X of the old and new
            // titles. For example, old X 40 and new X 16 give translationX 24, which
            // runChangeAnimation then animates to 0.
            float startTitleTranslationX = ViewCompat.getX(((BalanceAdapter
                    .BalanceViewHolder) oldHolder).getTitle()) - ViewCompat.getX
                    (((BalanceAdapter
                            .BalanceViewHolder) newHolder).getTitle());
            float startArrowRotation = ViewCompat.getRotation(((BalanceAdapter
                    .BalanceViewHolder) oldHolder).getArrow());
            float startArrowAlpha = ViewCompat.getAlpha(((BalanceAdapter
                    .BalanceViewHolder) oldHolder).getArrow());
            // end is running animation, if any
            endAnimation(oldHolder);
            endAnimation(newHolder);
            // The pending translation is subtracted so the new view starts exactly where the old
            // one is drawn. For example, fromY 0, toY 120 and a current translationY of 20 give
            // deltaY 100, so the new view starts at -100.
            int deltaX = (int) ((toX - fromX) - startTranslationX);
            int deltaY = (int) ((toY - fromY) - startTranslationY);
            ViewCompat.setTranslationX(newHolder.itemView, -deltaX);
            ViewCompat.setTranslationY(newHolder.itemView, -deltaY);
            ViewCompat.setTranslationX(((BalanceAdapter.BalanceViewHolder) newHolder).getTitle(),
                    startTitleTranslationX);
            ViewCompat.setRotation(((BalanceAdapter.BalanceViewHolder) newHolder).getArrow(),
                    startArrowRotation);
            ViewCompat.setAlpha(((BalanceAdapter.BalanceViewHolder) newHolder).getArrow(),
                    startArrowAlpha);
            // The old holder is reported finished at once. Only the new holder carries the start
            // offsets.
            dispatchChangeFinished(oldHolder, true);
            return true;
        }
        return false;
    }

    private void runChangeAnimation(final AnimationInfo info) {
        // Drives the item and title back to zero offset. The arrow rotates to 180 for DOWN and 0
        // otherwise, and fades to 0 for GONE and 1 otherwise, matching resetChangedHolder.
        ViewPropertyAnimatorCompat changeItemAnimation = ViewCompat.animate(info.holder
                .itemView).translationX(0).translationY(0);
        ViewPropertyAnimatorCompat changeTitleAnimation = ViewCompat.animate(info.holder
                .getTitle()).translationX(0);
        ViewPropertyAnimatorCompat changeArrowObservableAnimation = ViewCompat.animate(info
                .holder.getArrow()).rotation(info.holder.getArrowState() ==
                BalanceAdapter.ArrowState.DOWN ?
                180f : 0f).alpha(info.holder.getArrowState() == BalanceAdapter.ArrowState.GONE ? 0f : 1f);
        // The set is stored before it starts, so endAnimation can find and cancel it while it
        // runs.
        changeAnimations.put(info.holder, new ViewPropertyAnimatorCompatSet());
        changeAnimations.get(info.holder).add(changeItemAnimation);
        changeAnimations.get(info.holder).add(changeTitleAnimation);
        changeAnimations.get(info.holder).add(changeArrowObservableAnimation);
        changeAnimations.get(info.holder).setDuration(getChangeDuration()).setListener(new
                ViewPropertyAnimatorListener() {
                    // When cancelled, the listener leaves the map entry alone, because the
                    // canceller (endAnimation or endAnimations) removes it itself.
                    private boolean changeCancelled = false;
                    @Override
                    public void onAnimationStart(View view) {
                        dispatchChangeStarting(info.holder, false);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // The resting pose is written even on end, so later layouts never see
                        // leftover translations.
                        resetChangedHolder(info.holder);
                        dispatchChangeFinished(info.holder, false);
                        if (!changeCancelled) {
                            changeAnimations.remove(info.holder);
                        }
                        dispatchFinishedIfIdle();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        changeCancelled = true;
                    }
                }).start();
    }

    /**
     * Resting pose for a changed holder. It clears offsets and sets the arrow's alpha and rotation
     * from its current state rather than from any snapshot.
     */
    private void resetChangedHolder(BalanceAdapter.BalanceViewHolder holder) {
        ViewCompat.setTranslationX(holder.itemView, 0);
        ViewCompat.setTranslationY(holder.itemView, 0);
        ViewCompat.setTranslationX(holder.getTitle(), 0);
        ViewCompat.setTranslationZ(holder.getCard(), 0);
        ViewCompat.setAlpha(holder.getArrow(), holder.getArrowState() == BalanceAdapter
                .ArrowState.GONE ?
                0 : 1);
        ViewCompat.setRotation(holder.getArrow(), holder.getArrowState() ==
                BalanceAdapter.ArrowState.DOWN ?
                180f : 0f);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Queued only; all start values for an addition are set elsewhere, for example by
        // animateRemoveFade.
        pendingAdditions.add(new AnimationInfo(((BalanceAdapter.BalanceViewHolder) holder),
                ((BalanceAdapter.BalanceViewHolder) holder).getItemOffset()));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // The base class runs its own pending work first; this class's three queues follow.
        super.runPendingAnimations();
        // First, remove stuff
        for (AnimationInfo moveInfo : pendingRemovals) {
            runRemoveAnimation(moveInfo);
        }
        pendingRemovals.clear();
        // Next, add stuff
        for (AnimationInfo moveInfo : pendingAdditions) {
            runAddAnimation(moveInfo);
        }
        pendingAdditions.clear();
       // Changes start last, after every removal and addition of this pass has been started.
       for (AnimationInfo moveInfo : pendingChanges) {
            runChangeAnimation(moveInfo);
        }
        pendingChanges.clear();

    }


    @Override
    public boolean animateRemoveFade(PassThroughViewHolder viewHolder) {
        // Default start pose is the collapsed pose that runRemoveAnimation ends in: slid up by
        // offset times height, pushed back in Z, and card Z equal to the negated dimension
        // resource. For example, offset 2 and height 150 give translationY -300. runAddAnimation
        // then brings these values to 0.
        float startViewTranslationY = -((BalanceAdapter.BalanceViewHolder) viewHolder)
                .getItemOffset() * viewHolder.itemView.getHeight();
        float startViewTranslationZ = ((BalanceAdapter.BalanceViewHolder) viewHolder).expanded ?
                -20 : -10;
        float startCardTranslationZ = -((BalanceAdapter.BalanceViewHolder) viewHolder).itemView
                .getResources
                ().getDimension(2131427490);
        float startTitleTranslationX = 0;
        float startArrowAlpha = 0;
        //Ищем анимацию, которая начнет собой текущую
        Iterator<Map.Entry<BalanceAdapter.BalanceViewHolder, ViewPropertyAnimatorCompatSet>>
                iterator = removeAnimations.entrySet().iterator();
        // If a removal of a holder with the same key is still running, the card reappears from
        // that removal's current pose instead of the default. The old set is cancelled and
        // dropped, and only the first match is used.
        while (iterator.hasNext()) {
            Map.Entry<BalanceAdapter.BalanceViewHolder, ViewPropertyAnimatorCompatSet> entry =
                    iterator.next();
            if (Utils.equals(entry.getKey().getKey(), ((BalanceAdapter.BalanceViewHolder)
                    viewHolder).getKey())) {
                startViewTranslationY = ViewCompat.getTranslationY(entry.getKey()
                        .itemView);
                // The vertical start is the Y distance between the two item views, so the new view
                // begins on top of the one being removed.
                startViewTranslationY = ViewCompat.getY(entry.getKey().itemView) -
                        ViewCompat.getY(viewHolder.itemView);
                startViewTranslationZ = ViewCompat.getTranslationZ(entry.getKey().itemView);
                startCardTranslationZ = entry.getKey().getCard() != null ?
                        ViewCompat.getTranslationZ(entry.getKey().getCard())
                        : 0;
                startArrowAlpha = entry.getKey().getArrow() != null ? ViewCompat.getAlpha(entry
                        .getKey().getArrow()) : 0;
                // As in animateChangeTransition, the title offset is the gap in absolute X between
                // the two titles.
                startTitleTranslationX = entry.getKey().getTitle() != null ? ViewCompat.getX
                        (entry
                                .getKey().getTitle()) - ViewCompat.getX(((BalanceAdapter
                        .BalanceViewHolder)
                        viewHolder)
                        .getTitle()) : 0;
                entry.getValue().cancel();
                iterator.remove();
                break;
            }
        }
        // endAnimation runs after the scan so this holder's own queued or running work is cleared
        // before the start pose is written.
        endAnimation(viewHolder);
        ViewCompat.setTranslationY(viewHolder.itemView, startViewTranslationY);
        ViewCompat.setTranslationZ(viewHolder.itemView, startViewTranslationZ);
        if (((BalanceAdapter.BalanceViewHolder) viewHolder).getCard() != null) {
            ViewCompat.setTranslationZ(((BalanceAdapter.BalanceViewHolder) viewHolder).getCard(),
                    startCardTranslationZ);
            ViewCompat.setAlpha(((BalanceAdapter.BalanceViewHolder) viewHolder)
                    .getArrow(), startArrowAlpha);
            ViewCompat.setTranslationX(((BalanceAdapter.BalanceViewHolder) viewHolder).getTitle(),
                    startTitleTranslationX);
        }
        return true;
    }

    private void runAddAnimation(final AnimationInfo info) {
        // Reverses a removal: item Y and Z, card Z and title X go to 0, and the arrow fades to its
        // target alpha.
        View view = info.holder.itemView;
        final CardView card = info.holder.getCard();
        ViewPropertyAnimatorCompatSet set = new ViewPropertyAnimatorCompatSet();
        set.add(ViewCompat.animate(view).translationY(0).translationZ(0));
        if (card != null) {
            set.add(ViewCompat.animate(card).translationZ(0));
            set.add(ViewCompat.animate(info.holder.getTitle()).translationX(0));
            set.add(ViewCompat.animate(info.holder.getArrow()).alpha(info.holder.getArrowState()
                    == BalanceAdapter.ArrowState.GONE ? 0f : 1f));
        }
        addAnimations.put(info.holder, set);
        // Additions use the remove duration, so a card comes back in the same time it took to
        // leave.
        set.setDuration(getRemoveDuration()).setListener(new ViewPropertyAnimatorListener() {
            // When cancelled, the listener leaves the map entry alone, because the canceller
            // removes it itself.
            private boolean addCancelled = false;

            @Override
            public void onAnimationStart(View view) {
                dispatchAddStarting(info.holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                resetAddedHolder(info.holder);
                dispatchAddFinished(info.holder);
                if (!addCancelled) {
                    addAnimations.remove(info.holder);
                }
                dispatchFinishedIfIdle();
            }

            @Override
            public void onAnimationCancel(View view) {
                addCancelled = true;
            }
        });
        set.start();
    }


    /**
     * Resting pose for an added holder. Unlike resetRemovedHolder, it leaves the arrow's rotation
     * untouched.
     */
    public void resetAddedHolder(BalanceAdapter.BalanceViewHolder holder) {
        ViewCompat.setTranslationY(holder.itemView, 0);
        ViewCompat.setTranslationZ(holder.itemView, 0);
        if (holder.getCard() != null) {
            ViewCompat.setTranslationZ(holder.getCard(), 0);
            ViewCompat.setTranslationX(holder.getTitle(), 0);
            ViewCompat.setAlpha(holder.getArrow(), holder.getArrowState() == BalanceAdapter
                    .ArrowState.GONE ? 0 : 1);
        }
    }

    private void runRemoveAnimation(final AnimationInfo info) {
        View view = info.holder.itemView;
        // The card sinks by the negated value of this dimension resource, the same value
        // animateRemoveFade starts from.
        float endTranslationZ = view.getResources().getDimension(2131427490);
        ViewPropertyAnimatorCompatSet set = new ViewPropertyAnimatorCompatSet();
        // Slides the card up by offset times height, for example offset 1 and height 200 give
        // -200. It also pushes the card back in Z by -20 when expanded and -10 otherwise.
        set.add(ViewCompat.animate(view)
                .translationY(-(info.offset * ((BalanceAdapter.BalanceViewHolder) info
                        .holder).itemView.getHeight()))
                .translationZ(info.holder.expanded ? -20 : -10));
        if (info.holder.getCard() != null) {
            set.add(ViewCompat.animate(info.holder.getCard()).translationZ(-endTranslationZ));
            // With a visible arrow, the arrow fades out and the title moves left by the arrow's
            // width, taking the arrow's place.
            if (info.holder.getArrowState() != BalanceAdapter.ArrowState.GONE) {
                set.add(ViewCompat.animate(info.holder.getArrow()).alpha(0));
                set.add(ViewCompat.animate(info.holder.getTitle())
                        .translationX(-((BalanceAdapter.BalanceViewHolder) info.holder)
                                .getArrow().getWidth()));
            }
        }
        removeAnimations.put(info.holder, set);
        set.setDuration(getRemoveDuration()).setListener(new ViewPropertyAnimatorListener() {
            // When cancelled, the listener leaves the map entry alone, because the canceller
            // removes it itself.
            private boolean removeCancelled = false;

            @Override
            public void onAnimationStart(View view) {
                dispatchRemoveStarting(info.holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                // The removed holder is returned to its resting pose so a recycled view starts
                // clean.
                resetRemovedHolder(info.holder);
                dispatchRemoveFinished(info.holder);
                if (!removeCancelled) {
                    removeAnimations.remove(info.holder);
                }
                dispatchFinishedIfIdle();
            }

            @Override
            public void onAnimationCancel(View view) {
                removeCancelled = true;
            }
        }).start();
    }

    /**
     * Full resting pose for the card, including the arrow rotation taken from the current arrow
     * state.
     */
    private void resetRemovedHolder(BalanceAdapter.BalanceViewHolder holder) {
        ViewCompat.setTranslationY(holder.itemView, 0);
        ViewCompat.setTranslationZ(holder.itemView, 0);
        if (holder.getCard() != null) {
            ViewCompat.setTranslationZ(holder.getCard(), 0);
            ViewCompat.setTranslationX(holder.getTitle(), 0);
            ViewCompat.setAlpha(holder.getArrow(), holder.getArrowState() == BalanceAdapter
                    .ArrowState.GONE ? 0 : 1);
            ViewCompat.setRotation(holder.getArrow(), holder.getArrowState() ==
                    BalanceAdapter.ArrowState.DOWN ?
                    180f : 0f);
        }
    }

    @Override
    public void endAnimations() {
        int count = pendingRemovals.size();
        // Iterates backwards so that remove(i) never shifts an index not yet visited.
        for (int i = count - 1; i >= 0; i--) {
            BalanceAdapter.BalanceViewHolder item = (BalanceAdapter.BalanceViewHolder)
                    pendingRemovals.get(i).holder;
            resetRemovedHolder(((BalanceAdapter.BalanceViewHolder) pendingRemovals.get(i).holder));
            dispatchRemoveFinished(item);
            pendingRemovals.remove(i);
        }
        count = pendingAdditions.size();
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i).holder;
            // Queued additions only have their Y translation cleared before being reported
            // finished.
            ViewCompat.setTranslationY(item.itemView, 0);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }
        count = pendingChanges.size();
        for (int i = count - 1; i >= 0; i--) {
            BalanceAdapter.BalanceViewHolder item = (BalanceAdapter.BalanceViewHolder)
                    pendingChanges.get(i).holder;
            resetChangedHolder(item);
            dispatchChangeFinished(item, false);
            pendingChanges.remove(i);
        }
        // Next, remove stuff
        Iterator<Map.Entry<PassThroughViewHolder, ViewPropertyAnimatorCompatSet>>
                iterator = addAnimations.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<PassThroughViewHolder, ViewPropertyAnimatorCompatSet> entry = iterator.next();
            // Entries are removed here, so the listeners' cancelled flag does not leave anything
            // in the map.
            entry.getValue().cancel();
            iterator.remove();
        }
        // Next, remove stuff
        Iterator<Map.Entry<BalanceAdapter.BalanceViewHolder, ViewPropertyAnimatorCompatSet>>
                iterator1 = removeAnimations.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<BalanceAdapter.BalanceViewHolder, ViewPropertyAnimatorCompatSet> entry =
                    iterator1.next();
            entry.getValue().cancel();
            iterator1.remove();
        }
        // Next, remove stuff
        Iterator<Map.Entry<BalanceAdapter.BalanceViewHolder, ViewPropertyAnimatorCompatSet>>
                iterator2 = changeAnimations.entrySet().iterator();
        while (iterator2.hasNext()) {
            // The entry is removed before cancel, so the map no longer holds it once the
            // cancellation takes effect.
            ViewPropertyAnimatorCompatSet changeSet = iterator2.next().getValue();
            iterator2.remove();
            changeSet.cancel();
        }
        // The base class ends its own animations after this class's queues and maps are empty.
        super.endAnimations();

    }

    @Override
    @TargetApi(11)
    public void endAnimation(RecyclerView.ViewHolder item) {
        // The holder is checked in a fixed order: running removal, queued removal, running
        // addition, queued addition, running change, queued change, and only the first match is
        // handled. Running sets are just cancelled and dropped. Queued ones are reset, reported
        // finished, and may trigger the all-finished callback.
        if (removeAnimations.get(item) != null) {
            removeAnimations.get(item).cancel();
            removeAnimations.remove(item);
        } else if (removePending(pendingRemovals, item)) {
            resetRemovedHolder((BalanceAdapter.BalanceViewHolder) item);
            dispatchRemoveFinished(item);
            dispatchFinishedIfIdle();
        } else if (addAnimations.get(item) != null) {
            addAnimations.get(item).cancel();
            addAnimations.remove(item);
        } else if (removePending(pendingAdditions, item)) {
            resetAddedHolder((BalanceAdapter.BalanceViewHolder) item);
            dispatchAddFinished(item);
            dispatchFinishedIfIdle();
        } else if (changeAnimations.get(item) != null) {
            changeAnimations.get(item).cancel();
            changeAnimations.remove(item);
        } else if (removePending(pendingChanges, item)) {
            resetChangedHolder((BalanceAdapter.BalanceViewHolder) item);
            dispatchChangeFinished(item, false);
            dispatchFinishedIfIdle();
        } else {
            // Anything this class does not track is left to the base class.
            super.endAnimation(item);
        }
    }

    /**
     * Matches holders by identity and removes only the first match. It returns whether one was
     * found.
     */
    private boolean removePending(ArrayList<AnimationInfo> list, RecyclerView.ViewHolder holder) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).holder == holder) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        // The animator counts as running while any pending list or running map is non-empty, or
        // while the base class is busy.
        return !(pendingRemovals.isEmpty() && removeAnimations.isEmpty()
                && pendingAdditions.isEmpty() && addAnimations.isEmpty()
                && pendingChanges.isEmpty() && changeAnimations.isEmpty())
                || super.isRunning();
    }

    /**
     * Called after each finished animation or flushed queued item, so the all-finished callback
     * fires only once everything here and in the base class has stopped.
     */
    private void dispatchFinishedIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * The holder plus its item offset as read when the animation was queued. The offset is used
     * only by the removal slide.
     */
    private static class AnimationInfo {
        final BalanceAdapter.BalanceViewHolder holder;
        final int offset;

        public AnimationInfo(BalanceAdapter.BalanceViewHolder holder, int offset) {
            this.holder = holder;
            this.offset = offset;
        }
    }
}
