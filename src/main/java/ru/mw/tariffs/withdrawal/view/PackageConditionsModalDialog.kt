/*
 * Shows a bottom-sheet modal listing a package's conditions from a PackageConditions object that
 * is passed in through the fragment arguments. newInstance puts that object into the arguments
 * under ARG_KEY, and getContentView reads it back. buildItems turns it into an ordered list of
 * Diffable rows, and getContentView hands that list to the shared FlexAdapter. Each row type
 * carries a Matcher, Holder and Binder; the adapter pairs each Matcher with a layout, so a row is
 * drawn by the delegate whose Matcher accepts it. The chat button row closes the dialog after it
 * opens the support screen.
 */
package ru.mw.tariffs.withdrawal.view

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ru.mw.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.databinding.ItemConditionsButtonBinding
import ru.mw.databinding.ItemConditionsHeaderBinding
import ru.mw.databinding.ItemConditionsListBinding
import ru.mw.databinding.ItemConditionsTextBinding
import ru.mw.databinding.ItemConditionsTitleBinding
import ru.mw.databinding.ModalPackageConditionsBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.tariffs.withdrawal.model.PackageConditions
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter
import tariffs.PackageConditionsText
import tariffs.PackageConditionsTitle
import tariffs.buildConditionItems

class PackageConditionsModalDialog : ModalBottomDialog() {

    /**
     * The adapter is a field, so the delegates are registered once for each dialog instance. The
     * ChatButton binder keeps a reference to this dialog so that its click handler can start an
     * activity and dismiss the dialog.
     */
    private val adapter : FlexAdapter = flexAdapter {
        addLayoutDelegate(LayoutDelegate(Header.Matcher, Header.Holder(Header.Binder), R.layout.item_conditions_header))
        addLayoutDelegate(LayoutDelegate(Item.Matcher, Item.Holder(Item.Binder), R.layout.item_conditions_list))
        addLayoutDelegate(LayoutDelegate(Title.Matcher, Title.Holder(Title.Binder), R.layout.item_conditions_title))
        addLayoutDelegate(LayoutDelegate(Text.Matcher, Text.Holder(Text.Binder), R.layout.item_conditions_text))
        addLayoutDelegate(LayoutDelegate(ChatButton.Matcher, ChatButton.Holder(ChatButton.Binder(this@PackageConditionsModalDialog)), R.layout.item_conditions_button))
        addSpaceSeparator()
    }

    /**
     * Rows appear in this order: the header, one Item for each term, the max-tariff rows, an
     * 8-height separator, the chat button, and a 36-height separator. For example, two terms and
     * three max-tariff rows give 1 + 2 + 3 + 3 = 9 entries. An empty terms list adds no Item rows.
     */
    private fun buildItems(item: PackageConditions): List<Diffable<*>> = ArrayList<Diffable<*>>().apply {
        add(Header(item.title, item.subtitle))
        addAll(item.terms.map { Item(it.title, it.subtitle) })
        // The Title and Text delegates registered above are the ones that match
        // PackageConditionsTitle and PackageConditionsText rows.
        addAll(item.maxTariff.buildConditionItems())
        add(SeparatorItem(SeparatorItem.SeparatorHeight.H8))
        add(ChatButton(item.chatTitle, item.chatButton))
        add(SeparatorItem(SeparatorItem.SeparatorHeight.H36))
    }

    override fun getContentView(): View {
        val binding = ModalPackageConditionsBinding.inflate(LayoutInflater.from(requireContext()))
        // This needs arguments set through newInstance. requireArguments throws if there are no
        // arguments, and the !! throws if ARG_KEY holds no PackageConditions.
        val conditions = requireArguments().getParcelable<PackageConditions>(ARG_KEY)!!
        with(binding.conditionsList) {
            adapter = this@PackageConditionsModalDialog.adapter
            layoutManager = LinearLayoutManager(context)
            // This tells the RecyclerView that adapter content changes do not alter its own size.
            setHasFixedSize(true)
        }
        // The list is rebuilt from the arguments every time the content view is created, and it
        // replaces whatever the adapter held before.
        adapter.replaceItems(buildItems(conditions))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    data class Header(val title: String, val subtitle: String) : Diffable<String> {
        /**
         * The diff id is the overridden toString. For example, Header("A", "B") gives
         * "PackageConditionsHeader(title=A, subtitle=B)". Two headers with equal text therefore
         * share an id.
         */
        override fun getDiffId() = "$this"

        class Holder(private val binder: (View, Header) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
            override fun createHolder(v: View, root: ViewGroup): ViewHolder<out Diffable<*>> {
                // The FlexHolder wraps a FlexBinding that is set up with the injected binder.
                // Binding a row calls that binder with the row's view and the Header.
                return FlexHolder(FlexBinding<Header>().apply { setBinder(this@Holder.binder) }, v, root)
            }
        }

        object Binder : (View, Header) -> Unit {
            override fun invoke(view: View, item: Header) {
                // The binding is attached to an existing view rather than inflated. The title also
                // becomes the content description for accessibility services.
                val binding = ItemConditionsHeaderBinding.bind(view)
                binding.conditionsHeaderTitle.text = item.title
                binding.conditionsHeaderBody.text = item.subtitle
                view.contentDescription = item.title
            }
        }

        // Matches when the item's class is assignable from the header class
        object Matcher : LayoutDelegate.Predicate2<Diffable<*>> {
            /**
             * An instance whose class is exactly Header passes. A null item gives false.
             */
            override fun test(item: Diffable<*>?) = item?.javaClass?.isAssignableFrom(Header::class.java) ?: false
        }

        override fun toString(): String {
            return "PackageConditionsHeader(title=$title, subtitle=$subtitle)"
        }
    }

    data class Item(val title: String, val subtitle: String) : Diffable<String> {
        /**
         * As with Header, the id is built from toString, so it changes whenever the title or
         * subtitle changes.
         */
        override fun getDiffId() = "$this"

        class Holder(private val binder: (View, Item) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
            override fun createHolder(v: View, root: ViewGroup): ViewHolder<out Diffable<*>> {
                return FlexHolder(FlexBinding<Item>().apply { setBinder(this@Holder.binder) }, v, root)
            }
        }

        object Binder : (View, Item) -> Unit {
            override fun invoke(view: View, item: Item) {
                val binding = ItemConditionsListBinding.bind(view)
                binding.conditionItemTitle.text = item.title
                binding.conditionItemBody.text = item.subtitle
                view.contentDescription = item.title
            }
        }

        object Matcher : LayoutDelegate.Predicate2<Diffable<*>> {
            override fun test(item: Diffable<*>?) = item?.javaClass?.isAssignableFrom(Item::class.java) ?: false
        }

        override fun toString(): String {
            return "PackageConditionsItem(title=$title, subtitle=$subtitle)"
        }
    }

    /**
     * PackageConditionsTitle comes from the tariffs package, so this object only groups its
     * holder, binder and matcher, and defines no row class of its own.
     */
    private object Title {
        class Holder(private val binder: (View, PackageConditionsTitle) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
            override fun createHolder(v: View, root: ViewGroup): ViewHolder<out Diffable<*>> {
                return FlexHolder(FlexBinding<PackageConditionsTitle>().apply { setBinder(this@Holder.binder) }, v, root)
            }
        }

        object Binder : (View, PackageConditionsTitle) -> Unit {
            override fun invoke(view: View, item: PackageConditionsTitle) {
                val binding = ItemConditionsTitleBinding.bind(view)
                // Only the title field is shown, and it also serves as the content description.
                binding.conditionTitle.text = item.title
                view.contentDescription = item.title
            }
        }

        object Matcher : LayoutDelegate.Predicate2<Diffable<*>> {
            override fun test(item: Diffable<*>?) = item?.javaClass?.isAssignableFrom(PackageConditionsTitle::class.java) ?: false
        }
    }

    /**
     * This groups the delegate parts for PackageConditionsText rows, which are made outside this
     * dialog.
     */
    private object Text {
        class Holder(private val binder: (View, PackageConditionsText) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
            override fun createHolder(v: View, root: ViewGroup): ViewHolder<out Diffable<*>> {
                return FlexHolder(FlexBinding<PackageConditionsText>().apply { setBinder(this@Holder.binder) }, v, root)
            }
        }

        object Binder : (View, PackageConditionsText) -> Unit {
            override fun invoke(view: View, item: PackageConditionsText) {
                val binding = ItemConditionsTextBinding.bind(view)
                // The text row shows the item's title property as its body text.
                binding.conditionText.text = item.title
                view.contentDescription = item.title
            }
        }

        object Matcher : LayoutDelegate.Predicate2<Diffable<*>> {
            override fun test(item: Diffable<*>?) = item?.javaClass?.isAssignableFrom(PackageConditionsText::class.java) ?: false
        }
    }

    data class ChatButton(val chatTitle : String, val chatButton : String) : Diffable<String>{
        /**
         * The id comes from toString, for example "PackageConditionsChatButton(chatTitle=X,
         * chatButton=Y)".
         */
        override fun getDiffId() = "$this"

        object Matcher : LayoutDelegate.Predicate2<Diffable<*>> {
            override fun test(item: Diffable<*>?) = item?.javaClass?.isAssignableFrom(ChatButton::class.java) ?: false
        }

        /**
         * This binder is built with the dialog, which is why ChatButton is the only row type whose
         * Binder is a class and not a singleton object.
         */
        class Binder(private val dialog: PackageConditionsModalDialog): (View, ChatButton) -> Unit {
            override fun invoke(view: View, item: ChatButton) {
                val binding = ItemConditionsButtonBinding.bind(view)
                binding.conditionButtonHeader.text = item.chatTitle
                // The header colour is set from a resource on every bind, not taken from the
                // layout.
                binding.conditionButtonHeader.setTextColor(view.context.resources.getColor(R.color.gray1IconsColor))
                binding.conditionButton.setText(item.chatButton)
                // A new listener replaces the old one on each bind, so a recycled view always acts
                // for the row it currently shows.
                binding.conditionButton.setOnClickListener {
                    openSupport(dialog,it)
                }
            }

            private fun openSupport(dialog: PackageConditionsModalDialog, view: View) {
                // dismiss runs only after startActivity returns. If no activity resolves the URI,
                // startActivity throws ActivityNotFoundException and dismiss is not reached.
                dialog.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("wallet://support")))
                dialog.dismiss()
            }
        }

        class Holder(private val binder: (View, ChatButton) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
            override fun createHolder(v: View, root: ViewGroup): ViewHolder<out Diffable<*>> {
                return FlexHolder(FlexBinding<ChatButton>().apply { setBinder(this@Holder.binder) }, v, root)
            }
        }

        override fun toString(): String {
            return "PackageConditionsChatButton(chatTitle=$chatTitle, chatButton=$chatButton)"
        }
    }

    companion object {
        /**
         * newInstance writes to this key and getContentView reads from it, so both must use the
         * same value.
         */
        const val ARG_KEY = "package_conditions"

        /**
         * The PackageConditions object is stored as a Parcelable in the arguments. It is therefore
         * available to getContentView whenever the content view is created.
         */
        fun newInstance(packageConditions: PackageConditions): PackageConditionsModalDialog {

            val dialog = PackageConditionsModalDialog()

            val args = Bundle()
            args.putParcelable(ARG_KEY, packageConditions)

            dialog.arguments = args
            return dialog
        }
    }
}
