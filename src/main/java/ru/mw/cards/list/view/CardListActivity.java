/*
 * Hosts the bank card list screen and routes card deep links to it. onCreate sets the title and
 * layout and flattens the action bar, and the options menu opens FAQActivity from a help item,
 * logging an analytics click. getActionUri and createActionIntent build qiwi-scheme ACTION_VIEW
 * intents per Cards.CardSection, while two static UriMatchers turn incoming app-scheme or web URIs
 * into the integer CODE_ constants. When the activity finishes for good, onDestroy unbinds the
 * card scope.
 */
package ru.mw.cards.list.view;

import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

import ru.mw.Cards;
import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.faq.view.FAQActivity;
import ru.mw.cards.list.di.CardScopeHolder;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.AppHolder;

public class CardListActivity extends QiwiFragmentActivity {
    public static final String EXTRA_HELP_HIDDEN = "is_help_hidden";

    public static final String PATH_QVC = "qvc";
    public static final String PATH_QVV = "qvv";
    public static final String PATH_QVP = "qvp";
    public static final String PATH_QVPREMIUM = "qvpremium";
    public static final String PATH_CARDS = "cards";
    public static final String PATH_MAIN_ACTION = "main.action";
    public static final String PATH_CARDS_ACTION = "cards.action";

    public static final int CODE_CARDS_ACTION = 1;
    public static final int CODE_MAIN = 2;
    public static final int CODE_QVC = 3;
    public static final int CODE_QVP = 7;
    public static final int CODE_QVPREMIUM = 5;


    public static UriMatcher appSchemeMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * For web links the authority is the host and the path must match segment by segment, e.g.
     * "/qvp/main.action" on either registered host yields CODE_QVP (7); both hosts get identical
     * entries, so they give the same codes.
     */
    public static UriMatcher webMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Runs once at class load; each pair of registrations gives the app-scheme and web forms
        // of one link the same code, so callers can switch on the code whichever matcher matched.
        appSchemeMatcher.addURI(PATH_CARDS_ACTION, "", CODE_CARDS_ACTION);

        webMatcher.addURI("valrilix.ru", PATH_CARDS_ACTION, CODE_CARDS_ACTION);
        webMatcher.addURI("valrilix.com", PATH_CARDS_ACTION, CODE_CARDS_ACTION);

        appSchemeMatcher.addURI(PATH_CARDS, PATH_MAIN_ACTION, CODE_MAIN);

        webMatcher.addURI("valrilix.ru", "cards/main.action", CODE_MAIN);
        webMatcher.addURI("valrilix.com", "cards/main.action", CODE_MAIN);

        // "*" accepts any single path segment, so unlike the web entries the app-scheme form is
        // not tied to "main.action".
        appSchemeMatcher.addURI(PATH_QVC, "*", CODE_QVC);

        webMatcher.addURI("valrilix.ru", "qvc/main.action", CODE_QVC);
        webMatcher.addURI("valrilix.com", "qvc/main.action", CODE_QVC);

        appSchemeMatcher.addURI(PATH_QVP, "*", CODE_QVP);

        webMatcher.addURI("valrilix.ru", "qvp/main.action", CODE_QVP);
        webMatcher.addURI("valrilix.com", "qvp/main.action", CODE_QVP);

        appSchemeMatcher.addURI(PATH_QVPREMIUM, "*", CODE_QVPREMIUM);

        webMatcher.addURI("valrilix.ru", "qvpremium/main.action", CODE_QVPREMIUM);
        webMatcher.addURI("valrilix.com", "qvpremium/main.action", CODE_QVPREMIUM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle(R.string.titleBankCards);
        setContentView(R.layout.activity_card_list);
        // Removes the action bar shadow so the bar sits flush with the list below it.
        getSupportActionBar().setElevation(0);
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_QIWI_CardList;
    }

    public void initNavigation() {
    }

    public static Intent createActionIntent(Cards.CardSection section) {
        return new Intent(Intent.ACTION_VIEW, getActionUri(section));
    }

    public static Uri getActionUri(Cards.CardSection section) {
        if (section == null) {
            return Uri.parse("qiwi://cards.action");
        }

        switch (section) {
            case BANK_CARD:
                return Uri.parse("qiwi://cards/main.action");
            case QVC:
                return Uri.parse("qiwi://qvc/main.action");
            case QVV:
                return Uri.parse("qiwi://qvv/main.action");
            case QVP:
                return Uri.parse("qiwi://qvp/main.action");
            case QVPREMIUM:
                return Uri.parse("qiwi://qvpremium/main.action");
            default:
                return Uri.parse("qiwi://cards.action");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.help_menu) {
            startActivity(new Intent(this, FAQActivity.class));
            trackHelpClick();
        }
        // The help item is still passed on to the superclass, and its result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    private void trackHelpClick() {
        // The four tracking params describe the help button click on the cards screen; the event
        // name passed to trackEvent is "Click" as well.
        Map<TrackingParam, String> analyticsExtras = new HashMap<>();
        analyticsExtras.put(TrackingParam.ACTIVITY_CLASSNAME, getString(R.string.analytics_title_cards));
        analyticsExtras.put(TrackingParam.EVENT_ACTION, "Click");
        analyticsExtras.put(TrackingParam.EVENT_CATEGORY, "Button");
        analyticsExtras.put(TrackingParam.EVENT_LABEL, getString(R.string.analytics_help));

        // Uses the application context rather than this activity.
        AnalyticsHolder.getTracker().trackEvent(AppHolder.getApplication(), "Click", analyticsExtras);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is recreated for a configuration change, so the
        // scope is kept across rotation and only unbound when the screen is really closed.
        if (isFinishing()) {
            // drop the cached card list component once the screen is gone for good
            new CardScopeHolder(AuthenticatedApplication.from(this)).unbind();
        }
    }

}
