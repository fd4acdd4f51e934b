/*
 * Returns a random UUID in its 36-character hyphenated string form.
 */
package ru.mw.pelnelin.util

import java.util.UUID

class UuidGenerator : IdGenerator {

    override fun generate(): String {
        return UUID.randomUUID().toString()
    }

}
