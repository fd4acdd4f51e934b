/*
 * Wires the PIN keypad: bind styles and labels ten digit buttons and finds the delete key, and
 * each click vibrates briefly and then calls listener. The delete key also serves as the touch id
 * key. Its icon and enabled state are worked out from keysEnabled, touchIdEnabled and hasInput.
 * bind must run before any setter, because the setters use the lateinit views.
 */
package ru.mw.authentication.helpers

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.valrilix.kit.ui.widget.core.TypefaceCache
import ru.mw.R
import ru.mw.utils.VibrationUtils

class PinKeypadHelper {
  var listener: KeypadListener? = null
  private lateinit var buttons: List<Button>
  private lateinit var deleteButton: ImageButton
  private var keysEnabled = true
  private var touchIdEnabled = false
  private var hasInput = false

  fun bind(parent: View) {
    buttons = digitButtonIds().map { pair ->
      val button: Button = parent.findViewById(pair.first)
      styleButton(button)
      button.text = pair.second.toString()
      // onDigitClicked reads the digit back from this tag, so the digit reported always matches
      // the button's label.
      button.tag = pair.second
      button.setOnClickListener { onDigitClicked(it) }
      button
    }
    deleteButton = parent.findViewById(R.id.delete)
    deleteButton.setOnClickListener { onDeleteClicked(it) }
  }

  var isKeysEnabled: Boolean
    get() = keysEnabled
    set(value) {
      keysEnabled = value
      // Only clickability changes here; the delete key's enabled state picks up the new
      // keysEnabled only when isHasInput or isTouchIdEnabled is next set.
      updateClickable()
    }

  var isHasInput: Boolean
    get() = hasInput
    set(value) {
      hasInput = value
      updateDeleteButton()
    }

  var isTouchIdEnabled: Boolean
    get() = touchIdEnabled
    set(value) {
      touchIdEnabled = value
      updateDeleteButton()
    }

  private fun onDigitClicked(view: View) {
    VibrationUtils.vibrate(HAPTIC_DURATION_MS)
    listener?.onDigit(view.tag as Int)
  }

  private fun onDeleteClicked(view: View) {
    VibrationUtils.vibrate(HAPTIC_DURATION_MS)
    if (touchIdEnabled && !hasInput) listener?.onTouchIdClicked()
    else listener?.onBackspace()
  }

  private fun digitButtonIds(): List<Pair<Int, Int>> {
    return listOf(
        R.id.c0 to 0,
        R.id.c1 to 1,
        R.id.c2 to 2,
        R.id.c3 to 3,
        R.id.c4 to 4,
        R.id.c5 to 5,
        R.id.c6 to 6,
        R.id.c7 to 7,
        R.id.c8 to 8,
        R.id.c9 to 9
    )
  }

  private fun styleButton(button: Button) {
    button.typeface = TypefaceCache.getTypeface(button.context, TypefaceCache.FontFace.NEW_ROBOTO_BOLD)
    button.setTextAppearance(button.context, R.style.HeaderH2Style)
  }

  // With touch id available and nothing typed, the delete key acts as the touch id key.
  private fun updateDeleteButton() {
    val isTouch = touchIdEnabled && !hasInput
    deleteButton.setImageResource(if (isTouch) R.drawable.ic_touch_id else R.drawable.ic_delete_back)
    // With touch id off and nothing typed, the key shows backspace but is disabled. With touch id
    // on, it stays enabled (if keys are enabled) so touch id can be asked for.
    deleteButton.isEnabled = keysEnabled && (isTouch || hasInput)
  }

  private fun updateClickable() {
    deleteButton.isClickable = keysEnabled
    buttons.forEach { button -> button.isClickable = keysEnabled }
  }

  interface KeypadListener {
    fun onDigit(digit: Int)
    fun onBackspace()
    fun onTouchIdClicked()
  }

  companion object {
    const val HAPTIC_DURATION_MS = 25L
  }
}
