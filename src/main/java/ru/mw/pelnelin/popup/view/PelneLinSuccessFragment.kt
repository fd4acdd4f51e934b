/*
 * Shows the success popup in the same layout as the install popup, filled from a
 * PelneLinSuccessPopUp argument. Injection at construction makes analytics available before
 * lifecycle callbacks run. Creating the view reports the show event, and destroying the fragment
 * reports hide. Both buttons finish the host activity without setting a result, but only the close
 * button logs a click.
 */
package ru.mw.pelnelin.popup.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.di2.Bindable
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.FragmentPelneLinPopupBinding
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.entity.PelneLinSuccessPopUp
import ru.mw.pelnelin.di.PelneLinScopeHolder

class PelneLinSuccessFragment : Fragment() {

    @Bindable
    lateinit var analytics: PelneLinAnalytics

    private val binding: FragmentPelneLinPopupBinding by viewBinding(CreateMethod.BIND)

    init {
        PelneLinScopeHolder().bind().injectSuccessFragment(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.hideSuccessPopup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.showSuccessPopup()
        // Throws NullPointerException unless the fragment came from newInstance.
        val successPopUp = arguments?.getParcelable<PelneLinSuccessPopUp>(PelneLinPopupActivity.SUCCESS_POP_UP_EXTRA)!!

        binding.statusImage.setImageResource(R.drawable.postpay_image_success)
        binding.title.text = successPopUp.title
        binding.subTitle.text = successPopUp.subtitle
        binding.acceptButton.setText(successPopUp.button)

        // Close maps to onPrimaryClicked and accept to onSecondaryClicked.
        binding.closeButton.setOnClickListener(::onPrimaryClicked)
        binding.acceptButton.setOnClickListener(::onSecondaryClicked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_soft_pos_popup, container, false)

    private fun onPrimaryClicked(view: View) {
        analytics.clickSuccessClose()
        requireActivity().finish()
    }

    private fun onSecondaryClicked(view: View) {
        // Unlike onPrimaryClicked, no click event is sent here.
        requireActivity().finish()
    }

    companion object Factory {

        fun newInstance(
            successPopUp: PelneLinSuccessPopUp,
        ) = PelneLinSuccessFragment().apply {
            // Uses the activity's extra key, so onViewCreated reads it under the same name.
            arguments = bundleOf(PelneLinPopupActivity.SUCCESS_POP_UP_EXTRA to successPopUp)
        }
    }
}
