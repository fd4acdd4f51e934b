/*
 * Base activity that turns the action bar into a search field on demand and keeps the typed query
 * across pauses and saved state. onCreate calls the subclass's setUpLayout and handleSearchIntent;
 * onCreateOptionsMenu inflates the search item, whose click calls openSearch. openSearch inflates
 * a custom action bar holding a SearchView that reports to this activity as query and close
 * listener, and closeSearch undoes that and restores the theme's action bar style. pendingQuery
 * carries text from onPause or state restoration until openSearch can apply it. Typing is
 * debounced by two seconds before one analytics path is sent.
 */
package ru.mw;

import android.accounts.Account;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.MenuRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.generic.QiwiFragmentActivity;

public abstract class QiwiSearchFragmentActivity extends QiwiFragmentActivity implements
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener
{

    /**
     * Bundle key for the saved query text.
     */
    private static final String searchViewContentKey = "search_view_content";
    /**
     * A true boolean intent extra under this key hides the search item.
     */
    public static final String disableSearchKey = "disable_search";

    public Menu menu;
    protected SearchView searchView;
    private MenuItem searchMenuItem;
    protected boolean searchActive;
    /**
     * Query waiting to be put into the SearchView once search is open. It is set by onPause and
     * onRestoreInstanceState and cleared by openSearch or clearPendingQuery.
     */
    private String pendingQuery;
    private SearchStateListener searchListener;

    /**
     * A Handler built without a Looper binds to the constructing thread, here the main thread, so
     * searchRunnable runs on the UI thread.
     */
    private Handler handler = new Handler();
    private String lastQuery;

    /**
     * Tracks screenPath extra (or an empty name) / search / lastQuery; it is posted by
     * onQueryTextChange.
     */
    private Runnable searchRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            HierarchicalName name = (HierarchicalName) getIntent().getSerializableExtra("screenPath");
            if (name == null)
            {
                name = new HierarchicalName();
            }
            name = name.child(getString(R.string.menuSearch));
            AnalyticsDispatcher.getInstance().trackPlain(QiwiSearchFragmentActivity.this, name.child(lastQuery).toPath());
        }
    };

    public interface SearchStateListener
    {
        void onSearchOpened();

        void onSearchClosed();
    }

    private void closeSearch()
    {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        // Clearing the query can trigger onQueryTextChange and repost the runnable, so the
        // callbacks are removed at the very end.
        searchActive = false;
        searchView.setQuery(null, true);
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Restores the background and up indicator that openSearch replaced with white and
        // arrow_left_big.
        applyActionBarStyle();
        if (searchMenuItem != null)
        {
            searchMenuItem.setVisible(true);
        }

        if (searchListener != null)
        {
            searchListener.onSearchClosed();
        }
        handler.removeCallbacks(searchRunnable);
    }

    /**
     * Returning false lets the menu item's normal handling go on after search opens.
     */
    private boolean onSearchMenuItemClick(MenuItem item)
    {
        openSearch();
        if (searchListener != null)
        {
            searchListener.onSearchOpened();
        }
        return false;

    }

    /**
     * Resolves actionBarStyle without following references, so data holds the style resource whose
     * background and homeAsUpIndicator are read. It falls back to orange_500 and the white back
     * arrow when they are unset.
     */
    private void applyActionBarStyle()
    {
        TypedValue attrValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarStyle, attrValue, false);
        TypedArray styledAttributes = obtainStyledAttributes(attrValue.data, R.styleable.ActionBarPreserveValues);
        // action bar colour and up indicator drawable
        int actionBarColor = styledAttributes.getResourceId(R.styleable.ActionBarPreserveValues_background, R.color.orange_500);
        int upDrawable = styledAttributes.getResourceId(R.styleable.ActionBarPreserveValues_homeAsUpIndicator, R.drawable.ic_arrow_back_white_24dp);
        styledAttributes.recycle();
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), actionBarColor));
        getSupportActionBar().setHomeAsUpIndicator(upDrawable);
    }

    private void updateCloseButton()
    {
        if (searchView != null)
        {
            // The close button shows only while the query has text.
            if (TextUtils.isEmpty(searchView.getQuery()))
            {
                searchView.findViewById(R.id.search_close_btn).setVisibility(View.GONE);
            }
            else searchView.findViewById(R.id.search_close_btn).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setImmutableAccount(Account account)
    {
        super.setImmutableAccount(account);
        // The search item is hidden in onCreateOptionsMenu while there is no account, so it is
        // shown once an account is set.
        if (searchMenuItem != null)
        {
            searchMenuItem.setVisible(true);
        }


    }

    /**
     * Default searchable info from SearchManager for this component; subclasses override it to
     * change the suggestion source.
     */
    public SearchableInfo getSearchableInfo2()
    {
        return ((SearchManager) getSystemService(Context.SEARCH_SERVICE))
                .getSearchableInfo(getComponentName());
    }

    protected abstract void setUpLayout(Bundle savedInstanceState);

    /**
     * Does nothing without an action bar. It expects the options menu to exist, since
     * searchMenuItem is used directly.
     */
    protected void openSearch()
    {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            searchActive = true;
            searchMenuItem.setVisible(false);
            LayoutInflater inflator = LayoutInflater.from(actionBar.getThemedContext());
            View view = inflator.inflate(R.layout.custom_action_bar, null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_left_big);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            searchView = (SearchView) view.findViewById(R.id.search_view);
            searchView.setIconifiedByDefault(true);
            searchView.setQueryHint(getString(R.string.btSearch));
            // Calling setIconified(false) expands the field at once instead of showing only the
            // icon.
            searchView.setIconified(false);
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);
            // Overridable, so a subclass can scope suggestions, as ProvidersListActivity does by
            // category.
            searchView.setSearchableInfo(getSearchableInfo2());

            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            actionBar.setCustomView(view, layoutParams);
            actionBar.setDisplayShowCustomEnabled(true);
            ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.BLACK);
            ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.GRAY);
            ((EditText) searchView.findViewById(R.id.search_src_text)).setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
            ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_black_24dp);
            ((ImageView) searchView.findViewById(R.id.search_mag_icon)).getDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            updateCloseButton();
            // A pending query is applied without submitting it and is then dropped.
            if (pendingQuery != null)
            {
                searchView.setQuery(pendingQuery, false);
                pendingQuery = null;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open search before leaving the screen.
        if (searchActive)
        {
            closeSearch();
        }
        else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The launch intent goes to the subclass after the layout is set up.
        setUpLayout(savedInstanceState);
        handleSearchIntent(getIntent());
        searchActive = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.menu = menu;
        // Returns early when the search item already exists, so the menu is not inflated twice.
        if (menu.findItem(R.id.search) != null) return true;

        getMenuInflater().inflate(getSearchMenuResource(), menu);
        searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setOnMenuItemClickListener(this::onSearchMenuItemClick);

        if (getAccount() == null || getIntent().getBooleanExtra(disableSearchKey, false))
        {
            searchMenuItem.setVisible(false);
        }
        else
        {
            searchMenuItem.setVisible(true);
        }

        // A query kept from onPause or restoration reopens search as soon as the menu exists.
        if(pendingQuery != null)
        {
            openSearch();
        }

        if (searchActive)
        {
            searchMenuItem.setVisible(false);
        }
        return true;
    }

    @MenuRes
    protected int getSearchMenuResource()
    {
        return R.menu.search_menu;
    }

    protected abstract void handleSearchIntent(Intent intent);

    @Override
    protected void onNewIntent(Intent intent)
    {
        handleSearchIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The typed text is kept in pendingQuery and search is closed, so onSaveInstanceState or a
        // later openSearch can bring it back.
        if (searchActive)
        {
            if (getSupportActionBar() != null &&
                    getSupportActionBar().getCustomView() != null &&
                    getSupportActionBar().getCustomView().findViewById(R.id.search_view) != null)
            {
                pendingQuery = ((SearchView)getSupportActionBar().getCustomView().findViewById(R.id.search_view))
                        .getQuery().toString();
            }
            closeSearch();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        updateCloseButton();

        // Each change cancels the earlier post, so only a query left unchanged for 2000 ms is
        // tracked; typing "a" then "ab" within two seconds tracks only "ab".
        handler.removeCallbacks(searchRunnable);
        lastQuery = newText;
        handler.postDelayed(searchRunnable, 2000);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false lets SearchView carry out its default submit using the searchable info.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        String searchContent = savedInstanceState.getString(searchViewContentKey);
        if (searchContent != null)
        {
            // If the menu is already built, search opens and the text is set directly; otherwise
            // the text waits in pendingQuery for onCreateOptionsMenu.
            if (searchMenuItem != null)
            {
                if (!searchActive) openSearch();
                if (getSupportActionBar() != null &&
                        getSupportActionBar().getCustomView() != null &&
                        getSupportActionBar().getCustomView().findViewById(R.id.search_view) != null)
                {
                    ((SearchView)getSupportActionBar().getCustomView().findViewById(R.id.search_view)).setQuery(searchContent, false);
                }
            }
            else pendingQuery = searchContent;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the live query while searching. If onPause has already closed search, it saves the
        // pendingQuery that onPause stored.
        if (searchActive)
        {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null &&
                    actionBar.getCustomView() != null &&
                    actionBar.getCustomView().findViewById(R.id.search_view) != null)
            {
                outState.putString(searchViewContentKey, ((SearchView)actionBar.getCustomView().findViewById(R.id.search_view)).getQuery().toString());
            }
        }
        else if (pendingQuery != null)
        {
            outState.putString(searchViewContentKey, pendingQuery);
        }
    }

    public final boolean isSearchActive()
    {
        return searchActive;
    }

    protected void clearPendingQuery()
    {
        pendingQuery = null;
    }

    protected void setSearchListener(SearchStateListener searchListener)
    {
        this.searchListener = searchListener;
    }

    @Override
    public boolean onClose()
    {
        closeSearch();
        // Returning true stops SearchView's own close handling; closeSearch restores the action
        // bar instead.
        return true;
    }
}
