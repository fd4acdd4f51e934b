/*
 * Each call returns a new DraftState holding its own fresh empty list.
 */
package com.valrilix.qchat.android.ui.chat

internal object EmptyStateFactory : () -> QChatFragment.DraftState {
    override fun invoke(): QChatFragment.DraftState {
        return QChatFragment.DraftState(null, "", arrayListOf())
    }
}
