/*
 * Value type for Separator that carries top and bottom margins as constructor properties and left
 * and right margins as mutable properties, all in dp.
 */
package ru.mw.profile.view.holder

import ru.mw.utils.ui.adapters.Diffable

/**
 * Separator with custom margins
 */
class SeparatorData (
    val marginTop: Int = 0,
    val marginBot: Int = 0
) : Diffable<Int> {
    var marginLeft: Int = 0
    var marginRight: Int = 0

    /**
     * Lets callers set the side margins at creation time; the two-argument primary constructor
     * leaves them at 0.
     */
    constructor(
        marginTop: Int = 0,
        marginBot: Int = 0,
        marginLeft: Int = 0,
        marginRight: Int = 0
    ) : this(marginTop, marginBot) {
        this.marginLeft = marginLeft
        this.marginRight = marginRight
    }

    /**
     * Equality looks at all four margins.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeparatorData) return false

        if (marginTop != other.marginTop) return false
        if (marginBot != other.marginBot) return false
        if (marginLeft != other.marginLeft) return false
        if (marginRight != other.marginRight) return false

        return true
    }

    override fun hashCode(): Int {
        var result = marginTop
        // Left and right are added without their own multiplier, so only their sum counts. For
        // example, margins (0, 0, 4, 8) and (0, 0, 8, 4) both hash to 12 and share a diff id,
        // although equals tells them apart.
        result = 31 * result + marginBot + marginLeft + marginRight
        return result
    }

    override fun getDiffId(): Int {
        return hashCode()
    }

}
