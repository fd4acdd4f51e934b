/*
 * Loop and search helpers over collections. The two forEach helpers delegate to
 * forEachConditional. It hands the live iterator to the action along with each item, so the action
 * can use it, for example to remove the current item. The three search helpers delegate to
 * searchAndHandleOrElse. It returns a SearchResult and can run a callback on a hit or a fallback
 * on a miss.
 */
package ru.mw.utils

class IterableUtils {
    companion object {
        @JvmStatic
        fun <T> forEachFiltered(
            source: Iterable<T>,
            filter: ((T) -> Boolean)?,
            action: (Iterator<T>, T) -> Unit
        ) = forEachConditional(source, filter, null, action)

        @JvmStatic
        fun <T> forEachWithIterator(
            source: Iterable<T>,
            action: (Iterator<T>, T) -> Unit
        ) = forEachConditional(source, null, null, action)

        /**
         * Items rejected by filter are skipped before action runs. shouldExit is checked only
         * after action, so the item that ends the loop is still handled.
         */
        @JvmStatic
        fun <T> forEachConditional(
            source: Iterable<T>,
            filter: ((T) -> Boolean)?,
            shouldExit: ((T) -> Boolean)?,
            action: (Iterator<T>, T) -> Unit
        ) {
            val iterator = source.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (filter != null && !filter(item)) continue
                action(iterator, item)
                if (shouldExit != null && shouldExit(item))
                    break
            }
        }

        @JvmStatic
        fun <T> search(
            source: List<T>,
            condition: (T) -> Boolean
        ) = searchAndHandleOrElse(source, condition, null, null)

        @JvmStatic
        fun <T> searchAndHandle(
            source: List<T>,
            condition: (T) -> Boolean,
            handler: ((SearchResult<T>) -> Unit)?
        ) = searchAndHandleOrElse(source, condition, handler, null)

        /**
         * Index-item pairs are built for the whole list first, then firstOrNull stops at the first
         * match. For [a, b, c] with b matching, the result is SearchResult(1, b) and handler runs.
         * With no match, orElseAction runs, handler does not, and the result is (-1, null).
         */
        @JvmStatic
        fun <T> searchAndHandleOrElse(
            source: List<T>,
            condition: (T) -> Boolean,
            handler: ((SearchResult<T>) -> Unit)?,
            orElseAction: (() -> Unit)?
        ): SearchResult<T> {
            var foundItem: T? = null
            val index = source.mapIndexed { index, item -> index to item }.firstOrNull { (index, item) ->
                if (condition(item)) {
                    foundItem = item
                    return@firstOrNull true
                }
                false
            }
            return if (index == null) {
                orElseAction?.invoke()
                SearchResult<T>(-1, null)
            } else {
                SearchResult<T>(index.first, foundItem)
                    .also { handler?.invoke(it) }
            }
        }

        /**
         * position is -1 only on a miss. A null item with a real position means the matched
         * element itself was null.
         */
        data class SearchResult<T>(val position: Int, val item: T?) {
            /** The found item, or null when nothing matched. */
            fun orNull(): T? = item
        }
    }
}
