/*
 * Shows a support screen with two call links, one for each phone number view, whose text comes
 * from HTML string resources. Tapping a link in either view sends a "Click" analytics event, and
 * the event value records which number was tapped. sendOpenAnalytics sends a separate "Open" event
 * and is public. Nothing in this class calls it. Both analytics methods build an AnalyticsItem,
 * add category, action and label strings from resources, then hand it to the shared tracker.
 */
package ru.mw.support;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ru.mw.R;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.utils.AppHolder;
import ru.mw.utils.UrlLinkMovementMethod;

public class CallSupportFragment extends Fragment {

    /**
     * Reads its strings through the application object rather than getContext(), so it does not
     * depend on this fragment being attached when it is called.
     */
    public void sendOpenAnalytics() {
        AnalyticsItem.AnalyticsItemBuilder itemBuilder = new AnalyticsItem.AnalyticsItemBuilder();
        itemBuilder
                .eventCategory("Обращение в поддержку: Позвонить")
                .eventAction(String.valueOf(AppHolder.getApplication().getResources().getString(R.string.analytic_open)))
                .eventLabel(String.valueOf(AppHolder.getApplication().getResources().getString(R.string.analytic_page)));

        AnalyticsHolder.getTracker().trackWithParams(AppHolder.getApplication(),
                "Open",
                itemBuilder.build());
    }
    /**
     * The id picks the event value: callSupportIntPhoneRu maps to analytic_ru_phone and
     * callSupportIntPhoneKz to analytic_kz_phone. Any other id leaves the value unset, but the
     * event is still sent. Every resource lookup goes through getContext(), which is null while
     * the fragment is detached, so this must only run while the fragment is attached.
     */
    protected void sendClickAnalytics(int id) {
        AnalyticsItem.AnalyticsItemBuilder itemBuilder = new AnalyticsItem.AnalyticsItemBuilder();
        itemBuilder
                .eventCategory("Обращение в поддержку: Позвонить")
                .eventAction(String.valueOf(getContext().getResources().getString(R.string.analytic_click)))
                .eventLabel(String.valueOf(getContext().getResources().getString(R.string.analytic_button)));

        switch (id) {
            case R.id.callSupportIntPhoneRu:
                itemBuilder.eventValue(getContext().getResources().getString(R.string.analytic_ru_phone));
                break;
            case R.id.callSupportIntPhoneKz:
                itemBuilder.eventValue(String.valueOf(getContext().getResources().getString(R.string.analytic_kz_phone)));

        }

        AnalyticsHolder.getTracker().trackWithParams(getContext(),
                "Click",
                itemBuilder.build());
    }
    /**
     * Passes no argument bundle, so the fragment keeps no state beyond its views.
     */
    public static CallSupportFragment newInstance() {
        CallSupportFragment fragment = new CallSupportFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_call_support, container, false);

        TextView intPhoneRu = (TextView) rootView.findViewById(R.id.callSupportIntPhoneRu);
        TextView intPhoneKz = (TextView) rootView.findViewById(R.id.callSupportIntPhoneKz);

        // Html.fromHtml turns the markup in the resource into spanned text, so any links it
        // contains can be reached by the movement method set next.
        intPhoneRu.setText(Html.fromHtml(getString(R.string.supportCallIntPhoneRu)));
        // The override only records the click for this view's id. It ignores the url argument, and
        // anything else done with the link is left to UrlLinkMovementMethod.
        intPhoneRu.setMovementMethod(new UrlLinkMovementMethod() {
            @Override
            public void onUrlSelected(String url) {
                sendClickAnalytics(R.id.callSupportIntPhoneRu);
            }
        });

        intPhoneKz.setText(Html.fromHtml(getString(R.string.supportCallIntPhoneKz)));
        intPhoneKz.setMovementMethod(new UrlLinkMovementMethod() {
            @Override
            public void onUrlSelected(String url) {
                sendClickAnalytics(R.id.callSupportIntPhoneKz);
            }
        });
        return rootView;
    }
}
