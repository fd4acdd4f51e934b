/*
 * Fills SearchActivity's searchPlumpFeature field with a SearchLayout taken from a provider.
 * injectMembers fetches the value at call time and writes it through the static helper, which
 * callers can also use to set the field from a value they already hold.
 */
package ru.mw.search.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import search2.SearchLayout;

@dagger.internal.DaggerGenerated
@QualifierMetadata
public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
    private final Provider2<SearchLayout> searchPlumpFeatureProvider;

    public SearchActivityMembersInjector(Provider2<SearchLayout> searchPlumpFeatureProvider) {
        this.searchPlumpFeatureProvider = searchPlumpFeatureProvider;
    }

    public static MembersInjector<SearchActivity> create(Provider2<SearchLayout> searchPlumpFeatureProvider) {
        return new SearchActivityMembersInjector(searchPlumpFeatureProvider);
    }

    /**
     * Assigns the field directly, so the field must stay reachable from this package; the
     * annotation records which field is written.
     */
    @InjectedFieldSignature("ru.mw.search.view.SearchActivity.searchPlumpFeature")
    public static void injectSearchPlumpFeature(SearchActivity instance, SearchLayout searchPlumpFeature) {
        instance.searchPlumpFeature = searchPlumpFeature;
    }

    @Override
    public void injectMembers(SearchActivity instance) {
        // The provider is asked once per injection.
        injectSearchPlumpFeature(instance, searchPlumpFeatureProvider.get());
    }
}
