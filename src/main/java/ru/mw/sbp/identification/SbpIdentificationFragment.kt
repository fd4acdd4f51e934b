/*
 * Shows a prompt to add or update identification data for the screen type given in its arguments.
 * A tap on the button opens the matching identification link through an ACTION_VIEW intent.
 * screenType is read once, lazily, and drives the texts, the link and both analytics events, so
 * the arguments must be set before the view is created.
 */
package ru.mw.sbp.identification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.identification.IdentificationLinks
import ru.mw.sbp.analytics.SbpAnalytics
import ru.mw.sbp.databinding.FragmentSbpIdentificationBinding
import sbp.R

@Suppress("unused")
class SbpIdentificationFragment : Fragment(R.layout.fragment_sbp_identification) {

    private val binding: FragmentSbpIdentificationBinding by viewBinding(
        createMethod = CreateMethod.BIND
    )

    private val analytics = SbpAnalytics()

    /**
     * The value is first needed in onViewCreated. It throws IllegalArgumentException when there
     * are no arguments, or on newer Android when the entry is absent; on older versions the cast
     * of a missing entry throws instead.
     */
    private val screenType by lazy {
        arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                arguments.getSerializable(ARG_SCREEN_TYPE) as SbpIdentScreenType
            } else {
                arguments.getSerializable(ARG_SCREEN_TYPE, SbpIdentScreenType::class.java)
            }
        } ?: throw IllegalArgumentException(
            "SbpIdentScreenType must not be null"
        )
    }

    /**
     * Picks one IdentificationLinks URI per screen type and marks it with a fixed starts-from
     * label through withStartsFrom. The result is wrapped in a view intent so the system routes
     * it.
     */
    private fun buildIntent(): Intent = when (screenType) {
        SbpIdentScreenType.TO_VERIFIED -> IdentificationLinks.DEFAULT_PLACE_URI
        SbpIdentScreenType.UPDATE_VERIFIED -> IdentificationLinks.EXPIRED_PLACE_URI
        SbpIdentScreenType.UPDATE_FULL -> IdentificationLinks.FULL_PLACE_URI
    }.let { uri ->
        Intent(
            Intent.ACTION_VIEW,
            with(IdentificationLinks) { uri.withStartsFrom("\u0421\u0411\u041f: settings") }
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val title: String
        val button: String
        when (screenType) {
            // Both update types share the update wording, and TO_VERIFIED falls to the else
            // branch.
            SbpIdentScreenType.UPDATE_VERIFIED, SbpIdentScreenType.UPDATE_FULL -> {
                title = getString(R.string.sbp_identification_update_data)
                button = getString(R.string.sbp_identification_button_update_data)
            }
            else -> {
                title = getString(R.string.sbp_identification_add_data)
                button = getString(R.string.sbp_identification_button_add_data)
            }
        }

        with(binding) {
            binding.sbpIdentificationTitle.text = title
            binding.sbpIdentificationButton.setText(button)
            // Each tap logs the click before it launches the link.
            binding.sbpIdentificationButton.setOnClickListener {
                analytics.trackScreenButtonClick(screenType)
                startActivity(buildIntent())
            }
        }
        analytics.trackScreenOpen(screenType)
    }

    companion object {

        /**
         * Creates a retained instance with no arguments, so the screen type must still be put into
         * arguments before the view is created.
         */
        fun newInstance(): SbpIdentificationFragment {
            return SbpIdentificationFragment().apply {
                retainInstance = true
            }
        }

        const val ARG_SCREEN_TYPE = "sbp_ident_screen_type"
    }
}
