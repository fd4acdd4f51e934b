/*
 * Sets up a screen that only inflates its balances layout when created; its refreshUi hook has an
 * empty body and changes nothing.
 */
package ru.mw;

import android.os.Bundle;

import ru.mw.generic.QiwiFragmentActivity;

public class MegafonBalancesInfoActivity extends QiwiFragmentActivity {

    public static final String ACTION_BALANCES_INFO = "ru.mw.MEGAFON_BALANCES_INFO";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_megafon_balances_info);
    }

    public void refreshUi() {

    }
}
