/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.valrilix.qchat.android.ui.chat.imageloader

class ImageFetchDefaults
