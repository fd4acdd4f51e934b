/*
 * Lets callers ask an object whether it is active through one read-only flag.
 */
package ru.mw.utils

interface Activatable {
    val isActive : Boolean
}
