/*
 * Builds analytics events from a string of key:value pairs separated by semicolons, and sends one
 * for the banner currently snapped into view in a RemoteBannerView. trackBannerShow finds the
 * snapped banner's position, reads that banner's show string and passes it to buildAnalyticsEvent,
 * tagging the event with the main screen's name.
 */
package ru.mw.analytics.custom.brave;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;
import ru.mw.analytics.custom.Event;
import ru.mw.utils.Utils;
import ru.mw.widget.mainscreen.RemoteBannerAdapter;
import ru.mw.widget.mainscreen.remotebanner.RemoteBannerView;

public class BraveUtils {

    @NonNull
    public static Event buildAnalyticsEvent(String event, Context context, @Nullable String activityName) {
        Event eventToReturn = Event.createBlankEvent();
        eventToReturn.setContext(context);
        eventToReturn.trackActivity(activityName);

        // For example "a:1;b:2" gives params a=1 and b=2. A piece such as "c" or "d:e:f" does not
        // split into exactly two parts, so it is logged and skipped while the other pairs are
        // still added.
        String[] paramsEntries = event.split(";");
        for (String entry : paramsEntries) {
            String[] keyValuePair = entry.split(":");
            if (keyValuePair.length == 2) {
                eventToReturn.putParam(keyValuePair[0], keyValuePair[1]);
            } else {
                Utils.log("BraveNewAnalyticsUtils", "Error parsing analytic event string: Wrong format of key-value pair");
            }
        }
        return eventToReturn;
    }

    public static void trackBannerShow(RemoteBannerView remoteBannerView) {
        if (null == remoteBannerView) {
            return;
        }
        // Any exception here is swallowed and no event is sent. Examples are a missing layout
        // manager or an adapter that is not a RemoteBannerAdapter.
        try {
            RecyclerView.LayoutManager remoteBannerViewLayoutManager = remoteBannerView.getLayoutManager();
            int pos = remoteBannerViewLayoutManager.getPosition(remoteBannerView.getSnapHelper().findSnapView(remoteBannerViewLayoutManager));
            RemoteBannerAdapter.RemoteBanner bonus = ((RemoteBannerAdapter)remoteBannerView.getAdapter()).getBanner(pos);
            if (null != bonus && bonus.hasAnalytic() && bonus.getAnalytic().hasShow()) {
                buildAnalyticsEvent(bonus.getAnalytic().getShow(), remoteBannerView.getContext(), remoteBannerView.getContext().getString(R.string.ru_mw_Main)).send();
            }
        } catch (Exception ignored) {
        }
    }
}
