/*
 * Shows the retry step of contract signing. When its view is created, it asks the view model to
 * load, wires four clickable views to ScreenAction messages and loads an icon from the view
 * model's image URL. accept switches between a progress bar and the content based on isLoading and
 * always sets the description. handleDestination shows error dialogs and navigates to the loan FAQ
 * on IdleState.
 */
package ru.mw.credit.sign.view

import alert.dialog.AlertDialogBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.retry.SignRetryViewModel
import ru.mw.common.credit.sign.retry.SignRetryViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.databinding.SignRetryFragmentBinding
import ru.mw.credit.sign.di.SignContractScopeHolder
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.ImageLoader
import ru.mw.utils.asView.DialogContainer

class SignRetryFragment : QiwiViewModelFragmentV2<SignRetryViewModel, SignRetryViewState, ContractState>() {

    private val binding: SignRetryFragmentBinding by viewBinding(CreateMethod.INFLATE)

    companion object {
        private const val SIGN_ERROR_DIALOG_TITLE = "\u041e\u0448\u0438\u0431\u043a\u0430"
        private const val DIALOG_BUTTON_OK = "\u041e\u041a"

        // Bound to faqIcon; sends CloseAction.
        private fun onRetryClick(fragment: SignRetryFragment, view: View) {
            fragment.viewModel.send(ScreenAction.CloseAction)
        }

        // Bound to backButton; onCancelClick sends the same BackAction from closeIcon.
        private fun onCloseClick(fragment: SignRetryFragment, view: View) {
            fragment.viewModel.send(ScreenAction.BackAction)
        }

        private fun onCancelClick(fragment: SignRetryFragment, view: View) {
            fragment.viewModel.send(ScreenAction.BackAction)
        }

        // Bound to the main button; sends LoadAction.
        private fun onSupportClick(fragment: SignRetryFragment, view: View) {
            fragment.viewModel.send(ScreenAction.LoadAction)
        }
    }

    override fun provideFactory(): ViewModelSource<SignRetryViewModel> =
        SignContractScopeHolder(requireContext().applicationContext).bind().retryComponent()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent on every view creation, so a recreated view requests the data again.
        viewModel.send(ScreenAction.OnLoadAction)

        binding.faqIcon.setOnClickListener {
            onRetryClick(this, it)
        }

        binding.backButton.setOnClickListener {
            onCloseClick(this, it)
        }

        binding.closeIcon.setOnClickListener {
            onCancelClick(this, it)
        }
        binding.button.setOnClickListener {
            onSupportClick(this, it)
        }
        // The image URL is read once here; later changes to it do not reload the icon.
        ImageLoader.getPicasso()
            .load(viewModel.imageUrl)
            .into(binding.icon)
    }

    override fun accept(viewState: SignRetryViewState) {
        super.accept(viewState)
        // isLoading is nullable, and null counts as not loading, so the content is shown.
        if (viewState.isLoading == true) {
            binding.progressBar.visibility = View.VISIBLE
            // INVISIBLE keeps the hidden views' layout space, so the screen does not shift when
            // loading ends.
            binding.title.visibility = View.INVISIBLE
            binding.body.visibility = View.INVISIBLE
            binding.button.visibility = View.INVISIBLE
            binding.backButton.visibility = View.INVISIBLE
        } else {
            binding.progressBar.visibility = View.INVISIBLE
            binding.title.visibility = View.VISIBLE
            binding.body.visibility = View.VISIBLE
            binding.button.visibility = View.VISIBLE
            binding.backButton.visibility = View.VISIBLE
        }
        // The description is set in both branches, even while the body is hidden.
        binding.body.text = viewState.description
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    private object DismissDialogAction {
        val instance: (View, DialogContainer) -> Unit = ::dismissDialog
        private fun dismissDialog(view: View, dialogAsView: DialogContainer) = dialogAsView.dismiss()
    }

    override fun handleDestination(navigation: ContractState) {
        super.handleDestination(navigation)

        when (navigation) {
            is ContractState.ErrorState -> {
                val error = navigation.error
                // A BlockingError ends the host activity after OK; other errors only close the
                // dialog.
                if (error is SignContractLogic.SignContractError.BlockingError) {
                    val dialog = AlertDialogBuilder()
                        .setTitle(SIGN_ERROR_DIALOG_TITLE)
                        .addItem(error.message)
                        .setRightButton(DIALOG_BUTTON_OK) { _, dialogAsView ->
                            dialogAsView.dismiss()
                            requireActivity().finish()
                        }
                    DialogContainer(this.view as ViewGroup).show(dialog)
                } else {
                    val dialog = AlertDialogBuilder()
                        .setTitle(SIGN_ERROR_DIALOG_TITLE)
                        .addItem(error.message)
                        .setRightButton(DIALOG_BUTTON_OK, DismissDialogAction.instance)
                    DialogContainer(this.view as ViewGroup).show(dialog)
                }
            }

            is ContractState.IdleState -> {
                // IdleState takes the user to the LOAN_FAQ destination.
                navigateFromFragment("LOAN_FAQ")
            }

            is ContractState.EmptyState,
            is ContractState.ContractLoaded,
            is ContractState.OpenUrlState,
            is ContractState.OpenAmountDialog,
            is ContractState.NeedReloadStatus -> {
            }
        }
    }
}
