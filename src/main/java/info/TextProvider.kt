/*
 * Supplies a piece of text on demand; the result may be null.
 */
package info

interface TextProvider {
    fun getText(): String?
}
