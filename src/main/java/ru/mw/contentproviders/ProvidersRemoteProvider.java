/*
 * Keeps the local providers database filled from a catalog tree and reads providers back out of
 * it. The tree is either downloaded from the catalog API or read from bundled JSON assets. Every
 * tree that is stored goes through saveProviders, which applies three XML resource lists
 * (additional, overriding and disabled entries), clears the category relation table and
 * bulk-inserts both tables. The download sends the version kept under remoteVersionKey, turns an
 * IfNonMatchException into WAS_ALREADY_UPTODATE, and drops the version when storing fails.
 * loadProvidersList reads straight from the database once any provider row exists, and only
 * otherwise downloads first.
 */
package ru.mw.contentproviders;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.catalog2.CatalogRepository;
import app.providers2.ProviderCatalog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.mw.R;
import ru.mw.actor.Stopwatch;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.database.CategoryProviderRelativeTable;
import ru.mw.database.ProvidersTable;
import ru.mw.error.Errors.IfNonMatchException;
import ru.mw.error.ThrowableResolved;
import ru.mw.providersCatalogue.api.ProvidersCatalogApi;
import ru.mw.providersCatalogue.dataClasses.Catalog;
import ru.mw.providersCatalogue.dataClasses.ProviderDto;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

public class ProvidersRemoteProvider implements ProviderRemoteSource {
    public static final int HTTP_NOT_MODIFIED = 304;
    /**
     * Settings key under which the catalog version is read by getRemoteVersion and sent with each
     * tree request. storeDownloadedProvider deletes it when saving a downloaded tree fails, so the
     * next request goes out with a null version.
     */
    public static String remoteVersionKey = "providers_remote_version";
    Context context;
    @Inject
    AuthSession mAccountStorage;
    @Inject
    ProvidersCatalogApi providersCatalogApi;
    @Inject
    ProviderCatalog newCountriesCatalogsFeature;

    public ProvidersRemoteProvider(Context context) {
        this.context = context;
        AuthenticatedApplication.from(context).getAccountScopeHolder().providersListComponent().injectProvider(this);
    }

    /**
     * Emits the single root tree parsed from the bundled providers-all.json, read on the io
     * scheduler; nothing is saved here, since loadAllAndApplyOverride does the saving.
     */
    @Deprecated
    public static Observable<ProviderRemote> loadAllProviders() {
        return Observable.fromCallable(ProvidersRemoteProvider::loadDefaultFromAssets).subscribeOn(Schedulers.io());
    }

    /**
     * Runs fetchTreeByAlias on the io scheduler inside withSingleCertificateRenewal. The alias is
     * the catalog alias sent to the API, such as the account's country code or a locale.
     */
    private Observable<ProviderRemote.UpdateStatus> updateProvidersFromServer(String alias) {
        return new NetworkClientFactory().withSingleCertificateRenewal(() -> fetchTreeByAlias(alias)).subscribeOn(Schedulers.io());
    }

    // A <target> tag only supplies the id and alias of the provider being described.
    private static ArrayList<ProviderRemote> parseXmlProviders(Context mContext, XmlListType xmlListType) {
        // Walks the parser through three nested loops. The outer one looks for the start tag named
        // by xmlListType; the middle one runs until that element closes and starts a new
        // ProviderRemote at each <provider> tag; the inner one runs until </provider>. The inner
        // loop begins on the <provider> start tag itself, so its third branch reads the provider's
        // own attributes before any nested <target> or <set> tags add to them.
        ArrayList<ProviderRemote> result = new ArrayList<>();
        XmlResourceParser xml = mContext.getResources().getXml(xmlListType.getResId());
        try {
            while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlResourceParser.START_TAG && xmlListType.getName().equals(xml.getName())) {
                    while (!(xml.getEventType() == XmlResourceParser.END_TAG && xmlListType.getName().equals(xml.getName()))) {
                        if (xml.getEventType() == XmlResourceParser.START_TAG && "provider".equals(xml.getName())) {
                            ProviderRemote providerRemote = new ProviderRemote();
                            while (!(xml.getEventType() == XmlResourceParser.END_TAG && "provider".equals(xml.getName()))) {
                                if (xml.getEventType() == XmlResourceParser.START_TAG && "target".equals(xml.getName())) {
                                    ProviderRemote targetProvider = new ProviderRemote();
                                    readAttributes(targetProvider, xml, mContext);
                                    providerRemote.setId(targetProvider.getId());
                                    providerRemote.setAlias(targetProvider.getAlias());
                                } else if (xml.getEventType() == XmlResourceParser.START_TAG && "set".equals(xml.getName())) {
                                    // Attributes of a <set> tag are written onto the same object,
                                    // so a later tag in document order overwrites values set by
                                    // the provider tag or by an earlier tag.
                                    readAttributes(providerRemote, xml, mContext);
                                } else if (xml.getEventType() == XmlResourceParser.START_TAG && "provider".equals(xml.getName())) {
                                    readAttributes(providerRemote, xml, mContext);
                                }
                                xml.next();
                            }
                            // The provider is added once its closing tag is reached, even when no
                            // attribute was read.
                            result.add(providerRemote);
                        }
                        xml.next();
                    }
                }

                xml.next();
            }
        } catch (Exception e) {
            // Any parser or resource failure is only logged. The providers whose closing tag was
            // reached before it are still returned, the one being built is dropped, and the parser
            // is closed below either way.
            Utils.logThrowable(e);
        }

        xml.close();
        return result;
    }

    /**
     * Loads the bundled tree for the alias from assets on the io scheduler, saves it through
     * saveProviders with all XML lists applied, and emits UPDATED_FROM_PRESTORED_DATA; a failed
     * save is emitted as an error.
     */
    public static Observable<ProviderRemote.UpdateStatus> loadAndApplyOverride(ProvidersRemoteProvider mainProvider, String alias) {
        return loadAssetProviderRx(alias).flatMap(p -> updateFromPrestoredData(mainProvider, p));
    }

    /**
     * Same flow as loadAndApplyOverride, but with the tree from providers-all.json.
     */
    @Deprecated
    public static Observable<ProviderRemote.UpdateStatus> loadAllAndApplyOverride(ProvidersRemoteProvider mainProvider) {
        return loadAllProviders().flatMap(p -> updateFromPrestoredDataAgain(mainProvider, p));
    }

    private static String getAttributeString(Context mContext, XmlResourceParser xml, int i) {
        int resId = xml.getAttributeResourceValue(i, 0);
        if (resId == 0) {
            return "";
        }
        return mContext.getString(resId);
    }

    /**
     * True only when the provider table query yields a cursor with at least one row. The cursor is
     * closed on both paths, and a null cursor counts as no stored providers.
     */
    private boolean hasStoredProviders() {
        Cursor cur = context.getContentResolver().query(ProvidersTable.getUri(), null, null, null, null);
        if (cur != null && cur.getCount() > 0) {
            cur.close();
            return true;
        }
        if (cur != null) {
            cur.close();
        }
        return false;
    }

    /**
     * Maps the download status to a database read of the alias group. When isSuccess() is false,
     * the stream fails with a resolved error carrying error_loading_remote_providers instead.
     */
    private ObservableSource loadIfDownloaded(String alias, ProviderRemote.UpdateStatus downloadStatus) throws Exception {
        if (downloadStatus.isSuccess()) {
            return Observable.fromCallable(() -> loadFromDbAfterDownload(alias));
        } else {
            return Observable.error(new ThrowableResolved(R.string.error_loading_remote_providers));
        }
    }

    /**
     * On a failed save, the stored catalog version is deleted before the error is passed on. The
     * next getTreeByAlias call is then made with a null version instead of the last stored one.
     */
    private Observable storeDownloadedProvider(ProviderRemote remoteProvider) throws Exception {
        try {
            saveProviders(remoteProvider);
            return Observable.just(ProviderRemote.UpdateStatus.DOWNLOADED_AND_STORED);
        } catch (Exception e) {
            Utils.logThrowable(e);
            Utils.deleteSetting(context, remoteVersionKey);
            return Observable.error(e);
        }
    }

    /**
     * Turns IfNonMatchException into a WAS_ALREADY_UPTODATE value, so an unchanged catalog ends
     * the stream normally; any other throwable is re-emitted.
     */
    private Observable handleNotModified(Throwable t) throws Exception {
        if (isAlreadyUpToDate(t))
            return Observable.just(ProviderRemote.UpdateStatus.WAS_ALREADY_UPTODATE);
        else return Observable.error(t);
    }

    /**
     * Requests the tree for the alias with the stored version, converts the Catalog into a
     * ProviderRemote tree, saves it and emits DOWNLOADED_AND_STORED. onErrorResumeNext sits last,
     * so failures from every stage pass through handleNotModified, and only IfNonMatchException
     * becomes a normal result.
     */
    private Observable fetchTreeByAlias(String alias) {
        return getApi().getTreeByAlias(getRemoteVersion(), alias)
                .map(CatalogRepository::convertCatalog)
                .flatMap(this::storeDownloadedProvider)
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable>) this::handleNotModified);
    }

    /**
     * Unlike storeDownloadedProvider, a failed save here leaves the stored catalog version
     * untouched and is not logged.
     */
    private static Observable updateFromPrestoredData(ProvidersRemoteProvider provider, ProviderRemote p) throws Exception {
        try {
            provider.saveProviders(p);
            return Observable.just(ProviderRemote.UpdateStatus.UPDATED_FROM_PRESTORED_DATA);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Same body as updateFromPrestoredData; used by the deprecated all-providers path.
     */
    private static Observable updateFromPrestoredDataAgain(ProvidersRemoteProvider provider, ProviderRemote p) throws Exception {
        try {
            provider.saveProviders(p);
            return Observable.just(ProviderRemote.UpdateStatus.UPDATED_FROM_PRESTORED_DATA);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * The asset name is built from the alias: alias "kz" reads providers-kz.json. A missing asset
     * surfaces as an IOException from open.
     */
    public static ProviderRemote loadProviderFromAssets(Context context, String alias) throws IOException {
        String assetName = "providers-" + alias + ".json";
        return CatalogRepository.convertCatalog(
                new ObjectMapper().readValue(context.getAssets().open(assetName), Catalog.class));
    }

    @Deprecated
    public static ProviderRemote loadAllFromAssets(Context context) throws IOException {
        return CatalogRepository.convertCatalog(
                new ObjectMapper().readValue(context.getAssets().open("providers-all.json"), Catalog.class));
    }

    /**
     * Entries of the "overrides" XML list are applied one by one in document order. The XML
     * resource is parsed again on every call.
     */
    public static void applyOverrides(ProviderRemote providerRemote, Context mContext) {
        for (ProviderRemote overrideProvider : parseXmlProviders(mContext, XmlListType.OVERRIDEN)) {
            applyOverride(providerRemote, overrideProvider);
        }
    }

    /**
     * A non-empty alias selects the single node returned by searchByAlias; otherwise every node
     * found for the override's id is updated. Because getAttributeString yields "" for a literal
     * alias attribute, such an entry falls through to the id branch. Each updated node is
     * re-attached under its parent; a failure is logged, and the remaining matches of that entry
     * are skipped.
     */
    private static void applyOverride(ProviderRemote providerRemote, ProviderRemote overrideProvider) {
        if (!TextUtils.isEmpty(overrideProvider.getAlias())) {
            ProviderRemote searchedProvider = providerRemote.searchByAlias(overrideProvider.getAlias());
            if (searchedProvider != null) {
                try {
                    searchedProvider.update(overrideProvider);
                    attachToParent(providerRemote, searchedProvider);
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
            }

        } else {
            List<ProviderRemote> list = providerRemote.search(overrideProvider.getId());
            if (list != null) {
                try {
                    for (ProviderRemote searchedProvider : list) {
                        searchedProvider.update(overrideProvider);
                        attachToParent(providerRemote, searchedProvider);
                    }
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
            }
        }
    }

    /**
     * Only the attribute names listed below are read; any other is ignored. id and position must
     * reference integer resources, and id is stored as the decimal text of that integer. name,
     * longName, shortName, keywords and alias go through getAttributeString, while icon,
     * fragmentName and uri keep the literal value.
     */
    private static void readAttributes(ProviderRemote providerRemote, XmlResourceParser xml, Context mContext) {
        int attributesCount = xml.getAttributeCount();
        for (int i = 0; i < attributesCount; i++) {
            if ("id".equals(xml.getAttributeName(i))) {
                providerRemote.setId(String.valueOf(mContext.getResources().getInteger(xml.getAttributeResourceValue(i, 0))));
            } else if ("name".equals(xml.getAttributeName(i))) {
                providerRemote.setName(getAttributeString(mContext, xml, i));
            } else if ("longName".equals(xml.getAttributeName(i))) {
                providerRemote.setLongName(getAttributeString(mContext, xml, i));
            } else if ("shortName".equals(xml.getAttributeName(i))) {
                providerRemote.setShortName(getAttributeString(mContext, xml, i));
            } else if ("icon".equals(xml.getAttributeName(i))) {
                providerRemote.setIcon(xml.getAttributeValue(i));
            } else if ("fragmentName".equals(xml.getAttributeName(i))) {
                providerRemote.setFragmentClassName(xml.getAttributeValue(i));
            } else if ("uri".equals(xml.getAttributeName(i))) {
                providerRemote.setUri(xml.getAttributeValue(i));
            } else if ("canBeFavourite".equals(xml.getAttributeName(i))) {
                providerRemote.setCanBeFavourite("true".equals(xml.getAttributeValue(i)));
            } else if ("position".equals(xml.getAttributeName(i))) {
                providerRemote.setPosition(mContext.getResources().getInteger(xml.getAttributeResourceValue(i, 0)));
            } else if ("isVisible".equals(xml.getAttributeName(i))) {
                // isVisible has three states: "true" gives 1, "false" gives 0, and any other text
                // leaves null.
                Integer isVisible = null;
                if ("true".equals(xml.getAttributeValue(i))) {
                    isVisible = Integer.valueOf(1);
                } else if ("false".equals(xml.getAttributeValue(i))) {
                    isVisible = Integer.valueOf(0);
                }
                providerRemote.setVisible(isVisible);
            } else if ("searchAvailable".equals(xml.getAttributeName(i))) {
                providerRemote.setSearchAvailable(xml.getAttributeValue(i).equals("true"));
            } else if ("keywords".equals(xml.getAttributeName(i))) {
                providerRemote.setkeyWords(getAttributeString(mContext, xml, i));
            } else if ("iconHistory".equals(xml.getAttributeName(i))) {
                // Stores the resource id itself, or 0 when the attribute is not a reference.
                providerRemote.setIconHistory(xml.getAttributeResourceValue(i, 0));
            } else if ("alias".equals(xml.getAttributeName(i))) {
                providerRemote.setAlias(getAttributeString(mContext, xml, i));
            }
        }
    }

    /**
     * Bulk-inserts the rows built for the whole tree into the providers table and logs the count
     * returned by the resolver.
     */
    private static void saveProvidersToDb(ProviderRemote providerRemote) {
        int result = AppHolder.getApplication()
                .getContentResolver()
                .bulkInsert(ProvidersTable.getUri(), providerRemote.contentValuesForAllProviders());
        Utils.logClassMessage(remoteVersionKey.getClass(), "providers writes to db:" + result);
    }

    /**
     * Bulk-inserts the category-provider relation rows built from the tree and logs the count
     * returned by the resolver.
     */
    private static void saveRelativesToDb(ProviderRemote providerRemote) {
        int result = AppHolder.getApplication()
                .getContentResolver()
                .bulkInsert(CategoryProviderRelativeTable.getUri(), providerRemote.getContentValuesForRelativeTable());
        Utils.logClassMessage(remoteVersionKey.getClass(), "provider relatives writes to db:" + result);
    }

    /**
     * Synchronized, so two saves on one instance cannot interleave their table writes. Order
     * matters: group ids come first, and additional providers are attached before overrides so
     * overrides can match them. Disabled entries are removed after both, so an added or overridden
     * provider can still be removed. Keywords are generated on the finished tree, and the relation
     * table is cleared just before the new rows are inserted.
     */
    private synchronized void saveProviders(ProviderRemote providerRemote) {
        Stopwatch sw = new Stopwatch("saving providers");
        sw.start("providerRemote.generateGroupIds");
        providerRemote.generateGroupIds(null);
        sw.start("ProvidersRemoteProvider.additionalProvider(providerRemote, mContext);");
        applyAdditionalProviders(providerRemote, context);
        sw.start("ProvidersRemoteProvider.overrideProviders(providerRemote, mContext);");
        applyOverrides(providerRemote, context);
        sw.start("ProvidersRemoteProvider.disabledProvider(providerRemote, mContext);");
        applyDisabledProviders(providerRemote, context);
        sw.start("providerRemote.generateTranslitKeywords();");
        providerRemote.generateTranslitKeywords();
        sw.start("eraseProviderDependentTables();");
        clearProvidersTables();
        sw.start("saveProvidersListToDb(providerRemote);");
        saveProvidersToDb(providerRemote);
        sw.start("saveProvidersRelativesToDb(providerRemote);");
        saveRelativesToDb(providerRemote);
        sw.stop();
    }

    /**
     * Rows come from the URI built for the group alias and are read from first to last. A null
     * cursor yields an empty list, and so does an empty one, since isAfterLast is true after
     * moveToFirst on zero rows.
     */
    private List<ProviderRemote> getProvidersByGroup(String group) {
        List<ProviderRemote> localProviders = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ProvidersTable.getUriForAlias(group), null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                localProviders.add(cursorToProvider(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return localProviders;
    }

    /**
     * Chooses the node found for the provider's parentId, falling back to the whole tree's root
     * when none is found or searchSingleProvider throws IllegalStateException (logged only in
     * debug builds). Copies with the same id and parent id may be removed first. The provider then
     * gets the chosen parent's id as parentId, is added as a child, and the parent's children are
     * sorted. Example: a provider with parentId 5 lands under node 5 when it exists, otherwise
     * directly under the root.
     */
    private static void attachToParent(ProviderRemote allProviders, ProviderRemote provider) {
        ProviderRemote parent = null;

        if (!TextUtils.isEmpty(provider.parentId) || !allProviders.search(provider.parentId).isEmpty()) {
            try {
                parent = allProviders.searchSingleProvider(provider.parentId);
            } catch (IllegalStateException ex) {
                if (Utils.isDebug()) Utils.logThrowable(ex);
            }
        }

        if (parent == null) {
            parent = allProviders;
        }

        if (parent.search(provider.getId()) != null) {
            removeMatchingChildren(allProviders, provider);
        }

        provider.setParentId(parent.getId());
        parent.addChildren(provider);
        parent.sort();
    }

    /**
     * Every "additional" XML entry goes through attachToParent, with the same parent lookup and
     * duplicate removal used for overridden providers.
     */
    public static void applyAdditionalProviders(ProviderRemote providerRemote, Context mContext) {
        for (ProviderRemote additionalProvider : parseXmlProviders(mContext, XmlListType.ADDITIONAL)) {
            attachToParent(providerRemote, additionalProvider);
        }
    }

    /**
     * A node is removed only when its id equals localProvider's id and its non-empty parentId
     * equals localProvider's parentId. It is then removed from every node found by searching for
     * that parent id. Example: for id 42 with parentId 7, a node 42 with parentId 7 is removed,
     * while a node 42 with parentId 9 stays.
     */
    private static void removeMatchingChildren(ProviderRemote allProviders, ProviderRemote localProvider) {

        for (ProviderRemote matchingProvider : allProviders.search(localProvider.getId())) {
            if (matchingProvider != null && !TextUtils.isEmpty(matchingProvider.getParentId()) && matchingProvider.getParentId() != null && matchingProvider.getParentId().equals(localProvider.getParentId())) {
                for (ProviderRemote root : allProviders.search(matchingProvider.getParentId())) {
                    root.removeChild(matchingProvider);
                }
            }
        }
    }

    /**
     * Removal uses the parentId held by each parsed entry, so an entry removes a provider only
     * where that parent id matches.
     */
    public static void applyDisabledProviders(ProviderRemote providerRemote, Context mContext) {
        for (ProviderRemote disabledProvider : parseXmlProviders(mContext, XmlListType.DISABLED)) {
            removeMatchingChildren(providerRemote, disabledProvider);
        }
    }

    /**
     * Only the category-provider relation table is emptied, since a null selection deletes every
     * row. The providers table is not deleted here before saveProvidersToDb inserts.
     */
    private void clearProvidersTables() {
        AppHolder.getApplication().getContentResolver().delete(CategoryProviderRelativeTable.getUri(), null, null);
    }

    /**
     * Wraps the message in a plain Exception, substituting a fixed text when the message is null
     * or empty.
     */
    @NonNull
    private Observable<ProviderRemote.UpdateStatus> errorObservable(String message) {
        if (!TextUtils.isEmpty(message)) {
            return Observable.error(new Exception(message));
        } else {
            return Observable.error(new Exception("Error updating providers. Please reenter this screen."));
        }

    }

    /**
     * The alias selects the asset providers-<alias>.json; reading and parsing happen on the io
     * scheduler when subscribed.
     */
    public static Observable<ProviderRemote> loadAssetProviderRx(String alias) {
        return Observable.fromCallable(() -> loadFromAssetsByName(alias)).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the provider row count, or -1 when the resolver gives no cursor, so a failed query
     * is told apart from an empty table.
     */
    public int countProviders() {
        Cursor cursor = context.getContentResolver().query(ProvidersTable.getUri(), null, null, null, null);
        if (cursor != null) {
            int result = cursor.getCount();
            cursor.close();
            return result;
        } else {
            return -1;
        }
    }

    /**
     * Looks up rows by _id and converts only the first match. Returns null when the cursor is null
     * or has no rows, and closes the cursor.
     */
    @Override
    public ProviderRemote getById(@NonNull String remoteId) {
        ProviderRemote rootProvider = null;
        Cursor groups = context.getContentResolver().query(ProvidersTable.getUri(), null, "_id = ?", new String[]{String.valueOf(remoteId)}, null);
        if (groups != null) {
            if (groups.moveToFirst()) {
                rootProvider = cursorToProvider(groups);
            }
            groups.close();
        }
        return rootProvider;
    }

    /**
     * Same as getById, but matches the alias column on the account URI built with a null account.
     * String.valueOf turns a null alias into the text "null", which is then the value compared.
     */
    @Override
    public ProviderRemote getByAlias(String alias) {
        ProviderRemote rootProvider = null;
        Cursor groups = context.getContentResolver().query(ProvidersTable.getUriForAccount(null), null, "alias = ?", new String[]{String.valueOf(alias)}, null);
        if (groups != null) {
            if (groups.moveToFirst()) {
                rootProvider = cursorToProvider(groups);
            }
            groups.close();
        }
        return rootProvider;
    }

    /**
     * Reads the row the cursor is already on without moving it, so callers position it first;
     * returns null for a null or closed cursor. The name field takes the short_name column,
     * canBeFavourite and searchAvailable are true only for the value 1, and visible keeps the raw
     * integer.
     */
    public ProviderRemote cursorToProvider(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }

        ProviderRemote provider = new ProviderRemote();
        provider.setId(getStringColumn(cursor, "_id"));
        provider.setName(getStringColumn(cursor, "short_name"));
        provider.setLongName(getStringColumn(cursor, "long_name"));
        provider.setFragmentClassName(getStringColumn(cursor, "fragment_name"));
        provider.setUri(getStringColumn(cursor, "uri"));
        provider.setCanBeFavourite(1 == getIntColumn(cursor, "can_be_favourite"));
        provider.setIcon(getStringColumn(cursor, "icon"));
        provider.setIconHistory(getIntColumn(cursor, "icon_history"));
        provider.setVisible(getIntColumn(cursor, "visible_in_catalog"));
        provider.setSearchAvailable(getIntColumn(cursor, "search_available") == 1);
        provider.setkeyWords(getStringColumn(cursor, "key_words"));
        provider.setIconFolder(getStringColumn(cursor, "icon_folder"));
        provider.setAlias(getStringColumn(cursor, "alias"));
        provider.setType(getStringColumn(cursor, "type"));
        return provider;
    }


    /**
     * With any provider row stored, the alias group is read from the database without a network
     * call. Otherwise the catalog is first downloaded for the current account's country code from
     * ProviderCatalog and then read from the database. The downloaded catalog alias and the group
     * alias read afterwards are separate values.
     */
    public Observable<List<ProviderRemote>> loadProvidersList(String alias) {
        if (hasStoredProviders()) {
            return Observable.fromCallable(() -> this.loadFromDb(alias));
        } else {
            return updateProvidersFromServer(newCountriesCatalogsFeature.getCountryCode(mAccountStorage.getAccount())).flatMap(downloadStatus -> this.loadIfDownloaded(alias, downloadStatus));
        }
    }

    public static Observable<ProviderRemote.UpdateStatus> loadForLocale(Context context, ProvidersRemoteProvider providersRemoteProvider, String currentLocale) {
        // A null locale falls back to "ru".
        return providersRemoteProvider.updateProvidersFromServer(Utils.firstNonNull(currentLocale, "ru"));
    }

    /**
     * Only IfNonMatchException counts as already up to date; the check is by exception type.
     */
    private boolean isAlreadyUpToDate(Throwable error) {
        return error instanceof IfNonMatchException;
    }

    private List loadFromDb(String alias) throws Exception {
        return getProvidersByGroup(alias);
    }

    private List loadFromDbAfterDownload(String alias) throws Exception {
        return getProvidersByGroup(alias);
    }

    /**
     * The argument is an alias, which loadProviderFromAssets turns into providers-<alias>.json,
     * read through the application context from AppHolder.
     */
    private static ProviderRemote loadFromAssetsByName(String asset) throws Exception {
        return loadProviderFromAssets(AppHolder.getApplication(), asset);
    }

    private static ProviderRemote loadDefaultFromAssets() throws Exception {
        return loadAllFromAssets(AppHolder.getApplication());
    }

    /**
     * Catalog API request for a single provider by numeric id.
     */
    private Observable loadById(long id) {
        return getApi().getById(id);
    }

    private int getIntColumn(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    private Long getLongColumn(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    private String getStringColumn(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    @Nullable
    private String getRemoteVersion() {
        return Utils.getValueByKey(context, remoteVersionKey, null);
    }

    public Observable<ProviderDto> getProviderDto(long providerId) {
        // No scheduler is applied here, unlike updateProvidersFromServer; callers choose one.
        return new NetworkClientFactory().withSingleCertificateRenewal(() -> loadById(providerId));
    }

    public ProvidersCatalogApi getApi() {
        return providersCatalogApi;
    }

    /**
     * Each constant pairs an XML resource with the element name parseXmlProviders looks for in it:
     * ADDITIONAL reads "additional", OVERRIDEN reads "overrides" and DISABLED reads "disabled".
     * They are used by applyAdditionalProviders, applyOverrides and applyDisabledProviders
     * respectively.
     */
    public enum XmlListType {
        ADDITIONAL(R.xml.providers_additional, "additional"),
        OVERRIDEN(R.xml.providers_overriden, "overrides"),
        DISABLED(R.xml.providers_disabled, "disabled");
        private int resId;
        private String name;

        XmlListType(int resId, String name) {
            this.resId = resId;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }
    }
}
