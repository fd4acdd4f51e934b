/*
 * A row with "from" and "to" account selectors, a swap button and a progress bar. Each selector is
 * a SelectHolder built around an existing sub-view, and its clicks go to the open callbacks given
 * to the constructor. performBind switches between the spinner and the selectors and rebinds both
 * selectors with the current account lists.
 */
package ru.mw.exchange.view

import app.analytics.payment.PaymentAnalytics
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.di2.Bindable
import ru.mw.R
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.viewholder.SelectHolder
import ru.mw.utils.ui.adapters.ViewHolder
import rx.Observer

class ConversionAccountListHolder(
        item: View,
        root: ViewGroup,
        adapter: FieldsAdapter,
        fieldUpdateListener: Observer<UserInputEvent>,
        val swapAccountsButton: (SelectField, SelectField) -> Unit,
        onFromAccountOpen: () -> Unit,
        onToAccountOpen: () -> Unit)
    : ViewHolder<ConversionHolderData>(item, root) {

    companion object {

        @JvmField
        val layoutRes = R.layout.conversion_holder_layout

    }

    @Bindable
    lateinit var analytic: PaymentAnalytics

    private val button: View?
    private val fromAccount: ViewGroup?
    private val toAccount: ViewGroup?
    private val progress: ProgressBar
    private val conversionsContainer: ViewGroup
    private var toSelectHolder: SelectHolder
    private var fromSelectHolder: SelectHolder

    init {
        button = item.findViewById(R.id.button)
        fromAccount = item.findViewById<ViewGroup>(R.id.from_account)
        toAccount = item.findViewById<ViewGroup>(R.id.to_account)
        progress = item.findViewById(R.id.progress)
        conversionsContainer = item.findViewById(R.id.conversions_container)
        // The !! makes construction fail at once if the layout has no to_account view. The tag is
        // set before the view is wrapped in a SelectHolder.
        toAccount!!.setTag(R.id.wrap_content, false)
        toSelectHolder = SelectHolder(toAccount, root, adapter, fieldUpdateListener)
        fromAccount!!.setTag(R.id.wrap_content, false)
        fromSelectHolder = SelectHolder(fromAccount, root, adapter, fieldUpdateListener)
        // A tap on either selector is reported through the callbacks given to the constructor.
        toSelectHolder.setClickAction { onToAccountOpen() }
        fromSelectHolder.setClickAction { onFromAccountOpen() }
    }

    override fun performBind(data: ConversionHolderData?) {
        // Null data is treated like loading: the spinner is shown and the selectors are hidden.
        if (data == null || data.isLoading) {
            progress.visibility = View.VISIBLE
            conversionsContainer.visibility = View.GONE
        } else {
            progress.visibility = View.GONE
            conversionsContainer.visibility = View.VISIBLE
            // The listener captures this bind's data and is replaced on every bind, so a swap uses
            // the lists from the latest bind. Both lists must be non-null when the button is
            // clicked.
            button?.setOnClickListener {
                swapAccountsButton(data.fromAccountList!!, data.toAccountList!!)
            }
            toSelectHolder.bind(data.toAccountList)
            fromSelectHolder.bind(data.fromAccountList)
        }
    }
}
