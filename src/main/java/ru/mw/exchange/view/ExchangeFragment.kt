/*
 * Drives a single vertical RecyclerView from presenter view states and turns user actions inside
 * its rows into presenter dispatches. Row holders are registered per data class in onViewCreated,
 * and their callbacks send account pairs, amounts and chosen field values to the presenter, with
 * analytics calls on account actions. accept receives each ExchangeViewState and either routes the
 * error to the error resolver or diffs the new item list against the shown one. The presenter can
 * also ask for a bottom-sheet confirmation through showWarning, or end the flow through reset. The
 * injected component is built in onCreateNonConfigurationComponent, which also fills the injected
 * fields.
 */
package ru.mw.exchange.view

import app.analytics.payment.PaymentAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.exchange.ExchangeComponent
import javax.inject.Inject
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.databinding.ExchangeFragmentBinding
import ru.mw.error.ErrorResolver
import ru.mw.exchange.presenter.AccountPairProvider
import ru.mw.exchange.presenter.AmountChangedProvider
import ru.mw.exchange.presenter.ExchangePresenter
import ru.mw.exchange.presenter.ExchangeViewState
import ru.mw.exchange.presenter.NameValuePairProvider
import ru.mw.fragments.ErrorDialog
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.main.util.MainDiffUtils
import ru.mw.payment.fragments.BottomConfirmationFragment
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.setVisible
import rx.Observer
import java.util.ArrayList
import java.util.Currency

class ExchangeFragment : QiwiPresenterControllerFragment<ExchangeComponent, ExchangePresenter>(), ExchangeView {

    /**
     * CreateMethod.BIND binds the view already inflated in onCreateView instead of inflating a new
     * one, so binding is usable only while the fragment has a view.
     */
    private val binding: ExchangeFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Filled by injectFragment in onCreateNonConfigurationComponent; the account-list callbacks
     * read it, so injection must happen before any row is bound.
     */
    @Inject
    lateinit var analytic: PaymentAnalytics

    /**
     * The single list source; accept replaces its items and pushes the computed diff to it.
     */
    val adapter: AwesomeAdapter<Diffable<*>> = AwesomeAdapter()

    /**
     * Reads a currency code from the fragment arguments. For example "USD" gives USD, while an
     * unknown code makes Currency.getInstance throw IllegalArgumentException and falls back to
     * RUB; a missing argument also gives RUB.
     */
    override val currency: Currency?
        get() {
            val to = arguments?.getString("balance_to_replenish")
            return if (to != null) {
                try {
                    Currency.getInstance(to)
                } catch (e: IllegalArgumentException) {
                    Currency.getInstance("RUB")
                }
            } else {
                Currency.getInstance("RUB")
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.apply {
            // One FieldsAdapter and one listener are shared by every conversion holder this
            // adapter creates.
            val fieldsAdapter = FieldsAdapter()
            val fieldsUpdateListener = object : Observer<UserInputEvent> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

                // The select holders post an InputRequestEvent: the field's name as its title, the
                // chosen value as its hint. Completion and errors from the field stream are ignored.
                override fun onNext(event: UserInputEvent?) {
                    (event as InputRequestEvent).let {
                        // Any event other than InputRequestEvent makes this cast throw
                        // ClassCastException. The value (hint) is passed first and the name
                        // (title) second.
                        presenter.dispatch(NameValuePairProvider(it.hint, it.title))
                    }
                }
            }
            // Each data class is mapped to a holder factory and a layout, and this must happen
            // before the adapter is attached below so that the first state can be bound.
            addLayoutDelegate(ExchangeHeaderData::class.java, { itemView, root -> createHeaderHolder(itemView, root) }, R.layout.exchange_header_layout)
            addLayoutDelegate(ConversionHolderData::class.java, {
                itemView, root -> createConversionHolder(fieldsAdapter, fieldsUpdateListener, itemView, root)
            }, R.layout.conversion_holder_layout)
            addLayoutDelegate(BrandButtonData::class.java, { itemView, root -> createBrandButtonHolder(itemView, root) }, R.layout.holder_button_brand)
            addLayoutDelegate(ExchangeSeparator.SeparatorData::class.java, { itemView, root -> createSeparatorHolder(itemView, root) }, R.layout.exchange_separator)
            addLayoutDelegate(ValueChangedAmountData::class.java, { itemView, root -> createAmountHolder(itemView, root) }, R.layout.holder_amount)
            addLayoutDelegate(CommissionViewHolder.CommissionViewHolderData::class.java, { itemView, root -> createCommissionHolder(itemView, root) }, R.layout.payment_comission_exchange)
            addLayoutDelegate(ExchangeRoundBottom.RoundBottomData::class.java, { itemView, root -> createRoundBottomHolder(itemView, root) }, R.layout.round_footer_holder)
            addLayoutDelegate(ExchangeRoundHeader.RoundHeaderData::class.java, { itemView, root -> createRoundHeaderHolder(itemView, root) }, R.layout.round_header_holder)
            addLayoutDelegate(ExchangeWarningData::class.java, { itemView, root -> createWarningHolder(itemView, root) }, R.layout.exchange_warning_holder)
        }
        binding.recyclerView.apply {
            adapter = this@ExchangeFragment.adapter
            layoutManager = LinearLayoutManager(this@ExchangeFragment.context, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * The first lambda handles a chosen from/to account pair; the other two only record analytics
     * when the debit or credit list is opened.
     */
    private fun createConversionHolder(fieldsAdapter: FieldsAdapter, fieldsUpdateListener: Observer<UserInputEvent>, view: View, parent: ViewGroup): ViewHolder<out Diffable<*>?> {
        return ConversionAccountListHolder(
                view,
                parent,
                fieldsAdapter,
                fieldsUpdateListener,
                { fromAccountList, toAccountList ->
                    presenter.dispatch(AccountPairProvider(fromAccountList, toAccountList))
                    // The swap label joins both texts, so accounts shown as "A" and "B" are
                    // tracked as "A : B".
                    analytic.trackSwap("${fromAccountList.text} : ${toAccountList.text}")
                },
                {
                    analytic.trackDebitAccountSelection()
                },
                {
                    analytic.trackCreditAccountSelection()
                }
        )
    }

    private fun createBrandButtonHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>?> {
        // The click action travels inside the row data, so the presenter decides what each button
        // does.
        return BrandButtonHolder(view, parent) { data -> data.onClick.invoke() }
    }

    private fun createSeparatorHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>?> {
        return ExchangeSeparator(view, parent)
    }

    private fun createAmountHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>?> {
        // Every amount change reported by the holder becomes one AmountChangedProvider dispatch.
        return AmountHolder(view, parent) {
            presenter.dispatch(AmountChangedProvider(it))
        }
    }

    private fun createCommissionHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>?> {
        return CommissionViewHolder(view, parent)
    }

    private fun createRoundBottomHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>?> {
        return ExchangeRoundBottom(view, parent)
    }

    private fun createRoundHeaderHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>?> {
        return ExchangeRoundHeader(view, parent)
    }

    private fun createWarningHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>?> {
        // requireActivity throws if the fragment is not attached when the row is created.
        return ExchangeWarningHolder(view, parent, requireActivity())
    }

    private fun createHeaderHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>?> {
        return ExchangeHeaderHolder(view, parent)
    }

    /**
     * Keeps the base handlers and adds a NETWORK_ERROR handler that shows a dialog instead.
     */
    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        return super.errorResolverBuilder()
                .addHandler({
                    error, activity -> showErrorDialog(error, activity)
                }, ErrorMapper.ErrorKind.NETWORK_ERROR)
    }

    private fun showErrorDialog(error: ErrorResolver.ErrorInfo, activity: FragmentActivity) {
        // Pressing the dialog button runs finishOnNetworkError, which closes the host activity for
        // network errors.
        ErrorDialog.forMessageWithListener(error.getMessage(activity)) { v -> finishOnNetworkError(error, activity, v) }
                .show(activity.supportFragmentManager)
    }

    private fun finishOnNetworkError(error: ErrorResolver.ErrorInfo, activity: FragmentActivity, v: View) {
        if (error.type == ErrorMapper.ErrorKind.NETWORK_ERROR) {
            activity.finish()
        }
    }

    /**
     * Chooses a case from the state. If data is null or an error is set, the error goes to the
     * resolver, and progress is hidden only when an error is present. Otherwise progress follows
     * isLoading and the list is diffed. The diff must be computed before replaceItems overwrites
     * the old items, and dispatched after it so positions match the new list. For example, old
     * [header, amount] and new [header, amount, commission] should give one insert at position 2.
     */
    override fun accept(viewState: ExchangeViewState) {
        if (viewState.data == null || viewState.error != null) {
            errorResolver.resolveThrowable(viewState.error)
            if (viewState.error != null) {
                setProgressVisible(false)
            }
        } else {
            setProgressVisible(viewState.isLoading)
            @Suppress("UNCHECKED_CAST")
            val result = DiffUtil.calculateDiff(MainDiffUtils(ArrayList(adapter.items), ArrayList(viewState.data as List<Diffable<Any>>)))
            adapter.replaceItems(viewState.data)
            result.dispatchUpdatesTo(adapter)
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progress.setVisible(visible)
    }

    /**
     * Builds the component from the account scope's activity component and injects this fragment
     * into it, which supplies analytic.
     */
    override fun onCreateNonConfigurationComponent(): ExchangeComponent {
        val application = requireActivity().application as AuthenticatedApplication
        return application.accountScopeHolder.activityComponent.someComponent.build().also {
            it.injectFragment(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout is the one the BIND delegate later binds.
        return inflater.inflate(R.layout.exchange_fragment, container, false)
    }

    /**
     * Shows a bottom sheet. Confirming runs confirmCallback, and cancelling hides the progress
     * indicator.
     */
    override fun showWarning(buttonText: String, confirmCallback: () -> Unit) {
        // 1984 is the confirmation id handed back to the listener
        BottomConfirmationFragment.newInstance(null, buttonText, "Перевести %s",
                1984, ConfirmationCallback(confirmCallback, this)).show(fragmentManager)
    }

    /**
     * Holds the fragment so that a cancel can hide its progress; the type and fragment arguments
     * of both callbacks are not read.
     */
    class ConfirmationCallback(private val confirmCallback: () -> Unit, private val fragment: ExchangeFragment) : ConfirmationFragment.ConfirmationListener {
        override fun onConfirmationCancel(type: Int, fragment: ConfirmationFragment?) {
            this.fragment.setProgressVisible(false)
        }

        override fun onConfirmationConfirm(type: Int, fragment: ConfirmationFragment?) {
            confirmCallback.invoke()
        }
    }

    /**
     * Shows a long toast with a fixed message in the payment-result layout and then finishes the
     * activity. The !! throws if the fragment is detached.
     */
    override fun reset() {
        val activity = activity
        val view = LayoutInflater.from(activity).inflate(R.layout.toast_payment_result, null, false)
        val text = view.findViewById<View>(android.R.id.text1) as TextView
        text.text = "Ваш платеж принят к проведению"

        val toast = Toast(activity)
        toast.view = view
        toast.duration = Toast.LENGTH_LONG
        toast.show()

        activity!!.finish()
    }

    companion object {
        fun newInstance(): ExchangeFragment {
            val fragment = ExchangeFragment()
            // Keeps the fragment instance, with its adapter and injected fields, across activity
            // re-creation.
            fragment.retainInstance = true
            return fragment
        }
    }
}
