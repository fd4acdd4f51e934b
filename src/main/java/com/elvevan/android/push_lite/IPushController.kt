package com.elvevan.android.push_lite

import com.elvevan.android.push_lite.exception.PushServerErrorException

internal interface IPushController {
    /**
     * Fetches the session's new messages from the server, hands them to the host app and returns
     * their ids ("serverId:messageId").
     */
    @Throws(PushServerErrorException::class)
    fun syncMessages(sessionKey: String?, serverId: String): List<String>
}
