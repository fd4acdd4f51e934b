package com.valrilix.qchat.client.util

import java.util.Locale
import java.util.UUID

/**
 * Random UUID in its 36-character hyphenated form. Locale.ROOT keeps lowercasing independent of
 * the device locale.
 */
internal fun generateUuid(): String = UUID.randomUUID().toString().lowercase(Locale.ROOT)
