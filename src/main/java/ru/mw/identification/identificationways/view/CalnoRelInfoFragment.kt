/*
 * Renders the states of CalnoRelInfoViewModel and turns its destinations into navigation. The view
 * model factory comes from the identification-ways scope, which provideFactory binds. accept
 * redraws the image, texts, optional buttons, offer link and any alert from each state, and every
 * click only sends a CalnoRelInfoAction back to the view model. handleDestination reacts to the
 * view model by going back, opening a deep link, pushing the SMS step, opening a URL or returning
 * to the identification landing.
 */
package ru.mw.identification.identificationways.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import alert.dialog.AlertDialogBuilder
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoAction
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoDestination
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoViewModel
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentCalnoRelInfoBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.identificationways.di.IdentificationWaysScopeHolder
import ru.mw.main.util.SpanTextHelper
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.ImageLoader
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer

public class CalnoRelInfoFragment :
    QiwiViewModelFragmentV2<CalnoRelInfoViewModel, CalnoRelInfoViewState, CalnoRelInfoDestination>() {

    private val binding: FragmentCalnoRelInfoBinding by viewBinding(CreateMethod.BIND)

    /**
     * Kept as one field so the same listener serves both the whole offer text view and the link
     * span applied in accept; either one sends ClickToOferta.
     */
    private val ofertaLinkListener: (View) -> Unit =
        { _ -> viewModel.send(CalnoRelInfoAction.ClickToOferta) }

    // Last loading state received from the view state.
    var loading: Boolean? = false

    /**
     * Binds the identification-ways scope that the hosting activity unbinds on a fresh launch,
     * then takes the view model factory from it.
     */
    override fun provideFactory(): ViewModelSource<CalnoRelInfoViewModel> {
        return IdentificationWaysScopeHolder(requireContext().applicationContext).bind()
            .calnoRelInfoViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mobile_ident_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ofertaText.setOnClickListener(ofertaLinkListener)
    }

    /**
     * A missing title or subtitle shows as an empty string. A side with no action defined gets no
     * button, and a button whose action is null only dismisses the dialog. The dialog is always
     * dismissed before the action is sent.
     */
    private fun showAlert(alert: ActionableAlert<CalnoRelInfoAction>) {
        val dialog = AlertDialogBuilder()
            .setTitle(alert.title ?: "")
            .addItem(alert.subTitle ?: "")
            .apply {
                alert.leftAction?.let {
                    setLeftButton(it.title) { _: View, dialogAsView: DialogContainer ->
                        dialogAsView.dismiss()
                        it.action?.let { action ->
                            viewModel.send(action)
                        }
                    }
                }
                alert.rightAction?.let {
                    setRightButton(it.title) { _: View, dialogAsView: DialogContainer ->
                        dialogAsView.dismiss()
                        it.action?.let { action ->
                            viewModel.send(action)
                        }
                    }
                }
            }
        DialogContainer(requireActivity()).show(dialog)
    }

    /**
     * Stores the flag in loading and passes it, null included, to a new ProgressContainer on the
     * activity.
     */
    private fun showLoading(isLoading: Boolean?) {
        loading = isLoading
        ProgressContainer(requireActivity(), true).setLoading(isLoading)
    }

    /**
     * Called for each new state, so the click listeners are set again every time and always refer
     * to the latest button values.
     */
    override fun accept(viewState: CalnoRelInfoViewState) {
        showLoading(viewState.isLoading)
        binding.calnoRelConfirmationCloseButton.setOnClickListener {
            viewModel.send(CalnoRelInfoAction.ClickClose)
        }

        // The image is loaded only when a URL is given, with the orange circle shown while loading
        // and on error. A null URL leaves whatever image is already set.
        viewState.iconUrlString?.let {
            ImageLoader.getPicasso().load(it).placeholder(R.drawable.orange_circle)
                .error(R.drawable.orange_circle).into(binding.image)
        }
        binding.title.text = viewState.title
        binding.subtitle.text = viewState.subtitle

        // A state with a main button sets its title and click action and shows it. A state without
        // one hides the button instead of leaving the previous title on screen.
        if (viewState.mainButton != null) {
            viewState.mainButton?.let {
                binding.mainButton.setText(it.title)
                binding.mainButton.setOnClickListener { _ ->
                    viewModel.send(it.action)
                }
            }
            binding.mainButton.visibility = View.VISIBLE
        } else {
            binding.mainButton.visibility = View.GONE
        }

        if (viewState.closeButton != null) {
            viewState.closeButton?.let {
                binding.closeButton.setText(it.title)
                binding.closeButton.setOnClickListener { _ ->
                    viewModel.send(it.action)
                }
            }
            binding.closeButton.visibility = View.VISIBLE
        } else {
            binding.closeButton.visibility = View.GONE
        }

        // The link span is applied only when both the offer text and its link text are present. A
        // null offer text leaves the previous text untouched.
        viewState.ofertaText?.let {
            binding.ofertaText.text = it
            viewState.ofertaLinkText?.let { linkText ->
                SpanTextHelper.applyLinkSpan(
                    linkText,
                    binding.ofertaText,
                    ofertaLinkListener
                )
            }
        }

        // Each accepted state that carries an alert opens a new dialog, so the same alert arriving
        // in two states is shown twice.
        viewState.alert?.let {
            showAlert(it)
        }
    }

    /**
     * The base class handles the destination first, and each case below then adds its own
     * navigation.
     */
    override fun handleDestination(destination: CalnoRelInfoDestination) {
        super.handleDestination(destination)

        when (destination) {
            is CalnoRelInfoDestination.Dismiss -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            is CalnoRelInfoDestination.GoToMegafonCalnoRel -> {
                val uri = Uri.Builder()
                    .scheme("qiwi")
                    .authority("promo.web")
                    .appendQueryParameter("url", destination.url)
                    .build()

                val data = Bundle()
                data.putString(
                    IdentificationWaysActivity.MEGAFON_REDIRECT_URL_EXTRA,
                    uri.toString()
                )
                navigateFromFragment("MEGAFON_BANNER", data)
            }

            is CalnoRelInfoDestination.GoToMtsCalnoRel -> {
                // Replaces this fragment in the activity's container and records the change on the
                // back stack, so going back returns to this info screen.
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.calnoRelInfoRoot, CalnoRelSmsFragment.newInstance(destination.operationId),
                        "calnoRelSmsFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }
            is CalnoRelInfoDestination.GoToOferta -> {
                openUrl(destination.linkUrl)
            }
            CalnoRelInfoDestination.Cancel ->
                navigateFromFragment("IDENTIFICATION_LANDING")

        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it.
     */
    private fun openUrl(url: String) {
        val pickIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(pickIntent)
    }
}
