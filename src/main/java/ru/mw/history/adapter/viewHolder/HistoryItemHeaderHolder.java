/*
 * Binds the header of a single history entry: provider logo, title, account line, an amount
 * coloured by status and type, and a status icon. performBind stores the item in a field before
 * anything else, because the amount text and the image tag read that field. The logo comes from
 * the provider's URL or a bundled resource. For special providers it is a contact photo or a type
 * icon, found through contact lookups held in a lazily created CompositeSubscription. unbind
 * clears those lookups and cancels any Picasso request tagged for this transaction.
 */
package ru.mw.history.adapter.viewHolder;

import android.Manifest;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.history.item.SimpleHistoryItem;
import ru.mw.R;
import ru.mw.databinding.HistoryItemHeaderBinding;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Utils;
import ru.mw.utils.images.ImageTransformation;
import ru.mw.utils.rx.ResultTransformer;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class HistoryItemHeaderHolder extends ViewHolder<SimpleHistoryItem> {

    /**
     * Created on first use by getSubscriptions. It stays null if no contact lookup ever ran, which
     * is why unbind checks it.
     */
    private CompositeSubscription subscriptions;

    private HistoryItemHeaderBinding binding;

    /**
     * Picasso tag built from the transaction id. It is set only when a Picasso request is made,
     * and unbind uses it to cancel that request.
     */
    private String imageKey;

    /**
     * Set in performBind; loadImage and updateAmountText read it instead of taking the item as a
     * parameter.
     */
    private SimpleHistoryItem item;


    public HistoryItemHeaderHolder(View v, ViewGroup parent) {
        super(v, parent);
        binding = HistoryItemHeaderBinding.bind(v);
        binding.providerName.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
        binding.paymentAccountTo.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        binding.totalSum.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD));
    }

    /**
     * Picks the logo source in priority order: the provider logo URL, then the greeting resource,
     * then for special providers a contact photo with an IN or OUT fallback icon, and otherwise
     * the generic icon. Example: a special provider of type IN tries the contact photo for its
     * account and falls back to the replenish icon.
     */
    private void loadLogo(SimpleHistoryItem item) {
        final String account = item.getAccount();
        if (item.getProvider() != null && item.getProvider().getLogoUrl() != null) {
            loadImage(Uri.parse(item.getProvider().getLogoUrl()), 0);
        } else if (item.isGreetingFlag()) {
            loadImage(Uri.parse("android.resource://ru.mw/2131232074"), 0);
        } else if (item.isSpecialProvider()) {
            // The outer check keeps a null type away from the String switch, which would throw on
            // null; any other type, including null, gets the generic icon.
            if ("IN".equals(item.getType()) || "OUT".equals(item.getType())) {
                switch (item.getType()) {
                    case "IN":
                        loadIcon(account, R.drawable.payment_type_replenish);
                        break;
                    case "OUT":
                        loadIcon(account, R.drawable.payment_type_plane);
                        break;
                }
            } else {
                binding.paymentProviderLogo.setImageResource(R.drawable.payment_type_other);
            }
        } else {
            binding.paymentProviderLogo.setImageResource(R.drawable.payment_type_other);
        }

        // Special-provider and greeting entries also try to replace the account text with the
        // matching contact name.
        if (item.isSpecialProvider() || item.isGreetingFlag()) {
            loadContactName(item);
        }

    }

    private int getPrimaryColor() {
        return ContextCompat.getColor(binding.paymentAccountTo.getContext(), R.color.black_85);
    }


    private int getGreyColor() {
        return ContextCompat.getColor(binding.paymentAccountTo.getContext(), R.color.grey_500);
    }

    private int getGreenColor() {
        return ContextCompat.getColor(binding.paymentAccountTo.getContext(), R.color.green_400);
    }


    /**
     * An empty or null lookup result leaves the account text that is already shown.
     */
    private void setAccountName(String accountName) {
        if (!TextUtils.isEmpty(accountName)) {
            binding.paymentAccountTo.setText(accountName);
        }
    }

    /**
     * A null Uri means no contact photo was found, so loadImage shows the fallback iconId instead.
     */
    private void setLogo(int iconId, Uri albumArtUri) {
        if (albumArtUri != null) {
            loadImage(albumArtUri, iconId);
        } else {
            loadImage(null, iconId);
        }
    }

    /**
     * Goes through Picasso when there is a Uri or no fallback icon (iconId 0), and a failed load
     * shows the generic icon. Otherwise the fallback resource is set at once, without a request.
     * Example: loadImage(null, R.drawable.payment_type_plane) only sets that drawable.
     */
    private void loadImage(Uri pictureUri, int iconId) {
        if (pictureUri != null || iconId == 0) {
            // Tags the request with this transaction so unbind can cancel it; the item field must
            // already be set at this point.
            imageKey = "details_" + item.getTxnId().toString();
            ImageLoader.getPicasso()
                    .load(pictureUri)
                    .transform(new ImageTransformation())
                    .error(R.drawable.payment_type_other)
                    .tag(imageKey)
                    .into(binding.paymentProviderLogo);
        } else {
            binding.paymentProviderLogo.setImageResource(iconId);
        }
    }

    private void updateStatusIcon(SimpleHistoryItem item) {
        // Hidden first so a recycled view drops the previous entry's icon. Then WAITING shows the
        // waiting icon, and any other status except SUCCESS, including null, shows the error icon.
        binding.paymentStatus.setVisibility(View.GONE);
        if ("WAITING".equals(item.getStatus())) {
            binding.paymentStatus.setImageResource(R.drawable.ic_payment_status_waiting);
            binding.paymentStatus.setVisibility(View.VISIBLE);
        } else if (!"SUCCESS".equals(item.getStatus())) {
            binding.paymentStatus.setImageResource(R.drawable.error_big);
            binding.paymentStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entries that are not SUCCESS are grey whatever their type. Successful IN entries are green,
     * and all other successful entries use the primary colour.
     */
    private void updateAmountColor(SimpleHistoryItem item) {
        if (!"SUCCESS".equals(item.getStatus())) {
            binding.totalSum.setTextColor(getGreyColor());
        } else {
            if ("IN".equals(item.getType())) {
                binding.totalSum.setTextColor(getGreenColor());
            } else {
                binding.totalSum.setTextColor(getPrimaryColor());
            }
        }
    }

    /**
     * Incoming entries show "+ " with getSum; all other types show "- " with getTotal. Both
     * amounts are formatted by AmountFormatter.
     */
    private void updateAmountText() {
        StringBuilder sb = new StringBuilder();
        if ("IN".equals(item.getType())) {
            sb.append("+ ");
            sb.append(AmountFormatter.formatSum(item.getSum()));
        } else {
            sb.append("- ");
            sb.append(AmountFormatter.formatSum(item.getTotal()));
        }
        binding.totalSum.setText(sb.toString());
    }

    /**
     * Runs only when READ_CONTACTS is granted. fromCallable defers the lookup until subscription,
     * errors go to Utils.logThrowable, and the subscription joins the set that unbind clears.
     */
    private void loadContactName(SimpleHistoryItem item) {
        if (Utils.hasPermission(Manifest.permission.READ_CONTACTS)) {
            getSubscriptions().add(Observable.fromCallable(() -> resolveAccountName(item))
                    .compose(new ResultTransformer<>())
                    .subscribe(accountName -> setAccountName(accountName), Utils::logThrowable));
        }
    }

    /**
     * Without the contact permission the fallback icon is shown at once. With it, the contact's
     * Uri is looked up and handed to setLogo together with the fallback icon.
     */
    private void loadIcon(String account, int iconId) {
        if (Utils.hasPermission(Manifest.permission.READ_CONTACTS)) {
            getSubscriptions().add(Observable.fromCallable(() -> resolveUri(account))
                    .compose(new ResultTransformer<>())
                    .subscribe(uri -> setLogo(iconId, uri), Utils::logThrowable));
        } else {
            loadImage(null, iconId);
        }
    }

    private static String resolveAccountName(SimpleHistoryItem item) throws Exception {
        return Utils.getContactNameByPhone(item.getAccount());
    }

    private Uri resolveUri(String account) throws Exception {
        return Utils.getContactUri(account, binding.getRoot().getContext());
    }

    /**
     * Lazily creates the set, so a holder whose entries need no lookups never allocates one.
     */
    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    protected void performBind(SimpleHistoryItem item) {
        super.performBind(item);
        // Must come before loadLogo and updateAmountText, which read this field.
        this.item = item;
        loadLogo(item);
        updateAmountColor(item);
        updateAmountText();
        updateStatusIcon(item);
        binding.providerName.setText(item.getDisplayTitle());
        binding.paymentAccountTo.setText(item.getAccount());
    }


    @Override
    public void unbind() {
        super.unbind();

        // Clearing unsubscribes pending lookups, so they do not write into a view that now shows
        // another item; a cleared CompositeSubscription stays usable for the next bind.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        // imageKey is set only once an image request has been made, so a holder that has only
        // shown resource icons skips the cancel.
        if (!TextUtils.isEmpty(imageKey)) {
            ImageLoader.getPicasso().cancelTag(imageKey);
        }
    }
}
