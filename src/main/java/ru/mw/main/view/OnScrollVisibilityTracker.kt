/*
 * Turns a RecyclerView's visible item range into per-position visibility callbacks and whole-range
 * callbacks. Ranges enter through rangeSubject from scroll-idle events, the first scroll event,
 * emitRange, or a polling timer. They are throttled to the main thread before notifyVisibility
 * compares each tracked position against the range. The shared firstTimeVisible flag is set once
 * anything is seen. It stops the polling timers and lets identical consecutive ranges be dropped.
 */
package ru.mw.main.view

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import ru.mw.utils.Utils

@SuppressLint("CheckResult")
class OnScrollVisibilityTracker(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    /**
     * Shared by both start methods, so only one polling timer runs at a time; cleared when that
     * timer stops itself.
     */
    private var visibilityDisposable: Disposable? = null

    private val rangeSubject: PublishSubject<Pair<Int, Int>> = PublishSubject.create<Pair<Int,Int>>()
    private val firstTimeVisible = AtomicBoolean(false)
    private val scrolled = AtomicBoolean(false)

    /**
     * Keyed by adapter position, so adding a second listener for a position replaces the first; a
     * listener returning true is removed after that call.
     */
    private val trackedListeners: MutableMap<Int, (Int, Boolean) -> Boolean> = mutableMapOf()
    private val rangeListeners: MutableMap<Int, (Int, Int) -> Boolean> = mutableMapOf()
    /**
     * Tracked positions currently inside the last range, so tracked listeners fire only on
     * transitions in or out.
     */
    private val visiblePositions: MutableSet<Int> = mutableSetOf()

    init {
        // Repeated ranges are skipped once something has already become visible
        rangeSubject
                .observeOn(AndroidSchedulers.mainThread())
                .throttleLast(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext{ range -> logVisibleRange(range) }
                .distinctUntilChanged { previous: Pair<Int, Int>, next: Pair<Int, Int> -> isRangeUnchanged(previous, next) }
                .subscribe({ range -> notifyVisibility(range) },{ error -> logError(error)})
    }

    fun startFirstTimeVisibleTimer(){
        if (visibilityDisposable == null && !firstTimeVisible.get()) {
            // First tick after 100 ms, then every 200 ms; ticks run on the main thread and re-emit
            // the range until something is visible.
            visibilityDisposable = Observable.interval(100, 200, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { tick -> onFirstVisibleCheck(tick) }
        }
    }

    fun startVisibilityCheck(visibilityCheck: () -> Boolean) {
        if (visibilityDisposable == null && !firstTimeVisible.get()) {
            // Like the timer above, but faster, and a range is emitted only on ticks where
            // visibilityCheck returns true.
            visibilityDisposable = Observable.interval(50, 150, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { tick -> onVisibilityCheckTick(visibilityCheck, tick) }
        }
    }

    fun addTrackedListener(position: Int, onTrackedListener: (Int, Boolean) -> Boolean) {
        // Negative positions are ignored, including RecyclerView.NO_POSITION.
        if (position >= 0) {
            this.trackedListeners.put(position, onTrackedListener)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.rangeSubject.onNext(Pair(this.layoutManager.findFirstVisibleItemPosition(), this.layoutManager.findLastVisibleItemPosition()))
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The flag is never reset, so only the first onScrolled call of this tracker's life emits
        // a range; later ones rely on the idle state.
        if (scrolled.compareAndSet(false, true)) {
            this.rangeSubject.onNext(Pair(this.layoutManager.findFirstVisibleItemPosition(), this.layoutManager.findLastVisibleItemPosition()))
        }
    }

    fun emitRange(){
        this.rangeSubject.onNext(Pair(this.layoutManager.findFirstVisibleItemPosition(), this.layoutManager.findLastVisibleItemPosition()))
    }

    private fun logVisibleRange(range: Pair<Int, Int>) {
        Utils.logDebug("OnScrollVisibilityTracker", "Visible range: (${range.first} , ${range.second})")
    }

    private fun isRangeUnchanged(previous: Pair<Int, Int>, next: Pair<Int, Int>): Boolean {
        return previous == next && firstTimeVisible.get()
    }

    private fun logError(error: Throwable) {
        Utils.logDebug("OnScrollVisibilityTracker", "Error: ${error.message}")
    }

    fun addRangeListener(position: Int, onTrackedListener: (Int, Int) -> Boolean) {
        this.rangeListeners.put(position, onTrackedListener)
    }

    private fun notifyVisibility(range: Pair<Int, Int>) {
        val iterator = this.trackedListeners.entries.iterator()

        while (iterator.hasNext()) {
            val (position, value) = iterator.next()
            // Both ends are inclusive: for range (3, 7), positions 3 and 7 count as visible and 8
            // does not.
            val visible = position <= range.second && range.first <= position
            // Set on every visible tracked position, even one already recorded, so the timers stop
            // once any tracked item is on screen.
            if(visible) firstTimeVisible.set(true)
            if (!this.visiblePositions.contains(position) && visible) {
                Utils.logDebug("OnScrollVisibilityTracker", "Position became visible: $position")
                this.visiblePositions.add(position)
                if(value.invoke(position, visible)){
                    iterator.remove()
                }
            } else if (this.visiblePositions.contains(position) && !visible) {
                Utils.logDebug("OnScrollVisibilityTracker", "Position became invisible: $position")
                this.visiblePositions.remove(position)
                if(value.invoke(position, visible)){
                    iterator.remove()
                }
            }
        }

        val vIterator = this.rangeListeners.entries.iterator()
        while (vIterator.hasNext()) {
            val (position, value) = vIterator.next()
            // Range listeners get every range that passes the filters, not only changes.
            if(value.invoke(range.first, range.second)){
                vIterator.remove()
            }
            // findFirst/LastVisibleItemPosition return -1 when nothing is laid out; a real range
            // marks first visibility only while a range listener exists.
            if (range.first != -1 && range.second != -1) {
                firstTimeVisible.compareAndSet(false, true)
            }
        }
    }

    private fun onFirstVisibleCheck(tick: Long) {
        if (!firstTimeVisible.get()) {
            Utils.logDebug("OnScrollVisibilityTracker", "firstTimeVisible=false")
            emitRange()
        } else {
            Utils.logDebug("OnScrollVisibilityTracker", "firstTimeVisible=true")
            // Disposing here ends polling for good, since both start methods refuse to restart
            // once firstTimeVisible is true.
            visibilityDisposable?.let {
                if (!it.isDisposed) {
                    Utils.logDebug("OnScrollVisibilityTracker", "firstTimeVisible() update disposed")
                    it.dispose()
                    visibilityDisposable = null
                }
            }
        }
    }

    private fun onVisibilityCheckTick(visibilityCheck: () -> Boolean, tick: Long) {
        if (!firstTimeVisible.get()) {
            Utils.logDebug("OnScrollVisibilityTracker", "firstTimeVisible=false")
            if (visibilityCheck.invoke()) {
                emitRange()
            }
        } else {
            Utils.logDebug("OnScrollVisibilityTracker", "firstTimeVisible=true")
            visibilityDisposable?.let {
                if (!it.isDisposed) {
                    Utils.logDebug("OnScrollVisibilityTracker", "firstTimeVisible() update disposed")
                    it.dispose()
                    visibilityDisposable = null
                }
            }
        }
    }

}
