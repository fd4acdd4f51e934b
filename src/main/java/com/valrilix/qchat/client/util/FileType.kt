package com.valrilix.qchat.client.util

/**
 * Enum class representing various file types with their corresponding MIME types.
 * Each file type has an extension and an associated MIME type for identification.
 *
 * @property extension The file extension (e.g., "txt", "jpg").
 * @property mimeType The MIME type associated with the file type (e.g., "text/plain").
 */
public enum class FileType(public val extension: String, public val mimeType: String) {
    AppleKeyNote("keynote", "application/vnd.apple.keynote"),
    AppleNumbers("numbers", "application/vnd.apple.numbers"),
    ApplePages("pages", "application/vnd.apple.pages"),
    Archive7Z("7z", "application/x-7z-compressed"),
    ArchiveBZ("bz", "application/x-bzip"),
    ArchiveBZ2("bz2", "application/x-bzip2"),
    ArchiveGZIP("gz", "application/gzip"),
    ArchiveRAR("rar", "application/vnd.rar"),
    ArchiveTAR("tar", "application/x-tar"),
    ArchiveZIP("zip", "application/zip"),
    AudioAAC("aac", "audio/aac"),
    AudioMP3("mp3", "audio/mpeg"),
    AudioWAV("wav", "audio/wav"),
    Binary("bin", "application/octet-stream"),
    CSV("csv", "text/csv"),
    DOC("doc", "application/msword"),
    DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    EPUB("epub", "application/epub+zip"),
    Excel("xls", "application/vnd.ms-excel"),
    ExcelX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    HTM("htm", "text/html"),
    HTML("html", "text/html"),
    ImageBMP("bmp", "image/bmp"),
    ImageGIF("gif", "image/gif"),
    ImageJPG("jpg", "image/jpeg"),
    ImageJPEG("jpeg", "image/jpeg"),
    ImagePNG("png", "image/png"),
    ImageSVG("svg", "image/svg+xml"),
    ImageTIFF("tiff", "image/tiff"),
    ImageWEBP("webp", "image/webp"),
    JSON("json", "application/json"),
    OpenDocumentPresentation("odp", "application/vnd.oasis.opendocument.presentation"),
    OpenDocumentSpreadsheet("ods", "application/vnd.oasis.opendocument.spreadsheet"),
    OpenDocumentText("odt", "application/vnd.oasis.opendocument.text"),
    PDF("pdf", "application/pdf"),
    PowerPoint("ppt", "application/vnd.ms-powerpoint"),
    PowerPointX("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    RTF("rtf", "application/rtf"),
    TEXT("txt", "text/plain"),
    VideoAVI("avi", "video/x-msvideo"),
    VideoMP4("mp4", "video/mp4"),
    VideoMPEG("mpeg", "video/mpeg"),
    VideoQuickTime("mov", "video/quicktime"),
    ImageHEIC("heic", "image/heic"),
    ImageHEIF("heif", "image/heif"),
    XML("xml", "text/xml");

    /**
     * Lookups are exact: fromExtension and fromMimeType neither trim nor lowercase. Only
     * fromFileName lowercases, so "Photo.JPG" gives ImageJPG and "archive.tar.gz" gives
     * ArchiveGZIP. A name without a dot gives null.
     */
    public companion object {

        /**
         * Keys are lowercase extensions without a dot. If two entries shared an extension, only
         * the later one would stay in this map.
         */
        private val extensionMap: Map<String, FileType> = entries.associateBy(FileType::extension)

        /**
         * Where MIME types repeat, the later entry wins: text/html maps to HTML, not HTM, and
         * image/jpeg maps to ImageJPEG, not ImageJPG. Reordering entries changes these results. A
         * parameterised type such as "text/plain; charset=utf-8" finds nothing.
         */
        private val mimeMap: Map<String, FileType> = entries.associateBy(FileType::mimeType)

        /**
         * Retrieves the [FileType] based on the file extension.
         *
         * @param extension The file extension.
         * @return The corresponding [FileType] if found, or `null` if no match is found.
         */
        public fun fromExtension(extension: String): FileType? = extensionMap[extension]

        /**
         * Retrieves the [FileType] based on the file name by extracting its extension.
         *
         * @param name The file name.
         * @return The corresponding [FileType] if found, or `null` if no match is found.
         */
        public fun fromFileName(name: String): FileType? = fromExtension(name.substringAfterLast(".", "").lowercase())

        /**
         * Retrieves the [FileType] based on the MIME type.
         *
         * @param mimeType The MIME type string.
         * @return The corresponding [FileType] if found, or `null` if no match is found.
         */
        public fun fromMimeType(mimeType: String): FileType? = mimeMap[mimeType]
    }

    /**
     * Checks if the file type is an image format.
     *
     * @return `true` if the file type corresponds to an image format, `false` otherwise.
     */
    public fun isImage(): Boolean = when (this) {
        // A new image entry must also be listed here, or isImage returns false for it.
        ImageBMP,
        ImageGIF,
        ImageJPG,
        ImageJPEG,
        ImagePNG,
        ImageSVG,
        ImageTIFF,
        ImageWEBP,
        ImageHEIC,
        ImageHEIF,
        -> true
        else -> false
    }
}
