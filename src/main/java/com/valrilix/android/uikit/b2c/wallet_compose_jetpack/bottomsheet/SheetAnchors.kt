package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.bottomsheet

/**
 * Maps anchor keys of type T to offsets. The finders return a nullable T, so callers must handle
 * the case where no anchor is found.
 */
interface SheetAnchors<T> {

    /**
     * The minimum offset that this anchors instance can hold
     */
    val minOffset: Float

    /**
     * The maximum offset that this anchors instance can hold
     */
    val maxOffset: Float

    /**
     * The size of this anchors instance
     */
    val anchorCount: Int

    /**
     * Looks up the [offset] of the provided [value]
     * @param value The value to look up
     */
    fun getOffsetOf(value: T): Float

    /**
     * Checks whether this anchors instance has the [value] as a key
     * @param value The value to check for
     */
    fun hasAnchor(value: T): Boolean

    /**
     * Finds the closest anchor to the [position]
     * @param position The offset for which the closest anchor will be searched
     */
    fun findClosestAnchor(position: Float): T?

    /**
     * Try to find an anchor above or below the [position]
     * @param position The offset for which targets will be searched
     * @param searchUpwards Specifies if anchors should be searched above [position]
     */
    fun findAnchorAround(position: Float, searchUpwards: Boolean): T?
}
