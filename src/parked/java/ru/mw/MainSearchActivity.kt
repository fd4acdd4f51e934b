package ru.mw

import android.os.Bundle

/**
 * The main screen's activity base: a [QiwiSearchFragmentActivity] whose search is opened from the
 * main screen's search button ([showSearch], LocalSearchAction) and reports the suggestion the user
 * picks ([onSuggestionPicked], tracked by Main). Written from its users: Main, MainFragment and
 * the search actions. The layout is the subclass's own (Main sets it in onCreate).
 */
abstract class MainSearchActivity : QiwiSearchFragmentActivity() {

    override fun setUpLayout(savedInstanceState: Bundle?) {
    }

    /** Opens the search in the action bar. */
    fun showSearch() = openSearch()

    /** A search suggestion was picked: its name, place in the list and section, and provider. */
    open fun onSuggestionPicked(name: String, position: Int, section: Int, providerId: String) {
    }
}
