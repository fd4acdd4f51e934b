/*
 * Pages through a list of remote banners as an endless carousel of image cells, and defines the
 * JSON shapes those banners are read from. getItemCount reports Integer.MAX_VALUE, and getBanner
 * maps each position back onto the list with a modulo, so the list wraps around. Binding a cell
 * sets a click handler that sends the banner's click analytics and opens its URI. It then shows
 * the banner's cached drawable or loads the image, and stores the drawable on the RemoteBanner
 * once loaded so that later binds reuse it.
 */
package ru.mw.widget.mainscreen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ru.mw.R;
import ru.mw.analytics.custom.brave.BraveUtils;
import ru.mw.error.ErrorResolver;
import ru.mw.utils.ImageSetter;
import ru.mw.widget.mainscreen.remotebanner.RemoteBannerApi;
import ru.mw.widget.passthroughadapter.PassThroughViewHolder;
import ru.mw.widget.tour.api.object.AnalyticPOJO;

public class RemoteBannerAdapter extends RecyclerView.Adapter {


    private List<RemoteBanner> banners;
    /**
     * One lock object per adapter instance, passed to every image load this adapter starts.
     */
    private Object lock = new Object();
    private ErrorResolver.ShowErrorCallback errorCallback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanner((PassThroughViewHolder )holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RemoteBannerAdapter(List<RemoteBanner> banners, ErrorResolver.ShowErrorCallback errorCallback) {
        this.banners = banners;
        this.errorCallback = errorCallback;
    }

    public PassThroughViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.cell_view_type_banner: {
                return new RemoteBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .remote_banner_view_new, parent, false));
            }
            default: {
                return null;
            }
        }
    }

    public void bindBanner(PassThroughViewHolder holder, int position) {
        // A banner without a URI gets its click listener cleared, because a recycled view may
        // still carry the listener of an earlier banner.
        if (getBanner(position).getUriGoTo() != null) {
            holder.itemView.setOnClickListener(v -> {
                // The banner is looked up again at click time from the position captured at bind.
                RemoteBanner banner = getBanner(position);
                if (banner.hasAnalytic()) {
                    if (banner.getAnalytic().hasClick()) {
                        BraveUtils.buildAnalyticsEvent(banner.getAnalytic().getClick(), v.getContext(), null).send();
                    }
                }
                // The analytics event is sent before the activity starts, and only when the banner
                // has analytics with a click entry.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setData(banner.getUriGoTo()));

            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        // A drawable cached by an earlier successful load skips the network load for every later
        // position that maps to the same banner.
        if (getBanner(position).getCachedDrawable() != null) {
            ((ImageView) holder.itemView).setImageDrawable(getBanner(position).getCachedDrawable());
        }
        else {
            ImageSetter.loadImageWithTag((ImageView) holder.itemView, RemoteBannerApi.RemoteBannerApiProd
                    .bannerImageUrl(getBanner(position).getImageUrl()), R.drawable.ic_banner_null, new ImageSetter
                    .PicassoImageLoadCallback() {
                @Override public void onSuccess() {
                    // The drawable is cached only while the view is still shown, so an image
                    // loaded into a view that is no longer visible is not stored.
                    if (holder.itemView != null && holder.itemView.isShown()) {
                        getBanner(position).setCachedDrawable(((ImageView) holder.itemView).getDrawable());
                    }
                }

            }, lock);

        }
    }

    // endless carousel: positions wrap around the banner list
    @Override
    public int getItemCount() {
        // Positions never run out in practice, and getBanner folds each one back into the banner
        // list.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        return R.id.cell_view_type_banner;
    }

    public RemoteBanner getBanner(int position) {
        return banners.get(getBannerIndex(position));
    }

    public int getBannerIndex(int position) {
        // Needs a non-empty list, since a zero size makes the modulo divide by zero. For example,
        // position 7 with 3 banners gives index 1.
        return position % banners.size();
    }


    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class RemoteBannerPack {

        @JsonProperty("banners")
        private List<RemoteBanner> banners = null;

        /**
         * 
         * @return
         *     The banners
         */
        @JsonProperty("banners")
        public List<RemoteBanner> getBanners() {
            return banners;
        }

        /**
         * 
         * @param banners
         *     The banners
         */
        @JsonProperty("banners")
        public void setBanners(List<RemoteBanner> banners) {
            this.banners = banners;
        }

    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class RemoteBanner {

        @JsonProperty("url")
        String url;
        @JsonProperty("uri")
        String uri;
        @JsonProperty("analytic")
        AnalyticPOJO analytic;
        /**
         * Excluded from JSON and filled in at runtime after the image first loads.
         */
        @JsonIgnore private Drawable cachedDrawable;


        @JsonIgnore
        public String getImageUrl() {
            return url;
        }

        @JsonIgnore
        public Uri getUriGoTo() {
            // Parses the stored string on each call and returns null when no uri was given, which
            // turns off click handling for the banner.
            return uri == null ? null : Uri.parse(uri);
        }

        @JsonIgnore
        public AnalyticPOJO getAnalytic() {
            return analytic;
        }

        @JsonIgnore
        public boolean hasAnalytic() {
            return analytic != null;
        }

        @JsonIgnore

        public void setCachedDrawable(Drawable cachedDrawable) {
            this.cachedDrawable = cachedDrawable;
        }

        @JsonIgnore
        public Drawable getCachedDrawable() {
            return cachedDrawable;
        }
    }


    private static class RemoteBannerHolder extends PassThroughViewHolder {
        public RemoteBannerHolder(View itemView) {
            super(itemView);
        }
    }

}
