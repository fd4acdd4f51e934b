package ru.mw.gcm

import androidx.work.ListenableWorker
import io.reactivex.k0_2

interface PushTokenWorker {

  companion object {
    /**
     * Shared key name for the push token.
     */
    const val PUSH_TOKEN_KEY = "PUSH_TOKEN"
  }

  fun syncToken(): k0_2<ListenableWorker.Result>

  fun syncTokenWithExtras(extras: Map<String, *>): k0_2<ListenableWorker.Result>

  fun retryToken(): k0_2<ListenableWorker.Result>
}
