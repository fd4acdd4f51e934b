/*
 * Shows at most one dismissible promotional banner at the top of a RecyclerView, chosen by the
 * banner field: getItemCount returns one while a BANNER value is set and zero otherwise. Each
 * BANNER constant bundles its layout, the preference key that records its dismissal and the action
 * run when it is tapped. Binding wires the whole card to that action and the close button to a
 * handler that saves the dismissal flag, clears the field and removes the row. Both clicks are
 * reported through trackEvent.
 */
package ru.mw.widget.mainscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import ru.mw.PaymentActivity;
import ru.mw.ProvidersListActivity;
import ru.mw.R;
import ru.mw.SettingsActivity;
import ru.mw.analytics.Analytics;
import ru.mw.analytics.Path;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.insurance.InsuranceInfoActivity;
import ru.mw.widget.RegularPaymentTourDataProvider;
import ru.mw.widget.passthroughadapter.PassThroughViewHolder;

import rx.functions.Action1;

public class BannerAdapter extends RecyclerView.Adapter {

    /**
     * Each constant pairs a layout resource, a SharedPreferences key that is set to true when the
     * user closes the banner, and the action run on the tapped view.
     */
    public enum BANNER {
        GIBDD(2130968759, "gibdd_mainscreen_banner_closed", new Action1<View>() {
            @Override
            public void call(View view) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setData(PaymentActivity.getPaymentUri(view.getContext().getResources().getInteger(2131493038), null)));
            }
        }),
        INSURANCE(2130968773, "insurance_mainscreen_banner_closed", new Action1<View>() {
            @Override
            public void call(View view) {
                // Launches two activities at once so the insurance screen opens above settings,
                // and leaving it returns to settings.
                view.getContext().startActivities(new Intent[]{new Intent(view.getContext(), SettingsActivity.class), new Intent(view.getContext(), InsuranceInfoActivity.class)});
            }
        }),
        AUTOPAYMENT(2130968642, "autopayment_mainscreen_banner_closed", new Action1<View>() {
            @Override
            public void call(View view) {
                // This flag is false when absent. It chooses between going straight to the
                // provider list to add a new favourite and showing the regular payment tour first.
                if (PreferenceManager.getDefaultSharedPreferences(view.getContext()).getBoolean("RegularPaymentTourDataProvider", false)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(ProvidersListActivity.getProvidersListUri());
                    intent.putExtra("is_new_favourite", true);
                    intent.putExtra("screenPath", new Path("Banner"));

                    view.getContext().startActivity(intent);
                } else {
                    // If a tour activity is already running in the task, the activities above it
                    // are closed.
                    Intent intent = new Intent("ru.mw.action.TOUR").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("extra_tour_data_provider", new RegularPaymentTourDataProvider());
                    intent.putExtra("screenPath", new Path("Banner"));
                    view.getContext().startActivity(intent);
                }
            }
        });

        final int layoutRes;
        final String prefKey;
        final Action1<View> clickAction;

        BANNER(@LayoutRes int layoutRes, String prefKey, Action1<View> clickAction) {
            this.layoutRes = layoutRes;
            this.prefKey = prefKey;
            this.clickAction = clickAction;
        }

        /**
         * Removes all three dismissal keys so every banner may show again. It returns the same
         * editor for chaining, and nothing is saved until the caller applies or commits it.
         */
        public static SharedPreferences.Editor clearClosedFlags(SharedPreferences.Editor editor) {
            return editor.
                    remove(INSURANCE.prefKey).
                    remove(GIBDD.prefKey).
                    remove(AUTOPAYMENT.prefKey);
        }
    }

    /**
     * Only the single banner view type is inflated, and any other type yields null. Inflation
     * reads banner.layoutRes, so banner must be set before a holder is created.
     */
    public PassThroughViewHolder createPassThroughViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2131820683:
                final View inflated = LayoutInflater.from(parent.getContext())
                        .inflate(banner.layoutRes, parent, false);

                return new BannerViewHolder(inflated);
            default:
                return null;
        }
    }

    /**
     * Current banner, or null when none is shown. It drives getItemCount and is cleared when the
     * user closes the banner.
     */
    BANNER banner;

    public void bindBanner(PassThroughViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener stays attached after the banner field is cleared, so a tap after
                // dismissal does nothing and is not tracked.
                if (banner == null) {
                    return;
                }
                banner.clickAction.call(view);
                trackEvent(view.getContext(), "Click");

            }
        });

        ((BannerViewHolder) holder).closeButton.setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent(view.getContext(), "Close");

                if (banner != null) {
                    PreferenceManager.getDefaultSharedPreferences(view.getContext())
                            .edit().putBoolean(banner.prefKey, true).apply();
                    // Counted before banner is cleared, because afterwards getItemCount would
                    // already report zero and the removal would not be announced.
                    boolean shouldRemoveItem = getItemCount() > 0;
                    banner = null;
                    if (shouldRemoveItem)
                        notifyItemRemoved(0);
                }
            }
        }));
        ((BannerViewHolder) holder).itemView.findViewById(R.id.banner_horizont_goggle).
                startAnimation(AnimationUtils.loadAnimation(((BannerViewHolder) holder).itemView.getContext(), 2131034132));

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PassThroughViewHolder viewHolder = (PassThroughViewHolder) holder;
        bindBanner(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createPassThroughViewHolder(parent, viewType);
    }

    /**
     * Reports a banner event with the given action, the "Banner" string and the regular-payment
     * analytics label, and no number. The cast on null selects the overload whose last parameter
     * is a Long.
     */
    final void trackEvent(Context context, String action) {
        Analytics.getInstance().trackEventFull(context,
                action,
                "Banner",
                context.getString(R.string.regularPayForAnalitic),
                (Long) null
        );
    }

    @Override
    public int getItemViewType(int position) {
        // Always the same type, matching the only case handled in createPassThroughViewHolder.
        return 2131820683;
    }

    @Override
    public int getItemCount() {
        return banner == null ? 0 : 1;
    }

    /**
     * Looks up the close button once per inflated view, so binding only has to attach its
     * listener.
     */
    private static class BannerViewHolder extends PassThroughViewHolder {
        final View closeButton;

        BannerViewHolder(View itemView) {
            super(itemView);
            closeButton = itemView.findViewById(R.id.banner_close_button);
        }
    }


}
