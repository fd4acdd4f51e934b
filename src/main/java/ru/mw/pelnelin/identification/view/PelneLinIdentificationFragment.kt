/*
 * Shows a user's identification status and lets them close the screen, restart the app, or open
 * the status screen through a deep link. The status code goes from newInstance into the arguments
 * bundle and is read back in onViewCreated, where mapStatusLabel turns it into a display label.
 * That label is used for the subtitle and for every analytics event on this screen. The layout is
 * inflated in onCreateView and the view binding only attaches to that view, while injection runs
 * at construction so analytics is set before any view callback.
 */
package ru.mw.pelnelin.identification.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import ru.mw.R
import ru.mw.databinding.FragmentPelneLinIdentificationBinding
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.di.PelneLinScopeHolder
import ru.mw.utils.Utils

class PelneLinIdentificationFragment : Fragment() {

    /**
     * CreateMethod.BIND attaches to the view returned by onCreateView instead of inflating its
     * own, so the binding is usable from onViewCreated onward.
     */
    private val binding: FragmentPelneLinIdentificationBinding by viewBinding(
        FragmentPelneLinIdentificationBinding::class.java,
        CreateMethod.BIND
    )

    /**
     * Injection runs at construction time, before onViewCreated reads the lateinit analytics;
     * reading it before injection would throw UninitializedPropertyAccessException.
     */
    init {
        PelneLinScopeHolder().bind().injectIdentificationFragment(this)
    }

    @Inject
    lateinit var analytics: PelneLinAnalytics

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle or key yields an empty string, which mapStatusLabel has no
        // case for.
        val statusType = arguments?.getString(STATUS_TYPE_KEY, "").orEmpty()
        val statusTitle = mapStatusLabel(statusType)
        analytics.openIdentificationPage(statusTitle)
        with(binding) {
            closeButton.setOnClickListener {
                analytics.clickIdentificationClose(statusTitle)
                requireActivity().finish()
            }
            mainButton.setOnClickListener {
                analytics.clickIdentificationDismiss(statusTitle)
                // Logs the dismiss event, then restarts the whole app through Utils rather than
                // only closing this screen.
                Utils.restartApp(requireActivity())
            }
            updateButton.setOnClickListener {
                openStatusScreen()
            }
            subTitle.text = getString(R.string.soft_pos_identification_status, statusTitle)
        }
    }

    /**
     * Several codes share one label; for example, SIMPLE and VERIFIED_LIMITED both give the
     * limited main label. Any code not listed throws IllegalStateException from error(), which
     * fails onViewCreated.
     */
    private fun mapStatusLabel(statusType: String) = when (statusType) {
        "SIMPLE_LIMITED", "SIMPLE", "VERIFIED_LIMITED" -> "Основной ограниченный"
        "VERIFIED" -> "Основной"
        "FULL" -> "Профессиональный"
        "FULL_LIMITED" -> "Профессиональный ограниченный"
        "ANONYMOUS", "UNKNOWN", "NONE" -> "Минимальный"
        else -> error("unknown identification status")
    }

    /**
     * Uses an implicit ACTION_VIEW intent, so the screen that opens is whichever activity handles
     * the identification status URI.
     */
    private fun openStatusScreen() {
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("walletapp://identification/status"))
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_soft_pos_identification, container, false)
    }

    companion object {
        /**
         * Stores the code under STATUS_TYPE_KEY, the same key onViewCreated reads back.
         */
        fun newInstance(statusType: String) = PelneLinIdentificationFragment().apply {
            arguments = bundleOf(STATUS_TYPE_KEY to statusType)
        }

        private const val STATUS_TYPE_KEY = "STATUS_TYPE"
    }
}
