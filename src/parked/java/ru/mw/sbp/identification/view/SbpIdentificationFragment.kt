/*
 * Shows an SBP identification prompt whose title and button text depend on an update-data flag
 * from the arguments, and reports both the screen being shown and the button click to SbpAnalytics
 * with that flag. A click opens identification through an ACTION_VIEW intent built on
 * IdentificationActivity's URI, with an extra query parameter and a navigation-source extra.
 */
package ru.mw.sbp.identification.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.FragmentSbpIdentificationBinding
import ru.mw.identification.view.IdentificationActivity
import ru.mw.sbp.analytics.SbpAnalytics

class SbpIdentificationFragment : Fragment(R.layout.fragment_sbp_identification) {

    private val binding: FragmentSbpIdentificationBinding
        by viewBinding(FragmentSbpIdentificationBinding::class.java)

    /**
     * One SbpAnalytics instance serves both the shown event and the clicked event.
     */
    private val analytics = SbpAnalytics()



    private fun onButtonClick(updateData: Boolean, v: View?) {
        with(analytics) {
            identificationButtonClicked(updateData)
        }
        startActivity(createIdentificationIntent())
    }

    private fun createIdentificationIntent() =
        Intent(Intent.ACTION_VIEW, IdentificationActivity.IDENTIFICATION_URI.buildUpon()
            .appendQueryParameter(
                "alias_identification",
                "QIWI"
            ).build()
        ).apply {
            putExtra("IDENTIFICATION_NAV_SOURCE", "СБП")
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments and a missing key both yield false.
        val updateData = arguments?.getBoolean(UPDATE_DATA_KEY, false) ?: false

        // For example, true picks the update_data title and button strings, and false picks the
        // add_data pair.
        val (titleRes, buttonTextRes) = if (updateData)
            R.string.sbp_identification_update_data to
                    R.string.sbp_identification_button_update_data
        else
            R.string.sbp_identification_add_data to
                    R.string.sbp_identification_button_add_data

        binding.sbpIdentificationTitle.text = getString(titleRes)
        binding.sbpIdentificationButton.setText(getString(buttonTextRes))
        binding.sbpIdentificationButton.setOnClickListener { v -> onButtonClick(updateData, v) }
        analytics.identificationScreenShown(updateData)
    }

    companion object {

        /**
         * No arguments are set here, so a fragment made this way shows the add-data texts.
         */
        fun newInstance() = SbpIdentificationFragment()
            .also { it.setRetainInstance(true) }

        const val UPDATE_DATA_KEY = "sbp_ident_update_data"
    }
}
