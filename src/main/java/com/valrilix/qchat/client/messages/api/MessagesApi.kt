/*
 * Wraps the message endpoints over a shared Ktor HttpClient. Each suspend method builds one
 * request against a relative path, sending a JSON body for writes or query parameters for reads.
 * It then decodes the response body into the method's return type.
 */
package com.valrilix.qchat.client.messages.api

import com.valrilix.qchat.client.messages.model.CreateMessageRequest
import com.valrilix.qchat.client.messages.model.EditMessageRequest
import com.valrilix.qchat.client.messages.model.MessageDto
import com.valrilix.qchat.client.messages.model.ReadMessageResponse
import com.valrilix.qchat.client.messages.model.ReadMessagesRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path

internal class MessagesApi(
    private val httpClient: HttpClient
) {

    suspend fun create(request: CreateMessageRequest): MessageDto {
        // The relative path is resolved against whatever base URL the supplied HttpClient is
        // configured with.
        return httpClient.post {
            url { path("api/v1/messages/create") }
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()
    }

    suspend fun edit(messageId: String, request: EditMessageRequest): MessageDto {
        return httpClient.put {
            url { path("api/v1/messages/$messageId/edit") }
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()
    }

    suspend fun get(
        beforeId: String? = null,
        afterId: String? = null,
        size: Int? = null,
        reversed_order: Boolean = false,
        messagesUids: List<String>? = null
    ): List<MessageDto> {
        return httpClient.get {
            url { path("api/v1/messages/get") }
            // Each uid is appended as its own repeated uid query parameter, and a null list adds
            // none.
            messagesUids?.map { parameter("uid", it) }
            // Ktor's parameter skips null values, so unset cursors and size are left out of the
            // query, while reversed_order is always sent and defaults to false.
            parameter("before_id", beforeId)
            parameter("after_id", afterId)
            parameter("size", size)
            parameter("reversed_order", reversed_order)
        }.body()
    }


    /**
     * Marks messages read in bulk with a PUT and decodes the server's list of read results.
     */
    suspend fun readIncomingMessages(request: ReadMessagesRequest): List<ReadMessageResponse> {
        return httpClient.put {
            url { path("api/v1/messages/bulk-read") }
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()
    }

}
