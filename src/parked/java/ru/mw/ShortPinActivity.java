/*
 * Shows a promo screen that offers to change the PIN. The main button starts the pin-change flow
 * through an implicit action, and an OK result from it closes the promo. The skip link logs the
 * skip and closes the screen. The artwork and colours come from one of two resource sets, chosen
 * by comparing the current theme with getAppThemeId.
 */
package ru.mw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.analytics.Analytics;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiFragmentActivity;

public class ShortPinActivity extends QiwiFragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any interaction, so the caller gets RESULT_OK whether the PIN is changed,
        // skipped or the screen is left some other way.
        setResult(RESULT_OK);
        setContentView(R.layout.activity_short_pin);
        findViewById(R.id.button).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        findViewById(R.id.next).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // A current theme equal to the app theme selects the first image, button and link colour;
        // any other theme selects the second set. The title colour is the same in both.
        if (getCurrentThemeId() == getAppThemeId()) {
            ((ImageView) findViewById(R.id.image)).setImageResource(R.drawable.short_pin_megafon);
            ((Button) findViewById(R.id.button)).setBackgroundResource(ru.mw.styles.R.drawable.btn_megafon);
            ((TextView) findViewById(R.id.next)).setTextColor(getResources().getColor(ru.mw.styles.R.color.actionBarMegafonBackgroundColor));
            ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(ru.mw.styles.R.color.textSecondary));
        } else {
            ((ImageView) findViewById(R.id.image)).setImageResource(R.drawable.short_pin_qiwi);
            ((Button) findViewById(R.id.button)).setBackgroundResource(ru.mw.styles.R.drawable.btn_qiwi);
            ((TextView) findViewById(R.id.next)).setTextColor(getResources().getColor(R.color.actionBarBackgroundColor));
            ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(ru.mw.styles.R.color.textSecondary));
        }
    }

    /**
     * Logs the screen view under the account name.
     */
    @Override
    public void reportScreenView() {
        Analytics.getInstance().shortPinScreenOpened(this, getAccount().name);
    }

    /**
     * Turns off the home button and the navigation drawer for this screen.
     */
    @Override
    public boolean isHomeEnabled() {
        return false;
    }

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return 2131427453;
    }

    @Override
    public int getAppThemeId() {
        return R.style.Theme_Qiwi_Light;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            String userType = ((QiwiApplication) getApplication()).getUserType();
            boolean isMegafon = ((QiwiApplication) getApplication()).isMegafonApproved();
            // Request code 2457 is the one onActivityResult checks. The extras pass the user type,
            // the account, the approval flag and from_promo=true.
            startActivityForResult(new Intent("ru.mw.action.CHANGE_PIN")
                    .putExtra("user_type", userType)
                    .putExtra("account", getAccount())
                    .putExtra("megafon_approved", isMegafon)
                    .putExtra("from_promo", true), 2457);
        } else if (view.getId() == R.id.next) {
            Analytics.getInstance().shortPinSkipped(this, getAccount().name);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from that request closes the promo; a cancelled change leaves it on
        // screen.
        if (requestCode == 2457 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
