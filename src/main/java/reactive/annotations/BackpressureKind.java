/*
 * Six backpressure categories, used as the value of a BackpressureSupport annotation.
 */
package reactive.annotations;

public enum BackpressureKind {
    PASS_THROUGH,
    FULL,
    SPECIAL,
    UNBOUNDED_IN,
    ERROR,
    NONE
}
