/*
 * Renders cession details from CessionInfoViewModel, whose factory comes from the same cession
 * scope holder that the activity binds. Once the view exists it sends RetrieveAction, and accept
 * then redraws every field on each new state. handleDestination shows an error dialog that
 * finishes the host activity. The toolbar's back arrow only sends CloseAction to the view model.
 */
package ru.mw.credit.cession.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import alert.dialog.AlertDialogBuilder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.credit.cession.screen.CessionAction
import ru.mw.common.credit.cession.screen.CessionEvent
import ru.mw.common.credit.cession.screen.CessionInfoViewModel
import ru.mw.common.credit.cession.screen.CessionViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.cession.di.CessionScopeHolder
import ru.mw.credit.databinding.CessionInfoFragmentBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.utils.asView.DialogContainer

class CessionInfoFragment : QiwiViewModelFragmentV2<CessionInfoViewModel, CessionViewState, CessionEvent>() {

    private val binding: CessionInfoFragmentBinding by viewBinding(CreateMethod.INFLATE)

    @Suppress("UsePropertyAccessSyntax")
    override fun provideFactory(): ViewModelSource<CessionInfoViewModel> =
        CessionScopeHolder(requireContext().applicationContext).bind().getInfoViewModelProvider()

    override fun accept(viewState: CessionViewState) {
        super.accept(viewState)
        // A null isLoading counts as not loading. INVISIBLE keeps the layout space of each hidden
        // view.
        if (viewState.isLoading == true) {
            binding.cessionProgressBar.visibility = View.VISIBLE
            binding.cessionScroll.visibility = View.INVISIBLE
        } else {
            binding.cessionProgressBar.visibility = View.INVISIBLE
            binding.cessionScroll.visibility = View.VISIBLE
        }

        binding.hint.text = viewState.hint
        binding.cessionWarningText.text = viewState.warning
        binding.cessionDate.text = viewState.cessionDate
        binding.cessionaryName.text = viewState.cessionaryName
        binding.cessionaryOgrn.text = viewState.cessionaryOgrn
        // Lists are shown one entry per line, so [a@x, b@y] becomes a@x and b@y on two lines. A
        // null list sets null text.
        binding.cessionaryEmail.text = viewState.cessionaryEmails?.joinToString(separator = "\n")
        binding.cessionaryPhone.text = viewState.cessionaryPhones?.joinToString(separator = "\n")
    }

    override fun handleDestination(destination: CessionEvent) {
        super.handleDestination(destination)
        // Only Error events open a dialog. Its OK button dismisses the dialog and finishes the
        // host activity.
        if (destination is CessionEvent.Error) {
            val alertDialogBuilder = AlertDialogBuilder()
                .setTitle("Ошибка")
                .addItem(destination.error.message)
                .setRightButton("ОК") { _, dialog ->
                    dialog.dismiss()
                    requireActivity().finish()
                }

            DialogContainer(view as ViewGroup).show(alertDialogBuilder)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is sent on every view creation, so a recreated view requests the data again.
        viewModel.send(CessionAction.RetrieveAction)

        binding.cessionToolbar.setTitle("Займ")
        binding.cessionToolbar.setNavigationOnClickListener {
            viewModel.send(CessionAction.CloseAction)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding delegate inflates the layout itself, so the given inflater and container go
        // unused.
        return binding.root
    }
}
