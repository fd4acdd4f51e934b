/*
 * Index-based versions of common List operations. Each walks `indices` and calls `get(index)`
 * instead of creating an iterator. Each is inline, so the lambda body is inlined at the call site.
 * They suit lists with cheap random access.
 */
package app.util.math

inline fun <T> List<T>.all(predicate: (T) -> Boolean): Boolean {
    for (index in indices) if (!predicate(get(index))) return false
    return true
}

inline fun <T> List<T>.any(predicate: (T) -> Boolean): Boolean {
    for (index in indices) if (predicate(get(index))) return true
    return false
}

inline fun <T : Any> List<T>.firstOrNull(predicate: (T) -> Boolean): T? {
    for (index in indices) {
        val element = get(index)
        if (predicate(element)) return element
    }
    return null
}

inline fun <T> List<T>.forEach(action: (T) -> Unit) {
    for (index in indices) action(get(index))
}

inline fun <T> List<T>.forEachIndexed(action: (index: Int, T) -> Unit) {
    for (index in indices) {
        val item = get(index)
        action(index, item)
    }
}

/**
 * Returns the element with the largest selector value, not the value itself, or null for an empty
 * list. The strict comparison keeps the first of equal maxima, so selector values [3, 5, 5] give
 * the element at index 1.
 */
inline fun <T, R : Comparable<R>> List<T>.maxOf(selector: (T) -> R): T? {
    if (isEmpty()) return null
    var maxElement = get(0)
    var maxValue = selector(maxElement)
    for (index in 1..lastIndex) {
        val element = get(index)
        val v = selector(element)
        if (maxValue < v) {
            maxElement = element
            maxValue = v
        }
    }
    return maxElement
}

inline fun <T, R> List<T>.map(transform: (T) -> R): List<R> {
    return mapTo(ArrayList<R>(this.size), transform)
}

inline fun <T, R, C : MutableCollection<in R>> List<T>.mapTo(destination: C, transform: (T) -> R): C {
    for (index in indices)
        destination.add(transform(get(index)))
    return destination
}

/**
 * The total is an Int, so large sums wrap around silently.
 */
inline fun <T> List<T>.sumOf(selector: (T) -> Int): Int {
    var sum: Int = 0
    for (index in indices) {
        sum += selector(get(index))
    }
    return sum
}
