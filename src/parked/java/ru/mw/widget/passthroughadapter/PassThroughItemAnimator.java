/*
 * Animates RecyclerView item changes by handing each holder to an ItemAnimatorForPassThrough
 * chosen by the holder's viewType, with defaultAnimator for types that have none. The animate
 * methods first ask that delegate and queue the request if it accepts. runPendingAnimations then
 * replays queued moves and changes, then additions delayed behind removals, changes and moves, and
 * finally lets every delegate run its own pending work. Delegates report back through one shared
 * PassThroughAnimationListener, which forwards per-holder start and finish events and the overall
 * finish once nothing is running. Duration setters are pushed to all delegates.
 */
package ru.mw.widget.passthroughadapter;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;

class PassThroughItemAnimator extends SimpleItemAnimator {

    /**
     * Keyed by view type and filled only by registerItemAnimator. getItemAnimatorFor falls back to
     * defaultAnimator for any type not in it.
     */
    HashMap<Integer, ItemAnimatorForPassThrough> itemAnimators =
            new HashMap<>();

    /**
     * Filled by animateMove and drained by runPendingAnimations, which clears it after scheduling
     * every entry.
     */
    private ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    private ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();
    private ArrayList<PassThroughViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Unlike the other pending lists, entries leave this one only through onRemoveFinished or a
     * delegate's onHolderFinished, not in runPendingAnimations.
     */
    private ArrayList<PassThroughViewHolder> pendingRemovals = new ArrayList<>();
    /**
     * Holders leave movingHolders and changingHolders through the onMoveFinished and
     * onChangeFinished callbacks, or when a delegate reports them finished.
     */
    private ArrayList<PassThroughViewHolder> movingHolders = new ArrayList<>();
    private ArrayList<PassThroughViewHolder> changingHolders = new ArrayList<>();

    private ItemAnimatorForPassThrough defaultAnimator = new ItemAnimatorForPassThrough();

    private RecyclerView recyclerView;

    /**
     * These flags are OR-ed in as requests arrive, so one delegate answering true keeps a flag set
     * for the whole batch until runPendingAnimations clears it. They decide whether later phases
     * wait.
     */
    private boolean removeAnimationsPending = false;
    private boolean changeAnimationsPending = false;
    private boolean moveAnimationsPending = false;

    /**
     * Guards against posting pendingRunner more than once before it runs.
     */
    private boolean runPendingPosted = false;

    private PassThroughAnimationListener animationListener;

    public PassThroughItemAnimator() {
        // The default delegate reports through the same listener instance as the registered ones.
        defaultAnimator.setAnimationsListener(getAnimationListener());
    }

    @Override
    public void runPendingAnimations() {
        // Snapshotted because the moves-and-changes block resets removeAnimationsPending, yet the
        // additions below still need to know removals were pending.
        boolean removalsPending = removeAnimationsPending;
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();

        //check if there are any pending moves or changes and put all calls in Runnables
        if (movesPending || changesPending) {
            for (final MoveInfo moveInfo : pendingMoves) {
                final ItemAnimatorForPassThrough itemAnimator = getItemAnimatorFor(moveInfo.holder);
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        movingHolders.add(moveInfo.holder);
                        if (itemAnimator.animateMove(moveInfo.holder,
                                moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY)) {
                            // A true result means the delegate queued work of its own, so another
                            // runPendingAnimations pass is posted for the next animation frame to
                            // start it.
                            postRunPending();
                        }
                    }
                };
                // A move waits one remove duration when removals are pending and its delegate's
                // canAnimateChange is true; otherwise it runs at once. The delayed runnable holds
                // its own MoveInfo, so clearing the list below does not affect it.
                if (removalsPending && itemAnimator.canAnimateChange()) {
                    ViewCompat.postOnAnimationDelayed(moveInfo.holder.itemView,
                            runnable,
                            getRemoveDuration());
                } else {
                    runnable.run();
                }
            }
            pendingMoves.clear();

            for (final ChangeInfo changeInfo : pendingChanges) {
                final ItemAnimatorForPassThrough itemAnimator = getItemAnimatorFor(changeInfo.oldHolder);
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Both holders are tracked before the delegate is asked. If newHolder is
                        // null, only the old one is added.
                        changingHolders.add(changeInfo.oldHolder);
                        if (changeInfo.newHolder != null) {
                            changingHolders.add(changeInfo.newHolder);
                        }
                        if (itemAnimator.animateChange(changeInfo.oldHolder,
                                changeInfo.newHolder,
                                changeInfo.fromLeft, changeInfo.fromTop,
                                changeInfo.toLeft, changeInfo.toTop)) {
                            postRunPending();
                        }
                    }
                };
                if (removalsPending && itemAnimator.canAnimateChange()) {
                    ViewCompat.postOnAnimationDelayed(changeInfo.oldHolder.itemView,
                            runnable,
                            getRemoveDuration());
                } else {
                    runnable.run();
                }
            }
            pendingChanges.clear();

            removeAnimationsPending = false;
        }

        if (!pendingAdditions.isEmpty()) {
            for (final PassThroughViewHolder holder : pendingAdditions) {
                final ItemAnimatorForPassThrough itemAnimator = getItemAnimatorFor(holder);
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (itemAnimator.animateAdd(holder))
                            postRunPending();
                    }
                };
                // The delay is the longer of the change and move waits, plus the remove wait. For
                // example, with change and move durations of 250 ms, a remove duration of 120 ms
                // and every flag and capability true, the addition starts after max(250, 250) +
                // 120 = 370 ms. With no flags set, it runs immediately.
                long animationMoreDelayed = 0;

                if (changeAnimationsPending && itemAnimator.canAnimateAddition()) {
                    animationMoreDelayed = getChangeDuration();
                }

                if (moveAnimationsPending && itemAnimator.canAnimateRemoval()) {
                    animationMoreDelayed = Math.max(animationMoreDelayed, getMoveDuration());
                }

                if (removalsPending && itemAnimator.canAnimateChange()) {
                    animationMoreDelayed += getRemoveDuration();
                }

                if (animationMoreDelayed > 0) {
                    ViewCompat.postOnAnimationDelayed(holder.itemView, runnable, animationMoreDelayed);
                } else {
                    runnable.run();
                }
            }
            pendingAdditions.clear();
        }
        changeAnimationsPending = false;
        moveAnimationsPending = false;
        // All phase flags clear only after additions are queued, whether or not this pass had any.
        removeAnimationsPending = false;

        // Queuing above only hands requests to the delegates. This call and the loop below make
        // each delegate start them, the default one first and the registered ones in map order.
        defaultAnimator.runPendingAnimations();

        for (RecyclerView.ItemAnimator itemAnimator : itemAnimators.values()) {
            itemAnimator.runPendingAnimations();
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // The delegate's canAnimateAppearance decides whether removals hold back later phases. The
        // holder is recorded and the delegate's own animateRemove result is returned.
        removeAnimationsPending = removeAnimationsPending ||
                getItemAnimatorFor((PassThroughViewHolder) holder).canAnimateAppearance();
        pendingRemovals.add((PassThroughViewHolder) holder);
        return getItemAnimatorFor((PassThroughViewHolder) holder).animateRemove(holder);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // When the delegate accepts through animateRemoveFade, the holder waits in
        // pendingAdditions for runPendingAnimations. Otherwise the add is reported finished at
        // once, and false tells RecyclerView nothing is pending for it.
        if (getItemAnimatorFor((PassThroughViewHolder) holder).animateRemoveFade((PassThroughViewHolder) holder)) {
            pendingAdditions.add((PassThroughViewHolder) holder);
            return true;
        }
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        if (getItemAnimatorFor((PassThroughViewHolder) holder).animatePassThroughMove((PassThroughViewHolder) holder, fromX, fromY, toX, toY)) {

            // Moves hold back additions only when the delegate's canAnimatePersistence is true.
            moveAnimationsPending = moveAnimationsPending ||
                    getItemAnimatorFor((PassThroughViewHolder) holder).canAnimatePersistence();
            pendingMoves.add(new MoveInfo((PassThroughViewHolder) holder, fromX, fromY, toX, toY));
            return true;
        }
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder on both sides is handled as a plain move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }

        if (getItemAnimatorFor((PassThroughViewHolder) oldHolder).animateChangeTransition((PassThroughViewHolder) oldHolder,
                (PassThroughViewHolder) newHolder,
                fromX, fromY, toX, toY)) {
            changeAnimationsPending = changeAnimationsPending ||
                    getItemAnimatorFor((PassThroughViewHolder) oldHolder).canAnimateDisappearance();
            pendingChanges.add(new ChangeInfo((PassThroughViewHolder) oldHolder,
                    (PassThroughViewHolder) newHolder, fromX, fromY, toX, toY));
            return true;
        }
        // On refusal both holders are reported finished: the old one with true, and the new one,
        // when present, with false.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder viewHolder) {
        // Only the delegate for this holder's view type is told to end.
        getItemAnimatorFor((PassThroughViewHolder) viewHolder).endAnimation(viewHolder);
    }

    @Override
    public boolean isRunning() {
        // Reports running while any registered delegate or the default one is running.
        for (RecyclerView.ItemAnimator itemAnimator : itemAnimators.values()) {
            if (itemAnimator.isRunning()) return true;
        }
        return defaultAnimator.isRunning();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ItemAnimator itemAnimator : itemAnimators.values()) {
            itemAnimator.endAnimations();
        }
        defaultAnimator.endAnimations();
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder holder) {
        // ArrayList.remove by object drops the first matching entry and does nothing if the holder
        // is absent.
        pendingRemovals.remove(holder);
    }

    @Override
    public void onMoveFinished(RecyclerView.ViewHolder holder) {
        movingHolders.remove(holder);
    }

    @Override
    public void onChangeFinished(RecyclerView.ViewHolder holder, boolean b) {
        changingHolders.remove(holder);
    }

    /**
     * postRunPending needs the RecyclerView. Passing null also clears the listener on registered
     * delegates, while defaultAnimator keeps it.
     */
    void attachRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        if (recyclerView == null) {
            for (ItemAnimatorForPassThrough itemAnimator : itemAnimators.values()) {
                itemAnimator.setAnimationsListener(null);
            }
        }
    }

    /**
     * Registering a second delegate for the same view type replaces the first in the map. The new
     * delegate starts with this animator's current durations and the shared listener.
     */
    void registerItemAnimator(int viewType, ItemAnimatorForPassThrough passThroughItemAnimator) {
        itemAnimators.put(viewType, passThroughItemAnimator);
        passThroughItemAnimator.setAddDuration(getAddDuration());
        passThroughItemAnimator.setMoveDuration(getMoveDuration());
        passThroughItemAnimator.setChangeDuration(getChangeDuration());
        passThroughItemAnimator.setRemoveDuration(getRemoveDuration());
        passThroughItemAnimator.setAnimationsListener(getAnimationListener());
    }

    boolean hasNoItemAnimators() {
        return itemAnimators.isEmpty();
    }

    public void postRunPending() {
        // Does nothing until a RecyclerView is attached, and keeps at most one pendingRunner
        // waiting at a time.
        if (!runPendingPosted && recyclerView != null) {
            ViewCompat.postOnAnimation(recyclerView, pendingRunner);
            runPendingPosted = true;
        }
    }

    private Runnable pendingRunner = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the pass so that delegates accepting work during it can
            // post the next one.
            runPendingPosted = false;
            runPendingAnimations();
        }
    };

    @Override
    public void setAddDuration(long duration) {
        // The superclass keeps the value that runPendingAnimations reads for its delays, while the
        // loop and the default delegate keep every delegate in step. The other three setters
        // follow the same pattern.
        super.setAddDuration(duration);
        for (RecyclerView.ItemAnimator itemAnimator : itemAnimators.values()) {
            itemAnimator.setAddDuration(duration);
        }
        defaultAnimator.setAddDuration(duration);
    }

    @Override
    public void setMoveDuration(long duration) {
        super.setMoveDuration(duration);
        for (RecyclerView.ItemAnimator itemAnimator : itemAnimators.values()) {
            itemAnimator.setMoveDuration(duration);
        }
        defaultAnimator.setMoveDuration(duration);
    }

    @Override
    public void setChangeDuration(long duration) {
        super.setChangeDuration(duration);
        for (RecyclerView.ItemAnimator itemAnimator : itemAnimators.values()) {
            itemAnimator.setChangeDuration(duration);
        }
        defaultAnimator.setChangeDuration(duration);
    }

    @Override
    public void setRemoveDuration(long duration) {
        super.setRemoveDuration(duration);
        for (RecyclerView.ItemAnimator itemAnimator : itemAnimators.values()) {
            itemAnimator.setRemoveDuration(duration);
        }
        defaultAnimator.setRemoveDuration(duration);
    }

    private ItemAnimatorForPassThrough getItemAnimatorFor(PassThroughViewHolder passThroughViewHolder){
        // Holders whose viewType was never set carry Integer.MIN_VALUE. That finds no delegate
        // unless one was registered under that key, so they get defaultAnimator.
        ItemAnimatorForPassThrough itemAnimator = itemAnimators.get(passThroughViewHolder.viewType);
        if (itemAnimator == null)
            itemAnimator = defaultAnimator;
        return itemAnimator;
    }

    PassThroughAnimationListener getAnimationListener() {
        // Created lazily and then reused, so the default and all registered delegates share one
        // instance.
        if (animationListener == null) {
            animationListener = new PassThroughAnimationListener();
        }
        return animationListener;
    }

    class PassThroughAnimationListener implements ItemAnimatorForPassThrough.PassThroughAnimationsListener{

        @Override
        public void onHolderStarted(RecyclerView.ViewHolder holder) {
            dispatchAnimationStarted(holder);
        }

        @Override
        public void onHolderFinished(RecyclerView.ViewHolder holder) {
            // A delegate's finish can end any kind of animation, so the holder is removed from all
            // three tracking lists before the finish is dispatched.
            movingHolders.remove(holder);
            changingHolders.remove(holder);
            pendingRemovals.remove(holder);
            dispatchAnimationFinished(holder);
        }

        @Override
        public void onAnimationsFinished() {
            // Each delegate reports its own finish. The overall event is sent only when no
            // delegate, the default included, is still running.
            if (!isRunning())
                dispatchAnimationsFinished();
        }

    }

    /**
     * Immutable record of one accepted change request; newHolder may be null.
     */
    private static class ChangeInfo {
        public final PassThroughViewHolder oldHolder, newHolder;
        public final int fromLeft, fromTop, toLeft, toTop;

        private ChangeInfo(PassThroughViewHolder oldHolder, PassThroughViewHolder newHolder,
                           int fromLeft, int fromTop, int toLeft, int toTop) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromLeft = fromLeft;
            this.fromTop = fromTop;
            this.toLeft = toLeft;
            this.toTop = toTop;
        }
    }

    /**
     * Record of one accepted move request, replayed by runPendingAnimations.
     */
    private static class MoveInfo {
        public PassThroughViewHolder holder;
        public final int fromX, fromY, toX, toY;

        private MoveInfo(PassThroughViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

}
