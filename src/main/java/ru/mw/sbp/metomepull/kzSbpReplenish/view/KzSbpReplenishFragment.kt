/*
 * Draws the replenish screen from KzSbpReplenishViewModel states and sends user input and taps
 * back as KzSbpReplenishAction values. The view model comes from the replenish scope that the
 * hosting activity resets on a fresh start. Destinations always close the activity, either
 * straight away, after opening an invoice URL, or after navigating to balances. Each accept only
 * changes the views whose fields are non-null, so a partial state keeps earlier values on screen.
 */
package ru.mw.sbp.metomepull.kzSbpReplenish.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.KzSbpReplenishViewModel
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishAction
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishDestination
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.sbp.databinding.FragmentKzSbpReplenishBinding
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishScopeHolder
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.formatterUtils.AmountInputBinder
import alert.dialog.AlertDialogBuilder
import res.R

class KzSbpReplenishFragment :
        QiwiViewModelFragmentV2<KzSbpReplenishViewModel, KzSbpReplenishViewState, KzSbpReplenishDestination>() {

    /**
     * The delegate inflates the binding itself, so onCreateView returns its root and ignores the
     * inflater.
     */
    private val binding: FragmentKzSbpReplenishBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel is sent on every view creation, before the amount listener is attached.
        viewModel.send(KzSbpReplenishAction.Cancel)

        AmountInputBinder.bind(binding.amountWrap) {
            // A null amount text is sent as an empty string, so Input always carries a non-null
            // value.
            viewModel.send(KzSbpReplenishAction.Input(it ?: ""))
        }
    }

    /**
     * This binds the scope that KzSbpReplenishActivity unbinds only when it starts without saved
     * state.
     */
    override fun provideFactory(): ViewModelSource<KzSbpReplenishViewModel> =
            SbpReplenishScopeHolder(requireContext().applicationContext)
                    .bind()
                    .getKzSbpReplenishComponent()

    override fun handleDestination(destination: KzSbpReplenishDestination) {
        super.handleDestination(destination)
        when (destination) {
            KzSbpReplenishDestination.Home -> requireActivity().finish()
            is KzSbpReplenishDestination.OpenInvoice -> {
                // The URL is handed to any app that handles ACTION_VIEW before this activity
                // closes.
                openUrl(destination.url)
                requireActivity().finish()
            }
            KzSbpReplenishDestination.Finish -> {
                // The activity is finished only after "BALANCES" navigation has been requested
                // from this fragment.
                navigateFromFragment("BALANCES")
                requireActivity().finish()
            }
        }
    }

    override fun accept(viewState: KzSbpReplenishViewState) {
        // A null isLoading leaves the placeholder's visibility unchanged.
        viewState.isLoading?.let {
            binding.placeholder.root.isVisible = it
        }

        viewState.title?.let {
            binding.title.text = it
        }

        viewState.subtitle?.let {
            binding.subtitle.text = it
        }

        viewState.amountField?.let {
            binding.amountWrap.apply {
                // A non-null error is shown as the field error. Only when the error is null does
                // the hint become helper text.
                it.error?.let { error = it } ?: run {
                    helperText = it.hint
                }
                // The placeholder string becomes the field's hint label.
                hint = it.placeholder
            }
        }

        viewState.textInfo?.let {
            binding.textInfo.text = it
        }

        viewState.closeButton?.let { button ->
            binding.toolbar.apply {
                setIcon(R.drawable.arrow_left_big)
                // Each state with a closeButton replaces the listener, so a tap sends that state's
                // action.
                setNavigationOnClickListener { viewModel.send(button.action) }
            }
        }

        viewState.replenishButton?.let { button ->
            binding.replenishButton.apply {
                setText(button.title)
                // isButtonEnabled takes effect only when the same state also carries
                // replenishButton.
                viewState.isButtonEnabled?.let { isEnabled = it }
                setOnClickListener { viewModel.send(button.action) }
            }
        }

        viewState.alert?.let {
            // An empty alert is skipped and changes nothing on screen.
            if (!it.isEmpty()) {
                // The placeholder stays under the alert
                binding.placeholder.root.isVisible = true
                showAlert(it)
            }
        }
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * A missing title or subtitle becomes an empty string. Each side button is added only when its
     * action is present. A tap dismisses the dialog first, then sends the action if it has one.
     */
    private fun showAlert(alert: ActionableAlert<KzSbpReplenishAction>) {
        val builder = AlertDialogBuilder()
                .setTitle(alert.title ?: "")
                .addItem(alert.subTitle ?: "")
        alert.leftAction?.let {
            builder.setLeftButton(it.title) { _, dialogAsView ->
                dialogAsView.dismiss()
                it.action?.let { viewModel.send(it) }
            }
        }
        alert.rightAction?.let {
            builder.setRightButton(it.title) { _, dialogAsView ->
                dialogAsView.dismiss()
                it.action?.let { viewModel.send(it) }
            }
        }
        DialogContainer(requireActivity()).show(builder)
    }
}
