package ru.mw;

import android.os.Bundle;

import ru.mw.generic.QiwiFragmentActivity;

public class MegafonBalancesInfoActivity extends QiwiFragmentActivity {

    public static final String ACTION_BALANCES_INFO = "ru.mw.MEGAFON_BALANCES_INFO";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.megafon_balances_info_activity);
    }

    /**
     * Left empty: this activity keeps no state for a refresh to update.
     */
    @Override
    public void refreshUi() {

    }
}
