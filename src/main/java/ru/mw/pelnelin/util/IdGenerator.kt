/*
 * Produces a new string identifier on each generate call.
 */
package ru.mw.pelnelin.util

interface IdGenerator {

    fun generate(): String

}
