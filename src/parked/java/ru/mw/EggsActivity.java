package ru.mw;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import ru.mw.fragments.EggsMenuFragment;
import ru.mw.fragments.HelpFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.StackActivity;

public class EggsActivity extends QiwiFragmentActivity implements StackActivity {

    public static final Uri eggsUri = Uri.parse("qiwi://transfer/eggs.action");

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_master_detail);

        setTitle(R.string.titleEggs);

        // Only on first creation. After a recreation the fragment manager restores these fragments
        // itself, and replacing them again would discard the restored instances.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(getMasterContainerId(), EggsMenuFragment.newInstance());

            // The help text fills the detail pane only when the loaded layout variant has one.
            if (hasDetailPane()) {
                transaction.replace(getDetailContainerId(), HelpFragment.newInstance(R.string.helpEggsBody, 0, 0, null, null));
            }

            transaction.commit();
        }
    }

    @Override public void showContent() {

    }

    @Override public boolean hasDetailPane() {
        // The layout variant decides the mode. A detailHolder view means two panes.
        return findViewById(R.id.detailHolder) != null;
    }

    @Override public boolean shouldShowHomeUp() {
        return false;
    }

    @Override public int getDetailContainerId() {
        return R.id.detailHolder;
    }

    @Override public int getDefaultPosition() {
        return 0;
    }

    @Override public int getMasterContainerId() {
        return R.id.masterHolder;
    }
}
