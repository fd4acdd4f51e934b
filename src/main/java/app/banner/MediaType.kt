/*
 * Lists the two media kinds a story entry may hold.
 */
package app.banner

enum class MediaType { IMAGE, VIDEO;
}
