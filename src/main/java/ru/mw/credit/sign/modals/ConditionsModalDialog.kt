/*
 * Bottom-sheet dialog that lists conditions and reports which one the user taps. Callers fill it
 * through the chaining setters setConditions and setCallback. onViewCreated then attaches a flex
 * adapter to the RecyclerView and fills it with a height-10 separator followed by the conditions.
 * Each row's binder shows the title, and a tap passes the dialog and the item's uid to the
 * callback.
 */
package ru.mw.credit.sign.modals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import res.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.credit.databinding.SignConditionItemBinding
import ru.mw.credit.databinding.SignConditionsDialogBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter

class ConditionsModalDialog : CustomBottomSheetDialogFragment() {
    private val binding: SignConditionsDialogBinding by viewBinding(CreateMethod.INFLATE)
    /**
     * The callback is read when a row is clicked, not when the row is bound, so it can be set or
     * replaced at any time before the tap.
     */
    private var callback: ((DialogFragment, String) -> Unit)? = null
    private var conditions: List<ConditionsItem>? = null

    private val adapter = flexAdapter {
        addLayoutDelegate(
                LayoutDelegate<Diffable<*>>(
                        { it?.javaClass?.isAssignableFrom(ConditionsItem::class.java) ?: false },
                        { itemView, parent -> FlexHolder(FlexBinding<ConditionsItem>().apply {
                            setBinder { view: View, data: ConditionsItem ->
                                SignConditionItemBinding.bind(view).apply {
                                    signConditionTitle.setText(data.title)
                                    conditionContainer.setOnClickListener {
                                        // Once onDestroyView has cleared the callback, a tap finds
                                        // null and does nothing.
                                        callback?.invoke(this@ConditionsModalDialog, data.uid)
                                    }
                                }
                            }
                        }, itemView, parent) },
                        R.layout.sign_condition_item
                )
        )
        addSpaceSeparator()
        // Rows count as the same item when their diffIds are equal. Because diffId includes the
        // title, a changed title makes the row a new item.
        useItemsComparator { old, new -> old.diffId == new.diffId }
        // Contents are compared by hashCode. For this data class that hash comes from uid and
        // title.
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroyView() {
        // The caller's lambda is dropped together with the view.
        callback = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.signConditionList.apply {
            adapter = this@ConditionsModalDialog.adapter
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }

        // If setConditions was never called, the list is left empty.
        conditions?.let {
            val items = mutableListOf<Diffable<*>>().apply {
                add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
                addAll(it)
            }
            adapter.replaceItems(items)
        }
    }

    /**
     * Returns the same dialog so setters can be chained before it is shown.
     */
    fun setCallback(callback: (DialogFragment, String) -> Unit): ConditionsModalDialog {
        this.callback = callback
        return this
    }

    fun setConditions(conditions: List<ConditionsItem>): ConditionsModalDialog {
        this.conditions = conditions
        return this
    }

    data class ConditionsItem(val uid: String, val title: String?) : Diffable<String> {
        /**
         * The diffId joins uid and title. For example, uid "7" with title "Terms" gives "7Terms",
         * and with a null title it gives "7null".
         */
        override fun getDiffId() = uid + title
    }

    companion object {
        fun show(fm: FragmentManager) {
            // Shows a new, empty instance at once with no tag, so no conditions or callback are
            // set.
            ConditionsModalDialog().showNow(fm, null)
        }
    }
}
