/*
 * Bottom navigation bar for the main screens. init() adds five tabs, and a tab click maps the tab
 * id to an Intent for the matching screen and starts it. Before starting it, launchIntent() adds
 * CLEAR_TOP and asks isCurrentActivity() whether the target is the activity that hosts this bar.
 * The start is skipped only when the target is the host activity and the host's fragment back
 * stack is empty. isCurrentActivity() first lets the account's deep-link handler resolve the
 * intent to an activity class, then falls back to the package manager's resolution.
 */
package ru.mw.navigation.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.mw.Main;
import ru.mw.R;
import ru.mw.ReportsActivity;
import ru.mw.bonusShowcase.view.BonusShowcaseActivity;
import ru.mw.cards.newlist.view.CardListHostActivity;
import ru.mw.deeplinkhandler.DeepLinkHandler;
import ru.mw.generic.QiwiApplication;
import ru.mw.navigation.view.NavigationBar;
import ru.mw.navigation.view.NavigationTab;

public class MainNavigationBar extends NavigationBar {

    public MainNavigationBar(Context context) {
        super(context);
    }


    public MainNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public MainNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isCurrentActivity(Intent intent) {
        String activityName = null;

        // The profile tab's intent names only a URI and no component, so its target class can only
        // be learned from the handler's launch target.
        DeepLinkHandler deepLinkHandler = QiwiApplication.getInstance(getContext()).getAccountComponent().deepLinkHandler().resolveIntent(intent);
        if (deepLinkHandler != null) {
            Class activityClass = deepLinkHandler.createLaunchTarget(getContext(), intent).getActivityClazz();
            if (activityClass != null) {
                activityName = activityClass.getCanonicalName();
            }
        }

        if (activityName != null) {
            return activityName.equals(getContext().getClass().getCanonicalName());
        } else {
            // Used when no handler matches or the handler yields no class. It compares the class
            // the system would start with the host activity's class.
            return intent.resolveActivity(getContext().getPackageManager()).getClassName().equals(getContext().getClass().getCanonicalName());
        }
    }

    private void launchIntent(Intent intent) {
        // addFlags keeps every flag already on the intent, so the Main tab's NEW_TASK and
        // CLEAR_TASK flags stay alongside CLEAR_TOP.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boolean isTabClicked = false;

        // A non-empty fragment back stack means the tab click still starts the activity, even when
        // that activity is the current one.
        if (getContext() instanceof AppCompatActivity) {
            isTabClicked = ((AppCompatActivity) getContext()).getSupportFragmentManager().getBackStackEntryCount() > 0;
        }
        if (!isCurrentActivity(intent) || isTabClicked) {
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        this.addTab(new NavigationTab(context, 0, R.string.nav_title_main, R.drawable.nav_main_active, R.drawable.nav_main_disabled));
        this.addTab(new NavigationTab(context, 1, R.string.nav_title_cards, R.drawable.nav_cards_active, R.drawable.nav_cards_disabled));
        this.addTab(new NavigationTab(context, 2, R.string.nav_title_history, R.drawable.nav_history_active, R.drawable.nav_history_disabled));
        // Id 4 is added before id 3, so the bonus tab is fourth on screen and profile is fifth.
        // onTabSelected switches on ids, not positions. Only the bonus tab gets a badge icon and a
        // BonusView badge store, and the store is built on the application context.
        this.addTab(new NavigationTab(context, 4, R.string.nav_title_bonus, R.drawable.nav_bonus_active, R.drawable.nav_bonus_disabled, R.drawable.nav_bonus_disabled_badge, new app.bonus.view.BonusView(context.getApplicationContext())));
        this.addTab(new NavigationTab(context, 3, R.string.nav_title_profile, R.drawable.nav_profile_active, R.drawable.nav_profile_disabled));
    }

    @Override
    protected void onTabSelected(NavigationTab clickedTab) {
        super.onTabSelected(clickedTab);

        // Default for ids that have no case below; every id added in init() has one.
        Intent target = new Intent();

        switch (clickedTab.getId()) {
            case 0:
                // Clears the existing task before starting Main, so earlier screens are removed
                // from the back stack.
                target = new Intent(getContext(), Main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 1:
                target = new Intent(getContext(), CardListHostActivity.class);
                break;
            case 2:
                target = ReportsActivity.createDefaultIntent();
                break;
            case 4:
                target = BonusShowcaseActivity.createIntent(getContext());
                break;
            case 3:
                target = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("wallet://settings.action"));
                break;
        }

        launchIntent(target);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MainNavigationBarMarker {
    }
}
