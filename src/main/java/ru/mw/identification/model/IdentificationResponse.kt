package ru.mw.identification.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The answer to the neuro-identification confirm request (written from NeuroIdentificationApi
 * and NeuroIdentificationModel, which only pass it on; no field of it is read).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class IdentificationResponse
