/*
 * Keeps a file-private argument key for the selected page and the indices of the first two tabs.
 */
package ru.mw.cards.newlist.view

private const val SELECTED_PAGE_ARG = "selected_page_arg"

private const val FIRST_TAB = 0
private const val SECOND_TAB = 1
