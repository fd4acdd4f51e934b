/*
 * The display mode for nickname info: either show the content or do not show it.
 */
package app.nickname

enum class DisplayType {
    CONTENT, DO_NOT_SHOW
}
