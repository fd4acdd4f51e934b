/*
 * Retrofit interface for the payment-chat endpoints, each returning an rx Observable. Three
 * methods share one messages path and differ only in their query parameters: a plain limit, or a
 * limit with an afterMessageId or beforeMessageId cursor. The nested body class gathers every JSON
 * key into a map, and MessagesValidationError uses it to read its response body as a map from key
 * to string lists.
 */
package ru.mw.conversations;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import j.e0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.p;

import ru.mw.conversations.model.ChatItem;
import ru.mw.conversations.model.ChatStatus;
import ru.mw.conversations.model.LastMessagesResponse;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

import rx.Observable;

public interface MessagesApi {

    int SERVICE_UNAVAILABLE = 503;

    @GET("/payment-chat/v1/chat/{id}/messages")
    Observable<List<ChatItem>> getMessages(@Path("id") String id, @Query("limit") int limit);

    /**
     * Parameter order differs from getMessagesBefore, where the message id comes before the limit.
     */
    @GET("/payment-chat/v1/chat/{id}/messages")
    Observable<List<ChatItem>> getMessagesAfter(@Path("id") String id, @Query("limit") int limit, @Query("afterMessageId") String afterMessageId);

    @GET("/payment-chat/v1/chat/{id}/messages")
    Observable<List<ChatItem>> getMessagesBefore(@Path("id") String id, @Query("beforeMessageId") String beforeMessageId, @Query("limit") int limit);

    @p("/payment-chat/v1/chat/{id}/messages/{clientMessageId}")
    Observable<ChatItem> editMessage(@Path("id") String id, @Body ChatItem chatItem, @Path("clientMessageId") String clientMessageId);

    @p("/payment-chat/v1/chat/{id}/report")
    Observable<Void> reportChat(@Path("id") String chatId);

    @GET("/payment-chat/v1/last-messages")
    Observable<LastMessagesResponse> getLastMessages(@Query("chatIds") String chatIds);

    @GET("/payment-chat/v1/chat/{id}/status")
    Observable<ChatStatus> getChatStatus(@Path("id") String chatId);

    /**
     * Has no declared properties: JsonAnySetter stores each key of the parsed JSON, and
     * JsonAnyGetter writes the map's entries back as top-level keys. A repeated key overwrites the
     * earlier value.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    class AdditionalPropertiesBody {

        @JsonIgnore
        private HashMap<String, ArrayList<String>> additionalProperties = new HashMap();

        @JsonAnyGetter
        public HashMap<String, ArrayList<String>> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, ArrayList<String> value) {
            this.additionalProperties.put(name, value);
        }
    }

    class MessagesValidationError extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

        public MessagesValidationError() {
            super(null);
        }


        public MessagesValidationError(e0 aResponse) {
            super(aResponse);
        }

        /**
         * Parses with getBodySafeAs on every call, so nothing is cached; a null parse result gives
         * null, not an empty map.
         */
        public HashMap<String, ArrayList<String>> getValidationErrors() {
            AdditionalPropertiesBody validationErrors = getBodySafeAs(AdditionalPropertiesBody.class, getResponse().p());
            if(null != validationErrors) {
                return validationErrors.getAdditionalProperties();
            }
            return null;
        }
    }
}
