package ru.mw.utils.ui.flex

import android.view.View
import androidx.annotation.LayoutRes
import ru.mw.utils.ui.adapters.Diffable

/**
 * Applies the block to a new builder and returns that same builder.
 */
fun buildFlex(block: FlexBuilder.() -> Unit): FlexBuilder = FlexBuilder().also(block)

/** A holder of the layout for items of type [T], bound by a block run on its view with the item. */
inline fun <reified T : Diffable<*>> FlexBuilder.withSimpleHolder(
    @LayoutRes layoutId: Int, noinline block: View.(T) -> Unit
) = addFlexItem<T>(layoutId) { bind(block) }
