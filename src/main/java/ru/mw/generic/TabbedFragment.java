/*
 * Shows pages from a subclass's PagerAdapter and links tabs to them, either inside its own layout
 * or, when the layout has no TabLayout, in the action bar. onCreateView records which case applies
 * in tabsAttached; onStart and onStop add and remove the action-bar tabs only in the second case.
 */
package ru.mw.generic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.mw.R;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.styles.widgets.ViewPagerTabs;

public abstract class TabbedFragment extends QCAFragment {
    /**
     * Set in onCreateView, which runs before onStart reads its inverse through
     * isActionBarTabsNeeded.
     */
    private boolean tabsAttached = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(createPagerAdapter());
        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        if (tabLayout != null) {
            // Posting runs setupWithViewPager on the view's message queue after onCreateView has
            // returned.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(pager);
                }
            });
            tabsAttached = true;
        } else tabsAttached = false;

        return view;
    }


    public abstract PagerAdapter createPagerAdapter();

    public int getLayoutResId() {
        return R.layout.fragment_tabbed;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isActionBarTabsNeeded()) {
            // Requires an AppCompatActivity host with a support action bar.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(true);
            // The throwaway LinearLayout only supplies layout parameters; attachToRoot false keeps
            // the tabs free to become the custom view.
            View tabContainer = LayoutInflater.from(actionBar.getThemedContext()).inflate(getActionBarTabsLayoutId(), new LinearLayout(actionBar.getThemedContext()), false);

            ViewPagerTabs actionBarTabs = (ViewPagerTabs) tabContainer.findViewById(R.id.tabs);
            if (actionBarTabs != null) {
                ViewPager pager = (ViewPager) getView().findViewById(R.id.pager);
                actionBarTabs.setViewPager(pager);
                // Replaces any page change listener the pager already had with the tab strip.
                pager.setOnPageChangeListener(actionBarTabs);
            }
            actionBar.setCustomView(tabContainer);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes onStart so the action bar no longer shows these tabs once the fragment stops.
        if (isActionBarTabsNeeded()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    public int getActionBarTabsLayoutId() {
        return R.layout.actionbar_tabs;
    }

    public boolean isActionBarTabsNeeded() {
        return !tabsAttached;
    }
}
