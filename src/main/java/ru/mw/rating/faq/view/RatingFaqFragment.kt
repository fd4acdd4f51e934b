/*
 * Reuses the generic FAQ fragment and takes its component from the authenticated application's
 * account scope, so the rating FAQ bindings apply.
 */
package ru.mw.rating.faq.view

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.faq.view.FAQFragment
import ru.mw.rating.faq.di.RatingFaqComponent

public class RatingFaqFragment : FAQFragment<RatingFaqComponent>(){
    
    override fun onCreateNonConfigurationComponent()
        = (requireActivity().getApplication() as AuthenticatedApplication)
            .getAccountScopeHolder()
            .ratingFaqComponent()
}
