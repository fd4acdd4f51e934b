/*
 * Shows a help screen as a list of three action rows plus a trailing version row that cannot be
 * clicked, and records analytics when the screen opens and when a row is tapped. onCreateView
 * inflates the list layout and sends the open event. onResume attaches one HelpItemsAdapter, which
 * is kept across recreation because the instance is retained. A tap first logs a screen path
 * ending in the row's title. It then dispatches on the row's item id: the two support rows start
 * SupportCallActivity with the account name and the path, and the offer row shows
 * OfferListGetterFragment as a dialog.
 */
package ru.mw.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.custom.QCAListFragment;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.offers.OfferListGetterFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.support.SupportCallActivity;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

public class PreferencesHelpFragment extends QCAListFragment {

    /**
     * Row identifiers. The adapter returns them as item ids, and onListItemClick and
     * sendItemClickAnalytics switch on them, so they must stay distinct. They must also differ
     * from -1 and -2, which the adapter uses for the version row.
     */
    private static final int ITEM_WRITE_SUPPORT = 1;
    private static final int ITEM_HOTLINE = 2;
    private static final int ITEM_OFFER = 3;

    private HelpItemsAdapter adapter;

    /**
     * Sets the order of rows on screen; the adapter appends the version row after the last entry.
     */
    private static final int[] ITEMS = new int[]
            {
                    ITEM_WRITE_SUPPORT,
                    ITEM_HOTLINE,
                    ITEM_OFFER
            };

    private ListView listView;

    public PreferencesHelpFragment() {
    }


    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        listView.setFooterDividersEnabled(false);
    }

    /**
     * Retaining the instance keeps the adapter field alive across configuration changes, so
     * onResume reuses it.
     */
    public static PreferencesHelpFragment newInstance() {
        final PreferencesHelpFragment fragment = new PreferencesHelpFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Callers pass one of the ITEM_ ids. Any other value leaves the event label unset, and the
     * event is still tracked.
     */
    private void sendItemClickAnalytics(int position) {
        AnalyticsItem.AnalyticsItemBuilder builder = AnalyticsItem.AnalyticsItemBuilder.createWithContext(getContext());
        builder.setEventActionResId(R.string.analytics_help).setEventAction("Click").setEventCategory("Button");
        switch (position) {
            case ITEM_WRITE_SUPPORT:
                builder.setEventLabelResId(R.string.analytics_write_support);
                break;
            case ITEM_HOTLINE:
                builder.setEventLabelResId(R.string.analytics_hotline);
                break;
            case ITEM_OFFER:
                builder.setEventLabelResId(R.string.analytics_offer);
                break;
        }
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Click", builder.build());
    }

    private void sendOpenAnalytics() {
        AnalyticsItem.AnalyticsItemBuilder builder = AnalyticsItem.AnalyticsItemBuilder.createWithContext(getContext());
        builder.setEventActionResId(R.string.analytics_help).setEventAction("Open").setEventCategory("Page");
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Open", builder.build());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The base path comes from the "screenPath" argument when the caller supplied one, and
        // otherwise from this fragment's screen name. The logged path adds one child named after
        // the tapped row's visible title.
        HierarchicalName screenPath = null;
        if (getArguments() != null) {
            screenPath = (HierarchicalName) getArguments().getSerializable("screenPath");
        }
        if (screenPath == null) screenPath = new HierarchicalName(AnalyticsDispatcher.getScreenName(this));
        String actionPointName = ((TextView) v.findViewById(R.id.title)).getText().toString();
        AnalyticsDispatcher.getInstance().trackPlain(getActivity(), screenPath.child(actionPointName).toPath());
        // Dispatches on the item id, not the position. The version row's id is -1, which matches
        // no case, and because that row is disabled it does not receive clicks anyway.
        switch ((int) l.getAdapter().getItemId(position)) {
            case ITEM_WRITE_SUPPORT:
                Intent supportCallIntent = SupportCallActivity.createIntent();
                // The phone number extra is the current account's name, read through a cast of the
                // host activity, so the host must be that activity type.
                supportCallIntent.putExtra("phonenumber", ((QiwiFragmentActivity) getActivity()).getAccount().name);
                supportCallIntent.putExtra("screenPath", screenPath);
                sendItemClickAnalytics(ITEM_WRITE_SUPPORT);
                startActivity(supportCallIntent);
                break;
            case ITEM_HOTLINE:
                // Builds the same SupportCallActivity intent and extras as the row above; only the
                // analytics label differs.
                Intent callSupport = SupportCallActivity.createIntent();
                callSupport.putExtra("phonenumber", ((QiwiFragmentActivity) getActivity()).getAccount().name);
                callSupport.putExtra("screenPath", screenPath);
                sendItemClickAnalytics(ITEM_HOTLINE);
                startActivity(callSupport);
                break;
            case ITEM_OFFER:
                // The offer list is shown as a dialog fragment. Its fresh arguments carry the
                // screen path and a flag asking to include the simple offer.
                OfferListGetterFragment f = OfferListGetterFragment.newInstance();
                f.setArguments(new Bundle());
                f.getArguments().putString("path", screenPath.toPath());
                f.getArguments().putBoolean("include_simple_offer", true);
                sendItemClickAnalytics(ITEM_OFFER);
                f.show(getFragmentManager(), OfferListGetterFragment.class.getName());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.btHelp);
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        // The shared list layout has a swipe container; disabling it turns off the swipe gesture
        // for this fixed list.
        root.findViewById(R.id.swipe).setEnabled(false);
        listView = (ListView) root.findViewById(android.R.id.list);
        listView.setFooterDividersEnabled(false);
        // Disabled footer dividers and an overscroll footer drawable keep the end of the list free
        // of extra decoration.
        listView.setOverscrollFooter(ContextCompat.getDrawable(getContext(), R.drawable.footer_remover));
        sendOpenAnalytics();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created once and kept because the instance is retained. A new view still needs the
        // adapter set on each resume.
        if (adapter == null) {
            adapter = new HelpItemsAdapter(ITEMS);
        }
        listView.setAdapter(adapter);
        showListView();
    }

    private void hideListView() {
        listView.setVisibility(View.GONE);
    }

    /**
     * Rows are the given ids followed by one extra version row. For example, with three ids,
     * positions 0 to 2 map to the ids and position 3 is the version row.
     */
    private class HelpItemsAdapter extends BaseAdapter {

        private final int[] items;

        public HelpItemsAdapter(final int[] items) {
            super();
            this.items = items;
        }

        // The extra last row (-2) shows the app version
        @Override
        public Integer getItem(int index) {
            return index >= items.length ? -2 : items[index];
        }

        @Override
        public boolean isEnabled(int position) {
            // Only the id rows are clickable; the version row at position items.length is
            // disabled.
            return position < items.length;
        }

        @Override
        public long getItemId(int position) {
            // Returning -1 for the version row keeps it out of every case in onListItemClick.
            return position >= items.length ? -1 : items[position];
        }

        @Override
        public int getCount() {
            // The +1 accounts for the version row after the ids.
            return items.length + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The version row uses a different layout from the other rows. A recycled view is
            // therefore kept only when its tag matches this row's item; otherwise a fresh view is
            // inflated and tagged with the item.
            if (convertView == null || convertView.getTag() != getItem(position)) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(getItem(position) != -2 ? R.layout.list_item_title_value : R.layout.image_with_text, parent, false);
                convertView.setTag(getItem(position));
            }
            String versionText;
            switch (getItem(position)) {
                case -2:
                    // The version label comes from Utils; debug builds append the version code
                    // after a space.
                    versionText = getString(R.string.aboutTextVersion, Utils.getAppVersionLabel());
                    if (Utils.isDebug()) {
                        versionText += " " + Utils.getAppVersionCode(getActivity());
                    }

                    ((TextView) convertView.findViewById(R.id.title)).setText(versionText);
                    break;
                case ITEM_OFFER:
                    // Action rows hide the summary field of the title/value layout and show only a
                    // title.
                    convertView.findViewById(R.id.summary).setVisibility(View.GONE);
                    ((TextView) convertView.findViewById(R.id.title)).setText(R.string.btOferta);
                    break;
                case ITEM_WRITE_SUPPORT:
                    convertView.findViewById(R.id.summary).setVisibility(View.GONE);
                    ((TextView) convertView.findViewById(R.id.title)).setText(R.string.supportWriteTo);
                    break;
                case ITEM_HOTLINE:
                    convertView.findViewById(R.id.summary).setVisibility(View.GONE);
                    ((TextView) convertView.findViewById(R.id.title)).setText(R.string.supportCallTo);
                    break;
            }
            return convertView;
        }
    }

}
