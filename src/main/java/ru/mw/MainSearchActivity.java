package ru.mw;

import android.os.Bundle;

/**
 * The home screen's host (ru.mw.Main): a search activity whose layout the subclass sets itself in
 * onCreate, whose search opens from the home screen's search row (app.search.LocalSearchAction),
 * and which hears of a picked search suggestion for its analytics.
 */
public abstract class MainSearchActivity extends QiwiSearchFragmentActivity {

    /** The home screen sets its content view in its own onCreate. */
    @Override
    protected void setUpLayout(Bundle savedInstanceState) {
    }

    /** Opens the action bar's search view in place. */
    public void showSearch() {
        openSearch();
    }

    /** A search suggestion was picked: its name, its place in the list and section, its provider. */
    public void onSuggestionPicked(String name, int position, int section, String providerId) {
    }
}
