/*
 * Describes preview UI: nullable arrow flags, one-based page and optional zero-based position.
 */
package com.valrilix.qchat.android.ui.attachments_preview

class PreviewState(
    val isVisibleBackView: Boolean? = null,
    val isVisibleNextView: Boolean? = null,
    val page: Int,
    val position: Int? = null
)
