package com.valrilix.qchat.client.util

/**
 * Represents an abstraction over a file or directory on the device's storage.
 * Provides utilities for accessing, reading, writing, and managing files.
 */
public interface FileHandle {

    /**
     * The absolute path to the file on the device's filesystem.
     */
    public val absolutePath: String

    /**
     * The original creation path of the file handle, as specified during creation.
     */
    public val path: String

    /**
     * Resolves a sub-path relative to the current file's location and creates a new [FileHandle] for it.
     * This is loosely analogous to appending a path to a directory.
     *
     * @param path The relative path to resolve.
     * @return A new [FileHandle] representing the resolved path.
     */
    public fun resolve(path: String): FileHandle

    /**
     * Asynchronously writes the given [ByteArray] to the file represented by this handle.
     *
     * @param data The byte data to write to the file.
     */
    public suspend fun writeBytes(data: ByteArray)

    /**
     * Asynchronously reads the contents of the file represented by this handle.
     *
     * @return A [ByteArray] representing the binary content of the file.
     */
    public suspend fun readBytes(): ByteArray

    /**
     * Retrieves metadata about the file, if available.
     * This may include information such as file name, size and extension.
     *
     * @return A [FileMetaData] object describing the file's metadata, or `null` if unavailable.
     */
    public fun getMetaData(): FileMetaData?
}
