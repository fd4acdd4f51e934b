package ru.mw.utils.testing

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule

/**
 * Reads JSON into the app's models with Jackson: a JSON resource on the class path (the fake
 * APIs' canned answers, the postpay package stub) or a JSON text (an error body). Written from
 * its users; unknown properties are ignored as in the app's API converters.
 */
class JsonResourceLoader<T> {

    private val mapper: ObjectMapper = ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .registerModule(KotlinModule.Builder().build())

    /** The resource at [path] (relative to the class path's root) read as [type]. */
    fun load(type: TypeReference<T>, path: String): T {
        val stream = javaClass.classLoader?.getResourceAsStream(path.removePrefix("/"))
            ?: throw IllegalArgumentException("No resource $path")
        return stream.use { mapper.readValue(it, type) }
    }

    /** The JSON text read as [type]. */
    fun load(json: String, type: Class<T>): T = mapper.readValue(json, type)
}
