/*
 * Shows the unbinding confirmation and turns view-model output into UI changes and navigation. On
 * every resume it sends a card check built from the activity's extras. The warning button sends an
 * unbind action, and the close cross sends a reload. The view model answers with a state, which
 * fills four text views, or with a destination that either finishes the activity, opens another
 * app, or replaces this fragment with the result fragment in the same container.
 */
package ru.mw.cards.landaZa.unbinding.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.landaZa.unbinding.di.LandaZaUnbindingScopeHolder
import ru.mw.cards.landaZa.unbinding.viewModel.LandaZaUnbindingViewModel
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.databinding.LandaZaUnbindingFragmentBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.asView.AsViewLoadingDialog

class LandaZaUnbindingFragment : QiwiViewModelFragment<LandaZaUnbindingViewModel, LandaZaUnbindingViewModel.ViewState, LandaZaUnbindingViewModel.Destination>() {
    private var _binding: LandaZaUnbindingFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    val binding: LandaZaUnbindingFragmentBinding get() = _binding!!

    override fun createViewModelFactory(): ViewModelFactory<LandaZaUnbindingViewModel> {
        val app = AuthenticatedApplication.get(context)
        return LandaZaUnbindingScopeHolder(app).bind().landaZaUnbindingViewModelFactory()
    }

    /**
     * State fields are passed to setText and so are treated as string resources or text the view
     * accepts.
     */
    override fun accept(viewState: LandaZaUnbindingViewModel.ViewState) {
        binding.title.setText(viewState.title)
        binding.subtitle.setText(viewState.subtitle)
        binding.warningTitle.setText(viewState.warningTitle)
        binding.warningSubtitle.setText(viewState.warningSubtitle)
    }

    /**
     * null leaves the dialog untouched; each call builds a new AsViewLoadingDialog over the
     * activity.
     */
    private fun showLoading(isShow: Boolean?) {
        when (isShow) {
            true  -> AsViewLoadingDialog(requireActivity()).show()
            false -> AsViewLoadingDialog(requireActivity()).hide()
            null  -> {}
        }
    }

    override fun onDestination(destination: LandaZaUnbindingViewModel.Destination) {
        super.onDestination(destination)
        when (destination) {
            LandaZaUnbindingViewModel.Destination.Finish      -> {
                requireActivity().finish()
            }
            LandaZaUnbindingViewModel.Destination.Success     -> {
                // getLaunchIntentForPackage returns null if the package is missing or has no
                // launcher entry, and then nothing is started.
                requireActivity().packageManager.getLaunchIntentForPackage("ru.nspk.landaza")?.let {
                    requireActivity().startActivity(
                            Intent(
                                    it
                            )
                    )
                }
            }
            LandaZaUnbindingViewModel.Destination.NotBound    -> {
                // Uses the activity's container id, so the result fragment takes this fragment's
                // place in the same host.
                parentFragmentManager.beginTransaction()
                        .replace(
                                R.id.contentLandaZaUnbinding,
                                LandaZaUnbindingResultFragment.newInstance(),
                                "landaZaUnBindingResult"
                        )
                        .commit()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = DataBindingUtil.inflate(
                inflater,
                R.layout.mir_pay_unbinding_fragment,
                container,
                false
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding before super keeps the fragment from holding a destroyed view
        // hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.warningButton.setOnClickListener { onConfirmClick(it) }
        binding.closeCrossImage.setOnClickListener { onCancelClick(it) }
    }

    private fun onConfirmClick(view: View) {
        viewModel.sendAction(LandaZaUnbindingViewModel.Action.ClickUnbind)
    }

    private fun onCancelClick(view: View) {
        // The cross does not close the screen directly; the view model decides what Reload leads
        // to.
        viewModel.sendAction(LandaZaUnbindingViewModel.Action.Reload)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the launched app, so the card state is
        // checked again; with no "id" extra the card id is -1.
        viewModel.sendAction(
                LandaZaUnbindingViewModel.Action.CheckCardUnbounded(
                        requireActivity().intent.getLongExtra("id", -1),
                        requireActivity().intent.getStringExtra("masked_pan") ?: "",
                        requireActivity().intent.getStringExtra("card_alias") ?: ""
                )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): LandaZaUnbindingFragment {
            return LandaZaUnbindingFragment()
        }
    }
}
