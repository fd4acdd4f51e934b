/*
 * Implements JsonConverter by delegating every call to one Jackson ObjectMapper, so reading,
 * converting and writing share one configuration.
 */
package app.json

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException
import java.io.InputStream

class JacksonJsonConverter @JvmOverloads constructor(
        private val objectMapper: ObjectMapper =
                jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
) : JsonConverter {
    @Throws(IOException::class)
    override fun <T> readValue(source: InputStream, type: Class<T>): T {
        return objectMapper.readValue(source, type)
    }

    /**
     * Converts between object shapes, such as a Map into a class, without producing JSON text.
     */
    override fun <T> convertValue(value: Any, toType: Class<T>): T {
        return objectMapper.convertValue(value, toType)
    }

    override fun <T> readValueFromString(content: String, type: Class<T>): T {
        return objectMapper.readValue(content, type)
    }

    @Throws(JsonProcessingException::class)
    override fun <T> write(value: T): String = objectMapper.writeValueAsString(value)
}
