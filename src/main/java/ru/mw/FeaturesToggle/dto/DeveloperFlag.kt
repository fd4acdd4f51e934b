/*
 * Wraps a string-keyed map of StaticFeature entries that keeps insertion order.
 */
package ru.mw.FeaturesToggle.dto

import com.fasterxml.jackson.annotation.JsonUnwrapped

import java.util.LinkedHashMap

data class DeveloperFlag(
    @JsonUnwrapped
    var map: LinkedHashMap<String, StaticFeature>
)
