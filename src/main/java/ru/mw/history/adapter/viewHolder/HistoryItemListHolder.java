/*
 * Binds one row of the history list: title, account, signed and coloured amount, status icon,
 * optional comment, repeat-payment button, divider, footer and a logo that may come from contacts.
 * Text, colours and click handlers are set in performBind. repeatableBind cancels the previous
 * row's logo request and contact lookups, stores the new txnId and reloads the logo. Divider and
 * footer depend on whether the neighbouring list items are also SimpleHistoryItem entries. Row
 * clicks go to the details listener and repeat clicks to the HistoryItemActions callback, each
 * only when one was supplied.
 */
package ru.mw.history.adapter.viewHolder;

import android.Manifest;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import org.apache.commons.lang3.StringUtils;

import app.history.item.SimpleHistoryItem;
import reports.filter.ReportsFilterListener;
import ru.mw.R;
import ru.mw.databinding.HistoryListItemBinding;
import ru.mw.history.view.HistoryItemActions;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Utils;
import ru.mw.utils.images.ImageTransformation;
import ru.mw.utils.rx.ResultTransformer;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class HistoryItemListHolder extends ViewHolder<SimpleHistoryItem> {

    /**
     * Created on first use; repeatableBind clears it before each new logo load.
     */
    private CompositeSubscription subscriptions;

    private HistoryListItemBinding binding;

    /**
     * May be null; in that case the repeat button is always hidden.
     */
    private HistoryItemActions callback;

    /**
     * Transaction id of the bound item, used as the Picasso tag so the next repeatableBind can
     * cancel this row's image request. It is null until the first repeatableBind.
     */
    private Long txnId;

    /**
     * May be null; in that case no row click handler is ever set.
     */
    private ReportsFilterListener detailsListener;

    public HistoryItemListHolder(View v, ViewGroup parent, HistoryItemActions callback, ReportsFilterListener detailsListener) {
        super(v, parent);
        binding = HistoryListItemBinding.bind(v);
        binding.providerName.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        binding.paymentAccountTo.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        binding.totalSum.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
        this.callback = callback;
        this.detailsListener = detailsListener;
    }

    private void loadContactName(SimpleHistoryItem item) {
        // Skips the lookup when the permission is missing or the account is null or empty, which
        // leaves the plain account text in place.
        if (Utils.hasPermission(Manifest.permission.READ_CONTACTS) && item.getAccount() != null && !item.getAccount().isEmpty()) {
            getSubscriptions().add(Observable.fromCallable(() -> resolveAccountName(item))
                    .compose(new ResultTransformer<>())
                    .subscribe(
                            this::setAccountName,
                            Utils::logThrowable
                    ));
        }
    }

    private void loadIcon(String account, int iconId) {
        // A missing contact permission, or a null or empty account, shows the fallback icon
        // straight away instead of querying contacts.
        if (Utils.hasPermission(Manifest.permission.READ_CONTACTS) && account != null && !account.isEmpty()) {
            getSubscriptions().add(Observable.fromCallable(() -> resolveUri(account))
                    .compose(new ResultTransformer<>())
                    .subscribe(
                            uri -> setLogo(iconId, uri),
                            Utils::logThrowable
                    ));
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
     * Uses the same priority as the details header: provider logo URL, greeting resource, contact
     * photo or IN/OUT icon for special providers, and the generic icon otherwise. It then starts a
     * contact-name lookup for special and greeting entries.
     */
    private boolean loadLogo(SimpleHistoryItem item) {
        final String account = item.getAccount();
        if (item.getProvider() != null && item.getProvider().getLogoUrl() != null) {
            loadImage(Uri.parse(item.getProvider().getLogoUrl()), 0);
        } else if (item.isGreetingFlag()) {
            loadImage(Uri.parse("android.resource://ru.mw/2131232074"), 0);
        } else if (item.isSpecialProvider()) {
            // This check keeps a null type out of the String switch, which would throw on null.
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

        if (item.isSpecialProvider() || item.isGreetingFlag()) {
            loadContactName(item);
        }

        return true;
    }

    private int getPrimaryColor() {
        return androidx.core.content.ContextCompat.getColor(binding.paymentAccountTo.getContext(), R.color.black_85);
    }


    private int getGreyColor() {
        return androidx.core.content.ContextCompat.getColor(binding.paymentAccountTo.getContext(), R.color.grey_500);
    }

    private int getGreenColor() {
        return androidx.core.content.ContextCompat.getColor(binding.paymentAccountTo.getContext(), R.color.green_400);
    }


    private void setAccountName(String accountName) {
        if (!TextUtils.isEmpty(accountName)) {
            binding.paymentAccountTo.setText(accountName);
        }
    }

    /**
     * A null Uri means no contact photo was found, so the fallback iconId is shown.
     */
    private void setLogo(int iconId, Uri albumArtUri) {
        if (albumArtUri != null) {
            loadImage(albumArtUri, iconId);
        } else {
            loadImage(null, iconId);
        }
    }

    /**
     * With no Uri but a fallback icon, the drawable is set directly. Otherwise Picasso loads the
     * Uri under the txnId tag and shows the generic icon on failure.
     */
    private void loadImage(Uri pictureUri, int iconId) {
        if (pictureUri != null || iconId == 0) {
            ImageLoader.getPicasso()
                    .load(pictureUri)
                    .transform(new ImageTransformation())
                    .error(R.drawable.payment_type_other)
                    .tag(txnId)
                    .into(binding.paymentProviderLogo);
        } else {
            binding.paymentProviderLogo.setImageResource(iconId);
        }
    }


    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    protected void performBind(SimpleHistoryItem item) {
        super.performBind(item);

        if (detailsListener != null) {
            binding.rootLayout.setOnClickListener(v -> onDetailsClick(item, v));
        }
        StringBuilder sb = new StringBuilder();
        // IN entries get a green amount with "+ " and getSum. Every other type gets the primary
        // colour on title and amount, with "- " and getTotal.
        if ("IN".equals(item.getType())) {
            binding.totalSum.setTextColor(getGreenColor());
            sb.append("+ ");
            sb.append(AmountFormatter.formatSum(item.getSum()));
        } else {
            binding.providerName.setTextColor(getPrimaryColor());
            binding.totalSum.setTextColor(getPrimaryColor());
            sb.append("- ");
            sb.append(AmountFormatter.formatSum(item.getTotal()));
        }
        binding.totalSum.setText(sb.toString());
        // The status icon and typeface are reset first, so a recycled row starts from the normal
        // state. A status other than SUCCESS or WAITING then makes the amount grey, regular text,
        // replacing the colour set above. Example: an IN entry with such a status ends up grey
        // with the error icon.
        binding.paymentStatus.setVisibility(View.GONE);
        binding.totalSum.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
        if ("WAITING".equals(item.getStatus())) {
            binding.paymentStatus.setImageResource(R.drawable.ic_payment_status_waiting);
            binding.paymentStatus.setVisibility(View.VISIBLE);
        } else if (!"SUCCESS".equals(item.getStatus())) {
            binding.paymentStatus.setImageResource(R.drawable.error_big);
            binding.totalSum.setTextColor(getGreyColor());
            binding.paymentStatus.setVisibility(View.VISIBLE);
            binding.totalSum.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        }
        binding.providerName.setText(item.getDisplayTitle());
        binding.paymentAccountTo.setText(item.getAccount());
        // Shown only when the item allows repeating and a callback exists. Otherwise it is set to
        // GONE, so a recycled row does not keep a stale button.
        if (item.isRepeatPaymentEnabled() && callback != null) {
            binding.repeatPayment.setVisibility(View.VISIBLE);
            binding.repeatPayment.setOnClickListener(v -> onOptionClick(item, v));
        } else {
            binding.repeatPayment.setVisibility(View.GONE);
        }

        // divider only between consecutive history entries; footer only after the last one
        binding.divider.setVisibility(getNeighborhood().getPrevious() != null && getNeighborhood().getPrevious() instanceof SimpleHistoryItem ? View.VISIBLE : View.GONE);
        // Any next item that is not a SimpleHistoryItem, such as a date header, ends the run and
        // shows the footer, as does the end of the list where next is null.
        binding.lastFooter.setVisibility(getNeighborhood().getNext() != null && getNeighborhood().getNext() instanceof SimpleHistoryItem ? View.GONE : View.VISIBLE);

        // StringUtils.isNotEmpty treats null and empty alike. In that case the text is cleared
        // too, so a recycled row drops the previous comment.
        if (StringUtils.isNotEmpty(item.getComment())) {
            binding.messageContainer.setVisibility(View.VISIBLE);
            binding.message.setVisibility(View.VISIBLE);
            binding.message.setText(item.getComment());
        } else {
            binding.messageContainer.setVisibility(View.GONE);
            binding.message.setVisibility(View.GONE);
            binding.message.setText(null);
        }
    }

    @Override
    protected void repeatableBind(SimpleHistoryItem item) {
        super.repeatableBind(item);
        // Cancels work started for the previously bound item: pending contact lookups are
        // unsubscribed, and its Picasso request is cancelled by the old txnId. This keeps a late
        // result from overwriting the new row's logo or account name.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (txnId != null) {
            ImageLoader.getPicasso().cancelTag(txnId);
        }
        // Stored before loadLogo because loadImage tags its Picasso request with this id.
        txnId = item.getTxnId();
        loadLogo(item);
    }

    private void onDetailsClick(SimpleHistoryItem item, View v) {
        // Passes the whole history item to the listener's onFilterSelected.
        detailsListener.onFilterSelected(item);
    }

    private void onOptionClick(SimpleHistoryItem item, View v) {
        callback.startPayment(item);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
