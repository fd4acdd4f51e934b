/*
 * Holds the single shared values of the known haptic feedback kinds, which HapticFeedbackType's
 * companion returns.
 */
package ui.haptic

internal object HapticFeedbackValues {
  val longPress: HapticFeedbackType = HapticFeedbackType(0)
  val textHandleMove: HapticFeedbackType = HapticFeedbackType(9)
}
