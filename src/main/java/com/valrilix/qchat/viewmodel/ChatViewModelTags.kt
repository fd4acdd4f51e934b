/*
 * Holds the log tag for the chat view model, visible only within this file.
 */
package com.valrilix.qchat.viewmodel

private const val logTag = "Qchat chat view model"
