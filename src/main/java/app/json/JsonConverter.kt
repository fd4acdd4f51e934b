/*
 * Abstracts reading JSON from a stream or string, converting between types and writing to a
 * string, behind one interface.
 */
package app.json

import com.fasterxml.jackson.core.JsonProcessingException
import java.io.IOException
import java.io.InputStream

interface JsonConverter {
    @Throws(IOException::class)
    fun <T> readValue(source: InputStream, type: Class<T>): T
    fun <T> convertValue(value: Any, toType: Class<T>): T
    fun <T> readValueFromString(content: String, type: Class<T>): T
    @Throws(JsonProcessingException::class)
    fun <T> write(value: T): String
}
