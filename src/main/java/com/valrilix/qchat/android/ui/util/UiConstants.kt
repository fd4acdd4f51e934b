package com.valrilix.qchat.android.ui.util

const val LARGE_RATIO = 0.8

const val HALF_RATIO = 0.5

/**
 * Задержка для определённых UI-событий
 */
const val DELAY_MS = 20L
