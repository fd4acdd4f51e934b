package counting

// Calls body with each set bit (lowest first) and its running index.
inline fun Int.forEachSetBit(body: (Int, Int) -> Unit) {
    var n = this
    var index = 0
    while (n != 0) {
        // n and -n isolates the lowest set bit. For 12 the body gets (4,0), then (8,1).
        val t = n and -n
        body(t, index)
        n = n xor t
        index++
    }
}
