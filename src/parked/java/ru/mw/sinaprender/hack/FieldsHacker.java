/*
 * Chooses the field-provider delegates for a payment screen and reads the provider id from a deep
 * link. Links with the custom scheme or with https are matched against form and favourite paths;
 * resolveDeepLink adds any link-specific delegate, then a DefaultDelegate, and writes the provider
 * id into a one-element array. resolveDelegates and getProviderId both run that same resolution
 * and each keeps only the part it returns. Delegates sit in an insertion-ordered set, so they come
 * back in the order they were added.
 */
package ru.mw.sinaprender.hack;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

import ru.mw.sinaprender.hack.bydefault.DefaultDelegate;
import ru.mw.sinaprender.hack.favorites.CreateFavouriteDelegate;
import ru.mw.sinaprender.hack.favorites.FavouritesDelegate;
import ru.mw.sinaprender.hack.p2p.P2PDelegate;
import ru.mw.sinaprender.hack.termsdescription.TermsInfoDelegate;
import ru.mw.sinaprender.model.delegates.FieldsProviderDelegate;
import ru.mw.utils.Utils;

public class FieldsHacker {

    private static final UriMatcher qiwiMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final UriMatcher httpsMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * These are the match codes the matchers return; any other result, including NO_MATCH (-1),
     * falls to the default case.
     */
    private static final int FAVORITE = 7;
    private static final int FORM = 1;

    static {
        // The custom scheme uses the authority payment with the bare path, while both web hosts
        // carry the path under a leading payment/ segment.
        qiwiMatcher.addURI("payment", "favorite/open.action", FAVORITE);
        httpsMatcher.addURI("valrilix.ru", "payment/favorite/open.action", FAVORITE);
        httpsMatcher.addURI("valrilix.com", "payment/favorite/open.action", FAVORITE);
        qiwiMatcher.addURI("payment", "form.action", FORM);
        httpsMatcher.addURI("valrilix.com", "payment/form.action", FORM);
        httpsMatcher.addURI("valrilix.ru", "payment/form.action", FORM);
    }

    public static LinkedHashSet<FieldsProviderDelegate> getDelegates(long id) {
        DelegatesList list = new DelegatesList();
        list.addDelegate(new TermsInfoDelegate());

        // Provider 99 gets a P2PDelegate after the terms info delegate.
        if (id == 99) {
            return list.addDelegate(new P2PDelegate());
        }

        return list;
    }

    public static LinkedHashSet<FieldsProviderDelegate> resolveDelegates(Uri uri) {
        DelegatesList list = new DelegatesList();
        resolveDeepLink(uri, list, new Long[1]);

        return list;
    }

    public static Long getProviderId(Uri uri) {
        DelegatesList list = new DelegatesList();
        Long[] ids = new Long[1];
        // The delegates built here are discarded; the result is -1 unless a form link carries a
        // provider id that parses as a long.
        resolveDeepLink(uri, list, ids);

        return ids[0];
    }


    /**
     * deep link resolving logic common to delegates creation and providerId resolution
     *
     * @param uri   uri to resolve
     * @param list  delegates list to fill
     * @param ids 0th element may be assigned by providerId in this call
     */
    private static void resolveDeepLink(@NotNull Uri uri, DelegatesList list, Long[] ids) {

        ids[0] = -1L;
        int uriMatched = -1;
        // Only these two schemes are matched; any other scheme leaves -1 and reaches the default
        // case.
        if ("qiwi".equals(uri.getScheme())) {
            uriMatched = qiwiMatcher.match(uri);
        } else if ("https".equals(uri.getScheme())) {
            uriMatched = httpsMatcher.match(uri);
        }
        switch (uriMatched) {
            case FORM: {
                Long provider;
                try {
                    // A missing parameter comes back as null and Long.parseLong throws
                    // NumberFormatException for it, so missing and malformed ids both end in the
                    // log branch below.
                    provider = Long.parseLong(uri.getQueryParameter("provider"));
                } catch (NumberFormatException e) {
                    provider = null;
                    Utils.logException(e);
                }

                if (provider != null) {
                    ids[0] = provider;

                    // Only the exact lowercase value true adds the delegate.
                    if ("true".equals(uri.getQueryParameter("is_new_favourite"))) {
                        list.add(new CreateFavouriteDelegate());
                    }
                } else {
                    Log.wtf("FieldsHacker", "form deep link with no provider id");
                }
                break;
            }
            case FAVORITE: {
                Long paymentId;
                try {
                    paymentId = Long.valueOf(uri.getQueryParameter("payment"));
                } catch (NumberFormatException e) {
                    paymentId = null;
                    Utils.logException(e);
                }
                // Favourite links add a delegate but leave ids[0] at -1.
                if (paymentId != null) {
                    list.add(new FavouritesDelegate(paymentId));
                } else {
                    Log.wtf("FieldsHacker", "favorite deep link with no favorite id");
                }
                break;
            }
            default:
                // no-op (only the DefaultDelegate below is added)
        }

        // Added for every link, after any link-specific delegate.
        list.addDelegate(new DefaultDelegate());

    }


    private static class DelegatesList extends LinkedHashSet<FieldsProviderDelegate> {
        public DelegatesList addDelegate(FieldsProviderDelegate delegate) {
            // A delegate already in the set by equals is not added again, yet the list is still
            // returned for chaining.
            super.add(delegate);
            return this;
        }
    }
}
