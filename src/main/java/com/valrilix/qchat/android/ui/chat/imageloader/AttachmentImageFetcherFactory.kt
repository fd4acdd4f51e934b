/*
 * Registers with Coil as the Fetcher.Factory for ImageRequest data, creating a new
 * AttachmentImageFetcher for each request that carries the shared Context, the ChatClient and that
 * request's Options.
 */
package com.valrilix.qchat.android.ui.chat.imageloader

import android.content.Context
import coil.ImageLoader
import coil.fetch.Fetcher
import coil.request.Options
import com.valrilix.qchat.client.ChatClient

class AttachmentImageFetcherFactory(
    private val context: Context,
    private val client: ChatClient
) : Fetcher.Factory<ImageRequest> {


    override fun create(data: ImageRequest, options: Options, imageLoader: ImageLoader): Fetcher = AttachmentImageFetcher(client, data, context, options)

}
