/*
 * Screens inherit a name derived from their runtime class's simple name.
 */
package screen

open class BaseScreen {

  /**
   * Anonymous subclasses have no simple name, so this yields "null".
   */
  val screenName: String
    get() = this::class.simpleName.toString()
}
