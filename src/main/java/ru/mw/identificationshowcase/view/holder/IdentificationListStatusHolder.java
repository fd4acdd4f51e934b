/*
 * Binds one identification status model into a list row: its class as subtitle, an icon chosen by
 * limit type, a check badge while a change is pending, and a title shown only for inactive items.
 * Clicks report the last bound model to the hub's selection listener. The previous icon URL is
 * kept so the image is fetched again only when it changes.
 */
package ru.mw.identificationshowcase.view.holder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.identification.showcase.IdentificationStatusModel;

import ru.mw.databinding.IdentificationListStatusHolderBinding;
import ru.mw.identificationshowcase.fragment.IdentificationHubFragment;
import ru.mw.identificationshowcase.presenter.ShowcaseItem;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.ui.adapters.ViewHolder;

public class IdentificationListStatusHolder extends ViewHolder<IdentificationStatusModel> {
    /**
     * Last bound model, read by the click handler at click time; null until the first bind.
     */
    IdentificationStatusModel item;
    /**
     * URL of the icon currently loaded into the avatar, null when the avatar was cleared.
     */
    String iconUrl;
    IdentificationListStatusHolderBinding binding;

    public IdentificationListStatusHolder(View v, ViewGroup parent, IdentificationHubFragment.OnIdentificationSelectedListener clickListener) {
        super(v, parent);
        binding = IdentificationListStatusHolderBinding.bind(v);
        // Attached once per holder; because it reads item when clicked, it stays right as the
        // holder is rebound to other rows.
        binding.rootContainer.setOnClickListener(v1 -> onItemClick(clickListener, v1));
    }

    @Override
    protected void performBind(IdentificationStatusModel item) {
        super.performBind(item);
        this.item = item;
        binding.subtitle.setText(item.getIdentificationClass());

        String icon = buildIconUrl(this.item.getLimitType(), this.item.getSource());
        // The image is reloaded only when the URL changes, so rebinding the same item does not
        // refetch. A null URL clears the image shown by a previously bound item.
        if (icon == null) {
            iconUrl = null;
            ImageLoader.getPicasso().cancelRequest(binding.avatar);
            binding.avatar.setImageDrawable(null);
        } else if (!icon.equals(iconUrl)) {
            iconUrl = icon;
            ImageLoader.getPicasso().load(Uri.parse(iconUrl)).into(binding.avatar);
        }
        setBadgeVisible(this.item.getPendingChange());
        showStatusMessage(this.item.getLimitPresenter());
    }

    /**
     * Maps a limit type to an icon path and appends .png; an unrecognized type gives null, which
     * performBind turns into a cleared image. For example FULL gives the pi path plus .png,
     * FULL_LIMITED the pi_alt path, and SIMPLE and VERIFIED share the ui path. Both source
     * branches map each type to the same path.
     */
    public static String buildIconUrl(String limitType, String source) {
        String url = null;
        String format = ".png";
        if ("AKB".equals(source)) {
            switch (limitType) {
                case "SIMPLE":
                case "VERIFIED":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/ui";
                    break;
                case "VERIFIED_LIMITED":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/ui_alt";
                    break;
                case "FULL":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/pi";
                    break;
                case "ANONYMOUS":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/anonymous";
                    break;
                case "FULL_LIMITED":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/pi_alt";
                    break;
                default:
                    url = null;
            }
        } else {
            switch (limitType) {
                case "SIMPLE":
                case "VERIFIED":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/ui";
                    break;
                case "VERIFIED_LIMITED":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/ui_alt";
                    break;
                case "FULL":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/pi";
                    break;
                case "ANONYMOUS":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/anonymous";
                    break;
                case "FULL_LIMITED":
                    url = "https://static.wallet.example/mobile/identification/android/icons/v1/pi_alt";
                    break;
                default:
                    url = null;
            }
        }
        // The suffix goes only onto a found path, so an unknown type still returns null.
        if (url != null) {
            url += format;
        }
        return url;
    }

    private void showStatusMessage(ShowcaseItem showcaseItem) {
        // The title is visible only for a non-null item whose status is INACTIVE, showing that
        // item's title; every other case hides it.
        if (showcaseItem == null || showcaseItem.getStatus() != ShowcaseItem.ItemStatus.INACTIVE) {
            binding.title.setVisibility(View.GONE);
        } else {
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(showcaseItem.getTitle());
        }
    }

    private void onItemClick(IdentificationHubFragment.OnIdentificationSelectedListener clickListener, View v) {
        clickListener.onSelected(item);
    }

    private void setBadgeVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden badge takes no space in the row.
        binding.check.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
