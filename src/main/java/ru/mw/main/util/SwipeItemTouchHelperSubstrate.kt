/*
 * Adds swipe-to-reveal to a RecyclerView. attachRecyclerView registers this object as an item
 * decoration, a child attach listener and an inner touch listener, and reads the swipe velocities
 * from resources. Touch events select a holder once a horizontal move passes the touch slop along
 * an axis the layout manager does not scroll, then keep dX/dY and a VelocityTracker current and
 * invalidate the list, so onDraw hands the offsets to Callback.onChildDraw, which translates the
 * holder's foregroundView. On release, selectViewHolder settles open or closed through
 * findSwipeDirection and queues a ReboundRecoverAnimation in recoverAnimations, which is redrawn
 * each frame and may later report Callback.onSwiped through postRecover. Direction flags keep one
 * byte per action state: idle in bits 0-7, swipe in bits 8-15.
 */
package ru.mw.main.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import ru.mw.R

/**
 * Several methods cast selected or animated holders to OnSubstrateClickListener; only holders
 * implementing it get non-zero default flags, so only they can start a swipe.
 */
class SwipeItemTouchHelperSubstrate(var callback: Callback) : RecyclerView.ItemDecoration(), RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Left and top of the selected item view at selection time; selectedTranslation adds dX/dY and
     * subtracts the current left/top, so a layout shift during the drag is taken into account.
     */
    var selectedStartX: Float = 0.toFloat()
    var selectedStartY: Float = 0.toFloat()

    /**
     * Touch origin the offsets are measured from; when a drag resumes on an animating item, that
     * animation's offset is subtracted so dX starts at the offset instead of 0.
     */
    var initialTouchX: Float = 0.toFloat()
    var initialTouchY: Float = 0.toFloat()

    /**
     * Minimum fling speed, in pixels per second, for the fling to decide the swipe direction; read
     * from a dimension resource in attachRecyclerView.
     */
    var swipeEscapeVelocity: Float = 0.toFloat()

    /**
     * Cap passed to computeCurrentVelocity, also read from resources on attach.
     */
    var maxSwipeVelocity: Float = 0.toFloat()

    /**
     * Finger offset from initialTouchX/Y after updateDxDy clamps it; with the default LEFT-only
     * flags dX stays at or below 0 and dY stays 0.
     */
    var dX: Float = 0.toFloat()
    var dY: Float = 0.toFloat()

    /**
     * Pointer that drives the drag, or INVALID_POINTER_ID when no gesture is tracked; onTouchEvent
     * ignores events while it is invalid.
     */
    var activePointerId = INVALID_POINTER_ID

    /**
     * Selects which byte of the movement flags becomes selectedFlags.
     */
    var actionState = ACTION_STATE_IDLE

    /**
     * Direction bits of the current state's byte, shifted down to bits 0-7; they clamp dX/dY and
     * choose the translation source in selectedTranslation.
     */
    var selectedFlags: Int = 0

    /**
     * Animations drawn by onDraw, newest last; several lookups read the last element or search
     * from the end, so insertion order matters.
     */
    var recoverAnimations: MutableList<RecoverAnimation> = ArrayList()

    /**
     * onInterceptTouchEvent claims the gesture once a holder is selected, after which RecyclerView
     * sends the rest of the gesture to onTouchEvent.
     */
    private val onItemTouchListener = object : RecyclerView.OnItemTouchListener {
        // X of the last DOWN; cleared after the first move past slopDistance, so
        // hasMovedBeyondSlop reports true at most once per DOWN.
        private var downX: Float? = null
        // In pixels, on the x axis only; much smaller than the system touch slop that
        // checkStartSwipe applies afterwards.
        private val slopDistance = 1

        /**
         * Returns `true` once the horizontal distance from the DOWN event exceeds [slopDistance].
         */
        private fun hasMovedBeyondSlop(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    return false
                }
                else -> {
                    val upX = event.x
                    // Without a recorded DOWN the distance is 0, so every later event returns
                    // false until the next DOWN. Example: DOWN at x=100 and MOVE at x=101.5 give
                    // 1.5 > 1, so true, and downX is cleared.
                    val distance = if (downX != null) Math.abs(downX!! - upX) else 0f
                    val isMove = distance > slopDistance
                    if (isMove) {
                        downX = null
                        return true
                    }
                    return false
                }
            }
        }

        override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
            val action = event.actionMasked

            // Called for every event so a DOWN is recorded even though only a MOVE result is acted
            // on.
            val hasMovedBeyondSlop = hasMovedBeyondSlop(event)
            // On the first small horizontal move the gesture origin is reset to this event, so
            // checkStartSwipe measures the system slop from here rather than from DOWN.
            if (hasMovedBeyondSlop && action == MotionEvent.ACTION_MOVE) {
                activePointerId = event.getPointerId(0)
                initialTouchX = event.x
                initialTouchY = event.y
                initVelocityTracker()
                // If the finger lands on an item whose animation is still listed (running, or
                // ended open and kept), dragging resumes from that animation's offset: subtracting
                // animatedX makes dX equal it, e.g. an open item at -1000 gives dX = -1000.
                if (selectedViewHolder == null) {
                    val animation = findAnimationByEvent(event)
                    if (animation != null) {
                        initialTouchX -= animation.animatedX
                        initialTouchY -= animation.animatedY
                        // Cancelled as overridden so its end callback cannot report a swipe, and
                        // removed before the holder is selected again.
                        cancelRecoverAnimation(animation.viewHolder, true)

                        selectViewHolder(animation.viewHolder, animation.actionState)

                        // Uses pointer index 0, the same pointer whose id was just stored.
                        updateDxDy(event, selectedFlags, 0)
                    }
                }
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                // UP or CANCEL ends the gesture; deselecting starts the recover animation for any
                // selected holder.
                activePointerId = INVALID_POINTER_ID
                selectViewHolder(null, ACTION_STATE_IDLE)
            } else if (activePointerId != INVALID_POINTER_ID) {
                // A pointer is tracked but nothing is selected yet: each further event may start a
                // swipe once it passes the system touch slop.
                val index = event.findPointerIndex(activePointerId)
                if (index >= 0) {
                    checkStartSwipe(action, event, index)
                }
            }
            // Samples are collected only after initVelocityTracker ran for this gesture.
            velocityTracker?.addMovement(event)
            // Returning true routes the rest of the gesture to onTouchEvent.
            return selectedViewHolder != null
        }

        override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
            if (activePointerId == INVALID_POINTER_ID) return

            val action = event.actionMasked
            // Samples are added before the UP handling below, so findSwipeDirection sees the final
            // movement when it computes fling velocity.
            velocityTracker?.addMovement(event)
            val activePointerIndex = event.findPointerIndex(activePointerId)
            if (activePointerIndex >= 0) {
                // checkStartSwipe acts only on MOVE while nothing is selected, so this selects a
                // holder when the intercept path did not.
                checkStartSwipe(action, event, activePointerIndex)
            }
            when (action) {
                MotionEvent.ACTION_UP -> {
                    // Deselect before clearing activePointerId: findSwipeDirection needs a valid
                    // pointer id to read the fling velocity.
                    selectViewHolder(null, ACTION_STATE_IDLE)
                    activePointerId = INVALID_POINTER_ID
                }
                MotionEvent.ACTION_MOVE -> // Find the index of the active pointer and fetch its position
                    if (activePointerIndex >= 0) {
                        updateDxDy(event, selectedFlags, activePointerIndex)
                        // Redraw so onDraw passes the new offset to Callback.onChildDraw.
                        this@SwipeItemTouchHelperSubstrate.recyclerView!!.invalidate()
                    }
                MotionEvent.ACTION_CANCEL -> {
                    // Drops the samples gathered so far before the selection is settled.
                    velocityTracker?.clear()
                    selectViewHolder(null, ACTION_STATE_IDLE)
                    activePointerId = INVALID_POINTER_ID
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    val pointerIndex = event.actionIndex
                    val pointerId = event.getPointerId(pointerIndex)
                    // Only the active pointer leaving matters; the other remaining pointer becomes
                    // active.
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        val newPointerIndex = if (pointerIndex == 0) 1 else 0
                        activePointerId = event.getPointerId(newPointerIndex)
                        updateDxDy(event, selectedFlags, pointerIndex)
                    }
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // A false request is ignored; a child asking RecyclerView not to intercept ends the
            // current selection.
            if (!disallowIntercept) return
            selectViewHolder(null, ACTION_STATE_IDLE)
        }
    }

    /**
     * Translation to draw for the selected holder, which must be non-null: along an axis its flags
     * allow, the drag offset relative to the view's current layout position; otherwise the view's
     * existing translation. Example: left 0 at selection and now, dX -300, gives -300.
     */
    private val selectedTranslation: FloatArray
        get() {
            val transitionValue = FloatArray(2)
            if (selectedFlags and (SwipeItemTouchHelperSubstrate.DIRECTION_LEFT or SwipeItemTouchHelperSubstrate.DIRECTION_RIGHT) != 0) {
                transitionValue[0] = selectedStartX + dX - selectedViewHolder!!.itemView.left
            } else {
                transitionValue[0] = selectedViewHolder!!.itemView.translationX
            }

            if (selectedFlags and (SwipeItemTouchHelperSubstrate.DIRECTION_UP or SwipeItemTouchHelperSubstrate.DIRECTION_DOWN) != 0) {
                transitionValue[1] = selectedStartY + dY - selectedViewHolder!!.itemView.top
            } else {
                transitionValue[1] = selectedViewHolder!!.itemView.translationY
            }
            return transitionValue
        }

    /**
     * Null until attachRecyclerView; most methods dereference it with !!, so they must only run
     * while attached.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Created on the first small horizontal move of a gesture, released when a selection ends or
     * the helper is detached.
     */
    var velocityTracker: VelocityTracker? = null

    /**
     * System touch slop in pixels, read when listeners are registered.
     */
    private var touchSlop: Int = 0

    /**
     * Holder currently following the finger; null while idle.
     */
    var selectedViewHolder: RecyclerView.ViewHolder? = null

    /**
     * True while any listed animation has not ended; postRecover waits on this before reporting a
     * swipe.
     */
    val hasRunningRecoverAnimations: Boolean
        get() {
            val recoverAnimationSize = recoverAnimations.size
            for (i in 0..recoverAnimationSize - 1) {
                val anim = recoverAnimations[i]
                if (!anim.isEnded) {
                    return true
                }
            }
            return false
        }

    /**
     * Settles the direction of the holder being released: takes the swipe byte of its absolute
     * flags, asks findSwipeDirection, and returns 0 when the item should go back. With default
     * flags 0x0404 the swipe byte is 4, LEFT.
     */
    private fun absoluteSwipeFlags(viewHolder: RecyclerView.ViewHolder): Int {
        val flags = callback.getDefaultMovementFlags(recyclerView, viewHolder)

        val absoluteFlags = callback.convertToAbsoluteDirections(flags, ViewCompat.getLayoutDirection(recyclerView!!))

        // Multiplication binds first and the infix calls associate left, so this is (flags and
        // 0xFF00) shr 8.
        val flagsSwipe = (absoluteFlags and ACTION_STATE_MASK shr ACTION_STATE_SWIPE * BITS_PER_ACTION)
        if (flagsSwipe == 0)
            return 0
        val originalSwipeFlags = (flags and ACTION_STATE_MASK shr ACTION_STATE_SWIPE * BITS_PER_ACTION)
        val swipeDir = findSwipeDirection(viewHolder, flagsSwipe)
        if (swipeDir > 0) {
            // the direction was given in relative form, so report it back the same way
            if (originalSwipeFlags and swipeDir == 0) {
                return Callback.convertToRelativeDirection(swipeDir, ViewCompat.getLayoutDirection(recyclerView!!))
            }
            return swipeDir
        }
        return 0
    }

    /**
     * Recycles any previous tracker so each gesture starts with fresh samples.
     */
    fun initVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = VelocityTracker.obtain()
    }

    /**
     * Switches the selected holder and action state. The previous holder, if still attached, gets
     * a ReboundRecoverAnimation from its drawn offset to a full list width (direction chosen) or
     * 0; the new holder's flags and start position are captured. Passing null with
     * ACTION_STATE_IDLE is how each gesture end releases the item.
     */
    fun selectViewHolder(selected: RecyclerView.ViewHolder?, actionState: Int) {
        // Re-selecting the same holder in the same state does nothing, so repeated UP or CANCEL
        // handling starts no second animation.
        if (selected === selectedViewHolder && actionState == this.actionState) {
            return
        }

        val prevActionState = this.actionState
        // Any animation still listed for the incoming holder is cancelled as overridden, so it
        // cannot report onSwiped.
        cancelRecoverAnimation(selected, true)
        this.actionState = actionState
        // Arithmetic binds tighter than shl: swipe (1) gives (1 shl 16) - 1 = 0xFFFF, idle gives
        // 0xFF; with the shift below this isolates the state's byte.
        val actionStateMask = (1 shl BITS_PER_ACTION * actionState + BITS_PER_ACTION) - 1
        var preventLayout = false

        if (selectedViewHolder != null) {
            // A holder already detached from its parent gets no animation and is just dropped.
            if (selectedViewHolder!!.itemView.parent != null) {
                // Must run before releaseVelocityTracker, because findSwipeDirection reads the
                // fling velocity from the tracker.
                val swipeFlag = absoluteSwipeFlags(selectedViewHolder!!)
                releaseVelocityTracker()

                // A horizontal result sends the item a full list width in the sign of dX, e.g.
                // width 1000 and negative dX give -1000; no direction gives 0, closing it.
                val targetX = if (swipeFlag == DIRECTION_LEFT || swipeFlag == DIRECTION_RIGHT ||
                        swipeFlag == DIRECTION_START || swipeFlag == DIRECTION_END) {
                    Math.signum(dX) * recyclerView!!.width.toFloat()
                } else {
                    0f
                }
                val targetY = 0f

                // Starting from where the item is drawn now keeps the rebound from jumping.
                val translation = selectedTranslation
                val recoverAnimation = ReboundRecoverAnimation(selectedViewHolder!!, prevActionState, translation[0], translation[1], targetX, targetY, swipeFlag, this)
                recoverAnimation.setDuration(callback.getAnimationDuration(recyclerView))

                // If the newest earlier animation belongs to an item that is still open, it is run
                // backwards, closing that item while this one animates.
                if (!recoverAnimations.isEmpty()) {
                    val lastAnimation = recoverAnimations[recoverAnimations.size - 1]
                    val holder = lastAnimation.viewHolder as OnSubstrateClickListener
                    if (holder.isOpen)
                        lastAnimation.reverseAnimation()
                }
                recoverAnimations.add(recoverAnimation)
                recoverAnimation.startAnimation()
                // Skips the simple-animations layout request below while a recover animation runs.
                preventLayout = true
            }
            this.selectedViewHolder = null
        }

        if (selected != null) {
            // Example: default flags 0x0404 in swipe state give (0x0404 and 0xFFFF) shr 8 = 4,
            // LEFT only.
            this.selectedFlags = (actionStateMask and
                    callback.getMovementFlags(recyclerView, selected)) shr
                    this.actionState * BITS_PER_ACTION

            selectedStartX = selected.itemView.left.toFloat()
            selectedStartY = selected.itemView.top.toFloat()
            this.selectedViewHolder = selected
        }
        val parent = recyclerView!!.parent
        // Keeps ancestors from intercepting while a holder is selected, and lets them again on
        // release.
        parent?.requestDisallowInterceptTouchEvent(selectedViewHolder != null)
        if (!preventLayout) {
            recyclerView!!.layoutManager!!.requestSimpleAnimationsInNextLayout()
        }
        callback.onSelectedChanged(selectedViewHolder, this.actionState)
        recyclerView!!.invalidate()
    }

    /**
     * Reports a finished swipe on a later frame. The posted runnable reposts itself until the item
     * animator and all recover animations are idle, and stops without reporting if the list is
     * detached, the animation was overridden or the holder has no adapter position.
     */
    fun postRecover(animation: RecoverAnimation, swipeFlag: Int) {
        recyclerView!!.post(object : Runnable {
            override fun run() {
                if (recyclerView != null && recyclerView!!.isAttachedToWindow &&
                        !animation.isOverridden &&
                        animation.viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                    val animator = recyclerView!!.itemAnimator
                    // while the item animator or other recover animations are running, try again later
                    if ((animator == null || !animator.isRunning(null)) && !hasRunningRecoverAnimations) {
                        callback.onSwiped(animation.viewHolder, swipeFlag)
                    } else {
                        recyclerView!!.post(this)
                    }
                }
            }
        })
    }

    /**
     * Returns LEFT, RIGHT or 0 for horizontal flags, judged by fling velocity first and drag
     * distance second. A closed item's direction follows the sign of dX; an open item's drag is
     * measured from -width, so moving right past the threshold closes it.
     */
    private fun findSwipeDirection(viewHolder: RecyclerView.ViewHolder, flags: Int): Int {
        if (flags and (DIRECTION_LEFT or DIRECTION_RIGHT) != 0) {
            val horizontalSwipe = flags and (DIRECTION_LEFT or DIRECTION_RIGHT)
            // An open item's drag starts near -width (see the intercept path), so subtracting that
            // gives the movement since the open position.
            val offsetX = if ((viewHolder as OnSubstrateClickListener).isOpen) -recyclerView!!.width else 0
            val direction = if (dX - offsetX.toFloat() > 0f) DIRECTION_RIGHT else DIRECTION_LEFT
            val velocityTracker = this.velocityTracker
            if (velocityTracker != null && activePointerId > -1) {
                // Velocity in pixels per second, capped at the maximum swipe velocity.
                velocityTracker.computeCurrentVelocity(VELOCITY_UNITS, callback.getMaxEscapeVelocity(maxSwipeVelocity))
                val xVelocity = velocityTracker.getXVelocity(activePointerId)
                val yVelocity = velocityTracker.getYVelocity(activePointerId)

                val velDirection: Int = if (xVelocity > 0f) DIRECTION_RIGHT else DIRECTION_LEFT

                val absXVelocity = Math.abs(xVelocity)
                // A fling wins when it points along an allowed direction, reaches the escape
                // velocity and is more horizontal than vertical.
                if (velDirection and horizontalSwipe != 0 && absXVelocity >= callback.getEscapeVelocity(swipeEscapeVelocity) &&
                        absXVelocity > Math.abs(yVelocity)) {
                    return velDirection
                }
            }

            // With the default 0.1 and a 1000 px list, the threshold is 100 px.
            val threshold = recyclerView!!.width * callback.getSwipeThreshold(viewHolder)

            if (direction == DIRECTION_LEFT) {
                // Closed item: dX -150 returns LEFT (opens to -1000); dX -50 falls through to 0
                // (closes).
                if (Math.abs(dX) > threshold) {
                    return DIRECTION_LEFT
                }
            } else if (direction == DIRECTION_RIGHT) {
                // Open item dragged right: dX -850 gives 150 > 100 and returns 0 (closes); dX -950
                // gives 50 and returns LEFT (stays open).
                return if (dX + recyclerView!!.width > threshold) 0 else DIRECTION_LEFT
            }
        }
        return 0
    }

    /**
     * Sets dX/dY from the given pointer and zeroes any component pointing in a direction missing
     * from directionFlags. Example: with flags 4 (LEFT only), a move of (+30, -12) becomes (0, 0)
     * and (-30, 5) becomes (-30, 0).
     */
    fun updateDxDy(ev: MotionEvent, directionFlags: Int, pointerIndex: Int) {
        val x = ev.getX(pointerIndex)
        val y = ev.getY(pointerIndex)

        // Calculate the distance moved
        dX = x - initialTouchX
        dY = y - initialTouchY

        if (directionFlags and DIRECTION_LEFT == 0) {
            dX = Math.max(0f, dX)
        }
        if (directionFlags and DIRECTION_RIGHT == 0) {
            dX = Math.min(0f, dX)
        }
        if (directionFlags and DIRECTION_UP == 0) {
            dY = Math.max(0f, dY)
        }
        if (directionFlags and DIRECTION_DOWN == 0) {
            dY = Math.min(0f, dY)
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {

    }

    /**
     * A detached selected holder ends the selection. For any other child, an open newest item is
     * reset to closed directly, and the detached holder's own animation is cancelled with
     * overridden false, so a running rebound may still queue a report through postRecover, which
     * checks the adapter position.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        val holder = recyclerView!!.getChildViewHolder(view) ?: return

        if (selectedViewHolder != null && holder == selectedViewHolder) {
            selectViewHolder(null, ACTION_STATE_IDLE)
        } else { // only remove non-swiping views
            if (!recoverAnimations.isEmpty()) {
                val recoverAnimation = recoverAnimations[recoverAnimations.size - 1]
                val lastHolder = recoverAnimation.viewHolder as OnSubstrateClickListener
                if (!recoverAnimations.isEmpty() && lastHolder.isOpen) {
                    // Resets the view directly instead of animating it.
                    lastHolder.foregroundView.translationX = 0f
                    lastHolder.isOpen = false
                }
            }
            cancelRecoverAnimation(holder, false)
        }
    }

    /**
     * Draws beneath the children each frame: every listed animation at its interpolated offset,
     * then the selected holder at its live offset.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var dX = 0f
        var dY = 0f
        if (selectedViewHolder != null) {
            val translation = selectedTranslation
            dX = translation[0]
            dY = translation[1]
        }
        callback.drawRecoverAnimations(c, parent, selectedViewHolder, recoverAnimations,
                actionState, dX, dY)
    }

    /**
     * Runs after drawing: drops finished animations and keeps invalidating while any is running,
     * which is what advances them on screen.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        callback.cleanupRecoverAnimations(parent, recoverAnimations)
    }

    private fun releaseVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Moves the helper to another list, or detaches it with null; the old list's listeners and
     * listed animations are dropped first. Attaching the same list again does nothing.
     */
    fun attachRecyclerView(newRecyclerView: RecyclerView?) {
        if (recyclerView === newRecyclerView) {
            return  // nothing to do
        }
        if (recyclerView != null) {
            unregisterListeners()
        }
        recyclerView = newRecyclerView
        if (recyclerView != null) {
            val resources = recyclerView!!.resources
            swipeEscapeVelocity = resources
                    .getDimension(R.dimen.item_touch_helper_swipe_escape_velocity)
            maxSwipeVelocity = resources
                    .getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity)
            registerListeners()
        }
    }

    private fun registerListeners() {
        // Touch slop is read from this list's context each time it is attached.
        val config = ViewConfiguration.get(recyclerView!!.context)
        touchSlop = config.scaledTouchSlop
        recyclerView!!.addItemDecoration(this)
        recyclerView!!.addOnItemTouchListener(onItemTouchListener)
        recyclerView!!.addOnChildAttachStateChangeListener(this)
    }

    private fun unregisterListeners() {
        recyclerView!!.removeItemDecoration(this)
        recyclerView!!.removeOnItemTouchListener(onItemTouchListener)
        recyclerView!!.removeOnChildAttachStateChangeListener(this)
        // clean all recover animations
        recoverAnimations.clear()
        releaseVelocityTracker()
    }

    /**
     * Selects the holder under the finger once a MOVE passes the system touch slop in a direction
     * its swipe flags allow, and returns whether it did. It never starts while a holder is
     * selected, swiping is disabled or the list is being dragged.
     */
    fun checkStartSwipe(action: Int, motionEvent: MotionEvent, pointerIndex: Int): Boolean {
        if (selectedViewHolder != null ||
                action != MotionEvent.ACTION_MOVE ||
                !callback.isItemViewSwipeEnabled ||
                recyclerView!!.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            return false
        }

        val swipeable = findSwipeViewHolder(motionEvent) ?: return false

        val movementFlags = callback.getMovementFlags(recyclerView, swipeable)

        // (flags and 0xFF00) shr 8: the swipe byte.
        val swipeFlags = movementFlags and ACTION_STATE_MASK shr
                ACTION_STATE_SWIPE * BITS_PER_ACTION

        if (swipeFlags == 0) {
            return false
        }

        val x = motionEvent.getX(pointerIndex)
        val y = motionEvent.getY(pointerIndex)

        // Calculate the distance moved
        val dx = x - initialTouchX
        val dy = y - initialTouchY
        val absDx = Math.abs(dx)
        val absDy = Math.abs(dy)
        // Waits while both axes are under the slop; e.g. slop 16 and a move of (-20, 5) passes, is
        // horizontal and, with LEFT allowed, starts the swipe.
        if (absDx < touchSlop && absDy < touchSlop) {
            return false
        }
        // The dominant axis decides which direction must be allowed; a tie counts as vertical.
        if (absDx > absDy) {
            if (dx < 0f && swipeFlags and DIRECTION_LEFT == 0) {
                return false
            }
            if (dx > 0f && swipeFlags and DIRECTION_RIGHT == 0) {
                return false
            }
        } else {
            if (dy < 0f && swipeFlags and DIRECTION_UP == 0) {
                return false
            }
            if (dy > 0f && swipeFlags and DIRECTION_DOWN == 0) {
                return false
            }
        }
        // Offsets restart at zero for the new selection; the touch origin stays where the first
        // small move set it.
        dY = 0f
        dX = dY
        activePointerId = motionEvent.getPointerId(0)
        selectViewHolder(swipeable, ACTION_STATE_SWIPE)
        return true
    }

    /**
     * Returns the child under the first pointer once the move passes the slop, unless the dominant
     * axis is one the layout manager scrolls along, in which case the list scrolls instead; in a
     * vertical list a mostly vertical move returns null.
     */
    private fun findSwipeViewHolder(motionEvent: MotionEvent): RecyclerView.ViewHolder? {
        val layoutManager = recyclerView!!.layoutManager

        if (activePointerId == INVALID_POINTER_ID) return null
        val pointerIndex = motionEvent.findPointerIndex(activePointerId)
        val dx = motionEvent.getX(pointerIndex) - initialTouchX
        val dy = motionEvent.getY(pointerIndex) - initialTouchY
        val absDx = Math.abs(dx)
        val absDy = Math.abs(dy)

        if (absDx < touchSlop && absDy < touchSlop) {
            return null
        }

        if (absDx > absDy && layoutManager!!.canScrollHorizontally() ||
                absDy > absDx && layoutManager!!.canScrollVertically()) {
            return null
        }

        val childView = findChildViewAtEvent(motionEvent) ?: return null
        val swipeable = recyclerView!!.getChildViewHolder(childView)

        return swipeable
    }

    /**
     * Uses the first pointer's coordinates.
     */
    private fun findChildViewAtEvent(event: MotionEvent): View? {
        val x = event.x
        val y = event.y

        return recyclerView!!.findChildViewUnder(x, y)
    }

    /**
     * Removes only the newest animation for the holder. overridden is ORed in, so once set it
     * stays set; it is set before cancel because cancelling a ValueAnimator runs the end
     * callbacks, which check it.
     */
    fun cancelRecoverAnimation(viewHolder: RecyclerView.ViewHolder?, overridden: Boolean) {
        for (i in recoverAnimations.indices.reversed()) {
            val recoverAnimation = recoverAnimations[i]
            if (recoverAnimation.viewHolder === viewHolder) {
                recoverAnimation.isOverridden = recoverAnimation.isOverridden or overridden
                if (!recoverAnimation.isEnded) {
                    recoverAnimation.cancelAnimation()
                }
                recoverAnimations.removeAt(i)
                return
            }
        }
    }

    /**
     * Searches newest first for an animation whose item view is under the event.
     */
    fun findAnimationByEvent(event: MotionEvent): RecoverAnimation? {
        if (recoverAnimations.isEmpty()) {
            return null
        }
        val child = findChildViewAtEvent(event)
        for (i in recoverAnimations.indices.reversed()) {
            val anim = recoverAnimations[i]
            if (anim.viewHolder.itemView === child) {
                return anim
            }
        }
        return null
    }

    /**
     * Moves a holder's drawn offset from (startDx, startDy) to (targetX, targetY) as a
     * ValueAnimator runs 0 to 1; the animator only stores the fraction, which updatePosition turns
     * into offsets while drawing. The holder is non-recyclable from start until the first end.
     */
    open class RecoverAnimation(
            val viewHolder: RecyclerView.ViewHolder,
            val actionState: Int,
            var startDx: Float,
            val startDy: Float,
            val targetX: Float,
            val targetY: Float)
        : Animator.AnimatorListener {

        /**
         * Set when a newer selection or a detach replaced this animation; blocks the swipe report.
         */
        var isOverridden = false
        var isEnded = false
        var animatedX = 0f
        var animatedY = 0f
        /**
         * Set once the end has queued a swipe report; cleanupRecoverAnimations keeps such
         * animations listed, so an opened item keeps being drawn at its target.
         */
        var isRestarting = false
        private var fraction = 0f

        private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator -> setFraction(valueAnimator.animatedFraction) }
            setTarget(viewHolder.itemView)
            addListener(this@RecoverAnimation)
            setFraction(0f)
        }

        /**
         * With startDx 0 and the fraction running 1 to 0, the drawn x goes from targetX back to 0,
         * e.g. targetX -1000 at fraction 0.25 draws -250.
         */
        fun reverseAnimation() {
            startDx = 0f
            animator.reverse()
        }

        override fun onAnimationEnd(animation: Animator) {
            // Only the first end restores recyclability, matching the single
            // setIsRecyclable(false) in startAnimation.
            if (!isEnded)
                viewHolder.setIsRecyclable(true)
            isEnded = true
        }

        fun startAnimation() {
            viewHolder.setIsRecyclable(false)
            animator.start()
        }

        fun updatePosition() {
            // When start equals target there is nothing to interpolate, so the item view's current
            // translation is used. Example: start -200, target -1000, fraction 0.5 gives -600.
            animatedX = if (startDx == targetX)  {
                viewHolder.itemView.translationX
            } else {
                startDx + fraction * (targetX - startDx)
            }
            animatedY = if (startDy == targetY)  {
                viewHolder.itemView.translationY
            } else {
                startDy + fraction * (targetY - startDy)
            }
        }

        fun cancelAnimation() {
            animator.cancel()
        }

        fun setDuration(duration: Long) {
            animator.duration = duration
        }

        fun setFraction(f: Float) {
            fraction = f
        }

        override fun onAnimationCancel(animation: Animator) {
            setFraction(1f) // make sure we recover the view's state.
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }

    /**
     * On a natural end with a positive direction, marks itself restarting and asks the helper to
     * call onSwiped once nothing else is animating.
     */
    class ReboundRecoverAnimation(viewHolder: RecyclerView.ViewHolder,
                                  actionState: Int,
                                  startDx: Float,
                                  startDy: Float,
                                  targetX: Float,
                                  targetY: Float,
                                  private val swipeDirection: Int,
                                  private val touchHelper: SwipeItemTouchHelperSubstrate):
            RecoverAnimation(viewHolder, actionState, startDx, startDy, targetX, targetY) {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (isOverridden) {
                return
            }
            // 0 means the item went back, so there is nothing to report.
            if (swipeDirection <= 0) {
                return
            } else {
                isRestarting = true
                touchHelper.postRecover(this, swipeDirection)
            }
        }

    }

    /**
     * Holders that can be swiped: foregroundView is translated, contentView's width is the open
     * distance, and isOpen is read and written by the helper and by Callback.
     */
    interface OnSubstrateClickListener {
        var isOpen: Boolean

        val foregroundView: View
        val contentView: View
        var isSwipeEnabled: Boolean
    }

    /**
     * Supplies flags, thresholds, durations and drawing; the open members can be overridden.
     */
    open class Callback  {

        /**
         * Always true here, so only the holder's isSwipeEnabled and the flags limit swiping.
         */
        private val swipeEnabled = true

        val isItemViewSwipeEnabled: Boolean
            get() = swipeEnabled

        open fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        /**
         * Distance the foreground travels to be fully open.
         */
        open fun getSwipeWidth(recyclerView: RecyclerView, viewHolder: OnSubstrateClickListener): Float {
            return viewHolder.contentView.width.toFloat()
        }

        /**
         * Scales dX from list-width units to the content width: item width 1000 and content 250
         * give drawWidth 4, so dX -1000 draws -250 and marks the item open; dX 0 marks it closed,
         * and partial offsets leave isOpen unchanged.
         */
        open fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                          dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            val maxDistance = getSwipeWidth(recyclerView, viewHolder as OnSubstrateClickListener)
            val drawWidth = viewHolder.itemView.width / maxDistance
            val translationX = dX / drawWidth
            viewHolder.foregroundView.translationX = translationX
            val abs = Math.abs(translationX)
            if (abs == maxDistance) {
                viewHolder.isOpen = true
            } else if (dX == 0f) {
                viewHolder.isOpen = false
            }
        }

        /**
         * Returns the given default unchanged.
         */
        fun getEscapeVelocity(defaultValue: Float): Float {
            return defaultValue
        }

        /**
         * Uses the item animator's remove duration, or 250 ms when there is no item animator.
         */
        fun getAnimationDuration(recyclerView: RecyclerView?): Long {
            val itemAnimator = recyclerView?.itemAnimator
            return itemAnimator?.removeDuration ?: DEFAULT_ANIMATION_DURATION.toLong()
        }

        fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {}

        /**
         * Fraction of the list width a drag must pass to change the open state.
         */
        open fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = 0.1f

        fun getMaxEscapeVelocity(defaultValue: Float): Float {
            return defaultValue
        }

        /**
         * LEFT in both idle and swipe bytes (0x0404) for a holder implementing the interface with
         * swiping enabled; otherwise 0, which blocks swiping.
         */
        fun getDefaultMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder): Int {
            return Callback.makeMovementFlags(if (isViewHolderSwipeable(viewHolder)) DIRECTION_LEFT else 0)
        }

        fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder): Int {
            val flags = getDefaultMovementFlags(recyclerView, viewHolder)
            return convertToAbsoluteDirections(flags, ViewCompat.getLayoutDirection(recyclerView!!))
        }

        /**
         * Replaces START/END bits with LEFT/RIGHT for the layout direction and keeps other bits.
         * LTR shifts right 2: START 16 becomes LEFT 4, END 32 becomes RIGHT 8. RTL shifts right 1:
         * START becomes RIGHT 8 and END becomes 16, still relative, which the second step shifts
         * to LEFT 4.
         */
        fun convertToAbsoluteDirections(flags: Int, layoutDirection: Int): Int {
            val masked = flags and RELATIVE_SWIPE_FLAGS
            if (masked == 0) {
                return flags // does not have any relative flags, return early
            }
            var swipeFlags: Int = flags and masked.inv()
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                val end = masked shr 2
                swipeFlags = swipeFlags or (end and RELATIVE_SWIPE_FLAGS.inv())
                val start = (end and RELATIVE_SWIPE_FLAGS) shr 2
                swipeFlags = swipeFlags or start
            } else {
                val start = masked shr 1
                swipeFlags = swipeFlags or (start and RELATIVE_SWIPE_FLAGS.inv())
                val end = (start and RELATIVE_SWIPE_FLAGS) shr 2
                swipeFlags = swipeFlags or end
            }
            return swipeFlags
        }

        /**
         * Each draw gets its own canvas save and restore; animations are drawn first and the
         * selected holder last, marked active.
         */
        fun drawRecoverAnimations(c: Canvas, parent: RecyclerView,
                                  selected: RecyclerView.ViewHolder?, recoverAnimationList: List<RecoverAnimation>,
                                  actionState: Int, dX: Float, dY: Float) {

            val count = recoverAnimationList.size

            for (i in 0..count - 1) {
                val anim = recoverAnimationList[i]
                anim.updatePosition()
                val save = c.save()
                onChildDraw(c, parent, anim.viewHolder, anim.animatedX, anim.animatedY,
                        anim.actionState, false)
                c.restoreToCount(save)
            }
            if (selected != null) {
                val save = c.save()
                onChildDraw(c, parent, selected, dX, dY, actionState, true)
                c.restoreToCount(save)
            }
        }

        /**
         * Walks backwards so removals keep earlier indices valid. Ended animations are removed
         * unless restarting (waiting to report, or holding an open item); any running one triggers
         * another invalidate for the next frame.
         */
        fun cleanupRecoverAnimations(parent: RecyclerView,
                                     recoverAnimationList: MutableList<RecoverAnimation>) {
            var disabled = false
            for (i in recoverAnimationList.indices.reversed()) {
                val anim = recoverAnimationList[i]
                if (anim.isEnded && !anim.isRestarting) {
                    recoverAnimationList.removeAt(i)
                } else if (!anim.isEnded) {
                    disabled = true
                }
            }
            if (disabled) {
                parent.invalidate()
            }
        }

        private fun isViewHolderSwipeable(vh: RecyclerView.ViewHolder?): Boolean {
            return vh is OnSubstrateClickListener && vh.isSwipeEnabled
        }

        companion object CallbackCompanion {
            val DEFAULT_ANIMATION_DURATION = 250

            val RELATIVE_SWIPE_FLAGS: Int
            private val ABSOLUTE_SWIPE_FLAGS: Int

            init {
                val ab: Int = DIRECTION_START or DIRECTION_END
                // START and END in each of the three bytes: 0x303030.
                RELATIVE_SWIPE_FLAGS = ab or (ab shl BITS_PER_ACTION * 1) or (ab shl BITS_PER_ACTION * 2)


                val lr: Int = DIRECTION_LEFT or DIRECTION_RIGHT
                // LEFT and RIGHT in each of the three bytes: 0x0C0C0C.
                ABSOLUTE_SWIPE_FLAGS = lr or (lr shl BITS_PER_ACTION * 1) or (lr shl BITS_PER_ACTION * 2)

            }

            /**
             * Inverse of convertToAbsoluteDirections. LTR shifts left 2: LEFT 4 becomes START 16,
             * RIGHT 8 becomes END 32. RTL shifts left 1: RIGHT 8 becomes START 16 and is kept,
             * while LEFT 4 becomes 8, still an absolute bit, which is shifted 2 more to END 32.
             */
            fun convertToRelativeDirection(flags: Int, layoutDirection: Int): Int {
                val masked = flags and ABSOLUTE_SWIPE_FLAGS
                if (masked == 0) {
                    return flags // does not have any absolute flags, return early
                }
                var swipeFlags: Int = flags and masked.inv()
                if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                    swipeFlags = swipeFlags or (masked shl 2)
                } else {
                    val shifted = masked shl 1
                    swipeFlags = swipeFlags or (shifted and ABSOLUTE_SWIPE_FLAGS.inv())
                    swipeFlags = swipeFlags or ((shifted and ABSOLUTE_SWIPE_FLAGS) shl 2)
                }
                return swipeFlags
            }

            /**
             * Places direction bits into the state's byte, e.g. swipe (1) with LEFT gives 4 shl 8
             * = 0x400.
             */
            fun makeFlag(actionState: Int, directions: Int): Int {
                return directions shl actionState * BITS_PER_ACTION
            }

            /**
             * Same directions for idle and swipe: LEFT gives 0x0404.
             */
            fun makeMovementFlags(swipeFlags: Int): Int {
                return makeFlag(ACTION_STATE_IDLE, swipeFlags) or makeFlag(ACTION_STATE_SWIPE, swipeFlags)
            }
        }

    }

    companion object {
        val ACTION_STATE_IDLE = 0

        val ACTION_STATE_SWIPE = 1
        /**
         * Units for computeCurrentVelocity, giving pixels per second.
         */
        private val VELOCITY_UNITS = 1000

        val DIRECTION_LEFT = 1 shl 2 // 4
        val DIRECTION_RIGHT = 1 shl 3 // 8

        /**
         * 16 and 32, clear of the absolute direction bits in the same byte.
         */
        val DIRECTION_START = DIRECTION_LEFT shl 2
        val DIRECTION_END = DIRECTION_RIGHT shl 2

        val DIRECTION_UP = 1
        val DIRECTION_DOWN = 1 shl 1

        val BITS_PER_ACTION = 8
        private val DIRECTION_MASK = (1 shl BITS_PER_ACTION) - 1

        /**
         * 0xFF00, the swipe state's byte.
         */
        val ACTION_STATE_MASK = DIRECTION_MASK shl BITS_PER_ACTION

        val INVALID_POINTER_ID = -1
    }
}
