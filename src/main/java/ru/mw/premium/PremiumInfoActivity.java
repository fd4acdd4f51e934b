/*
 * Entry screen for premium status. Once an account is known, it fetches the premium package model
 * and routes the user on the main thread. VIP accounts are sent to PriorityActivity and this
 * screen closes; other accounts get a NoPremiumInfoFragment in the content area. Load failures go
 * through a lazily built error resolver, whose network-error handler shows a dialog that closes
 * the screen. The help menu item opens the premium help page, and the fetch subscription is
 * cleared in onDestroy.
 */
package ru.mw.premium;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;

import ru.mw.HelpActivity;
import ru.mw.R;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.error.ErrorResolver;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;
import ru.mw.priority.PriorityActivity;
import ru.mw.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PremiumInfoActivity extends QiwiFragmentActivity implements MenuItem.OnMenuItemClickListener {
    public static final Uri PREMIUM_INFO_URI = Uri.parse("walleto://premiuminfo/form.action");
    /**
     * Created only in onFirstAccountAcquired, so it stays null if no account ever arrives;
     * onDestroy checks for that.
     */
    private CompositeSubscription subscriptions5;

    private ErrorResolver errorResolver;

    /**
     * Static, with the activity passed in, so the handler lambda in getErrorResolver needs no
     * reference to this instance. The dialog's callback finishes the activity it was given.
     */
    private static void showErrorDialog(ErrorResolver.ErrorInfo errorInfo, FragmentActivity fragmentActivity) {
        ErrorResolver.createDialogWithMessage(errorInfo.getMessage(fragmentActivity),
                v -> finishActivity(fragmentActivity, v)).show(fragmentActivity.getSupportFragmentManager());
    }

    private void onLoadError(Throwable e) {
        getErrorResolver().resolveThrowable(e);
        Utils.logThrowable(e);
    }

    private void onModelLoaded(PremiumPackageModel premiumPackageModel) {
        if (premiumPackageModel.isVip()) {
            startActivity(new Intent(this, PriorityActivity.class));
            finish();
        } else {
            NoPremiumInfoFragment f = NoPremiumInfoFragment.newInstance(getAccount(), premiumPackageModel);
            // The fragment is added only when the content container is empty, so a second load
            // does not replace a fragment already shown. commitAllowingStateLoss lets the commit
            // go through even if it arrives after the activity saved its state.
            if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitAllowingStateLoss();
            }
        }
    }

    private ErrorResolver getErrorResolver() {
        // Built on first use and then reused. Only the NETWORK_ERROR kind gets a custom handler
        // here.
        if (errorResolver == null) {
            errorResolver = ErrorResolver.ErrorResolverBuilder.create(this)
                    .addHandler((v, c) -> PremiumInfoActivity.showErrorDialog(v, c), ErrorMapper.ErrorKind.NETWORK_ERROR)
                    .build();
        }
        return errorResolver;
    }

    @Override
    public void onFirstAccountAcquired() {
        subscriptions5 = new CompositeSubscription();
        // true is passed in the slot where PremiumPackageModel.loadStatus passes its forceRefresh
        // flag. Results are observed on the main thread because onModelLoaded starts activities
        // and commits fragments.
        subscriptions5.add(new PremiumDataStoreSelector()
                .getDataStore(this, getAccount(), true)
                .fetch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> PremiumInfoActivity.this.onModelLoaded(it),
                        e -> PremiumInfoActivity.this.onLoadError(e)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_info);
        setTitle(R.string.premiumTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem help = menu.add(Menu.NONE, R.id.ctxtHelp, Menu.NONE, R.string.btHelp).setOnMenuItemClickListener(this);
        help.setIcon(R.drawable.ic_help_white_24dp);
        // 1 is the value of MenuItem.SHOW_AS_ACTION_IF_ROOM.
        MenuItemCompat.setShowAsAction(help, 1);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions5 != null) {
            subscriptions5.clear();
        }
    }

    public static Intent helpIntent() {
        return new Intent(Intent.ACTION_VIEW, HelpActivity.premiumUri);
    }

    private static void finishActivity(FragmentActivity fragmentActivity, View v) {
        // The null check covers a dialog callback that arrives with no activity to finish.
        if (fragmentActivity != null) {
            fragmentActivity.finish();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any item routed here opens help. In this class only the help item registers this
        // listener.
        startActivity(helpIntent());
        return true;
    }
}
