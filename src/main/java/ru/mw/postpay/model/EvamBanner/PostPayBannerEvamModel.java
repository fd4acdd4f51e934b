/*
 * Posts banner analytics to the banner API and mirrors view, click, hide and close events to an
 * event tracker under the PostPay category, with the banner id as the label.
 */
package ru.mw.postpay.model.EvamBanner;

import ru.mw.analytics.custom.EventTracker;
import ru.mw.widget.mainscreen.evambanner.EvamBannerRepository;
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent;

import app.marker2.RuntimeMarkerB;

@RuntimeMarkerB
public class PostPayBannerEvamModel extends EvamBannerRepository {

    private EventTracker mHitWrapper;

    /**
     * Created lazily on first use unless setHitWrapper supplied one first; a tracker set later
     * replaces it.
     */
    public EventTracker getHitWrapper() {
        if (mHitWrapper == null) {
            mHitWrapper = new EventTracker(null);
        }
        return mHitWrapper;
    }

    public PostPayBannerEvamModel(EvamBannerRepository.BannerApi bannerApiEvam) {
        super(bannerApiEvam);
    }

    @Override
    public void sendAnalytic(Integer bannerId, BannerEvent bannerEvent) {
        // A null id stops both the API call and the tracker event.
        if (bannerId == null) {
            return;
        }
        // Started with empty handlers, so its outcome is neither awaited nor reported, and the
        // tracking below runs regardless.
        mBannerApiEvam.postAnalytic(bannerId, bannerEvent)
                .map(e -> Boolean.TRUE)
                .subscribe(result -> { }, error -> { });
        if (bannerEvent != null) {
            // E.g. CLICK for banner 7 sends ("PostPay", "Click", "Banner", "7"). A null event
            // skips tracking only.
            switch (bannerEvent) {
                case VIEW:
                    getHitWrapper().sendEvent("PostPay", "Show", "Banner", String.valueOf(bannerId));
                    break;
                case CLICK:
                    getHitWrapper().sendEvent("PostPay", "Click", "Banner", String.valueOf(bannerId));
                    break;
                case HIDE:
                    getHitWrapper().sendEvent("PostPay", "Hide", "Banner", String.valueOf(bannerId));
                    break;
                case CLOSE:
                    getHitWrapper().sendEvent("PostPay", "Close", "Banner", String.valueOf(bannerId));
                    break;
            }
        }
    }

    public void setHitWrapper(EventTracker hitWrapper) {
        mHitWrapper = hitWrapper;
    }
}
