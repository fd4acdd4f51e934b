/*
 * Inflates a banner view from a PremiumBanner, filling the title, text and image from the banner's
 * owner, items and imageResource fields. Taps on a view's close button are reported through one
 * subject shared by every view this renderer creates. Subscribers to observeClose cannot tell
 * which view was closed, since every tap emits the same value.
 */
package ru.mw.premium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PremiumBannerRenderer implements PremiumViewFactory<PremiumBanner> {

    /**
     * As a PublishSubject, a subscriber receives only close events emitted after it subscribes,
     * never one from an earlier view.
     */
    private PublishSubject<Object> closeSubject = PublishSubject.create();

    @Override
    public View createView(Context context, PremiumBanner banner) {
        // Inflated without a parent, so the caller has to attach the view to a container.
        final View view = LayoutInflater.from(context).inflate(R.layout.profile_banner, null, false);
        TextView title = (TextView) view.findViewById(R.id.title_banner);
        TextView content = (TextView) view.findViewById(R.id.content_banner);
        ImageView image = (ImageView) view.findViewById(R.id.image_banner);

        title.setText(banner.owner);
        content.setText(banner.items);
        image.setImageResource(banner.imageResource);

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap emits true, whatever banner the view shows.
                closeSubject.onNext(true);
            }
        });

        return view;
    }

    public Observable<Object> observeClose() {
        return closeSubject;
    }
}
