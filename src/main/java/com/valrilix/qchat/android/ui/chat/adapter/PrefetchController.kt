package com.valrilix.qchat.android.ui.chat.adapter

/**
 * Controller manages triggering data fetches based on
 * when the user scrolls to pre-define points in the list.
 *
 *  @param prevPrefetchDistance defines the offset from the beginning of the list where the function should be called
 *  @param nextPrefetchDistance defines the offset from the end of the list where the function should be called
 *  @param triggerNextFetch function is called when the list is scrolled to the end
 *  @param triggerPreviousFetch function is called when the list is scrolled to the beginning
 */
class PrefetchController(
    private val prevPrefetchDistance: Int = DEFAULT_PREFETCH_DISTANCE,
    private val nextPrefetchDistance: Int = DEFAULT_NEXT_DISTANCE,
    private val triggerPreviousFetch: () -> Unit,
    private val triggerNextFetch: (position: Int) -> Unit
) {

    /**
     * The two checks are independent. With the defaults and total 100, position 20 triggers
     * previous and position 99 triggers next. With total 15, position 14 triggers both.
     */
    fun checkPrefetch(position: Int, total: Int) {
        if (position <= prevPrefetchDistance) triggerPreviousFetch()
        if(position >= total - nextPrefetchDistance) triggerNextFetch(position)
    }

    companion object {
        private const val DEFAULT_PREFETCH_DISTANCE = 20
        private const val DEFAULT_NEXT_DISTANCE = 1
    }
}
