/*
 * Binds a MasterApiPromoItem into the promo layout. The body shows the expiry date with a Russian
 * locale, and the link view shows the item text. When the item has a link, a tap first sends a
 * click analytics event and then opens the link through the activity passed in.
 */
package ru.mw.cards.list.view.holders

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import app.dateformat.formatDate
import ru.mw.R
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.cards.list.presenter.item.MasterApiPromoItem
import ru.mw.databinding.MasterApiPromoBinding
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.ViewHolder

class MasterApiPromoHolder(itemView: View, root: ViewGroup, val activity: Activity)
    : ViewHolder<MasterApiPromoItem>(itemView, root) {

    //region --------------------------------  Properties ---------------------------------------------------------
    private val binding = MasterApiPromoBinding.bind(itemView)
    //endregion

    //region --------------------------------  Protected methods --------------------------------------------------
    override fun performBind(data: MasterApiPromoItem) {
        // The pattern gives the day, the full month name and the four-digit year, and the Russian
        // locale supplies the month names.
        binding.body.text = "Действует до " + data.enabledTo.formatDate("d MMMM yyyy", Locale("ru", "RU"))
        binding.link.text = data.text

        // Holders are reused, so the else branch must clear a listener left by an earlier item
        // that had a link; otherwise a tap here would open that old link.
        if (null != data.link) {
            binding.link.setOnClickListener {
                // The event is tracked before startActivity, so it is recorded even when starting
                // the activity fails.
                AnalyticsHolder.getTracker().track(AppHolder.getApplication(),
                        "Click",
                        AnalyticsItem.AnalyticsItemBuilder()
                                .setActivityClassName("Acme Мастер")
                                .setEventAction("Click")
                                .setEventCategory("Link")
                                .setEventLabel("Ссылка на документацию Acme Мастер API")
                                .setEventValue(data.text)
                                .build())
                // The listener captures this bind's item, so the URI is parsed from the link
                // present at bind time.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.link)))
            }
        } else {
            binding.link.setOnClickListener(null)
        }

    }
    //endregion


    companion object {
        @JvmField val layoutRes = R.layout.master_api_promo
    }

}
