/*
 * A screen that edits a single limit: it inflates a form, forwards each user action to a
 * LimitConfigurationViewModel as a LimitConfigurationAction, and renders whatever state and
 * destinations the view model sends back. The views are looked up in onViewCreated, which runs
 * after onCreateView, so accept, the click handlers and handleDestination can only work once that
 * has happened. accept treats null state fields as "leave the widget alone". The exception is
 * amount validation, which is reset and reapplied on every state. Navigation either closes the
 * hosting activity or stacks another fragment over this one in the same container.
 */
package ru.mw.limits.configuration.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import alert.dialog.AlertDialogBuilder
import res.R
import ru.mw.common.limits.configuration.LimitConfigurationAction
import ru.mw.common.limits.configuration.LimitConfigurationViewModel
import ru.mw.common.limits.configuration.LimitConfigurationViewState
import ru.mw.common.limits.configuration.LimitScreen
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.limits.configuration.limitsConfiguration.di.LimitsConfigurationScopeHolder
import ru.mw.utils.UiUtils
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import ru.mw.utils.formatterUtils.AmountInputBinder

class LimitConfigurationFragment :
    QiwiViewModelFragmentV2<LimitConfigurationViewModel, LimitConfigurationViewState, LimitScreen>() {

    /**
     * Hidden when the view is created; it becomes visible only after a state arrives with
     * showContent set to true.
     */
    private lateinit var content: View
    private lateinit var toolbar: Toolbar
    private lateinit var infoText: TextView
    private lateinit var amountWrap: TextInputLayout
    private lateinit var amount: EditText
    private lateinit var amountHint: TextView
    private lateinit var aboutLimit: View
    private lateinit var aboutLimitText: TextView
    private lateinit var setupLimit: BrandButton
    private lateinit var deleteLimit: SimpleButton

    /**
     * The view model source is built from the DI scope holder, with data read from the hosting
     * activity. requireActivity throws if the fragment is not attached when the factory is
     * requested.
     */
    override fun provideFactory(): ViewModelSource<LimitConfigurationViewModel> =
        LimitsConfigurationScopeHolder(requireContext().applicationContext)
            .bind()
            .limitConfigurationBuilder()
            .data(with(LimitConfigurationActivity) { requireActivity().getLimitConfigurationData() })
            .build()

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * The about-limit row does not navigate by itself; it sends Validate, and any move to
     * AboutLimits comes back later through handleDestination.
     */
    private fun onAboutLimitClick(view: View) {
        viewModel.send(LimitConfigurationAction.Validate)
    }

    private fun onSetupLimitClick(view: View) {
        // The raw field text is sent as entered, or null if the field has no text; parsing and
        // validation are left to the view model.
        viewModel.send(LimitConfigurationAction.SetLimit(amount.text?.toString()))
    }

    private fun onDeleteLimitClick(view: View) {
        viewModel.send(LimitConfigurationAction.Delete)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        content = view.findViewById(R.id.content)
        toolbar = view.findViewById(R.id.toolbar)
        infoText = view.findViewById(R.id.info)
        amountWrap = view.findViewById(R.id.amountWrap)
        amount = view.findViewById(R.id.amount)
        amountHint = view.findViewById(R.id.amountHint)
        aboutLimit = view.findViewById(R.id.aboutLimit)
        aboutLimitText = view.findViewById(R.id.aboutLimitText)
        setupLimit = view.findViewById(R.id.setupLimit)
        deleteLimit = view.findViewById(R.id.deleteLimit)

        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        content.visibility = View.GONE
        aboutLimit.setOnClickListener { onAboutLimitClick(it) }
        setupLimit.setOnClickListener { onSetupLimitClick(it) }
        deleteLimit.setOnClickListener { onDeleteLimitClick(it) }
        // Each change to the amount field is forwarded as InputAmount, so the view model sees
        // input as it is typed, not only on submit.
        AmountInputBinder.bind(amountWrap, true) { s ->
            viewModel.send(LimitConfigurationAction.InputAmount(s))
        }
    }

    /**
     * Every field is optional, so a state can update just part of the screen. For example, a state
     * with only isLoading = false hides the progress and keeps the current texts and visibility.
     */
    override fun accept(viewState: LimitConfigurationViewState) {
        viewState.isLoading?.let {
            showProgress(it)
        }
        viewState.titleText?.let {
            toolbar.title = it
        }
        viewState.descriptionText?.let {
            infoText.text = it
        }
        viewState.aboutLimitText?.let {
            aboutLimitText.text = it
        }
        viewState.setupLimitButtonText?.let {
            setupLimit.setText(it)
        }
        viewState.deleteButtonText?.let {
            deleteLimit.setText(it)
        }
        viewState.showContent?.let {
            content.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewState.showDeleteButton?.let {
            deleteLimit.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewState.isSetLimitButtonEnable?.let {
            setupLimit.isEnabled = it
        }
        viewState.isDeleteLimitButtonEnable?.let {
            deleteLimit.isEnabled = it
        }
        viewState.amountFieldLabel?.let {
            amountWrap.hint = it
        }
        viewState.currentLimitValue?.let {
            amount.setText(it)
        }
        viewState.amountFieldHint?.let {
            amountHint.text = it
        }
        // A non-null error opens a new dialog each time a state carries it.
        viewState.error?.let {
            showAlert(it)
        }
        // This runs on every state, even a partial one. The error styling is cleared unless
        // isAmountFieldInError is exactly true, so a null value also removes an earlier error.
        applyAmountValidation(viewState)
    }

    private fun applyAmountValidation(viewState: LimitConfigurationViewState) {
        resetAmountState()
        if(viewState.isAmountFieldInError == true) {
            showAmountError()
        }
    }

    private fun showProgress(loading: Boolean) {
        // A new ProgressContainer is created for each call, with the activity as host.
        ProgressContainer(requireActivity(), true).setLoading(loading)
    }

    private fun showAmountError() {
        amountWrap.isErrorEnabled = true
        // A single-space error switches the TextInputLayout into its error styling while showing
        // no message text; the visible cue is amountHint turning red.
        amountWrap.error = " "
        amountHint.setTextColor(ResourcesCompat.getColor(resources, R.color.redErrorColor, null))
    }

    /**
     * Returns the field to its neutral look: no helper or error text, no click listener on the
     * hint, and a gray hint colour.
     */
    private fun resetAmountState() {
        amountWrap.isHelperTextEnabled = false
        amountWrap.helperText = null
        amountWrap.isErrorEnabled = false
        amountWrap.error = null
        amountHint.setOnClickListener(null)
        amountHint.setTextColor(ResourcesCompat.getColor(resources, R.color.gray2TextColor, null))
    }

    /**
     * A missing title or subtitle becomes an empty string. Each button hides the dialog before
     * sending its action, so a button whose action is null only dismisses the dialog.
     */
    private fun showAlert(alert: ActionableAlert<LimitConfigurationAction>) {
        val builder = AlertDialogBuilder()
            .setTitle(alert.title ?: "")
            .addItem(alert.subTitle ?: "")
        alert.leftAction?.let {
            builder.setLeftButton(it.title) { _, dialogAsView ->
                dialogAsView.hide()
                it.action?.let { action ->
                    viewModel.send(action)
                }
            }
        }
        alert.rightAction?.let {
            builder.setRightButton(it.title) { _, dialogAsView ->
                dialogAsView.hide()
                it.action?.let { action ->
                    viewModel.send(action)
                }
            }
        }

        DialogContainer(requireActivity()).show(builder)
    }

    /**
     * The when has no subject, so destinations other than these four do nothing.
     */
    override fun handleDestination(destination: LimitScreen) {
        when {
            // LoadingScreen closes the activity without setting a result, while EmptyScreen first
            // sets RESULT_OK.
            destination == LimitScreen.LoadingScreen -> {
                requireActivity().finish()
            }
            destination == LimitScreen.EmptyScreen -> {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
            // Added on top of this fragment and put on the back stack, so pressing back returns to
            // the form.
            destination is LimitScreen.AboutLimits -> {
                parentFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.fragmentContrainerView,
                        AboutLimitFragment.newInstance(destination.limitsInfoList),
                        "aboutLimits"
                    )
                    .addToBackStack(null)
                    .commit()
            }
            // The result fragment is added without a back stack entry, using the same tag as the
            // about screen. RESULT_OK is set before it is shown, so the caller gets OK however the
            // activity later closes.
            destination is LimitScreen.ResultScreen -> {
                UiUtils.hideKeyboard(requireContext(), requireView().windowToken)
                requireActivity().setResult(Activity.RESULT_OK)
                parentFragmentManager.beginTransaction()
                    .add(
                        R.id.fragmentContrainerView,
                        LimitConfigurationResultFragment.newInstance(
                            destination.limitType, destination.limitValue, destination.limitConfigurationResult
                        ),
                        "aboutLimits"
                    )
                    .commit()
            }
        }
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_limit_configuration, container, false)

    companion object {
        // Exposed as a static method so Java callers can create the fragment without going through
        // Companion.
        @JvmStatic
        fun newInstance() = LimitConfigurationFragment()
    }
}
