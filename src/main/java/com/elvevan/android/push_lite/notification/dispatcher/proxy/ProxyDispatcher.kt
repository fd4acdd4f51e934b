/*
 * Callback that receives a short push: optional message id and channel, plus its data Bundle.
 */
package com.elvevan.android.push_lite.notification.dispatcher.proxy

import android.content.Context
import android.os.Bundle

interface ProxyDispatcher {

    fun onShortPushReceived(context: Context, messageId: String?, channel: String?, bundle: Bundle)

}
