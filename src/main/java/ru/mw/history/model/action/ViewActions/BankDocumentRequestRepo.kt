/*
 * Holds the URI of a bank document PDF, null until set.
 */
package ru.mw.history.model.action.ViewActions

import android.net.Uri

data class BankDocumentRequestRepo (var pdfUri: Uri? = null)
