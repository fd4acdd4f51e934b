/*
 * Lets the user preview and choose a light or dark theme, stored as int 0 or 1 under the
 * default-preferences key "theme". Without an action bar it uses a TabHost filled by
 * ThemeTabHelper. With one it uses action-bar tabs driving a ViewPager fed by TabSwipeAdapter. The
 * current tab tag is saved under "tab" and restored in onCreate. Pressing done in a
 * ThemePreviewFragment stores the theme if it changed, notifies QiwiApplication, sets RESULT_OK
 * and closes.
 */
package ru.mw;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragment;

import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiSherlockFragmentActivity;

public class ThemeChooserActivity extends QiwiSherlockFragmentActivity implements ActionBar.TabListener {

    private ViewPager pager;
    Tab lightTab;
    Tab darkTab;
    TabHost tabHost;
    /**
     * Package-private, so the static TabSwipeAdapter can cache fragment instances here.
     */
    ThemePreviewFragment lightFragment;
    ThemePreviewFragment darkFragment;

    final int getSavedTheme() {
        // Returns -1 when no theme has been chosen yet.
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("theme", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.preferenceTheme);
        setContentView(R.layout.activity_theme_choose);
        ActionBar actionBar = getSupportActionBar();

        // Without an action bar, pager and the action-bar tabs stay null and only tabHost is used.
        if (actionBar == null) {
            tabHost = (TabHost) findViewById(android.R.id.tabhost);
            tabHost.setup();
            ThemeTabHelper thExpandableListView = new ThemeTabHelper(this, tabHost);
            Bundle lightBundle = new Bundle();
            lightBundle.putInt("image_id", R.drawable.screenshot_light);
            lightBundle.putInt("theme_id", 0);
            Bundle darkBundle = new Bundle();
            darkBundle.putInt("image_id", R.drawable.screenshot_dark);
            darkBundle.putInt("theme_id", 1);
            thExpandableListView.addTab(tabHost.newTabSpec("light").setIndicator(getString(R.string.preferenceThemeLight)), ThemePreviewFragment.class, lightBundle);
            thExpandableListView.addTab(tabHost.newTabSpec("dark").setIndicator(getString(R.string.preferenceThemeDark)), ThemePreviewFragment.class, darkBundle);
            if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("tab"))) {
                tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
            }
        } else {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

            lightTab = actionBar.newTab().setText(R.string.preferenceThemeLight).setTag("light");

            darkTab = actionBar.newTab().setText(R.string.preferenceThemeDark).setTag("dark");

            pager = (ViewPager) findViewById(R.id.themeChooseContainer);

            pager.setOnPageChangeListener(new ThemePageChangeListener(this));
            pager.setAdapter(new TabSwipeAdapter(this, getSupportFragmentManager()));

            lightTab.setTabListener(this);
            darkTab.setTabListener(this);

            // Light starts selected when the saved theme is 0 or -1 and dark when it is 1. For any
            // other value neither addTab call selects.
            actionBar.addTab(lightTab, getSavedTheme() == 0 || getSavedTheme() == -1);
            actionBar.addTab(darkTab, getSavedTheme() == 1);

            if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("tab"))) {
                // Both branches compare against the same "tab" string, which holds "light" or
                // "dark".
                if (darkTab.getTag().equals(savedInstanceState.getString("tab"))) {
                    actionBar.selectTab(darkTab);
                } else if (lightTab.getTag().equals(savedInstanceState.getSerializable("tab"))) {
                    actionBar.selectTab(lightTab);
                }
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tag is read from whichever navigation onCreate set up; tabHost is non-null only in
        // the TabHost path.
        if (tabHost != null) {
            outState.putString("tab", tabHost.getCurrentTabTag());
        } else if (getSupportActionBar() != null) {
            outState.putString("tab", (String) getSupportActionBar().getSelectedTab().getTag());
        }
    }

    @Override
    public void onTabReselected(Tab tab, FragmentTransaction arg1) {
    }

    @Override
    public void onTabSelected(Tab tab, FragmentTransaction arg1) {
        // Tab position maps straight onto the pager page: light 0, dark 1, in the same order as
        // TabSwipeAdapter.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(Tab arg0, FragmentTransaction arg1) {
    }

    @Override
    public final void onThemeReset() {
    }

    @Override
    public final int getLightThemeId() {
        // The light and dark styles here are the dialog-if-large themes PasswordRetreiveActivity
        // also uses.
        return R.style.Theme_Holo_DialogIfLarge_Light;
    }

    @Override
    public final int getDarkThemeId() {
        return R.style.Theme_Holo_DialogIfLarge;
    }

    @Override
    public final boolean isOverlayEnabled() {
        return false;
    }

    @Override
    public final boolean isAnimated() {
        return false;
    }

    @Override
    public final void onThemeApplied() {
    }

    /**
     * Serves exactly two pages. Any index other than 0 or 1 yields null.
     */
    public static class TabSwipeAdapter extends FragmentPagerAdapter {
        final ThemeChooserActivity activity;

        public TabSwipeAdapter(ThemeChooserActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    // Each page is created once and cached on the activity, so repeated getItem
                    // calls return the same instance.
                    if (activity.lightFragment == null) {
                        activity.lightFragment = ThemePreviewFragment.newInstance(R.drawable.screenshot_light, 0);
                    }
                    fragment = activity.lightFragment;
                    break;
                case 1:
                    if (activity.darkFragment == null) {
                        activity.darkFragment = ThemePreviewFragment.newInstance(R.drawable.screenshot_dark, 1);
                    }
                    fragment = activity.darkFragment;
                    break;
            }
            return fragment;
        }
    }

    public static class ThemePreviewFragment extends SherlockFragment implements View.OnClickListener {

        private int getThemeId() {
            // 0 means light and 1 means dark, matching the "theme" pref values.
            return getArguments().getInt("theme_id");
        }

        public static ThemePreviewFragment newInstance(int imageResId, int themeId) {
            ThemePreviewFragment fragment = new ThemePreviewFragment();
            // A retained instance survives configuration changes, together with the arguments set
            // below.
            fragment.setRetainInstance(true);
            Bundle args = new Bundle();
            args.putInt("image_id", imageResId);
            args.putInt("theme_id", themeId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_theme_preview, container, false);
            ImageView image = (ImageView) view.findViewById(R.id.themePreviewImage);
            image.setImageResource(getArguments().getInt("image_id"));
            view.findViewById(R.id.btDone).setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            // The pref is written and the change signalled only when a different theme is picked.
            // Example: with nothing saved (-1), done on the light page writes 0 and sets
            // RESULT_OK. Done on the already saved theme just closes.
            if (((ThemeChooserActivity) getActivity()).getSavedTheme() != getThemeId()) {
                // commit() writes synchronously, so the new value is stored before onThemeChanged
                // and finish run.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("theme", getThemeId()).commit();
                ((QiwiApplication) getActivity().getApplication()).onThemeChanged();
                getActivity().setResult(Activity.RESULT_OK);
            }
            getActivity().finish();
        }
    }
}
