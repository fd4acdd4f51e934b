/*
 * Binds the header card of the identification showcase: an icon loaded by URL, a check mark, a
 * subtitle, and either a status text or an action button, chosen by the action's status. The
 * constructor looks up every child view once. performBind resets the click and not-available state
 * before the status switch, so a recycled holder shows only what the current item needs. A tap on
 * the button goes through handleAction, which sends the action's analytics event via openLink and
 * then hands a URI or a URI source to the ShowcaseListener.
 */
package ru.mw.identificationshowcase.view.showcase.holder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.identificationshowcase.presenter.ShowcaseItem;
import ru.mw.identificationshowcase.view.holder.IdentificationListStatusHolder;
import ru.mw.identificationshowcase.view.showcase.IdentificationStatusView;
import ru.mw.identificationshowcase.view.showcase.ShowcaseListener;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ImageLoader;

public class HeaderHolder extends ViewHolder<IdentificationStatusView.HeaderItem> {

    private FrameLayout imageContainer;
    private ImageView image;
    ShowcaseListener actionListener;
    private ImageView checkImage;
    private TextView typeText;
    private BrandButton actionButton;
    private TextView activeText;
    private TextView inactiveText;
    private TextView notAvailableText;

    /**
     * URL of the last image requested, so binding the holder again with the same picture skips a
     * reload.
     */
    private String imageUrl;

    public HeaderHolder(View itemView, ViewGroup parent, ShowcaseListener actionListener) {
        super(itemView, parent);

        imageContainer = (FrameLayout) itemView.findViewById(R.id.img_container);
        image = (ImageView) itemView.findViewById(R.id.img);
        checkImage = (ImageView) itemView.findViewById(R.id.check);
        typeText = (TextView) itemView.findViewById(R.id.type);
        typeText.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
        actionButton = (BrandButton) itemView.findViewById(R.id.action);

        activeText = (TextView) itemView.findViewById(R.id.statusActiveText);
        inactiveText = (TextView) itemView.findViewById(R.id.statusInactiveText);
        notAvailableText = (TextView) itemView.findViewById(R.id.statusNotAvailableText);

        activeText.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
        inactiveText.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));

        this.actionListener = actionListener;
    }

    @Override
    public void performBind(IdentificationStatusView.HeaderItem item) {
        // Title and note are passed through buildIconUrl. A null result keeps whatever image is
        // already shown.
        String url = resolveImageUrl(item.getTitle(), item.getNote());
        if (url != null && !url.equals(imageUrl)) {
            imageUrl = url;
            ImageLoader
                    .getPicasso()
                    .load(Uri.parse(imageUrl))
                    .into(image);
        }

        checkImage.setVisibility(item.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        typeText.setText(item.getSubtitle());
        // Reset before the switch so that only the CLICKABLE case leaves the button tappable and
        // only NOT_AVAILABLE shows its text.
        actionButton.setClickable(false);
        notAvailableText.setVisibility(View.GONE);


        // A missing action is treated as UNKNOWN and falls to the default branch, which hides
        // every status text and the button.
        switch (item.getAction() != null ? item.getAction().getStatus() : ShowcaseItem.ItemStatus.UNKNOWN) {
            case ACTIVE:
                activeText.setVisibility(View.VISIBLE);
                inactiveText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                break;
            case CLICKABLE:
                activeText.setVisibility(View.GONE);
                inactiveText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setClickable(true);
                actionButton.setOnClickListener(view -> handleAction(item, view));
                break;
            case NOT_AVAILABLE:
                activeText.setVisibility(View.GONE);
                inactiveText.setVisibility(View.GONE);
                notAvailableText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                break;
            case INACTIVE:
                activeText.setVisibility(View.GONE);
                inactiveText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                break;
            default:
                activeText.setVisibility(View.GONE);
                inactiveText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
        }
        // The text is set for every status, and is null when there is no action, though the button
        // is visible only for CLICKABLE.
        actionButton.setText(item.getAction() != null ? item.getAction().getTitle() : null);
    }

    /**
     * A URI takes precedence over a URI source. When the action has neither, the tap does nothing,
     * not even tracking. The analytics event is always sent before the listener is called.
     */
    private void handleAction(IdentificationStatusView.HeaderItem hi, View view) {
        if (hi.getAction().getUri() != null) {
            openLink(hi, view);
            actionListener.launchIdentification(hi.getAction().getUri());
        } else if (hi.getAction().getUriSource() != null) {
            openLink(hi, view);
            actionListener.subscribeUri(hi.getAction().getUriSource());
        }
    }

    /**
     * Only tracks the action's analytics event against the view's context, and only when the
     * action has one.
     */
    public void openLink(IdentificationStatusView.HeaderItem itemForTracking, View view) {
        if (itemForTracking.getAction().getAnalyticsEvent() != null) {
            AnalyticsHolder.getTracker().trackWithContext(view.getContext(), itemForTracking.getAction().getAnalyticsEvent());
        }
    }

    private String resolveImageUrl(String rawUrl, String deviceId) {
        return IdentificationListStatusHolder.buildIconUrl(rawUrl, deviceId);
    }
}
