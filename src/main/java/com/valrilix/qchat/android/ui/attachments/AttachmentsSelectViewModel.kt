/*
 * Feeds the attachment picker with gallery images and the storage permission status, and prepares
 * a temporary photo URI. Permission values and gallery change signals are merged, and each
 * emission reloads the images on the injected dispatcher, cancelling any load still running. The
 * state flow starts on first collection, and without permission it lists no items.
 */
package com.valrilix.qchat.android.ui.attachments

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.valrilix.qchat.android.ui.attachments.data.GalleryDataSource
import com.valrilix.qchat.android.ui.attachments.data.GalleryItem
import com.valrilix.qchat.android.ui.attachments.data.MediaStoreGalleryDataSource
import com.valrilix.qchat.client.provider.QchatFileProvider
import com.valrilix.qchat.client.util.FileType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

class AttachmentsSelectViewModel(
    private val galleryDataSource: GalleryDataSource,
    application: Application,
    ioDispatcher: CoroutineDispatcher,
) : AndroidViewModel(application) {

    /**
     * Seeded with a permission check at construction, so the first load runs before any change
     * signal arrives.
     */
    private val permissionState = MutableStateFlow(checkStoragePermission())

    /**
     * Values from this flow are ignored, and each emission only triggers a reload.
     */
    private val permissionFlow: Flow<Boolean> = galleryDataSource.changes()

    // Any emission reloads the gallery using the current permission state
    @OptIn(ExperimentalCoroutinesApi::class)
    val galleryState: StateFlow<AttachmentsState> =
        merge(permissionState, permissionFlow)
            .mapLatest {
                // Items follow the last value given to setPermissionGranted, while the flag is
                // re-checked from the system, so the two can disagree.
                AttachmentsState(
                    items = loadAttachments(permissionState.value),
                    isStoragePermissionsGranted = checkStoragePermission()
                )
            }
            .flowOn(ioDispatcher)
            .stateIn(viewModelScope, SharingStarted.Lazily, AttachmentsState())

    companion object {
        private val imageMimeTypes = arrayOf(
            FileType.ImageJPEG.mimeType,
            FileType.ImagePNG.mimeType,
            FileType.ImageJPG.mimeType
        )
    }

    /**
     * Lets a factory that supplies only the Application build this view model with the MediaStore
     * source and the IO dispatcher.
     */
    @Suppress("unused")
    constructor(application: Application) : this(
        MediaStoreGalleryDataSource(application.contentResolver),
        application,
        Dispatchers.IO
    )

    /**
     * Holds the last URI from prepareFileUri, or null if that call failed.
     */
    var fileUri: Uri? = null
        private set

    private suspend fun loadAttachments(isStoragePermissionsGranted: Boolean): List<GalleryItem> =
        if (isStoragePermissionsGranted)
            galleryDataSource.getItems(imageMimeTypes)
        else emptyList()

    fun prepareFileUri(): Uri? {
        // Any failure while creating the file gives null, which also clears fileUri.
        val uri = try {
            QchatFileProvider.createTempPhotoUri(getApplication())
        } catch (e: Exception)  { null }

        fileUri = uri
        return uri
    }

    fun checkStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(
            getApplication(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * A changed value triggers a reload, but repeating the current value does not, because a state
     * flow skips equal values.
     */
    fun setPermissionGranted(granted: Boolean) {
        permissionState.value = granted
    }
}
