package ru.mw.common.utils.teldevik

/**
 * Uses the shared instance and its default settings; formatter failures are not reported.
 */
@JvmName("teldevikExt")
fun String.teldevik(): String = Teldevik.instance.teldevikText(this)

/**
 * The same, in the call form most screens use: teldevik(text).
 */
fun teldevik(text: String): String = text.teldevik()
