/*
 * Supplies the rating FAQ screen with its dependency component, taken from the authenticated
 * application's rating component.
 */
package ru.mw.rating.detail

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.faq.view.FAQFragment
import ru.mw.rating.detail.di.RatingFaqComponent

class RatingFaqFragment : FAQFragment<RatingFaqComponent>() {

    override fun onCreateNonConfigurationComponent(): RatingFaqComponent {
        // requireActivity throws unless the fragment is attached.
        return (requireActivity()
            .application as AuthenticatedApplication)
            .run { appComponent().ratingComponent().ratingFaqComponent() }
    }
}
