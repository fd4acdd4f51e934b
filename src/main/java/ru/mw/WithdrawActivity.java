/*
 * Shows WithdrawFragment in contentPane once an account is available, inside a layout that may
 * also contain detailsPane. The ResourceFlags methods report the pane ids and whether each pane
 * exists.
 */
package ru.mw;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import ru.mw.fragments.WithdrawFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.ResourceFlags;

public class WithdrawActivity extends QiwiFragmentActivity implements ResourceFlags {

    public static final Uri CASH_URI = Uri.parse("qiwi://cash.action");

    @Override
    public void onFirstAccountAcquired() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, rather than add, keeps a repeated callback from stacking fragments. Allowing
        // state loss lets the commit go through even after state has been saved.
        transaction.replace(getThirdResId(), WithdrawFragment.newInstance());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.titleWithdraw);
        setContentView(R.layout.two_fragment_activity_if_tablet);
    }

    @Override
    public int getFirstResId() {
        // No first pane: its id is 0 and isFirstFlag is always false.
        return 0;
    }

    @Override
    public int getSecondResId() {
        return R.id.detailsPane;
    }

    @Override
    public boolean isFirstFlag() {
        return false;
    }

    @Override
    public boolean isSecondFlag() {
        // True only when the inflated layout actually contains detailsPane.
        return findViewById(getSecondResId()) != null;
    }

    @Override
    public int getThirdResId() {
        return R.id.contentPane;
    }
}
