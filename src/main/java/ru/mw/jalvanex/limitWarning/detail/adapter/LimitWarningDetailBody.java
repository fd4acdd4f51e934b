/*
 * Holds an HTML body string for the limit-warning detail list and binds it into a BodyText view.
 * Its holder reads the text through getBody at bind time, renders the markup with Html.fromHtml
 * and turns on link taps with LinkMovementMethod.
 */
package ru.mw.jalvanex.limitWarning.detail.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;
import ru.mw.utils.ui.adapters.ViewHolder;

public class LimitWarningDetailBody implements LimitWarningDetailItem{

    private String mBody;

    public LimitWarningDetailBody(String body) {
        mBody = body;
    }

    public String getBody() {
        return mBody;
    }

    @Override
    public Object getDiffId() {
        // The diff id is a fixed constant, so every body item compares as the same entry; titles
        // use 1 and spaces use 3, which keeps the three row kinds apart.
        return 2;
    }

    public static class LimitWarningDetailBodyHolder extends ViewHolder<LimitWarningDetailBody>{

        public LimitWarningDetailBodyHolder(View v, ViewGroup parent) {
            super(v, parent);
        }

        @Override
        protected void performBind(LimitWarningDetailBody limitWarningDetailBody) {
            // The base bind runs first; then the body view is looked up on each bind instead of
            // being cached, and the content is parsed as HTML so that anchor tags in it respond to
            // taps.
            super.performBind(limitWarningDetailBody);
            ((BodyText)itemView.findViewById(R.id.body)).setText(Html.fromHtml(limitWarningDetailBody.getBody()));
            ((BodyText)itemView.findViewById(R.id.body)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
