/*
 * Sets up a master-detail screen that holds a menu fragment and, when the layout has a detail
 * pane, a help fragment beside it. The ResourceFlags overrides report which container ids exist.
 * isSecondFlag decides this at runtime by checking whether the inflated layout contains
 * detailHolder.
 */
package ru.mw;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import ru.mw.fragments.EggsMenuFragment;
import ru.mw.fragments.HelpFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.ResourceFlags;

public class EggsActivity extends QiwiFragmentActivity implements ResourceFlags {

    public static final Uri eggsUri = Uri.parse("qiwi://transfer/eggs.action");

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_master_detail);

        setTitle(R.string.titleEggs);

        // Fragments are added only on first creation, because on recreation the fragment manager
        // restores them and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(getThirdResId(), EggsMenuFragment.newInstance());

            // This must run after setContentView, because isSecondFlag looks up detailHolder in
            // the inflated layout and would otherwise always see null.
            if (isSecondFlag()) {
                transaction.replace(getSecondResId(), HelpFragment.newInstanceByResId(R.string.helpEggsBody, 0, 0, null, null));
            }

            transaction.commit();
        }
    }

    public void showContent() {

    }

    @Override public boolean isSecondFlag() {
        return findViewById(R.id.detailHolder) != null;
    }

    @Override public boolean isFirstFlag() {
        return false;
    }

    @Override public int getSecondResId() {
        return R.id.detailHolder;
    }

    @Override public int getFirstResId() {
        return 0;
    }

    @Override public int getThirdResId() {
        return R.id.masterHolder;
    }
}
