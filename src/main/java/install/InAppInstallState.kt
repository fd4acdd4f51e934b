package install

/**
 * One state of an in-app update's install, as the Play update API reports it: its status code and
 * how many bytes of how many are downloaded (0 while unknown). Written from its users:
 * ru.mw.update.InAppUpdater makes it (from an InstallState, or from an AppUpdateInfo's status
 * alone) and reads installStatus; AppUpdateUseCase reads status(), downloadedBytes() and
 * totalBytes().
 */
data class InAppInstallState(
    val installStatus: Int,
    val bytesDownloaded: Long = 0L,
    val totalBytesToDownload: Long = 0L
) {
    fun status(): Int = installStatus

    fun downloadedBytes(): Long = bytesDownloaded

    fun totalBytes(): Long = totalBytesToDownload
}
