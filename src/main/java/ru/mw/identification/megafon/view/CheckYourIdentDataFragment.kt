/*
 * Shows the user's identification data (full name, birth date, passport) as read-only fields, and
 * offers a proceed button and a report-an-error button. Clicks are forwarded to the
 * GettingDataViewModel as CalnoRelAction events. The fragment redraws from each ViewState in
 * accept and reacts to each CalnoRelDestination in handleDestination. onViewCreated wires the
 * views and registers the dialog result listener before it requests the data.
 */
package ru.mw.identification.megafon.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import alert.dialog.AlertDialogBuilder
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.gettingData.viewModel.GettingDataViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.CalnoRelCheckYourDataBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.identification.megafon.di.CalnoRelScopeHolder
import ru.mw.identification.megafon.view.dialog.MobileDataHasErrorDialog
import ru.mw.identification.view.IdentificationActivity
import ru.mw.utils.Activatable
import ru.mw.utils.AppContext
import ru.mw.utils.asView.DialogContainer
import java.util.Locale

/**
 * Read-only screen showing the identification data; the host activity must be a
 * CalnoRelHostActivity, because NextStep casts to it.
 */
class CheckYourIdentDataFragment : QiwiViewModelFragment<GettingDataViewModel,
                                                         GettingDataViewModel.ViewState,
                                                         CalnoRelDestination>(), Activatable {

    /**
     * The delegate inflates the layout itself, and onCreateView returns binding.root, so the first
     * access to binding creates the view.
     */
    private val binding: CalnoRelCheckYourDataBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Only non-null fields of the state are applied, so a field that is null leaves the text
     * already shown. Each call that carries a non-null alert opens a new dialog.
     */
    override fun accept(viewState: GettingDataViewModel.ViewState) {
        super.accept(viewState)
        viewState.fullName?.let {
            binding.fioField.setText(it.value)
        }
        viewState.birthDate?.let {
            binding.birthDateField.setText(it.value)
        }
        viewState.passport?.let {
            binding.passportField.setText(it.value)
        }
        // The right button sends ClickStayConfirmed and the left button sends ClickExitConfirmed.
        // A null title or subtitle becomes an empty string. Button labels are uppercased with the
        // default locale, so "stay" becomes "STAY".
        viewState.closeAlert?.let { pAlert ->
            DialogContainer(binding.root).show(AlertDialogBuilder()
                    .setTitle(pAlert.title ?: "")
                    .addItem(pAlert.subTitle ?: "")
                    .setRightButton((pAlert.rightButton ?: "").uppercase(Locale.getDefault())) { _, dialogAsView ->
                        viewModel.send(CalnoRelAction.Navigation.ClickStayConfirmed)
                        dialogAsView.dismiss()
                    }
                    .setLeftButton((pAlert.leftButton ?: "").uppercase(Locale.getDefault())) { _, dialogAsView ->
                        viewModel.send(CalnoRelAction.Navigation.ClickExitConfirmed)
                        dialogAsView.dismiss()

                    })
        }
        // Unlike the other alerts, here title, subTitle and leftButton must all be non-null. The
        // dialog is shown through the activity's fragment manager.
        viewState.hasErrorInDataAlert?.let { pAlert ->
            MobileDataHasErrorDialog.show(requireActivity().supportFragmentManager,
                    MobileDataHasErrorDialog.HasErrorData(pAlert.title!!, pAlert.subTitle!!, pAlert.leftButton!!))
        }
        // Both buttons only dismiss this dialog and send no action to the view model.
        viewState.errorAlert?.let { pAlert ->
            DialogContainer(binding.root).show(AlertDialogBuilder()
                    .setTitle(pAlert.title ?: "")
                    .addItem(pAlert.subTitle ?: "")
                    .setRightButton((pAlert.rightButton ?: "").uppercase(Locale.getDefault()))
                        { _, dialogAsView ->
                            dialogAsView.dismiss()
                        }
                    .setLeftButton((pAlert.leftButton ?: "").uppercase(Locale.getDefault()))
                        { _, dialogAsView ->
                            dialogAsView.dismiss()
                        }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disabling the fields and turning off hint animation keeps the data read-only and the
        // labels fixed above the values.
        binding.fioLayout.isHintAnimationEnabled = false
        binding.fioField.isEnabled = false
        binding.passportLayout.isHintAnimationEnabled = false
        binding.passportField.isEnabled = false
        binding.birthDateLayout.isHintAnimationEnabled = false
        binding.birthDateField.isEnabled = false
        // Each button maps to one view-model action. Proceed and close go through Navigation,
        // while error-in-data goes through GettingData.
        binding.okDataButton.setOnClickListener(this::onProceedClick)
        binding.errorDataButton.setOnClickListener(this::onErrorInDataClick)
        binding.toolbar.also {
            it.setProgress(null)
            it.setTitle("Идентификация")
            it.setIcon(R.drawable.ic_close_black_24dp)
            it.setNavigationOnClickListener(this::onCloseClick)
        }
        // Result of the "data has error" dialog: the user wants to find an office
        setFragmentResultListener("has_error_result_listener") { _, bundle ->
            viewModel.send(CalnoRelAction.GettingData.ClickFindOffice)
        }
        // Data is requested last, so the views and the result listener already exist when the
        // first state arrives.
        viewModel.send(CalnoRelAction.GettingData.GetData)
    }

    override fun handleDestination(destination: CalnoRelDestination) {
        super.handleDestination(destination)
        // After the base handling, only these three destinations are acted on here. Any other
        // destination is ignored by this fragment.
        when (destination) {
            is CalnoRelDestination.Navigation.NextStep -> {
                (requireActivity() as CalnoRelHostActivity).showStep(destination.nextStep)
            }
            is CalnoRelDestination.Navigation.Exit -> {
                requireActivity().finish()
            }
            is CalnoRelDestination.GettingData.GoToFindOffice -> {
                // The view intent is launched before finish, while the activity is still available
                // to start it.
                requireActivity()
                    .startActivity(Intent(Intent.ACTION_VIEW, IdentificationActivity.FULL_IDENTIFICATION_URI))
                requireActivity().finish()
            }
            else -> {}
        }
    }

    /**
     * The view comes from the binding delegate and not from the inflater argument.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    // Asks the view model to confirm leaving and consumes the event
    override val isActive: Boolean get() {
        // Back presses and the toolbar close button send the same action, so both reach the same
        // exit confirmation flow.
        viewModel.send(CalnoRelAction.Navigation.ClickExitConsidered)
        return true
    }

    override fun provideFactory(): ViewModelSource<GettingDataViewModel> {
        // A scope is built from the authenticated application and bound on each call, and its
        // getting-data holder serves as the view-model source.
        val scope = CalnoRelScopeHolder(AuthenticatedApplication.get(AppContext.getContext())).bind()
        return scope.getGettingDataHolder()
    }

    private fun onProceedClick(view: View) {
        viewModel.send(CalnoRelAction.Navigation.ClickProceed)
    }

    private fun onCloseClick(view: View) {
        // Closing is not immediate; the view model decides, for example by sending a closeAlert
        // state.
        viewModel.send(CalnoRelAction.Navigation.ClickExitConsidered)
    }

    private fun onErrorInDataClick(view: View) {
        viewModel.send(CalnoRelAction.GettingData.ClickErrorInData)
    }

}
