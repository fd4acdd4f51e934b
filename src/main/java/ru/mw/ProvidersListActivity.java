/*
 * Shows the list of payment providers for one category, read from the "category" query parameter
 * of the launch URI, and turns picked search suggestions into payment screens. Once the first
 * account is known, onFirstAccountAcquired builds a ProvidersListFragment from the URI, account,
 * intent extras and "values" bundle, and puts it in the details pane for a non-root category when
 * the layout has one. The static isNewFavourite flag set there is passed to the local
 * DatasetProvider and later read by appendFavouriteParam when handleSearchIntent builds the
 * provider intent. getSearchableInfo2 limits suggestions to the current category.
 */
package ru.mw;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.contentproviders.DatasetProvider;
import ru.mw.database.ProvidersTable;
import ru.mw.fragments.ProvidersListFragment;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.Utils;

public class ProvidersListActivity extends QiwiSearchFragmentActivity implements ResourceFlags
{
    public static final String categoryKey = "category";
    private ContentProviderClient providerClient;
    private static boolean isNewFavourite;

    /**
     * Copies the "account" query parameter of the launching URI onto uri when it is present.
     * Otherwise uri is returned unchanged, so a payment opened from search keeps the account the
     * list was opened for.
     */
    private Uri appendAccountParam(Uri uri)
    {
        if (getIntent() != null && getIntent().getData() != null)
        {
            String accountNumber = getIntent().getData().getQueryParameter("account");
            if (accountNumber != null)
            {
                Uri.Builder uriBuilder = uri.buildUpon();
                uriBuilder.appendQueryParameter("account", accountNumber);
                return uriBuilder.build();
            }
        }
        return uri;
    }

    public static Uri buildListUri(long categoryId)
    {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("qiwi").authority("payment");
        builder.path("/list.action");
        builder.appendQueryParameter(categoryKey, String.valueOf(categoryId));
        return builder.build();
    }

    public static final Uri buildDefaultListUri()
    {
        return buildListUri(0L);
    }

    public static Uri buildListUriFromString(String shortName, Context context)
    {
        // The alias is first turned into a category id by Utils.getProviderIdByAlias.
        return buildListUri(Utils.getProviderIdByAlias(shortName, context));
    }

    @Override
    public void onFirstAccountAcquired()
    {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The main content pane is the default container and is only changed below.
        int layout = getThirdResId();

        Uri uri = getIntent().getData();
        // A missing URI or an empty category falls back to category 0.
        if (uri == null || TextUtils.isEmpty(uri.getQueryParameter(categoryKey)))
        {
            uri = buildDefaultListUri();
        }

        String category = uri.getQueryParameter(categoryKey);
        try
        {
            // Category "0" keeps the content pane. Any other number, or text that fails to parse
            // (see the catch), uses detailsPane when the layout has it; for example, "12" and
            // "abc" both pick detailsPane on such a layout.
            if (Long.valueOf(category) != 0)
            {
                if (isSecondFlag())
                {
                    layout = getSecondResId();
                }
                else
                {
                    layout = getThirdResId();
                }
            }
        }
        catch (NumberFormatException e)
        {
            if (isSecondFlag())
            {
                layout = getSecondResId();
            }
            else
            {
                layout = getThirdResId();
            }
        }
        ProvidersListFragment fragment = ProvidersListFragment.newInstanceForAccount(uri, getAccount());
        fragment.setNewFavourite(getIntent().getBooleanExtra("is_new_favourite", false));
        fragment.setHasOptionsMenu(true);
        fragment.getArguments().putSerializable("screenPath", getIntent().getSerializableExtra("screenPath"));
        // The flag is read back from the fragment's arguments rather than from the intent extra.
        // Because it is static, it is shared by every instance of this activity and is read later
        // by appendFavouriteParam.
        isNewFavourite = fragment.getArguments().getBoolean("is_new_favourite", false);
        if (getContentResolver() != null)
        {
            // The client is kept in a field so that onDestroy can release it.
            // getLocalContentProvider yields an object only when the provider runs in this
            // process; the cast assumes that object is a DatasetProvider.
            providerClient = getContentResolver().acquireContentProviderClient(getPackageName());
            if (providerClient != null)
            {
                DatasetProvider localContentProvider = (DatasetProvider) providerClient.getLocalContentProvider();
                if (localContentProvider != null)
                {
                    localContentProvider.setCanBeFavourite(isNewFavourite);
                }
            }
        }

        // Makes sure the arguments hold a "values" bundle, then merges the intent's "values" extra
        // into it. Keys that come from the intent overwrite keys already in the arguments.
        Bundle argBundle = fragment.getArguments().getBundle("values");
        if (argBundle == null)
        {
            argBundle = new Bundle();
            fragment.getArguments().putBundle("values", argBundle);
        }
        Bundle bundleExtra = getIntent().getBundleExtra("values");
        if (bundleExtra != null)
        {
            argBundle.putAll(bundleExtra);
        }
        transaction.replace(layout, fragment);

        // Allowing state loss lets the fragment be placed even when the account arrives after the
        // activity state has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public SearchableInfo getSearchableInfo2()
    {
        // For a real category (not empty, "0" or the text "null"), the searchable info is rebuilt
        // so suggestions come from providers/category/<id> under the same suggest authority and
        // are opened with ACTION_VIEW. For example, category 5 gives the path
        // providers/category/5; every other case uses the inherited info.
        if (getIntent() != null && getIntent().getData() != null)
        {
            String category = getIntent().getData().getQueryParameter(categoryKey);
            if (!TextUtils.isEmpty(category) && !"0".equals(category) && !"null".equals(category))
            {

                SearchableInfo info = super.getSearchableInfo2();

                String path = "providers/category/" + category;

                return SearchableInfo.CREATOR.createFromParcel(Utils.createComponentParcel(info.getSuggestAuthority(),
                        path, Intent.ACTION_VIEW, 1, info.getSuggestPackage(), getComponentName()));
            }
        }
        return super.getSearchableInfo2();
    }


    /**
     * Adds is_new_favourite=true only when the static flag was set by onFirstAccountAcquired.
     */
    public Uri appendFavouriteParam(Uri uri)
    {
        if (isNewFavourite)
        {
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("is_new_favourite", "true");
            uri = builder.build();
        }
        return uri;
    }

    private static void trackSearchEvent(PaymentFormAnalytics request){
        // Runs for each observed PaymentFormAnalytics event and marks it as coming from the
        // catalog search.
        request.setSource("search catalog");
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A successful result from the opened screen closes this list; any other result leaves it
        // open.
        if (resultCode == RESULT_OK)
        {
            finish();
        }
    }

    @Override
    protected void handleSearchIntent(Intent intent)
    {
        // The search intent takes the launch URI, so handling keeps the same data as the original
        // launch.
        intent.setData(getIntent().getData());
        if (intent.hasExtra(SearchManager.EXTRA_DATA_KEY))
        {
            String id = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
            // The suggestion data is "<providerId>" or "<providerId> <mime>"; for example, "123
            // text/x" gives id "123" and mime "text/x", while "123" leaves mime null.
            String[] parts = id.split(" ");
            id = parts[0];
            String mime = null;

            if (parts.length > 1)
            {
                mime = parts[1];
            }

            // The title stays empty when the lookup finds no row or throws, so the analytics path
            // then ends in "<id>_".
            String transitionTitle = "";
            try {
                Cursor providerCursor = getContentResolver().query(Uri.withAppendedPath(ProvidersTable.getUriForAccount(getAccount()), id),
                        new String[]{"short_name"}, null, null, null);
                if (providerCursor != null) {
                    try {
                        if (providerCursor.moveToFirst()) {
                            transitionTitle = providerCursor.getString(0);
                        }
                    } finally {
                        providerCursor.close();
                    }
                }
            } catch (Exception e) {

            }

            HierarchicalName name = new HierarchicalName(getString(R.string.ru_mw_fragments_ProvidersListFragment))
                    .child(getString(R.string.menuSearch)).child(id + "_" + transitionTitle);

            AnalyticsDispatcher.getInstance().trackPlain(this, name.toPath());


            // Registers the event type and subscribes, so payment form events that follow are
            // tagged as coming from search.
            AnalyticsHolder.getTracker().register(PaymentFormAnalytics.class);
            AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class).subscribe( ProvidersListActivity::trackSearchEvent);

            try
            {
                // A non-numeric id throws NumberFormatException, which is ignored, so no screen
                // opens.
                long providerId = Long.parseLong(id);
                Intent startIntent = new Intent(Intent.ACTION_VIEW);
                // With a mime type, the intent carries only the typed provider URI. Without one,
                // it also gets the favourite extra, the is_new_favourite parameter and the account
                // parameter.
                if (!TextUtils.isEmpty(mime))
                {
                    Uri uri = PaymentActivity.buildProviderUri(providerId);
                    startIntent.setDataAndType(uri, mime);
                }
                else
                {
                    startIntent
                            .putExtra("is_new_favourite", isNewFavourite);
                    startIntent.setData(appendAccountParam(appendFavouriteParam(PaymentActivity
                            .buildProviderUri(providerId))));
                }

                startActivity(startIntent);
            }
            catch (NumberFormatException e)
            {
                //ignore
            }
        }
    }

    @Override
    protected void setUpLayout(Bundle savedInstanceState)
    {
        setTitle(R.string.titlePayment);
        // isSecondFlag decides where the fragment goes by checking whether this layout contains
        // detailsPane.
        setContentView(R.layout.two_fragment_activity_if_tablet);
    }

    @Override
    public int getFirstResId()
    {
        // No container is used for the first slot.
        return 0;
    }

    @Override
    public int getSecondResId()
    {
        return R.id.detailsPane;
    }

    @Override
    public boolean isFirstFlag()
    {
        return false;
    }

    @Override
    public boolean isSecondFlag()
    {
        return findViewById(R.id.detailsPane) != null;

    }

    @Override
    public int getThirdResId()
    {
        return R.id.contentPane;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (providerClient != null)
        {
            // ContentProviderClient.close exists from API 24; older versions use release.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                providerClient.close();
            } else {
                providerClient.release();
            }
        }
    }


}
