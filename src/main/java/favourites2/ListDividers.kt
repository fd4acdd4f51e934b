package favourites2

import app.favourites.FavouriteListSeparatorItem
import ru.mw.utils.ui.adapters.Diffable

// Puts a separator item between each pair of neighbouring items
fun withDividers(source: List<Diffable<*>>): List<Diffable<*>> {
    val result = ArrayList<Diffable<*>>()
    source.forEachIndexed { index, item ->
        result.add(item)
        // No separator goes after the last item, so empty or single-item lists get none.
        if (index < source.size - 1) result.add(FavouriteListSeparatorItem())
    }
    return result
}
