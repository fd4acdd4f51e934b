package ru.mw.search.view

import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate

class SearchHitMatcher : LayoutDelegate.Predicate2<Diffable<*>> {

    // Matches items whose runtime class can hold a SearchHit
    @Suppress("UNCHECKED_CAST")
    override fun test(item: Diffable<*>?): Boolean {
        // A null item gives null from the chain, so it never matches.
        return item?.javaClass?.isAssignableFrom(SearchHit::class.java as Class<*>) == true
    }
}
