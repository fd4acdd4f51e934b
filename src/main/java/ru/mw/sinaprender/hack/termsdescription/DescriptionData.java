/*
 * Keeps a field value that holds HTML together with a clickable, linkified rendering of it. The
 * constructor and onValueChanged both rebuild linkedText through parseHtml. updateInputType
 * returns that stored copy, while toSpannable builds a new one from value each time, after
 * stripping paragraph tags.
 */
package ru.mw.sinaprender.hack.termsdescription;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.util.Linkify;

import ru.mw.sinaprender.entity.FieldData;

public class DescriptionData extends FieldData {
    private SpannableString linkedText;

    public DescriptionData(String key, String title, String value) {
        super(key, title, value);

        parseHtml(value);
    }

    @Override
    public void onValueChanged(String value) {
        parseHtml(value);
    }

    @Override
    protected FieldData newInstance() {
        DescriptionData data = new DescriptionData(key, title, value);
        // The constructor has just parsed value again, but this line makes the copy and the
        // original share one SpannableString object.
        data.linkedText = linkedText;
        return data;
    }

    protected void parseHtml(String html) {
        Spanned parent = Html.fromHtml(html);
        linkedText = new SpannableString(parent);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses into
        // link spans.
        Linkify.addLinks(linkedText, Linkify.ALL);
    }

    public SpannableString updateInputType() {
        return linkedText;
    }

    public SpannableString toSpannable() {
        // Html.fromHtml adds blank lines around paragraphs, so removing the p tags gives a compact
        // rendering.
        String htmlWithoutP = value.replace("<p>", "").replace("</p>", "");
        Spanned fromHtml = Html.fromHtml(htmlWithoutP);
        SpannableString spannable = new SpannableString(fromHtml);
        Linkify.addLinks(spannable, Linkify.ALL);

        return spannable;
    }
}
