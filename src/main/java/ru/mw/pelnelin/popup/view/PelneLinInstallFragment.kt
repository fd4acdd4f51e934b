/*
 * Shows the install popup inside PelneLinPopupActivity, filling the shared popup layout from a
 * PelneLinInstallPopUp argument and a package name. Dependencies are injected when the fragment is
 * constructed, so analytics is set before any lifecycle callback uses it. Creating the view and
 * destroying the fragment report analytics events. Close finishes the host activity; accept opens
 * a Play Store intent for the package and then finishes with RESULT_OK. Arguments must come from
 * newInstance, whose keys are the activity's extra names.
 */
package ru.mw.pelnelin.popup.view

import android.app.Activity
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
import ru.mw.pelnelin.data.entity.PelneLinInstallPopUp
import ru.mw.pelnelin.di.PelneLinScopeHolder
import ru.mw.pelnelin.util.AlsaNorHelper

class PelneLinInstallFragment : Fragment() {

    @Bindable
    lateinit var analytics: PelneLinAnalytics

    private val binding: FragmentPelneLinPopupBinding by viewBinding(CreateMethod.BIND)

    init {
        // Runs in the constructor, so the lateinit analytics field is filled before onViewCreated
        // or onDestroy read it; otherwise those calls would throw
        // UninitializedPropertyAccessException.
        PelneLinScopeHolder().bind().injectInstallFragment(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.hideInstallAppPopup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.showInstallAppPopup()
        // Both reads throw NullPointerException if the fragment was built without the newInstance
        // arguments.
        val packageName = arguments?.getString(PelneLinPopupActivity.PACKAGE_NAME_EXTRA)!!
        val installPopUp = arguments?.getParcelable<PelneLinInstallPopUp>(PelneLinPopupActivity.INSTALL_POP_UP_EXTRA)!!

        binding.statusImage.setImageResource(R.drawable.ic_warning_circle)
        binding.title.text = installPopUp.title
        binding.subTitle.text = installPopUp.subtitle
        binding.acceptButton.setText(installPopUp.button)

        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.acceptButton.setOnClickListener {
            onOpenPackageClicked(packageName, it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_soft_pos_popup, container, false)

    private fun onCloseClicked(view: View) {
        analytics.clickInstallClose()
        requireActivity().finish()
    }

    private fun onOpenPackageClicked(packageName: String, view: View) {
        // RESULT_OK is set only on this path; the close path finishes without a result, so the
        // caller gets the default RESULT_CANCELED.
        startActivity(AlsaNorHelper.buildPlayStoreIntent(packageName))
        requireActivity().apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object Factory {

        fun newInstance(
            installPopUp: PelneLinInstallPopUp,
            packageName: String
        ) = PelneLinInstallFragment().apply {
            // Keys are shared with PelneLinPopupActivity, so these arguments carry the same names
            // as the intent extras.
            arguments = bundleOf(
                PelneLinPopupActivity.INSTALL_POP_UP_EXTRA to installPopUp,
                PelneLinPopupActivity.PACKAGE_NAME_EXTRA to packageName
            )
        }
    }
}
