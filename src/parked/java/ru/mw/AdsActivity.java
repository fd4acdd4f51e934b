/*
 * Hosts the ads menu: onCreate sets only the title and an empty fragment holder, and an
 * AdsMenuFragment fills that holder once the first account is acquired.
 */
package ru.mw;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import ru.mw.fragments.AdsMenuFragment;
import ru.mw.generic.QiwiFragmentActivity;

public class  AdsActivity extends QiwiFragmentActivity
{
    /**
     * DiscountType sets this as the data of the ACTION_VIEW intent it builds.
     */
    public static final Uri BONUSES_URI = Uri.parse("qiwi://bonuses.action");

    @Override
    public void onFirstAccountAcquired(){
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        fts.replace(R.id.fragment_holder, AdsMenuFragment.newInstance());
        // Allowing state loss lets the replace go through even if the callback arrives after state
        // was saved.
        fts.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

        setTitle(R.string.ads_title);
        setContentView(R.layout.fragment_holder_layout);
    }
}
