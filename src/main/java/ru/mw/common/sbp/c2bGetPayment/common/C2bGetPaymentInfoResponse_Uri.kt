package ru.mw.common.sbp.c2bGetPayment.common

import kotlin.text.substringAfter

/**
 * Classifies where the payment came from by the part of the deeplink after "://".
 */
fun SbpC2bInfo.fromSource() =
    deeplinkUrl?.substringAfter("://")?.takeIf {
        // Checks run in this order and the first match wins, case-insensitively, so a link
        // containing both "qiwi" and "http" gives "push". A null deeplink gives "unknown".
        it.contains("qiwi", true)
    }?.let {
        "push"
    } ?: deeplinkUrl?.substringAfter("://")?.takeIf {
        it.contains("bank100000000009", true)
    }?.let {
        "direct"
    } ?: deeplinkUrl?.substringAfter("://")?.takeIf {
        it.contains("http", true)
    }?.let {
        "link"
    } ?: "unknown"
