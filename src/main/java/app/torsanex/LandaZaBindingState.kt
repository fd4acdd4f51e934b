/*
 * Binding status with a third value, UNKNOWN, beside bound and not bound.
 */
package app.torsanex

enum class LandaZaBindingState {
    BOUND, NOT_BOUND, UNKNOWN
}
