/*
 * Binds the exchange warning item by building a fixed message whose tail is a tappable link.
 * Tapping the link opens a deep link through the host activity. The link is drawn in the app's
 * link color without an underline. performBind rebuilds the span on each bind, and layoutRes names
 * the layout this holder expects.
 */
package ru.mw.exchange.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import ru.mw.R
import ru.mw.utils.ui.adapters.ViewHolder

class ExchangeWarningHolder(itemView: View, root: ViewGroup, val activity: Activity) : ViewHolder<ExchangeWarningData>(itemView, root) {
    companion object {
        @LayoutRes
        val layoutRes = R.layout.exchange_warning_holder
    }

    val warningText = itemView.findViewById<TextView>(R.id.exchange_warning_text)

    override fun performBind(data: ExchangeWarningData) {
        // Non-breaking spaces keep short words attached to the next word when the text wraps.
        val message = "С 4 мая для конвертации из\u00A0тенге в\u00A0рубли нужен «Основной» статус " +
                "счета\u00A0в\u00A0тенге"
        val spannable = SpannableString(message)
        // The link covers the trailing "счета в тенге" part of the message
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("exampleapp://identification/status?alias_identification=AKB")))
            }

            override fun updateDrawState(ds: TextPaint) {
                // The base call applies the default link styling; the two lines below then
                // override the underline and the color.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(itemView.context, R.color.blueLinkColor)
            }

        }, message.indexOf("счета"), message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        warningText.text = spannable
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan's
        // onClick.
        warningText.movementMethod = LinkMovementMethod.getInstance()
    }
}
