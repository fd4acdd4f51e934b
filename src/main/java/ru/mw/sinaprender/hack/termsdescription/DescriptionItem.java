/*
 * Form field that holds description HTML. Every value change also parses the text into a linkified
 * SpannableString, and getDisplayText builds a new linkified span from the text with its paragraph
 * tags removed.
 */
package ru.mw.sinaprender.hack.termsdescription;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.util.Linkify;

import ru.mw.sinaprender.entity.FormField;

public class DescriptionItem extends FormField
{
    private SpannableString spannedText;

    public DescriptionItem(String fieldName, String title, String text)
    {
        super(fieldName, title, text);
        setHtmlText(text);
    }

    @Override
    protected FormField createCopy()
    {
        DescriptionItem descriptionItem = new DescriptionItem(fieldName, title, text);
        // The copy reuses the same spanned text object instead of parsing the HTML again.
        descriptionItem.spannedText = spannedText;

        return descriptionItem;
    }

    public SpannableString getDisplayText()
    {
        // Removing the <p> tags avoids the paragraph breaks that Html.fromHtml adds around them.
        Spanned spanned = Html.fromHtml(text.replace("<p>", "").replace("</p>", ""));
        SpannableString spannableString = new SpannableString(spanned);
        Linkify.addLinks(spannableString, Linkify.ALL);

        return spannableString;
    }

    protected void setHtmlText(String htmlText)
    {
        Spanned spanned = Html.fromHtml(htmlText);
        spannedText = new SpannableString(spanned);

        Linkify.addLinks(spannedText, Linkify.ALL);
    }

    @Override
    protected void reportValueChange(String newValue)
    {
        // Every new value is parsed again, so getSpannedText follows the latest value.
        setHtmlText(newValue);
    }

    public SpannableString getSpannedText()
    {
        return spannedText;
    }
}
