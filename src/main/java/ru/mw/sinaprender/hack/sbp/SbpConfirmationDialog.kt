/*
 * Shows a modal payment confirmation with requisite rows, either a no-commission note or a
 * commission row, and pay and cancel buttons. The adapter binds each PostpayRequisite to a title
 * and subtitle row. getContentView fills it with the given requisites and, when the two amounts
 * differ, a computed commission row. Pay reports onConfirmationConfirm and dismisses. Cancel goes
 * through the dialog's cancel, so onCancel reports onConfirmationCancel.
 */
package ru.mw.sinaprender.hack.sbp

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import paymentutils.calculateCommission
import paymentutils.filterFields
import paymentutils.PaymentField
import ru.mw.R
import ru.mw.databinding.ItemRequisitesDialogBinding
import ru.mw.databinding.ModalConfirmationDialogBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.moneyutils.Money2
import ru.mw.postpay.mvi.view.dialogs.PostpayRequisite
import ru.mw.sinaprender.ui.PaymentFragment
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter

/**
 * amount is the sum before commission and amountWithComission the total; their equality decides
 * whether a commission row appears.
 */
class SbpConfirmationDialog(
    private val requisites: List<PostpayRequisite>,
    val amount: Money2,
    val amountWithComission: Money2,
    val confirmationListener: PaymentFragment.ConfirmationCallback
) : ModalBottomDialog() {

    private val adapter: FlexAdapter = flexAdapter {
        // Row binder: fills title and subtitle and reuses the title as the row's accessibility
        // description.
        val binder: View.(PostpayRequisite) -> Unit = { data ->
            val binding = ItemRequisitesDialogBinding.bind(this)
            binding.requisitesItemTitle.text = data.title
            binding.requisitesItemSubtitle.text = data.subtitle
            contentDescription = data.title
        }
        // Requisite rows are shown only for PostpayRequisite items
        addLayoutDelegate(
            LayoutDelegate<PostpayRequisite>(
                { item: Diffable<*>? -> item != null && item.javaClass.isAssignableFrom(PostpayRequisite::class.java) },
                { v, root ->
                    val flexBinding = FlexBinding<PostpayRequisite>()
                    // Each created holder gets its own FlexBinding, all sharing the same binder
                    // lambda.
                    flexBinding.setBinder(binder)
                    FlexHolder(flexBinding, v, root)
                },
                R.layout.item_requisites_dialog
            )
        )
    }

    override fun getContentView(): View {
        val inflater = LayoutInflater.from(requireContext())
        val binding = ModalConfirmationDialogBinding.inflate(inflater)
        binding.confirmationTitle.text = "Подтверждение платежа"
        // Copied into a mutable list so a commission row can be appended without touching the
        // constructor's list.
        val displayedRequisites = ArrayList<Diffable<*>>(this.requisites)
        // Example: amount 100 and total 100 show the no-commission note. With 100 and 103 the note
        // is hidden, and a commission row follows the requisites if calculateCommission returns a
        // value.
        if (isSameAmount) {
            binding.detailNoComission.visibility = View.VISIBLE
        } else {
            binding.detailNoComission.visibility = View.GONE
            val commissionSum = calculateCommission(this.amount, this.amountWithComission)
            // A null commission adds no row, so the list shows only the requisites even though the
            // amounts differ.
            if (commissionSum != null) {
                displayedRequisites.add(
                    PostpayRequisite(
                        PaymentField.COMMISSION.id,
                        PaymentField.COMMISSION.title,
                        Utils.formatMoneyDefault(
                            commissionSum
                        )
                    )
                )
            }
        }

        binding.confirmationRequisitesList.adapter = adapter
        binding.confirmationRequisitesList.layoutManager =
            LinearLayoutManager(binding.confirmationRequisitesList.context)
        // Fixed size lets the list skip re-measuring itself when its items change.
        binding.confirmationRequisitesList.setHasFixedSize(true)
        // Items are set after the adapter is attached and replace anything it held before.
        adapter.replaceItems(displayedRequisites)

        // The button shows the amount with commission, not the base amount.
        binding.paymentButton.setText(
            "Оплатить " + Utils.formatMoneyDefault(this.amountWithComission))
        binding.paymentButton.setOnClickListener { view -> onConfirmClick(view) }

        binding.cancelConfirmation.setText("Отменить")
        binding.cancelConfirmation.setOnClickListener { view -> onCancelClick(view) }

        return binding.root
    }

    private val isSameAmount: Boolean
        get() = amount == amountWithComission

    private fun onConfirmClick(view: View) {
        // Zero and null fill the callback's two arguments. Dismiss comes after reporting, and it
        // does not trigger onCancel.
        confirmationListener.onConfirmationConfirm(0, null)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        // cancel rather than dismiss routes through onCancel, so the listener hears the
        // cancellation exactly there.
        dialog?.cancel()
    }

    /**
     * Reached from the cancel button and from any other cancellation of the dialog; the confirm
     * path never comes here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        confirmationListener.onConfirmationCancel(0, null)
    }

    override fun calculateMaxHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    companion object {
        fun newInstance(
            requisites: List<PostpayRequisite>,
            amount: Money2,
            amountWithComission: Money2,
            confirmationListener: PaymentFragment.ConfirmationCallback
        ): SbpConfirmationDialog {
            return SbpConfirmationDialog(
                requisites,
                amount,
                amountWithComission,
                confirmationListener
            ).apply { retainInstance = true } // kept over a rotation: it cannot be rebuilt without its requisites and listener
        }
    }
}
