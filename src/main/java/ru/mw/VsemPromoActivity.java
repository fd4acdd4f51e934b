/*
 * Shows a promo screen with a grid of charity tiles and three payment buttons. Two of the buttons
 * carry preset amounts in a currency chosen once an account is known. onFirstAccountAcquired picks
 * the currency from the account's region or its default balance, and then labels the large and
 * small buttons. A button click builds a payment URI for the provider id taken from resources,
 * with the matching preset amount or none. A tile click opens InfoActivity with that tile's image,
 * title and description.
 */
package ru.mw;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.utils.PhoneRegions;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;
import ru.mw.widget.dashboard.DashboardLayoutManager;

public class VsemPromoActivity extends QiwiFragmentActivity implements View.OnClickListener {

    /**
     * Stays null until onFirstAccountAcquired runs; the button labels and suggested amounts depend
     * on it.
     */
    private Currency currency;

    /**
     * Seven entries in a fixed order; a tile's index here is its adapter position and the tag used
     * to find it on click.
     */
    private List<TileData> tiles = new ArrayList<TileData>() {{
        add(new TileData(R.drawable.charity_vera,
                R.string.charityVeraTitle, R.string.charityVeraDescription));
        add(new TileData(R.drawable.charity_rusfond,
                R.string.charityRusfondTitle, R.string.charityRusfondDescription));
        add(new TileData(R.drawable.charity_miloserdie,
                R.string.charityMiloserdieTitle, R.string.charityMiloserdieDescription));
        add(new TileData(R.drawable.charity_downsideup,
                R.string.charityDownsideUpTitle, R.string.charityDownsideUpDescription));
        add(new TileData(R.drawable.charity_starostvradost,
                R.string.charityStarostVRadostTitle, R.string.charityStarostVRadostDescription));
        add(new TileData(R.drawable.charity_derevni,
                R.string.charityDerevniTitle, R.string.charityDerevniDescription));
        add(new TileData(R.drawable.charity_art,
                R.string.charityArtTitle, R.string.charityArt));
    }};

    /**
     * Chooses the region's default currency only when the user actually holds a balance in it, and
     * falls back to the default balance's currency otherwise. For example, a region defaulting to
     * KZT with no KZT balance ends up with the default balance's currency.
     */
    @Override
    public void onFirstAccountAcquired() {
        PhoneRegions.Region region = PhoneNumberUtils2.getInstance(this).getRegion(this, getAccount().name);
        // Cleared first so a currency from an earlier call cannot survive when the region check
        // fails.
        this.currency = null;
        if (region != null && region.getDefaultCurrency() != null) {
            for (Balance balance : UserBalances.getInstance((QiwiApplication) getApplication())) {
                if (region.getDefaultCurrency().equals(balance.getCurrency())) {
                    this.currency = region.getDefaultCurrency();
                    break;
                }
            }
        }
        if (this.currency == null) {
            this.currency = UserBalances.getInstance((QiwiApplication) getApplication()).getDefaultBalance().getCurrency();
        }
        // Labels are written only when btnVsemSmall is in the current view tree; the large button
        // is then looked up without its own check.
        if (findViewById(R.id.btnVsemSmall) != null) {
            ((Button) findViewById(R.id.btnVsemLarge)).setText(formatAmount(getPresetAmount(this.currency, true)));
            ((Button) findViewById(R.id.btnVsemSmall)).setText(formatAmount(getPresetAmount(this.currency, false)));
        }
    }

    /**
     * The mapping goes KZT to 1000/500, USD or EUR to 10/5, and anything else to 500/200, large
     * first. A null currency matches none of the equals checks, so it gets 500/200.
     */
    private BigDecimal getPresetAmount(Currency currency, boolean largeAmount) {
        if (Currency.getInstance("KZT").equals(currency)) {
            return largeAmount ? new BigDecimal("1000") : new BigDecimal("500");
        } else if (Currency.getInstance("USD").equals(currency) || Currency.getInstance("EUR").equals(currency)) {
            return largeAmount ? new BigDecimal("10") : new BigDecimal("5");
        } else {
            return largeAmount ? new BigDecimal("500") : new BigDecimal("200");
        }
    }

    /**
     * Formats with the field currency, not one passed in, in the default locale and with no
     * fraction digits. In a US-English locale, 500 in USD would come out as "$500".
     */
    private String formatAmount(BigDecimal amount) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
        formatter.setCurrency(currency);
        formatter.setMaximumFractionDigits(0);
        // setRoundingMode is looked up reflectively; failures are ignored
        try {
            // HALF_UP is applied only when the method resolves at runtime; if not, the formatter
            // keeps its default rounding, which for these whole-number presets does not change the
            // output.
            Method setRoundingMode = NumberFormat.class.getMethod("setRoundingMode", RoundingMode.class);
            setRoundingMode.invoke(formatter, RoundingMode.HALF_UP);
        } catch (Exception exc) { }
        return formatter.format(amount);
    }

    /**
     * Only the large and small buttons map to an amount. Any other id, including btnVsemOther,
     * yields null, so the payment opens without a suggested amount.
     */
    private Money2 getSuggestedAmount(int viewId) {
        BigDecimal amount = null;
        switch (viewId) {
            case R.id.btnVsemSmall:
                amount = getPresetAmount(currency, false);
                break;
            case R.id.btnVsemLarge:
                amount = getPresetAmount(currency, true);
                break;
            default: break;
        }
        return amount != null ? new Money2(currency, amount) : null;
    }

    @Override
    public void onClick(View v) {
        // All three buttons end here, and the clicked view's id decides the amount.
        startActivity(new Intent(Intent.ACTION_VIEW,
                PaymentActivity.buildSuggestedAmountUri(
                        getResources().getInteger(R.integer.providerIdVsem),
                        null, getSuggestedAmount(v.getId()))
        ));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vsem_promo);
        setTitle(getString(R.string.providerNameVsem));

        RecyclerView list = (RecyclerView) findViewById(R.id.vsemTiles);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.vsemTileWidth);
        // Height is read from the width dimension too, so tiles start out square before the layout
        // manager stretches them.
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.vsemTileWidth);
        list.setLayoutManager(new DashboardLayoutManager(itemWidth, itemHeight, DashboardLayoutManager.StretchMode.STRETCH_WIDTH));
        list.setAdapter(new TileAdapter());

        findViewById(R.id.vsemPromoLink).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://помочьвсем.рф")));
            }
        }));

        // If currency was set before the layout existed, the findViewById check in
        // onFirstAccountAcquired skipped the labels; this fills them in.
        if (currency != null) {
            ((Button) findViewById(R.id.btnVsemLarge)).setText(formatAmount(getPresetAmount(currency, true)));
            ((Button) findViewById(R.id.btnVsemSmall)).setText(formatAmount(getPresetAmount(currency, false)));
        }
        findViewById(R.id.btnVsemLarge).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        findViewById(R.id.btnVsemSmall).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        findViewById(R.id.btnVsemOther).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));

        // When an account is already present, the currency and button labels are set up right away
        // in this call.
        if (getAccount() != null) {
            onFirstAccountAcquired();
        }
    }

    /**
     * One adapter instance serves as the click listener for every tile and tells the tiles apart
     * by the position stored in each image's tag.
     */
    private class TileAdapter extends RecyclerView.Adapter<TileViewHolder>
            implements View.OnClickListener {

        @Override
        public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TileViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vsem_tile, parent, false));
        }

        @Override
        public void onBindViewHolder(TileViewHolder holder, int position) {
            holder.getImageView().setImageResource(getImageResourceAt(position));
            // The tag is rewritten on each bind, so a recycled view always carries its current
            // position for onClick.
            holder.getImageView().setTag(position);
            holder.getImageView().setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        }

        @Override
        public int getItemCount() {
            return tiles.size();
        }

        private int getImageResourceAt(int position) {
            return tiles.get(position).imageRes;
        }

        private String getDescriptionAt(int position) {
            // Description and title are resolved to text at click time and sent as plain strings,
            // while the image is sent as a resource id.
            return getString(tiles.get(position).descriptionRes);
        }

        private String getTitleAt(int position) {
            return getString(tiles.get(position).titleRes);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in onBindViewHolder.
            int position = (int) v.getTag();
            startActivity(new Intent(VsemPromoActivity.this, InfoActivity.class)
                    .putExtra("InfoActivity_extra_image_resource", getImageResourceAt(position))
                    .putExtra("InfoActivity_extra_content", getDescriptionAt(position))
                    .putExtra("InfoActivity_extra_title", getTitleAt(position)));
        }
    }

    private static class TileViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        public TileViewHolder(View itemView) {
            super(itemView);
            // Looks up the image once per holder so binding does not search the view tree again.
            imageView = (ImageView) itemView.findViewById(R.id.vsemTileImage);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    /**
     * Resource ids for one tile: its drawable, a title string and a description string.
     */
    private class TileData {

        @DrawableRes
        private final int imageRes;
        @StringRes
        private final int titleRes;
        @StringRes
        private final int descriptionRes;

        private TileData(@DrawableRes int imageRes, @StringRes int titleRes, @StringRes int descriptionRes) {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
        }
    }
}
