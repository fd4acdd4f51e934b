package ru.mw.repositories.elmevik;

import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.TermsSources;

import rx.Observable;

/**
 * Source of terms per provider mnemonic and purpose; ElmevikAwareRepository adds threading.
 */
public interface  ElmevikDataStore {
    Observable<Terms> getTerms(String providerMnemonic, String purpose);
    Observable<TermsSources> getTermsSources(String providerMnemonic, String purpose);
}
