/*
 * Shows the contact center screen, with two phone-call rows and a chat button. The layout is
 * inflated in onCreateView, and the view-binding delegate binds to that existing view, so binding
 * is usable only from onViewCreated on. Each call row sends click analytics, then opens the dialer
 * with a number from string resources. Chat actions get ChatFeature from the application's feature
 * toggle, both to start the chat and to decide whether the chat card is visible once
 * showChatButton is called.
 */
package ru.mw.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.mw.R
import ru.mw.databinding.FragmentContactCenterBinding
import ru.mw.featurestoggle.chat.qiwi.ChatFeature
import ru.mw.utils.AppHolder

class ContactCenterFragment : SupportCallFragment() {

    private val binding by viewBinding(FragmentContactCenterBinding::class.java, CreateMethod.BIND)
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact_center, container, false)
    }

    private fun onRuCallClick(view: View) {
        // The analytics event is identified by the row's view id.
        sendClickAnalytics(R.id.callSupportIntPhoneRu)
        val phone = getString(R.string.support_number_ru)
        dialPhone(phone)
    }

    private fun onKzCallClick(view: View) {
        sendClickAnalytics(R.id.callSupportIntPhoneKz)
        val phone = getString(R.string.support_number_kz)
        dialPhone(phone)
    }

    private fun onChatClick(view: View) {
        val chatFeature = AppHolder.application
                .featureToggle
                .getFeature(ChatFeature::class.java)
        chatFeature.startChatActivity(requireActivity(), null)
    }

    private fun dialPhone(phone: String) {
        // Keeps only digits, so a formatted resource string such as "+7 (800) 123" becomes
        // "7800123".
        val number = phone.filter(Char::isDigit)
        // ACTION_DIAL opens the dialer with the number filled in, but does not place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        startActivity(intent)
    }

    override fun showChatButton() {
        super.showChatButton()
        val chatFeature = AppHolder.application
                .featureToggle
                .getFeature(ChatFeature::class.java)
        // Touches binding, so this needs a created view. That holds when it is reached from the
        // base onViewCreated restore path.
        chatFeature.applyVisibility(binding.chatCard)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.callRuContainer.setOnClickListener { onRuCallClick(it) }
        binding.callKzContainer.setOnClickListener { onKzCallClick(it) }
        binding.chatButton.setOnClickListener { onChatClick(it) }
    }

    companion object {

        fun create(): ContactCenterFragment {
            return ContactCenterFragment()
        }

    }

}
