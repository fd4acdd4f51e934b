/*
 * Fetches promo and post-payment banners and reports banner events through an injected BannerApi,
 * which is the only state the repository holds. Listed banners reach callers as BannerList, whose
 * fromResponse turns each server Banner into a BannerItem and orders them by descending priority.
 * BannerItem keeps its images as BannerImage values tagged with a DisplayDensity. It picks image
 * URLs by stepping from a device density through DisplayDensity.DensityValues.supported.
 * DisplayDensity converts a screen scale factor or a ratio string such as "2x" into that enum.
 * readJson separately parses a JSON resource from the classpath with Jackson.
 */
package ru.mw.widget.mainscreen.evambanner;

import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

import app.marker2.RuntimeMarkerB;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.utils.Utils;
import ru.mw.widget.mainscreen.evambanner.objects.Banner;
import ru.mw.widget.mainscreen.evambanner.objects.BannerAction;
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent;
import ru.mw.widget.mainscreen.evambanner.objects.PlaceBanners;
import ru.mw.widget.mainscreen.evambanner.objects.PlaceType;

import rx.Observable;

@RuntimeMarkerB
public class EvamBannerRepository {

    protected BannerApi mBannerApiEvam;

    public EvamBannerRepository(BannerApi bannerApiEvam) {
        mBannerApiEvam = bannerApiEvam;
    }

    /**
     * Opens the resource through the class loader of the TypeReference's class and parses it;
     * AUTO_CLOSE_SOURCE makes Jackson close the stream. On an IOException the error is printed and
     * null is returned, so callers must handle a null result.
     */
    public static Object readJson(TypeReference typeReference, String path) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
        InputStream inputStream = typeReference.getClass().getClassLoader().getResourceAsStream(path);
        Object value = null;
        try {
            value = mapper.readValue(inputStream, typeReference);
        } catch (IOException e) {
            System.out.print(e);
        }
        return value;
    }

    /**
     * Does nothing for a null id; otherwise the event is posted to the API and, for the four
     * events below, also sent to EventTracker with the id as the label.
     */
    public void sendAnalytic(Integer id, BannerEvent event) {
        if (id != null) {
            // fire-and-forget: the response is ignored
            mBannerApiEvam.postAnalytic(id, event)
                    .map(res -> true)
                    .subscribe(result -> { }, error -> { });
            // A null event is still posted above but skips tracking, since a switch on a null enum
            // would throw NullPointerException.
            if (event != null) {
                switch (event) {
                    case VIEW:
                        new EventTracker(null).sendEvent("Главный экран - Главная", "Banner - Promo", "Show", String.valueOf(id));
                        break;
                    case CLICK:
                        new EventTracker(null).sendEvent("Главный экран - Главная", "Banner - Promo", "Click", String.valueOf(id));
                        break;
                    case HIDE:
                        new EventTracker(null).sendEvent("Главный экран - Главная", "Banner - Promo", "Hide", String.valueOf(id));
                        break;
                    case CLOSE:
                        new EventTracker(null).sendEvent("Главный экран - Главная", "Banner - Promo", "Close", String.valueOf(id));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The placement is passed as the PROMO constant's name string.
     */
    public Observable<BannerList> getBanners() {
        return mBannerApiEvam.getBannersOfType(PlaceType.PROMO.name());
    }


    public Observable<Banner> getEvamPostPayBanner(String phone) {
        return mBannerApiEvam.getPostPayBanner(phone);
    }

    public interface BannerApi {

        Observable<BannerList> getBannersOfType(String place);



        Observable<Banner> getPostPayBanner(String phone);


        Observable<Response<Void>> postAnalytic(Integer bannerId, BannerEvent event);

    }

    public static class BannerList {

        private List<BannerItem> banners;

        public BannerList() { }

        public BannerList(List<BannerItem> banners) {
            this.banners = banners;
        }

        /**
         * Converts every banner in the response and sorts the result by descending priority, so
         * priorities 1, 5, 3 become 5, 3, 1. Collections.sort is stable, so banners with equal
         * priority keep their response order.
         */
        public static BannerList fromResponse(PlaceBanners response) {
            List<BannerItem> banners = new ArrayList<>();

            for (Banner b : response.getBanners()) {
                banners.add(BannerItem.fromBanner(b));
            }

            Collections.sort(banners, (bannerItem, t1) -> compareByPriority(bannerItem, t1));

            return new BannerList(banners);
        }

        // higher priority first
        private static int compareByPriority(BannerItem b1, BannerItem b2) {
            // Example: with b1 priority 2 and b2 priority 7 this returns 5, a positive value, so
            // b2 sorts ahead of b1.
            return b2.getPriority() - b1.getPriority();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BannerList)) return false;

            BannerList that = (BannerList) o;

            // Two lists are equal when both banner lists are null or they are equal element by
            // element, in order.
            return getBanners() != null ? getBanners().equals(that.getBanners()) : that.getBanners() == null;

        }

        public List<BannerItem> getBanners() {
            return banners;
        }

        @Override
        public int hashCode() {
            return getBanners() != null ? getBanners().hashCode() : 0;
        }

        /**
         * A BannerList built with the no-argument constructor has a null list, and this reports 0
         * for it instead of throwing.
         */
        public int getSize() {
            if (banners == null) {
                return 0;
            } else {
                return banners.size();
            }
        }

    }

    /**
     * Screen-side form of a banner: id, priority, link uri and its images; equals and hashCode
     * cover all four fields.
     */
    public static class BannerItem {

        private int id;
        private int priority;
        private Uri uri;
        private List<BannerImage> images;

        public BannerItem(int id, int priority, String uri, List<BannerImage> images) {
            // A null uri string stays null instead of being parsed.
            this(id, priority, uri != null ? Uri.parse(uri) : null, images);
        }

        /**
         * Copies field values only: the images list object is shared with the source item, not
         * duplicated.
         */
        public BannerItem(BannerItem banner) {
            this(banner.getId(), banner.getPriority(), banner.getUri(), banner.getImages());
        }

        public BannerItem(int id, int priority, Uri uri, List<BannerImage> images) {
            this.id = id;
            this.priority = priority;
            this.uri = uri;
            this.images = images;
        }

        /**
         * Expects banner data with a non-null image list. The link is taken only from the first
         * action, and only when that action has action data; with no actions, or no data on the
         * first one, uri stays null.
         */
        public static BannerItem fromBanner(Banner banner) {

            List<BannerImage> images = new ArrayList<>();

            for (ru.mw.widget.mainscreen.evambanner.objects.BannerImage image : banner.getData().getImages()) {
                images.add(BannerImage.fromImage(image));
            }

            String uri = null;
            if (banner.getActions() != null && !banner.getActions().isEmpty()) {
                if (((BannerAction) banner.getActions().get(0)).getActionData() != null) {
                    uri = ((BannerAction) banner.getActions().get(0)).getActionData().getUri();
                }
            }

            return new BannerItem(banner.getId(), banner.getPriority(), uri, images);
        }

        public int getId() {
            return id;
        }

        public Uri getUri() {
            return uri;
        }

        public List<BannerImage> getImages() {
            return images;
        }

        public int getPriority() {
            return priority;
        }

        /**
         * Returns the URL of the first image at the shifted density, or null when no image has
         * that density.
         */
        public String getImageUrl(DisplayDensity ratio, int shift) {
            List<BannerImage> images = getImagesByDensity(ratio, shift);
            return !images.isEmpty() ?
                    images.get(0).getUrl() :
                    null;
        }

        /**
         * Steps shift places along DensityValues.supported from ratio and keeps the images tagged
         * with the resulting density, in list order. For example, X1_5 with shift 1 selects X2
         * images. A step that lands on X_NOT_AVAILABLE yields an empty list, because fromString
         * never produces that value for an image.
         */
        public List<BannerImage> getImagesByDensity(@NonNull final DisplayDensity ratio, final int shift) {

            final List<BannerImage> list = new ArrayList<>();
            final DisplayDensity filteredRatio = DisplayDensity.next(ratio, shift);
            Utils.forEachFiltered(images, new Utils.Predicate2<BannerImage>() {
                @Override
                public boolean test(BannerImage file) {
                    // Images whose ratio string was not recognised carry a null ratio and never
                    // match.
                    return filteredRatio.equals(file.getRatio());
                }
            }, new Utils.IteratorConsumer<BannerImage>() {
                @Override
                public void accept(Iterator<BannerImage> iterator, BannerImage file) {
                    list.add(file);
                }
            });
            return list;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BannerItem)) return false;

            BannerItem that = (BannerItem) o;

            if (id != that.id) return false;
            if (priority != that.priority) return false;
            if (uri != null ? !uri.equals(that.uri) : that.uri != null) return false;
            return images != null ? images.equals(that.images) : that.images == null;

        }

        @Override
        public int hashCode() {
            int result = id;
            result = 31 * result + priority;
            result = 31 * result + (uri != null ? uri.hashCode() : 0);
            result = 31 * result + (images != null ? images.hashCode() : 0);
            return result;
        }
    }

    public static class BannerImage {

        /**
         * Built once from the server image; the ratio field is null when the source string is not
         * a form fromString knows.
         */
        private String url;
        private int height;
        private int width;
        private DisplayDensity ratio;

        public BannerImage(String url, int height, int width, String ratio) {
            this.url = url;
            this.height = height;
            this.width = width;
            this.ratio = DisplayDensity.fromString(ratio);
        }

        public static BannerImage fromImage(ru.mw.widget.mainscreen.evambanner.objects.BannerImage image) {
            return new BannerImage(image.getUrl(), image.getHeight(), image.getWidth(), image.getRatio());
        }

        public int getHeight() {
            return height;
        }

        public DisplayDensity getRatio() {
            return ratio;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BannerImage)) return false;

            BannerImage file = (BannerImage)o;

            if (getHeight() != file.getHeight()) return false;
            if (getWidth() != file.getWidth()) return false;
            if (getUrl() != null ? !getUrl().equals(file.getUrl()) : file.getUrl() != null)
                return false;

            // Enum constants are singletons, so == compares ratios correctly, including the case
            // where both are null.
            return getRatio() == file.getRatio();

        }

        @Override
        public int hashCode() {
            int result = getUrl() != null ? getUrl().hashCode() : 0;
            result = 31 * result + getHeight();
            result = 31 * result + getWidth();
            result = 31 * result + (getRatio() != null ? getRatio().hashCode() : 0);
            return result;
        }

    }

    public enum DisplayDensity {
        X1,
        X1_5,
        X2,
        X3,
        X4,
        X_NOT_AVAILABLE;

        // maps the screen density bucket to the image scale; anything unlisted falls back to X4
        public static DisplayDensity fromScale(float scale) {
            // The scale is the display density factor and DENSITY_DEFAULT is 160. A scale of 1.5
            // gives 240, which is DENSITY_HIGH and maps to X1_5. A scale of 2.625 gives 420, which
            // is not listed and so maps to X4.
            switch (Math.round(DisplayMetrics.DENSITY_DEFAULT * scale)) {
                case DisplayMetrics.DENSITY_LOW:
                    return DisplayDensity.X1;
                case DisplayMetrics.DENSITY_MEDIUM:
                    return DisplayDensity.X1;
                case DisplayMetrics.DENSITY_TV:
                    return DisplayDensity.X1_5;
                case DisplayMetrics.DENSITY_HIGH:
                    return DisplayDensity.X1_5;
                case DisplayMetrics.DENSITY_XHIGH:
                    return DisplayDensity.X2;
                case DisplayMetrics.DENSITY_XXHIGH:
                    return DisplayDensity.X3;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    return DisplayDensity.X4;
                default:
                    return DisplayDensity.X4;
            }
        }

        /**
         * Works by index in supported: X2 at index 2 with shift 1 gives X3, while X4 with shift 1
         * gives index 5, which is X_NOT_AVAILABLE. Any index of 6 or more also yields
         * X_NOT_AVAILABLE.
         */
        public static DisplayDensity next(DisplayDensity current, int shift) {
            int ni = DensityValues.supported.indexOf(current) + shift;

            return ni < DensityValues.supported.size() ? DensityValues.supported.get(ni) : DisplayDensity.X_NOT_AVAILABLE;
        }

        public static DisplayDensity fromString(String density) {
            // Matches exact strings only, e.g. "1.5x" but not "1.5X"; anything else gives null.
            // Switching on a null String throws NullPointerException, so density must be non-null.
            switch (density) {
                case "1x":
                    return DisplayDensity.X1;

                case "2x":
                    return DisplayDensity.X2;

                case "3x":
                    return DisplayDensity.X3;

                case "4x":
                    return DisplayDensity.X4;

                case "1.5x":
                    return DisplayDensity.X1_5;

                default:
                    return null;
            }
        }

        public static class DensityValues {
            /**
             * Ordered from lowest to highest density so that next can step through it by index,
             * with X_NOT_AVAILABLE last so that stepping past X4 reaches it.
             */
            public static final List<DisplayDensity> supported = Arrays.asList(
                    DisplayDensity.X1,
                    DisplayDensity.X1_5,
                    DisplayDensity.X2,
                    DisplayDensity.X3,
                    DisplayDensity.X4,
                    DisplayDensity.X_NOT_AVAILABLE);
        }

    }

}
