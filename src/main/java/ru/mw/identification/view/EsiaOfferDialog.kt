/*
 * Shows a bottom sheet that offers identification through EsiaIdentificationActivity and,
 * optionally, manual data entry. The companion show method puts an EsiaOfferTexts into the
 * arguments bundle and can swap in a caller-supplied analytics object. onViewCreated reads the
 * texts back, tags analytics with the nav source and identification level, fills the views and
 * wires the buttons. Each button reports its click to analytics and then dismisses the sheet.
 */
package ru.mw.identification.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.EsiaOfferDialogBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import ru.mw.identification.esia.view.EsiaIdentificationActivity
import ru.mw.utils.testing.AccessibilityDescription
import analytics4.IdentificationAnalytics
import analytics4.IdentificationAnalyticsImpl

/**
 * Bundle key that show writes the EsiaOfferTexts under and onViewCreated reads them from.
 */
private const val dialogTextsKey = "dialog_texts"

class EsiaOfferDialog : CustomBottomSheetDialogFragment() {

    private val binding: EsiaOfferDialogBinding by viewBinding()
    /**
     * Defaults to IdentificationAnalyticsImpl. show replaces it only when a non-null analytics is
     * passed, and it has to be set before onViewCreated tags it.
     */
    var analytics: IdentificationAnalytics = IdentificationAnalyticsImpl()

    companion object {

        // JvmOverloads gives Java callers a two-argument form that keeps the default analytics.
        @JvmOverloads
        fun show(fm: FragmentManager, texts: EsiaOfferTexts, analytics: IdentificationAnalytics? = null) {
            val dialog = EsiaOfferDialog()
            if (analytics != null) {
                dialog.analytics = analytics
            }
            val args = Bundle()
            args.putSerializable(dialogTextsKey, texts)
            dialog.arguments = args
            dialog.show(fm, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing or wrongly typed argument throws here, so the dialog has to be opened through
        // show or with a bundle that uses the same key.
        val texts = arguments?.getSerializable(dialogTextsKey) as? EsiaOfferTexts
                ?: throw IllegalArgumentException("esia texts must not be null")

        with(analytics) {
            setExtraLabel(texts.navSource)
            setIdentificationStatus(texts.identificationLevelAnalytic)
        }

        with(binding) {

            title.setText(texts.title)
            subtitle.setText(texts.subtitle)
            goToEsiaButton.setText(texts.okBtn)
            AccessibilityDescription.setDescription(title, texts.title)
            AccessibilityDescription.setDescription(subtitle, texts.subtitle)
            AccessibilityDescription.setDescription(goToEsiaButton, "goToEsia")
            AccessibilityDescription.setDescription(manuallyButton, "manually")

            // A blank cancel label, such as "" or "  ", hides the manual-entry button, which
            // leaves only the identification button.
            if (texts.cancelBtn.isBlank()) {
                manuallyButton.visibility = View.GONE
            } else {
                manuallyButton.visibility = View.VISIBLE

                texts.cancelBtn.isBlank()

                manuallyButton.setText(texts.cancelBtn)
                manuallyButton.setOnClickListener(::onCancelClicked)
            }

            goToEsiaButton.setOnClickListener { view ->
                onGoToEsiaClicked(texts, view)
            }
        }
    }

    private fun onCancelClicked(view: View) {
        analytics.trackEnterDataManually()
        dismiss()
    }

    private fun onGoToEsiaClicked(texts: EsiaOfferTexts, view: View) {
        analytics.trackIdentifyClicked()
        // Passes the same navSource that was set as the analytics extra label on to the
        // identification screen.
        EsiaIdentificationActivity.start(requireContext(), texts.navSource)
        dismiss()
    }

    /**
     * Inflates the layout here; the viewBinding delegate then binds to this view when binding is
     * first read in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.esia_offer_dialog, container, false)
    }
}
