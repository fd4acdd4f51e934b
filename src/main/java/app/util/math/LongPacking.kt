package app.util.math

/**
 * Stores two floating point values into a `Long`.
 * This is to be used if you don't want to allocate memory to return two different floats from a function,
 * or if you want to avoid the Pair<Float, Float> type, which boxes the values.
 *
 * @param val1 the high 32 bits of the returned `Long`
 * @param val2 the low 32 bits of the returned `Long`
 * @return a `Long` that represents the values of [val1] and [val2] packed into one value.
 */
public fun packFloats(val1: Float, val2: Float): Long {
    // The low half is masked because a negative value sign-extends in toLong and would set every
    // high bit. The same applies in packInts.
    return val1.toBits().toLong().shl(32) or (val2.toBits().toLong() and 0xFFFFFFFF)
}

/**
 * Stores two int values into a `Long`.
 * This is to be used if you don't want to allocate memory to return two different ints from a function,
 * or if you want to avoid the [Pair<Int, Int>] type, which boxes the values.
 *
 * Unpacking can be performed via [unpackHighInt] and [unpackLowInt].
 *
 * @param val1 the high 32 bits of the returned `Long`
 * @param val2 the low 32 bits of the returned `Long`
 * @return a `Long` that represents the values of [val1] and [val2] packed into one value.
 */
public fun packInts(val1: Int, val2: Int): Long {
    // Example: packInts(1, -1) gives 0x1_FFFFFFFF. unpackHighInt returns 1 and unpackLowInt
    // returns -1.
    return val1.toLong().shl(32) or (val2.toLong() and 0xFFFFFFFF)
}

/**
 * Unpacks a `Long` value packed by `packFloats` to get the high 32 bits.
 *
 * @param value a long packed by `packFloats`.
 * @return a `Float` corresponding to the high 32 bits of the [value]
 */
public fun unpackHighFloat(value: Long): Float {
    // shr fills with the sign bit, but toInt keeps only the low 32 bits, so the high value comes
    // back intact.
    return Float.fromBits(value.shr(32).toInt())
}

/**
 * Unpacks a `Long` value packed by `packFloats` to get the low 32 bits.
 *
 * @param value a long packed by `packFloats`
 * @return a `Float` corresponding to the low 32 bits of the `value`
 */
public fun unpackLowFloat(value: Long): Float {
    // toBits maps every NaN to one canonical NaN, so NaN payloads do not survive packing.
    return Float.fromBits((value and 0xFFFFFFFF).toInt())
}

/**
 * Unpacks a `Long` value packed by `packInts` to get the high 32 bits.
 *
 * @param value a long packed by `packInts`
 * @return an `int` corresponding to the high 32 bits of the `value`
 */
public fun unpackHighInt(value: Long): Int {
    return value.shr(32).toInt()
}

/**
 * Unpacks a `Long` value packed by `packInts` to get the low 32 bits.
 *
 * @param value a long packed by `packInts`
 * @return an `int` corresponding to the low 32 bits of the `value`
 */
public fun unpackLowInt(value: Long): Int {
    return (value and 0xFFFFFFFF).toInt()
}
