/*
 * Shares one Gson instance that writes every byte[] as a single Base64 string instead of a JSON
 * array of numbers, and reads such strings back into byte arrays. The registered adapter uses
 * NO_WRAP in both directions, so encoded values never contain line breaks.
 */
package com.pelvinex.cbp.sdk.facade.util;

import android.util.Base64;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class GsonHelper {

    public final static Gson customGson = new GsonBuilder()
            .registerTypeAdapter( byte[].class, new ByteArrayToBase64TypeAdapter() ).create();

    static class ByteArrayToBase64TypeAdapter implements JsonDeserializer< byte[] >, JsonSerializer< byte[] > {

        private ByteArrayToBase64TypeAdapter() {
        }

        @Override
        public byte[] deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext context ) throws JsonParseException {
            // The element must hold a Base64 string. Base64.decode throws IllegalArgumentException
            // on malformed input, and that exception passes up through Gson.
            return Base64.decode( json.getAsString(), Base64.NO_WRAP );
        }

        @Override
        public JsonElement serialize( byte[] src, Type typeOfSrc, JsonSerializationContext context ) {

            return new JsonPrimitive( Base64.encodeToString( src, Base64.NO_WRAP ) );
        }
    }
}
