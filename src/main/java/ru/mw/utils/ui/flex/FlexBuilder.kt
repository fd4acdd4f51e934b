/*
 * Collects the setup for a list adapter: an ordered list of item delegates, plus three callbacks
 * that each take an old and a new item. Each delegate joins three things: a matcher that decides
 * whether an item belongs to it, a factory that makes its view holder, and a layout id. The
 * generic add methods derive the matcher from a reified type and build holders from the caller's
 * block or function. The fixed add methods register preset separator, header, footer and
 * placeholder holders, each tied to one item class. The callbacks change only through the use
 * methods, so the last call wins.
 */
package ru.mw.utils.ui.flex

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.cards.list.presenter.item.FooterItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.view.holders.GreyShortSeparatorHolder
import ru.mw.cards.list.view.holders.InitialRectanglePlaceholderHolder
import ru.mw.cards.list.view.holders.RoundFooterHolder
import ru.mw.cards.list.view.holders.RoundHeaderHolder
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ItemDelegate
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.LayoutDelegate.HolderBinder
import ru.mw.utils.ui.adapters.LayoutDelegate.Predicate2 as ItemMatcher
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * Интерфейс хелпера для создания адаптера.
 *
 * @property itemsComparator определяет хендлер для сравнения типов элементов.
 * @property contentsComparator определяет хендлер для сравнения содержимого элементов.
 * @property creator создает объект по старому и новому элементу.
 */
@FlexDsl
class FlexBuilder {

    /**
     * By default two items compare true only when their runtime classes are equal, whatever data
     * they hold.
     */
    var itemsComparator: (Diffable<*>, Diffable<*>) -> Boolean =
            { old, new -> old.javaClass == new.javaClass }
        /**
         * The setter is private, so callers replace this only through useItemsComparator.
         */
        private set
    /**
     * By default this compares diffId with ==, so two items with equal diffId values compare true
     * even if their other fields differ.
     */
    var contentsComparator: (Diffable<*>, Diffable<*>) -> Boolean =
            { old, new -> old.diffId == new.diffId }
        private set
    /**
     * By default this returns null for every pair of items; useCreator replaces it.
     */
    var creator: (Diffable<*>, Diffable<*>) -> Any? = { _, _ -> null }
        private set
    /**
     * Delegates are kept in the order they were added, and nothing here removes an entry or
     * rejects a second delegate for the same item class.
     */
    val layouts: MutableList<ItemDelegate<Diffable<*>>> = mutableListOf()

    /**
     * Добавляет вью холдер основанный на лэйауте.
     *
     * @param layoutId идентификатор лэйаута для холдера.
     * @param block создает блок инициализации вью холдера.
     */
    inline fun <reified T : Diffable<*>> addFlexItem(
            @LayoutRes layoutId: Int, noinline block: FlexBinding<T>.() -> Unit
    ) = addLayout(
            layout = LayoutDelegate(
                    DiffableTypeMatcher(T::class.java), FlexHolderCreator(block = block),
                    layoutId
            )
    )

    /**
     * Matches when the item's runtime class is the stored type itself or a superclass of it: with
     * type = StringIdItem, an item of class StringIdItem matches, but an item of a subclass of
     * StringIdItem does not.
     */
    class DiffableTypeMatcher(private val type: Class<*>) : ItemMatcher<Diffable<*>> {
        // A null item gives false through the elvis default.
        private fun Diffable<*>?.isOfType(): Boolean =
                this?.javaClass?.isAssignableFrom(type)
                        ?: false

        override fun test(item: Diffable<*>?): Boolean = item.isOfType()
    }

    /**
     * Добавляет разделитель (пробел).
     */
    fun addSpaceSeparator() {
        val spaceSeparatorType: Int = R.layout.space_separator_holder
        val creator = SpaceSeparatorCreator()
        // Matches items whose class is SeparatorItem or a superclass of it.
        val matcher: ItemMatcher<Diffable<*>> = SpaceSeparatorMatcher

        val spaceSeparatorLayout: ItemDelegate<Diffable<*>> = LayoutDelegate<Diffable<*>>(matcher, creator, spaceSeparatorType)

        // Each call appends a new delegate, so calling this twice registers two delegates for the
        // same items.
        addLayout(spaceSeparatorLayout)
    }

    /**
     * Добавляет серый разделитель.
     */
    fun addGreySeparator() {
        val greySeparatorType: Int = R.layout.grey_short_separator_holder
        val creator = GreyShortSeparatorCreator()
        // Matches items whose class is SpacerLargeItem or a superclass of it.
        val matcher = GreySeparatorMatcher

        // GreyShortSeparatorCreator builds a new holder on every createHolder call.
        val greySeparatorLayout: ItemDelegate<Diffable<*>> = LayoutDelegate<Diffable<*>>(matcher, creator, greySeparatorType)

        addLayout(greySeparatorLayout)
    }

    /**
     * Добавляет закругленный футер.
     */
    fun addRoundFooter() {
        // Set type id
        val roundFooterType: Int = R.layout.round_footer_holder
        // Set factory
        val creator = RoundFooterCreator()
        // Set matcher
        val matcher: ItemMatcher<Diffable<*>> = RoundFooterMatcher

        // Pairs items of class StringIdItem, or a superclass of it, with RoundFooterHolder on
        // round_footer_holder.
        val footerItemLayout: ItemDelegate<Diffable<*>> = LayoutDelegate<Diffable<*>>(matcher, creator, roundFooterType)

        addLayout(footerItemLayout)
    }

    /**
     * Добавляет закругленный хедер.
     */
    fun addRoundHeader() {
        // Set type id
        val roundHeaderType: Int = R.layout.round_header_holder
        // Set factory
        val creator = RoundHeaderCreator()
        // Set matcher
        val matcher: ItemMatcher<Diffable<*>> = RoundHeaderMatcher

        // Pairs items of class StringKeyItem, or a superclass of it, with RoundHeaderHolder on
        // round_header_holder.
        val headerItemLayout: ItemDelegate<Diffable<*>> = LayoutDelegate<Diffable<*>>(matcher, creator, roundHeaderType)

        addLayout(headerItemLayout)
    }

    /**
     * Добавляет айтем-плейсхолдер.
     */
    fun addInitialRectangleItem(@LayoutRes layoutId: Int) {
        // Set type id
        val intitialRectangleFeedType: Int = layoutId
        // Set factory
        val creator = InitialRectangleCreator()
        // Set matcher
        val matcher = InitialRectangleMatcher

        // Unlike the other fixed items, the caller supplies the layout here, while the matcher
        // still accepts only FooterItem-class items and the holder is always
        // InitialRectanglePlaceholderHolder.
        val intitialRectangleFeedLayout: ItemDelegate<Diffable<*>> = LayoutDelegate<Diffable<*>>(matcher, creator, intitialRectangleFeedType)

        addLayout(intitialRectangleFeedLayout)
    }

    /**
     * Добавляет вью холдер основанный на лэйауте.
     *
     * @param layoutId идентификатор лэйаута для холдера.
     * @param creator создает вью холдер.
     */
    inline fun <reified T : Diffable<*>> addCreatorItem(
            @LayoutRes layoutId: Int,
            noinline creator: (View, ViewGroup) -> ViewHolder<T>
    ) = addLayout(
            layout = LayoutDelegate(
                    DiffableInstanceMatcher(T::class.java),
                    LambdaHolderCreator(creator = creator),
                    layoutId
            )
    )

    /**
     * Uses the same test as DiffableTypeMatcher: true only when the stored type equals or extends
     * the item's runtime class, and false for null.
     */
    class DiffableInstanceMatcher(private val type: Class<*>) : ItemMatcher<Diffable<*>> {
        private fun Diffable<*>?.isOfType(): Boolean =
                this?.javaClass?.isAssignableFrom(type)
                        ?: false

        override fun test(item: Diffable<*>?): Boolean = item.isOfType()
    }

    /**
     * Binds items of T and its subclasses with the caller's two-argument function; the holder's
     * recycler stays a no-op because FlexBinderCreator sets only the binder.
     */
    inline fun <reified T : Diffable<*>> addTypedItem(
            @LayoutRes layoutId: Int, noinline block: (View, T) -> Unit
    ) = addLayout(
            layout = LayoutDelegate<Diffable<*>>(
                    DiffableSubtypeMatcher(T::class.java),
                    FlexBinderCreator(block),
                    layoutId
            )
    )

    /**
     * Matches when the item's runtime class is T or a subclass of T, and never
     * matches null.
     */
    class DiffableSubtypeMatcher(private val type: Class<*>) : ItemMatcher<Diffable<*>> {
        // let runs the check only on a non-null item, and the elvis turns null into false; with
        // type = FooterItem, both a FooterItem and an instance of any subclass of it match.
        private fun Diffable<*>?.isOfType(): Boolean =
                this?.let { type.isAssignableFrom(it.javaClass) }
                        ?: false

        override fun test(item: Diffable<*>?): Boolean = item.isOfType()
    }

    /**
     * Задает хендлер для сравнения содержимого элементов.
     */
    fun useContentsComparator(comparator: (Diffable<*>, Diffable<*>) -> Boolean) {
        // Replaces the previous comparator outright, so the default diffId check no longer runs.
        contentsComparator = comparator
    }

    /**
     * Задает хендлер для сравнения типов элементов.
     */
    fun useItemsComparator(comparator: (Diffable<*>, Diffable<*>) -> Boolean) {
        // Replaces the previous comparator outright, so the default class-equality check no longer
        // runs.
        itemsComparator = comparator
    }

    /**
     * Добавляет лэйаут в адаптер.
     *
     * @param layout лэйаут для добавления в адаптер.
     */
    /** [addLayout] for a delegate of any item type, the form the screens call. */
    @Suppress("UNCHECKED_CAST")
    fun addLayoutDelegate(layout: ItemDelegate<out Diffable<*>>) = addLayout(layout as ItemDelegate<Diffable<*>>)

    /** [addTypedItem] with the caller's own item test, the form the withdrawal package screen calls. */
    inline fun <reified T : Diffable<*>> addLayoutDelegate(
            @LayoutRes layoutId: Int, noinline binder: (View, T) -> Unit, noinline predicate: (Diffable<*>?) -> Boolean
    ) = addLayout(LayoutDelegate<Diffable<*>>(ItemMatcher { predicate(it) }, FlexBinderCreator(binder), layoutId))

    /**
     * Every add method ends here; the delegate is appended without any check.
     */
    fun addLayout(layout: ItemDelegate<Diffable<*>>) {
        layouts.add(layout)
    }

    /**
     * Задает хендлер, создающий объект по старому и новому элементу.
     */
    fun useCreator(creator: (Diffable<*>, Diffable<*>) -> Any?) {
        // A later call overrides an earlier one, and the default that returns null is dropped.
        this.creator = creator
    }

    /**
     * Each fixed matcher below is a singleton shared by every builder, and each tests one item
     * class with the same equal-or-superclass rule as DiffableTypeMatcher.
     */
    object GreySeparatorMatcher : ItemMatcher<Diffable<*>> {
        fun matchesGreySeparator(item: Diffable<*>?): Boolean =
                item?.javaClass?.isAssignableFrom(SpacerLargeItem::class.java)
                        ?: false

        override fun test(item: Diffable<*>?): Boolean = matchesGreySeparator(item)
    }

    object RoundFooterMatcher : ItemMatcher<Diffable<*>> {
        fun matchesRoundFooter(item: Diffable<*>?): Boolean =
                item?.javaClass?.isAssignableFrom(StringIdItem::class.java)
                        ?: false

        override fun test(item: Diffable<*>?): Boolean = matchesRoundFooter(item)
    }

    object RoundHeaderMatcher : ItemMatcher<Diffable<*>> {
        fun matchesRoundHeader(item: Diffable<*>?): Boolean =
                item?.javaClass?.isAssignableFrom(StringKeyItem::class.java)
                        ?: false

        override fun test(item: Diffable<*>?): Boolean = matchesRoundHeader(item)
    }

    object SpaceSeparatorMatcher : ItemMatcher<Diffable<*>> {
        fun matchesSpaceSeparator(item: Diffable<*>?): Boolean =
                item?.javaClass?.isAssignableFrom(SeparatorItem::class.java)
                        ?: false
        override fun test(item: Diffable<*>?): Boolean = matchesSpaceSeparator(item)
    }

    object InitialRectangleMatcher : ItemMatcher<Diffable<*>> {
        fun matchesInitialRectangle(item: Diffable<*>?): Boolean =
                item?.javaClass?.isAssignableFrom(FooterItem::class.java)
                        ?: false

        override fun test(item: Diffable<*>?): Boolean = matchesInitialRectangle(item)
    }

    /**
     * Makes a fresh FlexBinding for each holder and runs the block on it, so the block runs once
     * per holder created and the binder and recycler it sets belong to that holder alone.
     */
    class FlexHolderCreator<T : Diffable<*>>(private val block: FlexBinding<T>.() -> Unit) :
            HolderBinder<Diffable<*>> {

        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> =
                FlexBinding<T>().let {
                    // The block sets binder and recycler on this new binding through its DSL
                    // calls; whatever it leaves unset keeps the no-op default.
                    it.block()
                    // The configured binding is handed to FlexHolder together with the inflated
                    // view and its parent.
                    FlexHolder(it, view, parent)
                }
    }

    /**
     * Passes view and parent straight to the caller's function and returns whatever holder that
     * function builds.
     */
    class LambdaHolderCreator<T : Diffable<*>> constructor(
            private val creator: (View, ViewGroup) -> ViewHolder<T>
    ) : HolderBinder<Diffable<*>> {

        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> =
                creator.invoke(view, parent)
    }

    /**
     * Wraps a plain two-argument bind function in the same FlexHolder path that addFlexItem uses.
     */
    class FlexBinderCreator<T : Diffable<*>> constructor(private val block: (View, T) -> Unit) :
            HolderBinder<Diffable<*>> {

        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> =
                FlexBinding<T>().let {
                    // Only the binder is assigned, so the recycler stays at its no-op default.
                    it.binder = block
                    FlexHolder(it, view, parent)
                }
    }

    /**
     * Each fixed creator below returns a new holder of one fixed class on every call, passing view
     * and parent through.
     */
    class GreyShortSeparatorCreator : HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> =
                GreyShortSeparatorHolder(view, parent)
    }

    class RoundFooterCreator : HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> =
                RoundFooterHolder(view, parent)

    }

    class RoundHeaderCreator : HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> =
                RoundHeaderHolder(view, parent)
    }

    class InitialRectangleCreator : HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> =
                InitialRectanglePlaceholderHolder(view, parent)

    }

    class SpaceSeparatorCreator : HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> =
                SpaceSeparatorHolder(view, parent)

    }
}
