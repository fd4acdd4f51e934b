/*
 * Wires image loading for notifications: a local source, a remote source that downloads with its
 * own OkHttpClient, and a repository combining both, all singletons in LibComponent.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.image.ImageDownloaderRepo
import com.elvevan.android.push_lite.image.ImageDownloaderRepoImpl
import com.elvevan.android.push_lite.image.LocalImageSource
import com.elvevan.android.push_lite.image.RemoteImageSource
import com.elvevan.android.push_lite.repo.config.Configuration
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
internal class ImageModule {

    @Provides
    @Singleton
    fun provideLocalImageResource(context: Context): LocalImageSource = LocalImageSource(context)

    @Provides
    @Singleton
    fun provideRemoteImageResource(
        context: Context,
        okHttpClient: OkHttpClient,
        configuration: Configuration
    ): RemoteImageSource = RemoteImageSource(context, okHttpClient, configuration)

    /**
     * Any OkHttpClient requested in LibComponent gets this instance; connection setup and each
     * socket read are each capped at 10 seconds, so a server silent for 11 seconds makes the
     * request fail with a timeout.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
        .readTimeout(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
        .build()

    /**
     * PushComponent reaches this repository through LibComponent's imageDownloader() for the
     * notification dispatcher.
     */
    @Provides
    @Singleton
    fun provideImageDownloader(
        context: Context,
        localImageSource: LocalImageSource,
        remoteImageSource: RemoteImageSource
    ): ImageDownloaderRepo = ImageDownloaderRepoImpl(context, localImageSource, remoteImageSource)

    companion object {
        private const val CONNECT_TIMEOUT_IN_SECONDS = 10L
        private const val READ_TIMEOUT_IN_SECONDS = 10L
    }
}
