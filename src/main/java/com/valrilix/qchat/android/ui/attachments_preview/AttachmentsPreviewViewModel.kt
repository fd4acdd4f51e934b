/*
 * Tracks the zero-based page shown in an attachment preview and publishes a new PreviewState after
 * each navigation call. Each handler updates page inside a viewModelScope coroutine, then emits a
 * state whose page is one-based and whose arrow flags depend on the first and last positions. The
 * caller supplies total on every call.
 */
package com.valrilix.qchat.android.ui.attachments_preview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AttachmentsPreviewViewModel(application: Application) : AndroidViewModel(application) {
    private var page = 0
    private var stateFlow = MutableStateFlow(PreviewState(page = page))
    val state: Flow<PreviewState>
        get() = stateFlow

    /**
     * With total 5 and pos 0, the back arrow is hidden, next is shown, page is 1 and position is
     * 0.
     */
    fun init(total: Int, pos: Int) {
        viewModelScope.launch {
            page = pos
            stateFlow.emit(
                PreviewState(
                    isVisibleBackView = page != 0,
                    isVisibleNextView = page != total - 1,
                    page = page + 1,
                    position = page
                )
            )
        }
    }

    fun onBackPressed() {
        viewModelScope.launch {
            // Stays at 0 on the first page; only back visibility is set, so the next flag is null.
            if (page != 0) --page
            stateFlow.emit(
                PreviewState(

                    isVisibleBackView = page != 0,
                    page = page + 1,
                    position = page
                )
            )
        }
    }

    fun onNextPressed(total: Int) {
        viewModelScope.launch {
            // Stays on the last page; only next visibility is set, so the back flag is null.
            if (page != total - 1) ++page
            stateFlow.emit(
                PreviewState(
                    isVisibleNextView = page != total - 1,
                    page = page + 1,
                    position = page
                )
            )
        }
    }

    /**
     * Works like init but leaves position null in the emitted state.
     */
    fun setPosition(total: Int, pos: Int) {
        viewModelScope.launch {
            page = pos
            stateFlow.emit(
                PreviewState(
                    isVisibleBackView = page != 0,
                    isVisibleNextView = page != total - 1,
                    page = page + 1
                )
            )
        }
    }
}
