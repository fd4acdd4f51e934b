package ru.mw.common.utils.teldevik

/**
 * Uses the shared instance and its default settings; formatter failures are not reported.
 */
fun String.teldevik(): String = Teldevik.instance.teldevikText(this)
