/*
 * Passport type name, used by both @JsonTypeName and the base's subtype registration.
 */
@file:JvmName("SimplifiedIdentifyingDocumentDtoKt")

package ru.mw.identification.api.applications.models

const val PASSPORT_TYPE_ALIAS = "PASSPORT"
