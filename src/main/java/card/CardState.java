/*
 * States a Card can report; ordinals follow the declared order.
 */
package card;

public enum CardState {
    PENDING,
    ACTIVE,
    SUSPENDED,
    DISPOSED
}
