/*
 * Binds a credit application status into a card with a title, an optional body and a remote icon;
 * a click passes the bound item to onItemClick.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import app.banner.CreditStatusItem
import ru.mw.databinding.MainCreditApplicationBinding
import ru.mw.utils.ImageLoader
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class CreditApplicationHolder(itemView: View, root: ViewGroup, clickOnItem: (CreditStatusItem.ApplicationStatus) -> Unit) : ViewHolder<CreditStatusItem.ApplicationStatus>(itemView, root) {

    private val binding = MainCreditApplicationBinding.bind(itemView)
    private var loadToken = Any()
    var onItemClick: (CreditStatusItem.ApplicationStatus) -> Unit = clickOnItem

    override fun performBind(data: CreditStatusItem.ApplicationStatus) {
        super.performBind(data)
        // Set on every bind so the listener captures the item now shown, not one from an earlier
        // bind of this recycled view.
        itemView.setOnClickListener { onItemClick.invoke(data) }
        binding.statusTitle.text = data.status.userMessage
        val statusBody = binding.statusBody
        val details = data.status.details
        // Null or empty details hide the body, so the card collapses to the title and icon.
        if (details.isNullOrEmpty()) {
            statusBody.visibility = View.GONE
        } else {
            statusBody.text = data.status.details
            statusBody.visibility = View.VISIBLE
        }

        // A fresh token on each bind lets unbind cancel only this holder's latest image request.
        loadToken = Any()
        ImageLoader.getPicasso().load(data.iconUrl).tag(loadToken).into(binding.statusIcon)

        AccessibilityDescription.setDescription(binding.topLayout, "CreditApplicationContainer")
    }

    override fun unbind() {
        super.unbind()
        ImageLoader.getPicasso().cancelTag(loadToken)
    }
}
