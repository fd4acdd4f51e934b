/*
 * One-shot effects for the chat screen: none, or opening a titled document file.
 */
package com.valrilix.qchat.viewmodel

import com.valrilix.qchat.client.util.FileHandle

sealed class ChatEffect {
  object NoEffect : ChatEffect()
  data class OpenDocument(val title: String, val file: FileHandle) : ChatEffect()
}
