package com.valrilix.qchat.client.util

/**
 * A data class representing metadata for a file.
 *
 * This class provides basic information about a file, including its name, size, extension,
 * and optionally, dimensions for image files.
 *
 * @property name The name of the file.
 * @property size The size of the file in bytes.
 * @property extension The file extension (e.g., "jpg", "pdf").
 * @property imageHeight The height of the image in pixels, if the file is an image.
 * @property imageWidth The width of the image in pixels, if the file is an image.
 */
public data class FileMetaData(
    public val name: String,
    public val size: Long,
    public val extension: String,
    public val imageHeight: Int? = null,
    public val imageWidth: Int? = null,
) {
    /**
     * Checks if the file is an image based on its extension.
     *
     * This method compares the file's extension to known image types using [FileType].
     *
     * @return `true` if the file is an image, `false` otherwise.
     */
    public fun isImage(): Boolean = FileType.fromExtension(extension.lowercase())?.isImage() ?: false

    /**
     * Spells out the text a data class would generate. Size is in bytes, and absent image
     * dimensions print as null.
     */
    override fun toString(): String =
        "FileMetaData(name=$name, size=$size, extension=$extension, imageHeight=$imageHeight, imageWidth=$imageWidth)"
}
