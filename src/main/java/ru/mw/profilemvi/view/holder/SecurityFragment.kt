/*
 * Security settings screen of the profile, with a fingerprint switch, a PIN change entry and a
 * token settings entry. The switch starts from the stored fingerprint dialog state, and each
 * change goes to the FingerprintPresenter. The presenter comes from a component created in the
 * account scope of the authenticated application. The PIN screen is opened for result with request
 * code 333, and onActivityResult shows a toast only when that request returns RESULT_OK. Creating
 * the view also relabels and shows the ProfileActivity action bar, so the fragment must be hosted
 * by that activity.
 */
package ru.mw.profilemvi.view.holder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.profile.di.SecurityFragmentComponent
import com.valrilix.kit.ui.widget.QiwiSwitch
import com.valrilix.kit.ui.widget.button.brand.ImageWithRightArrowButton
import ru.mw.R
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.ChangePinActivity
import ru.mw.fingerprint.FingerPrintDialogState
import ru.mw.fingerprint.FingerPrintUtils
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.profile.presenter.FingerprintPresenter
import ru.mw.profilemvi.view.ProfileActivity
import ru.mw.tokenSettings.view.TokenSettingsActivity

class SecurityFragment : QiwiPresenterControllerFragment<SecurityFragmentComponent, FingerprintPresenter>() {

    lateinit var switch: QiwiSwitch

    override fun onCreateNonConfigurationComponent(): SecurityFragmentComponent {
        // The activity must be attached here, or activity!! throws; the component comes from the
        // account scope, so an authenticated application is required.
        return (activity!!.application as AuthenticatedApplication)
                .accountScopeHolder
                .securityFragmentComponent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The superclass is called first so it still sees every result, including ones not handled
        // here.
        super.onActivityResult(requestCode, resultCode, intent)
        // 333 is the request code of the PIN change screen
        if (requestCode == 333 && resultCode == Activity.RESULT_OK)
            Toast.makeText(activity, R.string.authCodeChanged, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_security, container, false)

        (activity as ProfileActivity).supportActionBar?.setTitle("Безопасность")
        (activity as ProfileActivity).supportActionBar?.show()

        switch = view.findViewById(R.id.qiwi_switch)
        // The initial state is set before the listener is attached, so restoring it does not
        // trigger a toggle.
        switch.setChecked(FingerPrintUtils.getDialogState(context) == FingerPrintDialogState.ENABLED)
        // The new checked value is ignored; the presenter decides the state by toggling.
        switch.setOnCheckedChangeListener { _, _ -> presenter.toggleFingerprint() }


        // When fingerprint is unavailable the switch is only hidden; its listener stays attached.
        if (!FingerPrintUtils.isFingerprintAvailable(context))
            switch.visibility = View.GONE

        view.findViewById<ImageWithRightArrowButton>(R.id.pincode).setOnClickListener {
            startActivityForResult(Intent(context, ChangePinActivity::class.java), 333)
        }
        val button = view.findViewById<ImageWithRightArrowButton>(R.id.token_settings)
        button.setOnClickListener {
            // Token settings are opened without a result, so nothing comes back through
            // onActivityResult.
            requireActivity().startActivity(Intent(button.context, TokenSettingsActivity::class.java))
        }
        // Visibility is forced here regardless of the layout's own setting.
        button.visibility = View.VISIBLE
        // The open event is sent each time the view is created, so recreating the view reports it
        // again.
        sendOpenEvent()
        return view
    }

    private fun sendOpenEvent() {
        val trackMap = hashMapOf(
                TrackingParam.ACTIVITY_CLASSNAME to "Безопасность",
                TrackingParam.EVENT_ACTION to "Open",
                TrackingParam.EVENT_CATEGORY to "Page"
        )
        AnalyticsHolder.getTracker().track(context, "Open", trackMap)
    }
}
