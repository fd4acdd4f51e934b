/*
 * Fills a result row from a SearchHit and sends row clicks to the owning fragment's presenter as a
 * provider selection.
 */
package ru.mw.search.view

import android.view.View
import ru.mw.databinding.SearchHitHolderBinding
import ru.mw.utils.ui.setVisible

/** Binds a [SearchHit] to its row view and opens the provider on click. */
class SearchHitBinder(private val fragment: SearchFragment) : (View, SearchHit) -> Unit {
    /**
     * Runs on every bind, so the click listener is replaced each time. A null description hides
     * its view instead of showing empty text, and a null title leaves the row without a content
     * description.
     */
    override fun invoke(view: View, value: SearchHit) {
        val binding = SearchHitHolderBinding.bind(view)
        binding.name.text = value.title ?: ""
        binding.description.text = value.description ?: ""
        binding.description.setVisible(value.description != null)
        view.setOnClickListener { onHitClick(value) }
        view.contentDescription = value.title
    }

    fun onHitClick(value: SearchHit) {
        fragment.presenter.selectProvider(value.id)
    }
}
