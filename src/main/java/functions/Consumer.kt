package functions

/** A callback that takes an item (the main screen's holders call it on a click). */
typealias Consumer<T, R> = (T) -> R
