/*
 * Shows the SBP phone step of contract signing. It renders each SignPhoneState into the bound
 * views and turns user input into ScreenAction messages for the view model. Each state passed to
 * accept refreshes the texts, the switch, the phone field and the submit listener, while
 * handleDestination reacts to one-off ContractState events with error dialogs or by opening a URL.
 * The phone field and maskWatcher are coupled: the watcher is detached while state text is written
 * into the field, so only user edits travel back to the view model as ChangePhone.
 */
package ru.mw.credit.sign.view

import alert.dialog.AlertDialogBuilder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.sign.api.IssuingType
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.phone.SignPhoneState
import ru.mw.common.credit.sign.phone.SignPhoneViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.databinding.SignContractSbpPhoneFragmentBinding
import ru.mw.credit.sign.di.SignContractScopeHolder
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.utils.WildcardMask
import ru.mw.utils.asView.DialogContainer

class SignContractSbpPhoneFragment :
    QiwiViewModelFragmentV2<SignPhoneViewModel, SignPhoneState, ContractState>() {

    /**
     * Inflated by the delegate and returned from onCreateView as the fragment's root view.
     */
    private val binding: SignContractSbpPhoneFragmentBinding by viewBinding(CreateMethod.INFLATE)
    /**
     * Created on the first attach and reused after that, so it keeps the mask of the field passed
     * on that first call.
     */
    private var maskWatcher : TextWatcher? = null

    companion object {
        private const val SIGN_ERROR_DIALOG_TITLE = "\u041e\u0448\u0438\u0431\u043a\u0430"
        private const val DIALOG_BUTTON_OK = "\u041e\u041a"

        /**
         * Only the new checked flag is forwarded; the button argument is unused.
         */
        private fun onSwitchChanged(
            fragment: SignContractSbpPhoneFragment,
            button: CompoundButton,
            checked: Boolean
        ) {
            fragment.viewModel.send(ScreenAction.ChangePhoneSwitch(checked))
        }

        /**
         * The state is the one captured when accept set the listener, so the latest rendered state
         * supplies the bank and phone; phonePayloadValue is null when that state has no phone
         * field.
         */
        private fun onSubmitClick(fragment: SignContractSbpPhoneFragment, state: SignPhoneState, view: View) {
            val phonePayloadValue = state.phoneField?.protocolValue()
            fragment.viewModel.send(ScreenAction.CreateContract(IssuingType.SBP_MFO, state.bank, phonePayloadValue))
        }

        private fun onBackClick(fragment: SignContractSbpPhoneFragment, view: View) {
            fragment.activity?.onBackPressed()
        }

        private fun onLinkClick(fragment: SignContractSbpPhoneFragment, url: String, view: View) {
            fragment.viewModel.send(ScreenAction.OpenUrl(url))
        }
    }

    override fun provideFactory(): ViewModelSource<SignPhoneViewModel> =
        SignContractScopeHolder(requireContext().applicationContext).bind().phoneComponent()



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field starts disabled; renderState enables it only when a switch field with value
        // false arrives.
        binding.sbpPhoneField.isEnabled = false
        binding.toolbar.setNavigationOnClickListener {
            onBackClick(this, it)
        }
        setupSwitcher()
    }

    /**
     * The watcher is added on every call, so callers attach only when it is not already attached;
     * otherwise each keystroke would be sent more than once.
     */
    private fun attachMaskWatcher(fieldValue: Field.TextField) {
        if (maskWatcher == null) {
            maskWatcher = object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every user edit is passed through the mask before it is sent, so the view
                    // model receives formatted text.
                    viewModel.send(ScreenAction.ChangePhone(WildcardMask(fieldValue.mask).format(sequence?.toString())))
                }
            }
        }

        binding.sbpPhone.editText?.addTextChangedListener(maskWatcher)
    }

    override fun accept(viewState: SignPhoneState) {
        super.accept(viewState)
        renderState(viewState)
        viewState.phoneField?.let {
            renderTextField(it)
            }
        // The listener is replaced on every state so a click always uses the newest viewState.
        binding.sbpPhoneProceed.setOnClickListener {
            SignContractSbpPhoneFragment.onSubmitClick(this, viewState, it)
        }
        viewState.warningLinkUrl?.let { url ->
            if (binding.warningLink.hasOnClickListeners().not()) {
                binding.warningLink.setOnClickListener {
                    onLinkClick(this@SignContractSbpPhoneFragment, url, it)
                }
            }
        }
    }

    private fun renderState(state: SignPhoneState) {
        with(binding) {
            toolbar.title = state.screenTitle
            warningText.text = state.warningText
            warningLink.text = state.warningLink
            contentTitle.text = state.title
            contentText.text = state.text

            state.phoneSwitchField?.let { switcher ->
                sbpPhoneSwitcher.setTitle(switcher.name)
                // The switch and the field are opposites: a switch value of true disables the
                // field, and false enables it.
                sbpPhoneField.isEnabled = !switcher.value
                sbpPhoneSwitcher.switcher.isChecked = switcher.value
            }
        }
    }

    private fun renderTextField(field: Field.TextField) {
        binding.sbpPhone.editText?.let { inputEditText ->
            if (inputEditText.text.toString() != field.value) {
                // Detach the watcher so the programmatic update is not sent back to the view model
                maskWatcher?.let {
                    inputEditText.removeTextChangedListener(it)
                }
                // Hint animation stays on only for a focused field during setText and is switched
                // back on afterwards.
                binding.sbpPhone.isHintAnimationEnabled = inputEditText.isFocused
                inputEditText.setText(
                    WildcardMask(field.mask)
                        .format(field.value) ?: field.value
                )
                binding.sbpPhone.isHintAnimationEnabled = true
                // The cursor moves to the end of the new text; for example, a formatted value of
                // 16 characters gives selection 16.
                if (inputEditText.isCursorVisible) {
                    inputEditText.setSelection(inputEditText.length())
                }
                // Re-attaching here restores the listener removed above, or creates it on first
                // use.
                attachMaskWatcher(field)
            } else if (maskWatcher == null) {
                attachMaskWatcher(field)
            }
            // An empty string clears a previous error. Helper text changes only when there is no
            // error, so an error keeps the old helper text.
            binding.sbpPhone.error = field.error ?: ""
            if (field.error == null) {
                binding.sbpPhone.helperText = field.helperText ?: ""
            }
        }
    }

    private fun setupSwitcher() {
        binding.sbpPhoneSwitcher.switcher.setOnCheckedChangeListener { button, checked ->
            onSwitchChanged(this@SignContractSbpPhoneFragment, button, checked)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun handleDestination(navigation: ContractState) {
        super.handleDestination(navigation)

        when (navigation) {
            is ContractState.ErrorState -> {
                val error = navigation.error
                // A BlockingError dialog's OK button also finishes the host activity; any other
                // error only dismisses its dialog.
                if (error is SignContractLogic.SignContractError.BlockingError) {
                    val dialog = AlertDialogBuilder()
                        .setTitle(SIGN_ERROR_DIALOG_TITLE)
                        .addItem(error.message)
                        .setRightButton(DIALOG_BUTTON_OK) { _, dialogAsView ->
                            dialogAsView.dismiss()
                            requireActivity().finish()
                        }
                    // The dialog is hosted in the fragment's root view, which must be a ViewGroup
                    // for this cast.
                    DialogContainer(this.view as ViewGroup).show(dialog)
                } else {
                    val dialog = AlertDialogBuilder()
                        .setTitle(SIGN_ERROR_DIALOG_TITLE)
                        .addItem(error.message)
                        .setRightButton(DIALOG_BUTTON_OK, DismissDialogAction.instance)
                    DialogContainer(this.view as ViewGroup).show(dialog)
                }
            }

            is ContractState.OpenUrlState -> {
                // The URL is handed to whichever activity handles ACTION_VIEW for it.
                val uri = Uri.parse(navigation.url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

            is ContractState.EmptyState,
            is ContractState.OpenAmountDialog,
            is ContractState.IdleState,
            is ContractState.ContractLoaded,
            is ContractState.NeedReloadStatus -> {
            }
        }
    }

    /**
     * The shared OK callback for non-blocking error dialogs only dismisses the dialog.
     */
    private object DismissDialogAction {
        val instance: (View, DialogContainer) -> Unit = ::dismissDialog
        private fun dismissDialog(view: View, dialogAsView: DialogContainer) = dialogAsView.dismiss()
    }

}
