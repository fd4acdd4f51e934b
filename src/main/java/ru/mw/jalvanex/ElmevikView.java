/*
 * Describes one input field read from JSON. The constructor copies the title, prompt and hint onto
 * the given payment widget and renders the info text into a field description. Later calls pass a
 * default value and a name on to that same widget.
 */
package ru.mw.jalvanex;

import android.text.Html;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.markdownj.MarkdownProcessor;

import ru.mw.payment.PaymentField;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ElmevikView {

    String mTitle;

    PaymentField<? extends Object> mWidget;
    CharSequence mFieldDescription =null;


    String mPrompt;
    String mHint;

    public CharSequence getFieldDescription() {
        return mFieldDescription;
    }

    public PaymentField<? extends Object> getWidget() {
        return mWidget;
    }

    /**
     * The widget must be non-null, since it is configured inside this constructor. A null or empty
     * info leaves the field description null, and null title, prompt or hint values reach the
     * widget unchanged.
     */
    public ElmevikView(
            @JsonProperty("prompt") String prompt,
            @JsonProperty("title") String title,
            @JsonProperty("widget") PaymentField<? extends Object> widget,
            @JsonProperty("info") String info,
            @JsonProperty("hint") String hint
    ) {
        mPrompt = prompt;
        mTitle = title;
        mWidget = widget;
        mHint = hint;
        // the info text is markdown, rendered to HTML
        if (!TextUtils.isEmpty(info))
        mFieldDescription = Html.fromHtml(
                new MarkdownProcessor().markdown(info));
        mWidget.setTitle(mTitle);
        mWidget.setPrompt(mPrompt);
        mWidget.setHint(mHint);

    }

    public void setDefaultValue(String initialString) {
        mWidget.setDefaultValue(initialString);
    }

    public void setName(String name) {
        mWidget.setName(name);
    }
}
