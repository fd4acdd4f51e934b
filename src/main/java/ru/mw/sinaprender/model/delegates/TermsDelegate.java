/*
 * Screen delegate that is told when terms load and can publish them.
 */
package ru.mw.sinaprender.model.delegates;

import ru.mw.jalvanex.Terms;

public interface TermsDelegate extends ScreenDelegate{
    void onTermsLoaded(Terms terms);

    void publishTerms(Terms terms);
}
