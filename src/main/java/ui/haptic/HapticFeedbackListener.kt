/*
 * Single-method callback that is handed a haptic feedback kind to perform, so it can be written as
 * a lambda.
 */
package ui.haptic

public fun interface HapticFeedbackListener {
  public fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType)
}
