package callback

/** A callback without arguments that gives back a value (Unit for a plain action). */
typealias Callback<T> = () -> T
