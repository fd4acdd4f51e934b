/*
 * Lets the search screen get its layout resource without knowing which variant it has.
 */
package search2

interface SearchLayout {
    val layoutResId: Int
}
