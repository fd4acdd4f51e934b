package ru.mw.identification.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The answer to the neuro-identification confirm request; its callers take IdentificationPersonDto,
 * the same identification record with its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class IdentificationResponse
