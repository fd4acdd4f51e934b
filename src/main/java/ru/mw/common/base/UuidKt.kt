/*
 * Produces a random version 4 UUID in its string form.
 */
package ru.mw.common.base

import java.util.UUID

fun randomUuid(): String = UUID.randomUUID().toString()
