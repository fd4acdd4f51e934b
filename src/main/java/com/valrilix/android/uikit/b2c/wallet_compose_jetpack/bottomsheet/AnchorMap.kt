/*
 * Collects anchor positions by key; putting a key again replaces its earlier position.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.bottomsheet

class AnchorMap<T> {
    val anchors = mutableMapOf<T, Float>()

    fun T.putAnchor(position: Float) {
        anchors[this] = position
    }
}
