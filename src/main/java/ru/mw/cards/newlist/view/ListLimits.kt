/*
 * Holds a page size of 32, private to this file.
 */
package ru.mw.cards.newlist.view

private const val PAGE_SIZE = 32
