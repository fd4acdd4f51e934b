package ru.mw.search.view

import ru.mw.utils.ui.adapters.LayoutDelegate

class SearchHitMatcher : LayoutDelegate.Predicate2<Any?> {

    // Matches items whose runtime class can hold a SearchHit
    @Suppress("UNCHECKED_CAST")
    override fun test(item: Any?): Boolean {
        // A null item gives null from the chain, so it never matches.
        return item?.javaClass?.isAssignableFrom(SearchHit::class.java as Class<*>) == true
    }
}
