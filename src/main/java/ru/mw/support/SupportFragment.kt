/*
 * Builds the help screen and routes each of its entries to a destination after recording
 * analytics. When the view is created, onViewCreated reads the chat feature for the first entry's
 * label and visibility and wires four click listeners. It also applies the visibility feature to
 * the FAQ block, fills the about line and records an open event. Each listener goes through a
 * companion handler that first sends a click event, labelled by a string resource, and then opens
 * the chat, the hotline call screen, the offer list dialog or the FAQ web screen.
 */
package ru.mw.support

import android.os.Bundle
import ru.mw.authentication.network.DeviceInfoImpl
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import faq.VisibilitySetter

import ru.mw.R
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.offers.OfferListGetterFragment
import ru.mw.databinding.FragmentSupportBinding
import ru.mw.featurestoggle.FeatureUtil
import ru.mw.featurestoggle.chat.qiwi.ChatFeature
import ru.mw.support.faq.FaqWebViewActivity
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class SupportFragment : Fragment() {
    /**
     * The delegate binds to the view returned by onCreateView, so it is usable only while that
     * view exists and the layout must match FragmentSupportBinding.
     */
    private val binding: FragmentSupportBinding by viewBinding()

    /**
     * Returns the formatted version line; debug builds append a space and the version code, so a
     * formatted "1.0" with code 42 becomes "1.0 42".
     */
    private fun buildAboutText(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(getString(R.string.aboutTextVersion, DeviceInfoImpl(requireContext()).clientSoftware))
        if (Utils.isDebug()) {
            stringBuilder.append(" ").append(Utils.getAppVersionCode(activity))
        }
        return stringBuilder.toString()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        requireActivity().setTitle(R.string.btHelp)
        // The same feature instance supplies the label, the visibility and the analytics title
        // used later by the chat click.
        val chatFeature = FeatureUtil.getFeature<ChatFeature>()
        binding.writeTitle.setText(chatFeature.getWriteToLabel())
        // GONE rather than INVISIBLE, so an unavailable chat entry takes no space in the list.
        binding.write.visibility = if (chatFeature.isAvailable()) View.VISIBLE else View.GONE
        binding.write.setOnClickListener { v: View -> onChatClick(this, chatFeature, v) }
        binding.call.setOnClickListener { v: View -> onHotlineClick(this, v) }
        binding.offer.setOnClickListener { v: View -> onOfferClick(this, v) }
        binding.faq.setOnClickListener { v: View -> onFaqClick(this, v) }
        val visibilitySetter =
            (requireContext().applicationContext as AuthenticatedApplication).getAppComponent().featureManager()
                .getFeature(VisibilitySetter::class.java)
        // The feature decides which children of the FAQ container stay visible.
        visibilitySetter.applyVisibility(binding.faqItemContainer)
        binding.about.text = buildAboutText()
        trackHelpOpen()
        // Runs after the label and visibility have been read from the feature.
        chatFeature.resetChatFlag()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_support, container, false)
    }

    private fun openFaq() {
        FaqWebViewActivity.start(requireActivity())
    }

    private fun trackHelpOpen() {
        val build = AnalyticsItem.AnalyticsItemBuilder.createWithContext(requireContext())
            .setActivityClassNameResId(R.string.analytics_help)
            .setEventAction("Open")
            .setEventCategory("Page")
            .build()
        AnalyticsHolder.getTracker()
            .track(AppHolder.getApplication(), "Open", build)
    }

    /**
     * i is a string resource id used as the event label, so each entry is told apart by its
     * resource.
     */
    private fun trackHelpClick(i: Int) {
        val build = AnalyticsItem.AnalyticsItemBuilder.createWithContext(requireContext())
            .setActivityClassNameResId(R.string.analytics_help)
            .setEventAction("Click")
            .setEventCategory("Button")
            .setEventLabelResId(i)
            .build()
        AnalyticsHolder.getTracker()
            .track(AppHolder.getApplication(), "Click", build)
    }

    private fun showOfferList() {
        val newInstance = OfferListGetterFragment.newInstance()
        val bundle = Bundle()
        // Passes the flag to the offer list dialog under the key "include_simple_offer".
        bundle.putBoolean("include_simple_offer", true)
        newInstance.setArguments(bundle)
        // When the fragment has no manager, the click only records analytics and shows nothing.
        if (fragmentManager != null) {
            newInstance.show(
                fragmentManager!!,
                OfferListGetterFragment::class.java.getName()
            )
        }
    }

    companion object {
        fun newInstance(): SupportFragment {
            return SupportFragment()
        }

        /**
         * Tracks with the captured feature's title but opens support through a fresh lookup of the
         * feature; false is passed as the second argument.
         */
        private fun onChatClick(supportFragment: SupportFragment, chatFeature: ChatFeature, view: View) {
            supportFragment.trackHelpClick(chatFeature.getAnalyticsTitleRes())
            FeatureUtil.getFeature<ChatFeature>().openSupport(supportFragment.requireActivity(), false)
        }

        private fun onHotlineClick(supportFragment: SupportFragment, view: View) {
            supportFragment.trackHelpClick(R.string.analytics_hotline)
            supportFragment.startActivity(SupportCallActivity.createIntent())
        }

        private fun onOfferClick(supportFragment: SupportFragment, view: View) {
            supportFragment.trackHelpClick(R.string.analytics_offer)
            supportFragment.showOfferList()
        }

        private fun onFaqClick(supportFragment: SupportFragment, view: View) {
            supportFragment.trackHelpClick(R.string.analytics_faq)
            supportFragment.openFaq()
        }
    }
}
