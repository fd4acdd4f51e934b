package ru.mw.sinaprender.foosinap;

import ru.mw.repositories.elmevik.ElmevikDataStore;
import ru.mw.jalvanex.TermsSources;

import rx.Observable;

/**
 * Forwards terms-sources requests to the ElmevikDataStore. It adds no caching or transformation of
 * its own.
 */
public class ElmevikAwareRepository {


    private final ElmevikDataStore store;

    public ElmevikAwareRepository(ElmevikDataStore store) {
        this.store = store;
    }


    public Observable<TermsSources> getTermsSources(String nodeId, String field) {

        return store.getTermsSources(nodeId, field);

    }

    /**
     * Same as {@link #getTermsSources(String, String)} with the "default" field.
     */
    public Observable<TermsSources> getTermsSources(String nodeId) {

        return getTermsSources(nodeId, "default");

    }

}
