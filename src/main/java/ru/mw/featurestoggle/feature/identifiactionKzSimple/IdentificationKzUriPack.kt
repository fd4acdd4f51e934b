/*
 * Carries a URI directly or as an Observable; isEmpty is true only when both are null.
 */
package ru.mw.featurestoggle.feature.identifiactionKzSimple

import android.net.Uri
import io.reactivex.Observable

internal data class IdentificationKzUriPack(
    val uri: Uri?,
    val observableUri: Observable<Uri>?,
) {
    fun isEmpty(): Boolean = uri == null && observableUri == null
}
