/*
 * Hosts the premium card order flow in the contentPane container and implements PremiumView, so
 * the presenter from the account-scoped component picks what is shown. Help screens go through
 * showHelpFragment, which removes the current fragment and replaces it without adding to the back
 * stack. hideLoading instead pushes the info fragment onto the back stack, and showBanner then
 * fills in that fragment. A payment result with REQUEST_CODE_PAYMENT and RESULT_OK switches to the
 * ordered screen, and back with one stack entry finishes the activity.
 */
package ru.mw.premium;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import component.PremiumCardOrderComponent;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.fragments.HelpFragment;
import ru.mw.fragments.QVPremiumInfoFragment;
import ru.mw.generic.QiwiPresenterActivity;
import ru.mw.network.variablesstorage.TransferHistoryStorage;
import ru.mw.payment.fragments.QVPremiumOrderedFragment;

public class PremiumCardOrderActivity extends QiwiPresenterActivity<PremiumCardOrderComponent,
        PremiumPresenter> implements PremiumView {
    /**
     * Checked in onActivityResult together with RESULT_OK to show the ordered screen.
     */
    public static final int REQUEST_CODE_PAYMENT = 1810;

    /**
     * The help fragment replaces whatever is in contentPane without a back-stack entry, so back
     * does not return to the previous screen. The cancelable and bodyResource-to-fragment mapping
     * are passed through as given.
     */
    public void showHelpFragment(int layoutResource, int bodyResource, int actionResource, HelpFragment.ActionListener actionListener, HelpFragment.ActionListener closeListener, boolean cancelable, FragmentManager fragmentManager, int imageResource, boolean closeOnBackPressed) {
        QVPremiumInfoFragment.HelpFragmentQVPremium fragment = QVPremiumInfoFragment.HelpFragmentQVPremium.newInstance(layoutResource, bodyResource, actionResource, actionListener, closeListener, imageResource, closeOnBackPressed);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentById(R.id.contentPane) != null) {
            fragmentTransaction.remove(fragmentManager.findFragmentById(R.id.contentPane));
        }
        fragmentTransaction.replace(R.id.contentPane, fragment, fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    /**
     * Logs two analytics events with the account name, then shows a help screen with no action or
     * close listener and closeOnBackPressed set to false.
     */
    public void showQvPremiumInfo() {
        AnalyticsDispatcher.getInstance().trackPremiumIcon(this, getAccount().name);
        AnalyticsDispatcher.getInstance().trackPairT(this, "QIWI Visa Premium + - информация", getAccount().name);
        showHelpFragment(R.string.qvpremiumInformation,
                0,
                0, null, null, true, getSupportFragmentManager(), R.layout.help_fragment_qvpremium_no_image, false);
    }

    /**
     * The ordered screen replaces the content without a back-stack entry.
     */
    void showOrderedFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.contentPane, QVPremiumOrderedFragment.newInstance());
        fragmentTransaction.commit();
    }

    @Override
    public void showVipState(boolean cardActivated) {
        showHelpFragment(R.string.helpQVPremiumBody,
                R.string.helpQVPremiumActionTitle,
                0,
                new QVPremiumInfoFragment.PaymentClickListener(null),
                null,
                cardActivated,
                getSupportFragmentManager(),
                0,
                true);
    }


    @Override
    public void showLoading() {
        AnalyticsDispatcher.getInstance().trackPlain(this, "QIWI Visa Premium +");
        showHelpFragment(R.string.qvpremiumCardActivatedBody,
                R.string.qvpremiumActivate,
                0,
                new QVPremiumInfoFragment.CardActivationClickListener(null),
                null,
                true,
                getSupportFragmentManager(),
                0,
                true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request code is handled here; everything else goes to
        // the superclass.
        if (requestCode == REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            showOrderedFragment();
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With exactly the one entry pushed by hideLoading, the activity closes instead of popping
        // back to the fragment shown before it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFirstAccountAcquired() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide contentPane, which every transaction here targets.
        setContentView(R.layout.activity_premium_card_order);
        setTitle(getResources().getString(R.string.providerNameQVPremium));
    }

    @Override
    public void hideLoading() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = QVPremiumInfoFragment.newInstance();
        // Guarantees the info fragment has a non-null arguments bundle.
        if (fragment.getArguments() == null) fragment.setArguments(new Bundle());
        // The back-stack entry is what onBackPressed counts.
        transaction.addToBackStack(null);
        if (getSupportFragmentManager().findFragmentById(R.id.contentPane) != null) {
            transaction.remove(getSupportFragmentManager().findFragmentById(R.id.contentPane));
        }
        transaction.replace(R.id.contentPane, fragment);
        transaction.commit();
    }

    /**
     * Casts the contentPane fragment to QVPremiumInfoFragment, so this must come after hideLoading
     * has placed one there.
     */
    @Override
    public void showBanner(TransferHistoryStorage.HistoryItem historyItem) {
        ((QVPremiumInfoFragment) getSupportFragmentManager().findFragmentById(R.id.contentPane)).bindCardInfo(historyItem);
        ((QVPremiumInfoFragment) getSupportFragmentManager().findFragmentById(R.id.contentPane)).loadExchangeRates();
    }

    @Override
    protected PremiumCardOrderComponent createPresenter() {
        // The presenter component comes from the account scope holder, so the application must be
        // an AuthenticatedApplication.
        return ((AuthenticatedApplication) getApplication()).getAccountScopeHolder().getPremiumCardOrderComponent();
    }

    @Override
    public void showError(Exception exception) {
        // Presenter errors go to the activity's error resolver.
        getErrorResolver().resolveThrowable(exception);
    }
}
