/*
 * Mutable counter whose add applies signed increments, so negative values decrease it.
 */
package counting

data class DeltaCounter(var count: Int = 0) {

  fun add(increment: Int) {
    count += increment

  }
}
