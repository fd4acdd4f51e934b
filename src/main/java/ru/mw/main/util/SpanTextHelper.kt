package ru.mw.main.util

import android.net.Uri
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.AppContextHolder
import app.uikit.AppResources
import ru.mw.R
import ru.mw.utils.ImageLoader
import ru.mw.utils.images.ImageTransformation

/**
 * Only the shown ClickableSpan subclasses set their own colors; every span strips the default link
 * underline.
 */
object SpanTextHelper {

    class BlackTextSpan(private val textOnClick: (View) -> Unit) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            // super runs first so the color and underline set below replace the default link
            // styling.
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            // The color is resolved from the application context, so it does not follow the
            // TextView's own theme.
            ds.color = ContextCompat.getColor(AppContextHolder.context, AppResources.Colors.black_100)
        }

        override fun onClick(view: View) {
            textOnClick.invoke(view)
        }
    }

    class BlueLinkSpan(private val linkOnClick: (View) -> Unit) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = ContextCompat.getColor(AppContextHolder.context, AppResources.Colors.blue_500)
        }

        override fun onClick(view: View) {
            linkOnClick.invoke(view)
        }
    }

    class LinkSpan2(private val linkOnClick: (View) -> Unit) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            // Same color as BlueLinkSpan, but it is looked up through Resources directly.
            ds.color = AppContextHolder.context.resources.getColor(AppResources.Colors.blue_500)
        }

        override fun onClick(view: View) {
            linkOnClick.invoke(view)
        }
    }

    /** Highlight text with blue_500 color. */
    fun TextView.highlightText(link: String) {
        // Only the first case-insensitive match is colored.
        val spannableString = SpannableString(this.text)
        val start = spannableString.indexOf(link, ignoreCase = true)

        if (start > -1) {
            spannableString.setSpan(ForegroundColorSpan(this.resources.getColor(AppResources.Colors.blue_500)), start, start + link.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        this.text = spannableString
    }

    /**
     *  Apply LinkSpan2 to the provided [text].
     *  Span will be user to the part of the current [textView] content that equal to [text].
     *  [linkOnClick] will be called on ClickableSpan onClick.
     */
    fun applyLinkSpan(text: String, textView: TextView, linkOnClick: (View) -> Unit) {
        val spannableString = SpannableString(textView.text)
        val linkSpan = LinkSpan2(linkOnClick)
        // text must occur in the view's current text: indexOf gives -1 otherwise, and setSpan
        // rejects a negative start.
        val linkSpanStart = spannableString.indexOf(text)
        val linkSpanEnd = linkSpanStart + text.length

        spannableString.setSpan(linkSpan, linkSpanStart, linkSpanEnd, SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps never reach ClickableSpan.onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     *  Apply TextSpan and BlueLinkSpan to the provided [text].
     *  Text Span will be user to the part of the current [textView] content from the start up to the length of [text] before the end.
     *  Link Span will be user to the part of the current [textView] content that equal to [text].
     *  [linkOnClick] will be called on ClickableSpan onClick.
     *  [textOnClick] will be called on ClickableSpan onClick.
     */
    fun applyTextAndLinkSpans(text: String, textView: TextView, textOnClick: (View) -> Unit, linkOnClick: (View) -> Unit) {
        val spannableString = SpannableString(textView.text)
        val linkSpan = BlueLinkSpan(linkOnClick)
        val textSpan = BlackTextSpan(textOnClick)
        // The link span goes on the first exact occurrence of text.
        val linkSpanStart = spannableString.indexOf(text)
        val linkSpanEnd = linkSpanStart + text.length

        // The black span covers everything except the last text.length characters. With "Read the
        // terms" (14) and "terms" (5) it spans 0..9, so text is expected at the very end.
        spannableString.setSpan(textSpan, 0, textView.text.length - text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(linkSpan, linkSpanStart, linkSpanEnd, SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Load image from [url], optionally applying [ImageTransformation] and a [tag].
     * Shows [placeholderRes] when [url] is null.
     */
    fun ImageView.loadImage(url: String?, placeholderRes: Int = R.drawable.default_logo, circle: Boolean = true, tag: Any? = null) {

        // A null url starts no request and shows the placeholder at once.
        url?.let { url ->
            var request = ImageLoader.getPicasso()
                .load(Uri.parse(url))
            // 0 names no drawable (the top-up list and the system banners pass it): Picasso refuses 0 as
            // its placeholder or error image, so the image then has none.
            if (placeholderRes != 0) {
                request = request.error(placeholderRes).placeholder(placeholderRes)
            }
            // circle defaults to true, so callers must pass false to keep the image uncropped.
            if (circle) {
                request = request.transform(ImageTransformation())
            }
            (if (tag != null) request.tag(tag) else request).into(this)
        } ?: run {
            this.setImageDrawable(if (placeholderRes != 0) context.resources.getDrawable(placeholderRes) else null)
        }
    }
}
