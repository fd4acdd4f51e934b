/*
 * Wraps an Int as a typed haptic feedback kind. The companion exposes the two known kinds held in
 * HapticFeedbackValues and can list them, while toString names each kind.
 */
package ui.haptic

@kotlin.jvm.JvmInline public value class HapticFeedbackType internal constructor(private val value: kotlin.Int) {
  /**
   * Matching compares the wrapped values, so any other Int passed through the internal constructor
   * prints as "Invalid".
   */
  override fun toString(): String = when (this) {
    longPress -> "LongPress"
    textHandleMove -> "TextHandleMove"
    else -> "Invalid"
  }

  public companion object {
    public val longPress: HapticFeedbackType
      get() = HapticFeedbackValues.longPress
    public val textHandleMove: HapticFeedbackType
      get() = HapticFeedbackValues.textHandleMove
    internal val allTypes: List<HapticFeedbackType>
      get() = listOf(
        longPress,
        textHandleMove
      )
  }
}
