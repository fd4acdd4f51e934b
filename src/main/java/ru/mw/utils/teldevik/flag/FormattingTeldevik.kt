/*
 * Returns the first element of the shared common Teldevik's process result.
 */
package ru.mw.utils.teldevik.flag

import ru.mw.common.utils.teldevik.Teldevik as CommonTeldevik

internal class FormattingTeldevik : Teldevik {
    override fun apply(text: String): String = CommonTeldevik.instance.process(text).first
}
