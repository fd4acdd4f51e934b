/*
 * Holds one attached passport photo as an optional display name plus its raw bytes; only the name
 * is serialized. Equality and hashing compare the name and the array contents, reading the bytes
 * through the checked getter.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment

import kotlinx.serialization.Serializable

@Serializable
data class PhotoData(
    private val name: String?,
    @kotlinx.serialization.Transient
    private val _bytes: ByteArray? = null
) {
    fun modifiedName(): String {
        // Unnamed photos are shown with the camera label.
        return name ?: PhotoStrings.cameraPhotoLabel
    }

    val bytes: ByteArray
        get() = requireNotNull(_bytes) { "Property _bytes must not be null" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as PhotoData

        if (name != other.name) return false
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + bytes.contentHashCode()
        return result
    }

}
