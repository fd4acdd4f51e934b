/*
 * Hosts HCEFragment for a send-money screen. If HceUtils reports the device as unsupported, the
 * screen leaves at once with a toast. When the launching intent carries data, the details tour is
 * marked as shown in the default shared preferences.
 */
package ru.mw;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import o.HceUtils;

import ru.mw.fragments.hce.HCEFragment;
import ru.mw.generic.QiwiFragmentActivity;

public class HCEActivity extends QiwiFragmentActivity
{
    @Override
    public void performStartup()
    {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, HCEFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null)
        {
            // commit writes synchronously, so the flag is stored before the layout is set.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("key_hce_details_tour_shown", true).commit();
        }
        setContentView(R.layout.activity_pin_box);
        setTitle(R.string.send_money_to_merchant);
        if (!HceUtils.isHceSupported(this))
        {
            onBackPressed();
            Toast.makeText(this, R.string.device_is_not_supported, Toast.LENGTH_LONG).show();
        }
    }
}
