/*
 * Holds the two per-item bind lambdas that FlexHolder calls, and both default to shared no-op
 * objects.
 */
package com.valrilix.flexadapter.flex

import android.view.View
import com.valrilix.flexadapter.awesomeadapter.DiffIdentifiable

@FlexDsl
class FlexHolderConfig<T : DiffIdentifiable<*>> {

    var bind: (View, T) -> Unit = NoOpBind

    var repeatableBind: (View, T) -> Unit = NoOpRepeatableBind

    /**
     * Because it is typed on DiffIdentifiable, this object fits (View, T), since function
     * parameter types are contravariant.
     */
    private object NoOpBind : (View, DiffIdentifiable<*>) -> Unit {

        override fun invoke(view: View, item: DiffIdentifiable<*>) {}
    }

    private object NoOpRepeatableBind : (View, DiffIdentifiable<*>) -> Unit {

        override fun invoke(view: View, item: DiffIdentifiable<*>) {}
    }

}
