/*
 * Publishes terms through a BehaviorSubject, which replays the latest value to each new
 * subscriber. Publishing happens only once the screen reports everything loaded.
 */
package ru.mw.sinaprender.model.delegates;

import ru.mw.jalvanex.Terms;

import rx.subjects.BehaviorSubject;

public class TermsSubjectDelegate extends BaseScreenDelegate implements TermsDelegate {
    private BehaviorSubject<Terms> termsSubject = BehaviorSubject.create();

    @Override
    public void publishTerms(Terms terms) {
        // Terms published before isAllLoaded is true are dropped, not queued; attach must have set
        // screen first.
        if (screen.isAllLoaded()) {
            termsSubject.onNext(terms);
        }
    }


    @Override
    public void onTermsLoaded(Terms terms) {

    }

    public BehaviorSubject<Terms> getTermsSubject() {
        return termsSubject;
    }
}
