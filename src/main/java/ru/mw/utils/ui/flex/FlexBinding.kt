package ru.mw.utils.ui.flex

import android.view.View
import ru.mw.utils.ui.adapters.Diffable

/**
 * Класс обертка, позволяющий связывать данные и методы обработчика элементов.
 *
 * @property binder обработчик связывания обработчика.
 * @property recycler обработчик удаления обработчика.
 */
@FlexDsl
class FlexBinding<T : Diffable<*>> {

    /**
     * The defaults take Diffable<*> yet still fit (View, T) -> Unit, because function parameter
     * types are contravariant. One no-op class therefore serves every T.
     */
    var binder: (View, T) -> Unit = NoOpBinder()
    var recycler: (View, T) -> Unit = NoOpRecycler()

    /** The form the screens call: sets [binder]. */
    @JvmName("useBinder")
    fun setBinder(binder: (View, T) -> Unit) {
        this.binder = binder
    }

    /** Sets [binder] from a block run on the item's view with its data. */
    fun bind(block: View.(T) -> Unit) {
        this.binder = { view, data -> view.block(data) }
    }

    /** Sets [recycler], which [FlexHolder] runs on every bind, from a block run on the item's view. */
    fun repeatableBind(block: View.(T) -> Unit) {
        this.recycler = { view, data -> view.block(data) }
    }

    /**
     * These classes are private, so callers can only replace the defaults and never reuse them.
     */
    private class NoOpBinder : (View, Diffable<*>) -> Unit {
        override fun invoke(p1: View, p2: Diffable<*>) {
            // do nothing
        }
    }

    private class NoOpRecycler : (View, Diffable<*>) -> Unit {
        override fun invoke(p1: View, p2: Diffable<*>) {
            // do nothing
        }
    }
}

/**
 * The receiver form of [FlexBinding.setBinder] some screens call (`setBinder { data: T -> ... }`,
 * run on the item's view). An extension, since a member of this form would clash with the
 * two-parameter one.
 */
@JvmName("setBinderOnView")
fun <T : Diffable<*>> FlexBinding<T>.setBinder(block: View.(T) -> Unit) = bind(block)

/** The name some screens give [FlexBinding]. */
typealias FlexItemBuilder<T> = FlexBinding<T>
