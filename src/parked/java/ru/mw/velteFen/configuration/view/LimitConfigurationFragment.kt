/*
 * Renders the limit form and forwards user input to LimitConfigurationViewModel as actions. The
 * model answers with LimitConfigurationState, applied in accept, and with destinations, handled in
 * onNavigate. All views are looked up and all listeners wired in onViewCreated. The content stays
 * hidden until a state sets contentVisible. The view model comes from a scope created for the
 * configuration data in the host activity's intent, and the activity unbinds that scope when it
 * finishes.
 */
package ru.mw.velteFen.configuration.view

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
import pf.DialogBuilder
import ru.mw.R
import ru.mw.common.limits.configuration.LimitConfigurationAction
import ru.mw.common.limits.configuration.LimitConfigurationDestination
import ru.mw.common.limits.configuration.LimitConfigurationState
import ru.mw.common.limits.configuration.LimitConfigurationViewModel
import ru.mw.common.viewmodel.DialogState
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.generic.QiwiApplication
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.velteFen.configuration.di.LimitConfigurationScopeHolder
import ru.mw.velteFen.configuration.view.LimitConfigurationActivity.Companion.getConfigData
import ru.mw.utils.Utils
import ru.mw.utils.asView.AsViewDialog
import ru.mw.utils.asView.AsViewLoadingDialog
import ru.mw.widget.formatterUtils.AmountInput

internal class LimitConfigurationFragment :
    QiwiViewModelFragment<LimitConfigurationViewModel, LimitConfigurationState, LimitConfigurationDestination>() {

    /**
     * Every lateinit view below is assigned in onViewCreated, so reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    private lateinit var toolbar: Toolbar
    private lateinit var infoText: TextView

    private lateinit var amountWrap: TextInputLayout
    private lateinit var amountInput: EditText
    private lateinit var amountHint: TextView

    private lateinit var aboutLimitButton: View
    private lateinit var aboutLimitText: TextView

    private lateinit var setupLimitButton: BrandButton
    private lateinit var deleteLimitButton: SimpleButton

    companion object {

        @JvmStatic
        fun newInstance(): LimitConfigurationFragment {
            return LimitConfigurationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.fragment_limit_configuration,
            container,
            false,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView = view.findViewById(R.id.content)
        toolbar = view.findViewById(R.id.toolbar)
        infoText = view.findViewById(R.id.info)

        amountWrap = view.findViewById(R.id.amountWrap)
        amountInput = view.findViewById(R.id.amount)
        amountHint = view.findViewById(R.id.amountHint)

        aboutLimitButton = view.findViewById(R.id.aboutLimit)
        aboutLimitText = view.findViewById(R.id.aboutLimitText)
        setupLimitButton = view.findViewById(R.id.setupLimit)
        deleteLimitButton = view.findViewById(R.id.deleteLimit)

        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // The content stays hidden until accept receives contentVisible = true, so the form is not
        // shown before the view model has filled it.
        contentView.visibility = View.GONE

        aboutLimitButton.setOnClickListener {
            viewModel.process(LimitConfigurationAction.AboutLimit)
        }

        // The raw text is passed, possibly null or empty. Parsing and validation are left to the
        // view model, which reports problems back through amountError.
        setupLimitButton.setOnClickListener {
            viewModel.process(
                LimitConfigurationAction.Setup(
                    amount = amountInput.text?.toString(),
                )
            )
        }

        deleteLimitButton.setOnClickListener {
            viewModel.process(LimitConfigurationAction.DeleteLimit)
        }

        // Every edit reaches the view model as AmountChanged, carrying the value AmountInput
        // produces, so the state can change while the user types.
        AmountInput
            .bindAmountView(
                amountWrap, true
            ) {
                viewModel.process(LimitConfigurationAction.AmountChanged(it))
            }
    }

    private fun showAmountError() {
        amountWrap.isErrorEnabled = true
        // A single-space error switches TextInputLayout into its error look without showing
        // message text; the red hint below carries the visible signal.
        amountWrap.error = " "
        amountHint.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.redErrorColor,
                null
            )
        )
    }

    private fun clearAmountError() {
        // This resets helper text, error state, the hint's click listener and the hint's grey
        // colour, so each state starts from a clean field.
        amountWrap.isHelperTextEnabled = false
        amountWrap.helperText = null
        amountWrap.isErrorEnabled = false
        amountWrap.error = null
        amountHint.setOnClickListener(null)
        amountHint.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.gray2TextColor,
                null
            )
        )
    }

    /**
     * A missing title or message becomes an empty string. Each button is added only if the state
     * defines it. Tapping a button first dismisses the dialog, then sends the button's action, if
     * there is one, back to the view model.
     */
    private fun showDialog(dialog: DialogState<LimitConfigurationAction>) {
        AsViewDialog(requireActivity())
            .show(
                DialogBuilder()
                    .setTitle(dialog.title ?: "")
                    .setMessage(dialog.message ?: "")
                    .apply {
                        dialog.positiveButton?.let { button ->
                            setPositiveButton(button.text) { _, dialogFromView ->
                                dialogFromView.dismiss()

                                button.action?.let { viewModel.process(it) }
                            }
                        }
                    }
                    .apply {
                        dialog.negativeButton?.let { button ->
                            setNegativeButton(button.text) { _, dialogFromView ->
                                dialogFromView.dismiss()

                                button.action?.let { viewModel.process(it) }
                            }
                        }
                    }
            )
    }

    private fun applyAmountValidation(viewState: LimitConfigurationState) {
        // Clearing first means a state whose amountError is false or null removes an error shown
        // earlier; only true shows it.
        clearAmountError()
        if (viewState.amountError == true) {
            showAmountError()
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        // A new AsViewLoadingDialog is created for the current activity on each call and told to
        // show or hide.
        AsViewLoadingDialog(
            requireActivity(),
            true,
        ).setVisible(visible)
    }

    /**
     * Each nullable field is applied only when present, so null means keep the current value, but
     * amount validation runs for every state. Example: a state carrying only progressVisible =
     * true shows progress, leaves all texts untouched and clears any amount error.
     */
    override fun accept(viewState: LimitConfigurationState) {
        viewState.progressVisible?.let(::setProgressVisible)
        viewState.title?.let { toolbar.title = it }
        viewState.info?.let { infoText.text = it }

        viewState.aboutLimitText?.let { aboutLimitText.text = it }

        // Setup limit buttons
        viewState.setupLimitText?.let { setupLimitButton.text = it }
        viewState.deleteLimitText?.let { deleteLimitButton.text = it }

        viewState.contentVisible?.let {
            contentView.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewState.deleteLimitVisible?.let {
            deleteLimitButton.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewState.setupLimitEnabled?.let {
            setupLimitButton.isEnabled = it
        }

        viewState.deleteLimitEnabled?.let {
            deleteLimitButton.isEnabled = it
        }

        // The amount hint, input text and helper text are written only when supplied; setting
        // amountText replaces whatever the user had typed.
        viewState.amountWrapHint?.let(amountWrap::setHint)
        viewState.amountText?.let(amountInput::setText)
        viewState.amountHintText?.let(amountHint::setText)

        viewState.dialog?.let(::showDialog)
        applyAmountValidation(viewState)
    }

    override fun onNavigate(destination: LimitConfigurationDestination) {
        when (destination) {
            is LimitConfigurationDestination.AboutLimit -> {
                // The info screen is added to the back stack, so Back returns to this form.
                parentFragmentManager.beginTransaction()
                    .apply {
                        c(
                            R.id.fragmentContrainerView,
                            AboutLimitFragment.FACTORY.create(destination.limitType),
                            "aboutLimits"
                        )
                        addToBackStack(null)
                        m()
                    }
            }
            LimitConfigurationDestination.Finish -> {
                requireActivity().finish()
            }
            // RESULT_OK lets a caller that started the activity for a result tell this from a
            // plain Finish, which leaves the default result.
            LimitConfigurationDestination.FinishWithResult -> {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
            is LimitConfigurationDestination.ResultScreen -> {
                // The keyboard is hidden first, while this fragment's view and its window token
                // still exist.
                Utils.hideKeyboard(
                    requireContext(),
                    requireView().windowToken
                )

                // The result is set before moving on, so the caller gets RESULT_OK however the
                // user later leaves the result screen.
                requireActivity().setResult(Activity.RESULT_OK)
                // Unlike AboutLimit, this transaction adds no back-stack entry, so Back does not
                // restore the form.
                parentFragmentManager.beginTransaction()
                    .apply {
                        c(
                            R.id.fragmentContrainerView,
                            LimitConfigurationResultFragment.Factory.create(
                                periodType = destination.periodType,
                                amount = destination.amount,
                                resultType = destination.resultType
                            ),
                            "aboutLimits"
                        )
                        m()
                    }
            }
        }
    }

    /**
     * getConfigData throws if the host activity was not started through createIntent. The scope
     * bound here is released by LimitConfigurationActivity.onDestroy once the activity is
     * finishing.
     */
    override fun createViewModel(): ViewModelFactory<LimitConfigurationViewModel> {
        val currentApplication = QiwiApplication.get(
            requireContext()
        )

        return LimitConfigurationScopeHolder(currentApplication)
            .scopeFor(requireActivity().getConfigData())
            .bind()
    }
}
