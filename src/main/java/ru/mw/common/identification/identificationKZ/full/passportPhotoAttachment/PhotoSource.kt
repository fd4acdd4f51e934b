/*
 * Closed set of photo origins; each object is serializable under its SerialName, which marks the
 * subtype when a PhotoSource is encoded.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PhotoSource {
    @Serializable
    @SerialName("Gallery")
    object Gallery : PhotoSource()

    @Serializable
    @SerialName("Camera")
    object Camera : PhotoSource()

    @Serializable
    @SerialName("Library")
    object Library : PhotoSource()
}
