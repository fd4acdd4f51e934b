/*
 * A vertical list of balance cards: collapsed it shows only the default balance, and expanded it
 * shows every balance in a fixed order followed by an exchange-rate row. setActivity must be
 * called first, because it loads the account's UserBalances and then calls refresh. refresh
 * rebuilds the children in place and runs again after every click, loading-flag change, collapse
 * or banner removal. Children ahead of the first card are skipped through indexOffset, and each
 * card's index drives the LayoutTransition slide through its PositionFraction property. Static
 * helpers also bind a single card for a promo overlay and fetch whether the banner should show.
 */
package ru.mw.widget;

import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;
import retrofit.http.GET;

import ru.mw.R;
import ru.mw.analytics.Analytics;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.fragments.OverlappingInformationScreen;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.hce.HCE;
import ru.mw.objects.Balance;
import ru.mw.objects.Balance.BalanceType;
import ru.mw.objects.UserBalances;
import ru.mw.utils.Utils;
import ru.mw.widget.dashboard.DashboardView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BalanceView extends LinearLayout
implements View.OnClickListener
{
    /**
     * Notified after the banner's close button has stored its removal flag and hidden the banner.
     */
    public interface OnBannerCloseable {
        void onClose();
    }

    /**
     * Set by setActivity and used for the account, the preferences and the fragment manager.
     */
    private QiwiFragmentActivity fragmentActivity;

    /**
     * True while every balance is listed. onClick toggles it, collapse clears it, and
     * showMegafonPromo can set it.
     */
    private boolean expanded = false;

    /**
     * Shared balance store for the current account. It is null until setActivity runs, so refresh
     * cannot run before then.
     */
    private UserBalances balances;

    /**
     * These loading flags are passed to bindBalance so that cards of the matching type show a
     * spinner.
     */
    private boolean megafonLoading = false;

    private boolean qiwiLoading = false;

    private LayoutTransition layoutTransition;

    /**
     * Number of children ahead of the first balance card. It starts at 1 and drops when hideBanner
     * removes child 0. Each card's index is its child position minus this offset.
     */
    int indexOffset = 1;

    public View.OnClickListener exchangeRateClickListener;

    public BalanceView(Context context) {
        super(context);
        setupLayoutTransition(context);
    }

    public BalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupLayoutTransition(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BalanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupLayoutTransition(context);
    }

    public void setExchangeRateOnClickListener(View.OnClickListener i) {
        exchangeRateClickListener = i;
    }

    /**
     * Also forces vertical orientation, which the row-height slide offsets assume.
     */
    private void setupLayoutTransition(Context context) {
        setOrientation(VERTICAL);
        // Property animation exists only from API 11. On earlier versions children change without
        // animation.
        if (Build.VERSION.SDK_INT >= 11) {
            layoutTransition = new LayoutTransition();
            // animates the "PositionFraction" property of the balance and exchange rate items
            ObjectAnimator collapseAnimation = ObjectAnimator.ofPropertyValuesHolder(null,
                    PropertyValuesHolder.ofFloat("PositionFraction", 1.0f, 0.0f))
                    .setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
            collapseAnimation.setInterpolator(new DecelerateInterpolator());
            layoutTransition.setAnimator(LayoutTransition.APPEARING, collapseAnimation);
            // Resets the vertical offset after the slide, so a finished slide leaves no leftover
            // offset on the row.
            collapseAnimation.addListener(new AnimatorListenerAdapter() {
                @SuppressLint("NewApi") 
                @Override
                public void onAnimationEnd(Animator animation) {
                    ((View)((ObjectAnimator)animation).getTarget()).setTranslationY(0);
                }
            });

            // Disappearing cards run 0 to 1, sliding up by index rows into the top slot before
            // removal. Both animations use the appearing duration.
            ObjectAnimator expandAnimation = ObjectAnimator.ofPropertyValuesHolder(null,
                    PropertyValuesHolder.ofFloat("PositionFraction", 0.0f, 1.0f))
                    .setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
            expandAnimation.setInterpolator(new DecelerateInterpolator());
            layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, expandAnimation);

            // Zero start delays let new cards and the remaining children move at once rather than
            // waiting for other changes.
            layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
            layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
            setLayoutTransition(layoutTransition);
        }
    }


    public void setActivity(QiwiFragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
        // Looks up the balances for this account, then builds the list for the first time.
        balances = UserBalances.getInstance((QiwiApplication) fragmentActivity.getApplication(), this.fragmentActivity.getAccount());
        refresh();
    }

    /**
     * Picks one of the card's three states in priority order. A MEGAFON_PAY balance whose flag is
     * on shows the spinner even if a sum is known. Otherwise any sum is shown. A QIWI balance
     * without a sum shows the spinner while its flag is on. Anything else shows the same error
     * string.
     */
    private static void bindBalance(BalanceItemView v, Balance b, boolean qiwiLoading, boolean megafonLoading, Resources resources) {
        if (b.getType()==BalanceType.MEGAFON_PAY && megafonLoading) {
            v.showLoading();
        } else if (b.getSum()!= null) {
            v.showBalance();
            ((TextView) v.findViewById(R.id.balance_value)).setText(Utils.formatBalance(b));
        } else if ((b.getSum()== null) && (b.getType()== BalanceType.QIWI) && qiwiLoading) {
            v.showLoading();
        } else {
            v.showError(resources.getString(R.string.balanceMegafonError));
        }

        // The hint appears only for a QIWI balance in RUB when HCE is available, supported and
        // enabled. Every other card hides it, so a reused card never keeps an old hint.
        if (b.getCurrency()!= null && "RUB".equals(b.getCurrency().getCurrencyCode()) && (b.getType()== BalanceType.QIWI) && HCE.isAvailable(v.getContext()) && HCE.isSupported(v.getContext()) && HCE.isEnabled(v.getContext())) {
            v.findViewById(R.id.balance_hce_hint).setVisibility(VISIBLE);
        } else {
            v.findViewById(R.id.balance_hce_hint).setVisibility(GONE);
        }
        // The tag carries the bound balance. refresh reads it to find the default card, and
        // onClick reads it to change the default.
        v.setTag(b);
        // Any type other than QIWI gets the MEGAFON_PAY title.
        if (b.getType() == BalanceType.QIWI) {
            ((TextView) v.findViewById(R.id.balance_title)).setText(resources.getString(R.string.balanceTypeQiwi));
        } else {
            ((TextView) v.findViewById(R.id.balance_title)).setText(resources.getString(R.string.balanceTypeMegafon));
        }
    }

    /**
     * The overlay is considered only once the MEGAFON_PAY balance has a sum and is no longer
     * loading.
     */
    private void showMegafonPromo() {
        Balance megafon = this.balances.getMegafonPayBalance();
        if (!megafonLoading && megafon!= null && megafon.getSum()!= null) {
            // Operator precedence groups this as: stored flag false, OR (flag never stored AND
            // locker not shown AND the account carries the registration user data). Once the flag
            // is stored as true below, neither branch holds, so this method shows the overlay no
            // more.
            if (!PreferenceManager.getDefaultSharedPreferences(fragmentActivity).getBoolean("megafon_balance_promo", true) ||
                    !PreferenceManager.getDefaultSharedPreferences(fragmentActivity).contains("megafon_balance_promo") &&
                            !PreferenceManager.getDefaultSharedPreferences(fragmentActivity).getBoolean("locker_shown", false) &&
                            null!=AccountManager.get(getContext()).getUserData(fragmentActivity.getAccount(), "ru.mw.FROM_REGISTRATION")) {
                // This can expand the list only when reached through the stored-false branch,
                // since the first-time branch requires the opposite of both tests. The call comes
                // first in refresh, so the expansion takes effect in the same pass.
                if (PreferenceManager.getDefaultSharedPreferences(fragmentActivity).getBoolean("locker_shown", false) ||
                        null==AccountManager.get(getContext()).getUserData(fragmentActivity.getAccount(), "ru.mw.FROM_REGISTRATION")) {
                    expanded = true;
                }
                OverlappingInformationScreen.newInstance(new BalancesOverlappingGenerator(megafon)).show(fragmentActivity.getSupportFragmentManager());
                // Marks the promo as seen. commit writes to disk before returning.
                PreferenceManager.getDefaultSharedPreferences(fragmentActivity).edit().putBoolean("megafon_balance_promo", true).commit();
            }
        }
    }

    /**
     * Builds the overlay content for one balance and reuses bindBalance for its card.
     */
    public static class BalancesOverlappingGenerator implements OverlappingInformationScreen.InformationScreenGenerator {

        private Balance balance;
        
        public BalancesOverlappingGenerator(Balance balance) {
            this.balance = balance;
        }
        
        @Override
        public View getView(Context context, final OverlappingInformationScreen overlapping) {
            View view = LayoutInflater.from(context).inflate(R.layout.blocks_overlapping, null, false);
            View header = LayoutInflater.from(context).inflate(R.layout.preferences_megafon_pay, null, false);
            // The top padding equals the action bar height when the overlay's activity has a bar,
            // so the content starts below it; otherwise the padding is 0.
            view.setPadding(0, (overlapping.getActivity()!=null && ((AppCompatActivity)overlapping.getActivity()).getSupportActionBar()!=null)?((AppCompatActivity)overlapping.getActivity()).getSupportActionBar().getHeight():0, 0, view.getPaddingBottom());
            ((LinearLayout)view.findViewById(R.id.balances_content)).addView(header);

            // The card is inflated against a throwaway LinearLayout, so layout params are
            // generated without attaching it. Both loading flags are off, so the card shows either
            // the sum or the error text.
            BalanceItemView megafon = (BalanceItemView) LayoutInflater.from(context).inflate(R.layout.balance_layout, new LinearLayout(context), false);
            BalanceView.bindBalance(megafon, balance, false, false, overlapping.getResources());
            ((ViewGroup) header).addView(megafon, 0);
            
            // Closing only dismisses the overlay; showMegafonPromo has already stored the seen
            // flag.
            view.findViewById(R.id.closeButton).setOnClickListener(ListenerWrappers.wrapOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    overlapping.dismiss();
                }
            }));
            return view;
        }

    }


    /**
     * scrollable is kept as bannerShown, and hideBanner acts only when it is true. A banner shown
     * with false can therefore be clicked closed but stays in the layout.
     */
    public void showBanner(boolean scrollable, final OnBannerCloseable onCloseable, View.OnClickListener onClickListener) {
        bannerShown = scrollable;
        findViewById(R.id.banner_root).setVisibility(VISIBLE);
        findViewById(R.id.banner_frame).setOnClickListener(ListenerWrappers.wrapOnClickListener(onClickListener));
        findViewById(R.id.banner_close).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal flag is stored asynchronously with apply; then the banner is hidden
                // and the optional callback runs.
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("BANNER_HAS_BEEN_REMOVED", true).apply();
                hideBanner();
                if (onCloseable!= null) {
                    onCloseable.onClose();
                }
            }
        }));
        // Resolves the theme's bonus icon attribute to a drawable resource. The TypedArray is
        // recycled right after reading because it is pooled.
        TypedValue tv = new TypedValue();
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.icon_qiwibonus});
        ta.getValue(0, tv);
        ta.recycle();
        ((ImageView)findViewById(R.id.banner_root).findViewById(ru.mw.authentication.R.id.icon)).setImageResource(tv.resourceId);
    }

    /**
     * Whether child 0 is a removable banner. It is cleared as soon as hiding starts.
     */
    boolean bannerShown = false;

    private void hideBanner() {
        if (bannerShown) {
            // The banner is taken to be the first child, and a DashboardView in that place is
            // never removed.
            final View child = getChildAt(0);
            if (child!=null && !(child instanceof DashboardView)) {
                if (Build.VERSION.SDK_INT >= 11) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(child, "alpha", 1, 0);
                    anim.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After the removal the cards move up one position, so indexOffset
                            // drops and refresh rebinds them from the new start.
                            removeView(child);
                            bannerShown = false;
                            indexOffset--;
                            refresh();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // Cleared before the fade starts, so a second close during the animation does
                    // not start another fade.
                    bannerShown = false;
                    anim.start();
                } else {
                    removeView(child);
                    bannerShown = false;
                    indexOffset--;
                    refresh();
                }
            }
        }
    }


    /**
     * Rebuilds the cards in place to match expanded, the loading flags and the default balance.
     * The parent must be a ScrollView, which is scrolled to the top at the end.
     */
    public void refresh() {
        // Runs first because it may set expanded, which the rest of this pass then uses.
        showMegafonPromo();

        // i walks child positions starting at the first card, and currentBabance walks the ordered
        // balances.
        int i=indexOffset;
        int currentBabance = 0;
        boolean defaultBalanceDisplayed = false;

        // order: default balance, MegaFon balance, QIWI RUB balance, other QIWI balances
        ArrayList<Balance> sourceBalances = new ArrayList<Balance>();
        // A copy of the store's balances, emptied pass by pass into the ordered list.
        sourceBalances.addAll(balances);
        // This local list shadows the field, so this.balances still names the store below.
        ArrayList<Balance> balances = new ArrayList<>();
        // remove(ii--) steps back after each removal, so the element that shifts into slot ii is
        // not skipped. For example, the store [QIWI USD, MEGAFON_PAY, QIWI RUB] with default
        // MEGAFON_PAY orders as [MEGAFON_PAY, QIWI RUB, QIWI USD]. Balances of any other type that
        // are not the default are left out.
        for (int ii=0;ii<sourceBalances.size();ii++) {
            if (sourceBalances.get(ii).equals(this.balances.getDefaultBalance())) {
                balances.add(sourceBalances.get(ii));
                sourceBalances.remove(ii--);
            }
        }
        for (int ii=0;ii<sourceBalances.size();ii++) {
            if (sourceBalances.get(ii).getType() == BalanceType.MEGAFON_PAY) {
                balances.add(sourceBalances.get(ii));
                sourceBalances.remove(ii--);
            }
        }
        for (int ii=0;ii<sourceBalances.size();ii++) {
            if (sourceBalances.get(ii).getType() == BalanceType.QIWI && sourceBalances.get(ii).getCurrency().equals(Currency.getInstance("RUB"))) {
                balances.add(sourceBalances.get(ii));
                sourceBalances.remove(ii--);
            }
        }
        for (int ii=0;ii<sourceBalances.size();ii++) {
            if (sourceBalances.get(ii).getType() == BalanceType.QIWI) {
                balances.add(sourceBalances.get(ii));
                sourceBalances.remove(ii--);
            }
        }

        // Existing cards are reused in place. The loop stops at the first child that is not a
        // card, such as the exchange row.
        while (i < getChildCount() && (getChildAt(i) instanceof BalanceItemView)) {
            // Expanded: cards are rebound in order and surplus cards are removed. After
            // removeViewAt, i already points at the next child, so it is not advanced.
            if (expanded) {
                if (currentBabance < balances.size()) {
                    BalanceView.bindBalance((BalanceItemView)getChildAt(i), balances.get(currentBabance), qiwiLoading, megafonLoading, getResources());
                    i++;
                    currentBabance++;
                } else {
                    removeViewAt(i);
                }
            } else {
                Balance defaultBalance = this.balances.getDefaultBalance();
                Balance childBalance = (Balance) getChildAt(i).getTag();
                // Collapsed: only a card whose tag matches the default by type and currency is
                // kept, rebound and given index 0, so its offset stays 0. Every other card is
                // removed.
                if (defaultBalance!=null && childBalance!=null && defaultBalance.getType() == childBalance.getType() && defaultBalance.getCurrency().equals(childBalance.getCurrency())) {
                    defaultBalanceDisplayed = true;
                    BalanceView.bindBalance((BalanceItemView)getChildAt(i), defaultBalance, qiwiLoading, megafonLoading, getResources());
                    ((BalanceItemView)getChildAt(i)).setIndex(0);
                    i++;
                } else {
                    removeViewAt(i);
                }
            }
        }
        // Balances left over after reuse get new cards. Each card's index is its place in the
        // list, so the card at place n slides n rows.
        if (expanded && currentBabance < balances.size()) {
            for ( ;currentBabance<balances.size();currentBabance++) {

                BalanceItemView child = (BalanceItemView) LayoutInflater.from(getContext()).inflate(R.layout.balance_layout, this, false);
                child.setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
                child.setIndex(i-indexOffset);
                BalanceView.bindBalance(child, balances.get(currentBabance), qiwiLoading, megafonLoading, getResources());
                addView(child, i);
                i++;
            }
        }
        // While expanded, the exchange row follows the last card with an index one past it; on
        // collapse it is removed.
        if (expanded && findViewById(R.id.balance_exchange_view)==null) {
            BalanceExchangeView convertView = (BalanceExchangeView) LayoutInflater.from(getContext()).inflate(R.layout.exchange_rate_layout, this, false);
            convertView.findViewById(R.id.balance_convert_link).setOnClickListener(ListenerWrappers.wrapOnClickListener(exchangeRateClickListener));
            convertView.setIndex(i-indexOffset);
            addView(convertView, i);
            i++;
        } else if (!expanded && findViewById(R.id.balance_exchange_view)!=null) {
            removeView(findViewById(R.id.balance_exchange_view));
        }
        Balance defaultBalance = this.balances.getDefaultBalance();
        // Collapsed with no reusable card: a fresh default card is inserted right after the
        // leading children.
        if (!expanded && !defaultBalanceDisplayed && defaultBalance!=null) {
            BalanceItemView child = (BalanceItemView) LayoutInflater.from(getContext()).inflate(R.layout.balance_layout, this, false);
            child.setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
            child.setIndex(0);
            BalanceView.bindBalance(child, defaultBalance, qiwiLoading, megafonLoading, getResources());
            addView(child, indexOffset);
        }
        ((ScrollView)getParent()).scrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            // On an expanded click, a card whose tag is a Balance other than the current default
            // object (compared by reference) becomes the new default. Any click then collapses the
            // list.
            if (v.getTag()==null || !(v.getTag() instanceof Balance) || this.balances.getDefaultBalance()==v.getTag()) {

            } else {
                this.balances.setDefaultBalance((Balance) v.getTag(), this.fragmentActivity.getAccount());
            }
            expanded = false;
        } else {
            expanded = true;
            // Each expansion is tracked with the account name.
            Analytics.getInstance().trackAccountEvent(fragmentActivity, fragmentActivity.getAccount().name);
        }
        refresh();
    }

    /**
     * Does nothing when the list is already collapsed, which avoids a needless rebuild.
     */
    public void collapse() {
        if (expanded) {
            expanded = false;
            refresh();
        }
    }

    /**
     * Each flag change triggers a rebuild so the cards switch between spinner and value.
     */
    public void setIsQiwiLoading(boolean value) {
        qiwiLoading = value;
        refresh();
    }

    public void setIsMegafonLoading(boolean value) {
        megafonLoading = value;
        refresh();
    }


    /**
     * Maps a body holding a nested banner object with an enabled boolean and ignores unknown
     * fields.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BannerSettings implements Serializable {
        @JsonProperty("banner")
        BannerVisible banner;

        /**
         * Reads the nested flag, so the banner object must be present.
         */
        public boolean isEnabled() {
            return banner.enabled;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class BannerVisible {
            @JsonProperty("enabled")
            boolean enabled;
        }
    }

    public interface BannerInterface {
        @GET("/mobile/aso/bonus_banner_visible.json")
        Observable<BannerSettings> getSettings();
    }

    /**
     * Builds a new REST client on each call, with a Jackson converter and full logging only in
     * debug builds. The request runs on the io scheduler and the flag is delivered on the main
     * thread.
     */
    public static Observable<Boolean> fetchBannerVisibility() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://static.payments.example/")
                .setConverter(new JacksonConverter())
                .setLogLevel(Utils.isDebug() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE).build();

        BannerInterface apiClient = restAdapter.create(BannerInterface.class);

        // flatMap wraps each parsed body's flag in a single-item Observable, so subscribers
        // receive just the boolean.
        return apiClient
                .getSettings()
                .flatMap(new Func1<BannerSettings, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(BannerSettings bannerSettings) {
                        return Observable.just(bannerSettings.isEnabled());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
