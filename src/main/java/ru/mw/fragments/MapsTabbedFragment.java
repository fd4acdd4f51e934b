/*
 * Two-tab screen that pairs a map page with a list page of points in a ViewPager. The pager
 * adapter creates both child fragments, remembers them in fields and passes on the "screenPath"
 * argument. When the user switches pages, the list receives the map's current points and the page
 * is logged to analytics. The page-change listener is registered on the activity's pager only
 * while this fragment is resumed.
 */
package ru.mw.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.generic.TabbedFragment;

/*
* Фрагмент с двумя вкладками: с картой и со списком ТТ
* */

public class MapsTabbedFragment extends TabbedFragment implements ViewPager.OnPageChangeListener
{
    /**
     * Set only when TabsAdapter.getItem creates the page, so every use checks for null.
     */
    private GoogleMapFragment mapFragment;
    private MapListFragment listFragment;
    /**
     * Inner class so it can fill the outer fields and call getString.
     */
    private class TabsAdapter extends FragmentPagerAdapter
    {

        public TabsAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            switch(position){
                case 0:{
                    return getString(R.string.mapModeMap);
                }
                case 1:{
                    return getString(R.string.mapModeList);
                }
                default:{
                    return null;
                }
            }
        }

        @Override
        public int getCount()
        {
            return 2;
        }

        /**
         * Position 0 yields the map and 1 the list; each time a page is created here, the matching
         * field is updated.
         */
        @Override
        public Fragment getItem(int position)
        {
            Fragment result;
            switch (position){
                case 0:{
                    result = GoogleMapFragment.newInstance();
                    mapFragment = (GoogleMapFragment) result;
                    break;
                }
                case 1:{
                    result = MapListFragment.createInstance();
                    listFragment = (MapListFragment) result;
                    break;
                }
                default:{
                    result = null;
                }
            }
            if (result != null){
                result.setArguments(new Bundle());
                // The outer fragment must have arguments; a missing screenPath is passed on as
                // null.
                result.getArguments().putSerializable("screenPath",
                        MapsTabbedFragment.this.getArguments().getSerializable("screenPath"));
            }
            return result;
        }
    }

    public static MapsTabbedFragment createInstance(){
        MapsTabbedFragment f = new MapsTabbedFragment();
        f.setRetainInstance(true);
        return f;
    }

    /*
    * для аналитики, журнал действий
    * */
    private void trackScreen(int position) {
        // Position 0 uses the map label and any other position the list label. The label is
        // appended to screenPath, or becomes the root when there is no path; e.g. path A at
        // position 1 logs A followed by the list label.
        HierarchicalName hp = (HierarchicalName) getArguments()
                .getSerializable("screenPath");
        hp = hp == null
                ? new HierarchicalName(getString(position != 0
                ? R.string.mapModeList
                : R.string.mapModeMap))
                : hp.child(getString(position != 0
                ? R.string.mapModeList
                : R.string.mapModeMap));
        AnalyticsDispatcher.getInstance().trackPlain(getActivity(), hp.toPath());
    }

    @Override
    public void onPageSelected(int position)
    {
        // Both fragments must exist; otherwise the page change is neither synced nor logged.
        if(mapFragment != null && listFragment != null){
            listFragment.setMapPoints(mapFragment.getPoints());
            trackScreen(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ViewPager) getActivity().findViewById(R.id.pager)).addOnPageChangeListener(this);
        // Each resume logs the map page, whichever page is current.
        trackScreen(0);
    }

    @Override
    public void onPause() {
        ((ViewPager) getActivity().findViewById(R.id.pager)).removeOnPageChangeListener(this);
        // The listener is removed above before super.onPause, mirroring the add in onResume, so no
        // page events arrive while paused.
        super.onPause();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * Forwards the value to setTrackingMode; it does nothing before the map page exists.
     */
    public void setMapZoom(int zoom){
        if(mapFragment != null)
            mapFragment.setTrackingMode(zoom);
    }

    /**
     * Re-runs the map page's initView if the page exists.
     */
    public void refreshMap(){
        if(mapFragment != null)
            mapFragment.initView();
    }

    @Override
    public PagerAdapter createPagerAdapter()
    {
        return new TabsAdapter(getChildFragmentManager());
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
