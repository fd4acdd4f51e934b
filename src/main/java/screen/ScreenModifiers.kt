/*
 * Tags a Compose modifier with a screen's name so UI tests can locate it.
 */
package screen

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

fun Modifier.screenTag(screen: BaseScreen): Modifier {
  return this.testTag(screen.screenName)
}
