/*
 * Horizontal tab bar that inflates its layout, keeps its NavigationTab views in a list and tracks
 * which one is active. addTab() appends a tab to the inflated container with equal weight and
 * wires its click. A click calls the subclass hook onTabSelected() first, then setActiveTab(),
 * which sets each tab's status by comparing its id with the chosen one. getCurrentTabId() scans
 * the list for a tab whose status is active.
 */
package ru.mw.navigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.utils.Utils;

public class NavigationBar extends LinearLayout {
    private ArrayList<NavigationTab> tabs = new ArrayList<>();

    public NavigationBar(Context context) {
        super(context);
        // init() runs here after the tabs list has been initialized, so subclass overrides can
        // call addTab(). Fields declared in a subclass are not yet initialized at this point.
        init(context);
    }

    private void forEachTab(Utils.ValueCallback<NavigationTab> callback) {
        for (NavigationTab tab : tabs) {
            callback.call(tab);
        }
    }

    private static void updateTabStatus(int active, NavigationTab tab) {
        tab.setStatus(active == tab.getId() ? NavigationTab.STATUS_ACTIVE : NavigationTab.STATUS_INACTIVE);
    }

    private static void captureActiveTabId(int[] idStorage, NavigationTab tab) {
        if (tab.getStatus() == NavigationTab.STATUS_ACTIVE) {
            idStorage[0] = tab.getId();
        }
    }

    private void onTabClick(View clickedTab) {
        onTabSelected((NavigationTab) clickedTab);
        // Runs after the hook, so inside onTabSelected() getCurrentTabId() still returns the tab
        // that was active before the click.
        setActiveTab(clickedTab.getId());
    }

    private boolean onTabLongClick(View clickedTab) {
        onTabLongSelected((NavigationTab) clickedTab);
        setActiveTab(clickedTab.getId());

        return true;
    }

    public NavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        inflate(context, R.layout.navigation_bar, this);
    }

    public void addTab(NavigationTab tab) {
        LinearLayout tabContainer = (LinearLayout) findViewById(R.id.nav_tab_container);
        // Zero width with weight 1 makes the tabs share the container width equally.
        LayoutParams layoutParams = new LayoutParams(
                Utils.dipToPx(0.0F),
                LayoutParams.WRAP_CONTENT,
                1
        );

        tabContainer.addView(tab, layoutParams);
        tabs.add(tab);
        setClickListener(tab);
    }

    public int getContainerHeight() {
        return findViewById(R.id.navigation_bar_bottom_container).getLayoutParams().height;
    }

    private void setClickListener(NavigationTab tab) {
        tab.setOnClickListener(this::onTabClick);
    }

    private void setLongClickListener(NavigationTab tab) {
        tab.setOnLongClickListener(this::onTabLongClick);
    }

    protected void onTabSelected(NavigationTab tab) {
    }

    protected void onTabLongSelected(NavigationTab longClickedTab) {
    }

    public int getCurrentTabId() {
        // Stays -1 when no tab is active; if several are active, the last one in the list wins. A
        // one-element array lets the lambda write the result.
        int[] result = new int[]{-1};

        forEachTab(tab -> captureActiveTabId(result, tab));

        return result[0];
    }

    public NavigationBar activateTab(int id) {
        setActiveTab(id);
        return this;
    }

    protected void setActiveTab(int activeTab) {
        // Every tab whose id matches becomes active and all others inactive, so an unknown id
        // leaves no tab active.
        forEachTab(tab -> updateTabStatus(activeTab, tab));
    }
}
