/*
 * Data view event carrying a target Uri; forceClose defaults to true.
 */
package ru.mw.sinaprender.hack.bydefault

import android.net.Uri
import viewevents.ViewEvent

data class GotoUriEvent(
    val uri: Uri,
    val forceClose: Boolean = true
) : ViewEvent()
