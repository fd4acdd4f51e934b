/*
 * Contract for syncing the push token, syncing it with extra data, or retrying, each giving a
 * WorkManager result asynchronously.
 */
package ru.mw.gcm

import androidx.work.ListenableWorker
import io.reactivex.Single

interface PushTokenWorker {

  companion object {
    const val PUSH_TOKEN_KEY = "PUSH_TOKEN"
  }

  fun syncToken(): Single<ListenableWorker.Result>

  fun syncTokenWithExtras(extras: Map<String, *>): Single<ListenableWorker.Result>

  fun retryToken(): Single<ListenableWorker.Result>
}
