/*
 * A single tab view that holds an id, a title, icons for the active and inactive states, and an
 * optional badge icon governed by a MelriVioStore. init() inflates the layout, marks the tab
 * inactive and builds a content description from the id and title. setStatus() reapplies the
 * title, alpha and icon for the new status. Becoming active calls markShown() on the badge store.
 * While inactive, the badge icon replaces the normal one only when the store's shouldShow() is
 * true.
 */
package ru.mw.navigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import melrivio.MelriVioStore;
import melrivio.NoOpMelriVioStore;

import ru.mw.R;

public class NavigationTab extends LinearLayout {
    public static final int STATUS_ACTIVE = 10;
    public static final int STATUS_INACTIVE = 11;

    @StringRes
    private int titleRes = 0;
    @DrawableRes
    private int activeIconRes = 0;
    @DrawableRes
    private int inactiveIconRes = 0;
    @DrawableRes
    private int badgeIconRes = 0;

    private TextView titleView;
    private ImageView iconView;
    /**
     * getId() is overridden to return this field, so a value passed to setId() is not what getId()
     * reports.
     */
    private int id;
    private MelriVioStore badgeStore = new NoOpMelriVioStore();
    /**
     * 11 equals STATUS_INACTIVE.
     */
    private int status = 11;

    public NavigationTab(Context context) {
        super(context);

        init(context);
    }

    public NavigationTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }


    public NavigationTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public NavigationTab(Context context, int id, int titleRes, int activeIconRes, int inactiveIconRes) {
        super(context);
        this.id = id;
        this.titleRes = titleRes;
        this.activeIconRes = activeIconRes;
        this.inactiveIconRes = inactiveIconRes;
        // Fields are assigned before init(), so the first setStatus call can use these resource
        // ids. The context-only constructors leave them at 0, which means no title or icon is set.
        init(context);
    }

    public NavigationTab(Context context, int id, int titleRes, int activeIconRes, int inactiveIconRes, int badgeIconRes, MelriVioStore badgeStore) {
        super(context);
        this.id = id;
        this.titleRes = titleRes;
        this.activeIconRes = activeIconRes;
        this.inactiveIconRes = inactiveIconRes;
        this.badgeIconRes = badgeIconRes;
        this.badgeStore = badgeStore;
        init(context);
    }

    protected void init(Context context) {
        inflate(context, R.layout.navigation_tab, this);
        titleView = (TextView) findViewById(R.id.nav_tab_text);
        iconView = (ImageView) findViewById(R.id.nav_tab_icon);
        titleView.setLineSpacing(0, 1);

        setStatus(STATUS_INACTIVE);
        // Runs after setStatus has loaded titleRes into the title view. For example, tab 1 whose
        // title reads Cards gets the description 1_Cards.
        setContentDescription(String.valueOf(id) + "_" + titleView.getText());
    }

    @Override
    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int tabStatus) {
        // Returns without recording the status if init() has not yet found both views.
        if (titleView == null || iconView == null) return;

        status = tabStatus;
        // The title is set again on every status change. A resource id of 0 leaves whatever text
        // the layout provides.
        if (titleRes != 0) titleView.setText(titleRes);

        // A status other than the two constants is stored but changes neither alpha nor icon.
        switch (status) {
            case STATUS_ACTIVE:
                badgeStore.markShown();
                titleView.setAlpha(1);
                if (activeIconRes != 0) iconView.setImageDrawable(getContext().getResources().getDrawable(activeIconRes));
                break;
            case STATUS_INACTIVE:
                titleView.setAlpha(0.4f);
                // Example: the inactive bonus tab shows nav_bonus_disabled_badge while
                // shouldShow() is true. It shows nav_bonus_disabled once shouldShow() returns
                // false.
                int icon = (badgeIconRes != 0 && badgeStore.shouldShow()) ? badgeIconRes : inactiveIconRes;
                if (icon != 0) iconView.setImageDrawable(getContext().getResources().getDrawable(icon));
                break;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NavigationTabMarker {
    }
}
