/*
 * Hosts the card detail screen: it inflates the layout, leaves the action bar flat and untitled,
 * and on a fresh start hands the launching URI to a card URI matcher chosen by its scheme. The
 * screen title survives recreation through the saved state under "card_name".
 */
package ru.mw.cards.detail.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import cards.uri.CardUris;

import ru.mw.R;
import ru.mw.generic.QiwiFragmentActivity;

/**
 * Карточка детальной информации о карте
 */

public class CardDetailActivity extends QiwiFragmentActivity {


    /**
     * Chooses the matcher by scheme: "qiwi" goes to the path matcher and "https" to the host
     * matcher. Any other scheme, or a missing URI, is left alone, and the match result is not kept
     * here.
     */
    private void handleIntentData() {
        Uri data = getIntent().getData();
        if (data != null) {
            if ("qiwi".equals(data.getScheme())) {
                CardUris.PATH_MATCHER.match(data);
            } else if ("https".equals(data.getScheme())) {
                CardUris.HOST_MATCHER.match(data);
            }
        }
    }

    @Override
    public int getThemeResId() {
        return R.style.QiwiWhiteTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnPostResume(false);
        setContentView(R.layout.activity_card_detail);
        getSupportActionBar().setElevation(0);
        setTitle(null);
        // Runs only on first creation, so a rotation does not match the URI again.
        if (savedInstanceState == null) {
            handleIntentData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_list_menu, menu);
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // An empty or absent saved name leaves the title cleared as onCreate set it.
        if (!TextUtils.isEmpty(savedInstanceState.getString("card_name"))) {
            setTitle(savedInstanceState.getString("card_name"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getTitle() != null)
            outState.putString("card_name", getTitle().toString());
    }


    @Override
    public void onFirstAccountAcquired() {

    }

    public static Uri buildDetailUri(Long cardId) {
        return Uri.parse("qiwi://cards/detail?id=" + cardId);
    }

}
