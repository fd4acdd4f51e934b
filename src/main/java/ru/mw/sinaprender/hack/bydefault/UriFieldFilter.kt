/*
 * Reads a comma-separated disabledFieldList URI query parameter and reports whether a named field
 * is listed.
 */
package ru.mw.sinaprender.hack.bydefault

import android.net.Uri

class UriFieldFilter(val uri: Uri) {

    var disabledFields: List<String>? = uri.getQueryParameter("disabledFieldList")?.split(",")

    fun isFieldDisabled(fieldName: String) =
        disabledFields?.contains(fieldName) ?: false
}
