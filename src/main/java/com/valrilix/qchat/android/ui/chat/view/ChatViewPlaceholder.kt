/*
 * Declares an empty internal class with no members or behavior.
 */
package com.valrilix.qchat.android.ui.chat.view

internal class ChatViewPlaceholder
