/*
 * Pairs a feature's enabled value with its depGraph, both stored as strings.
 */
package ru.mw.FeaturesToggle.dto

data class StaticFeature(
    val enabled: String,
    val depGraph: String
)
