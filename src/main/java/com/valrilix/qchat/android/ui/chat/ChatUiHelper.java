/*
 * Declares an empty final class with no fields or methods.
 */
package com.valrilix.qchat.android.ui.chat;

public final class ChatUiHelper {}
