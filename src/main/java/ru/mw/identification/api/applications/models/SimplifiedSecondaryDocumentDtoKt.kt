/*
 * Type names shared by secondary document subclasses and their base's subtype registration.
 */
@file:JvmName("SimplifiedSecondaryDocumentDtoKt")

package ru.mw.identification.api.applications.models

const val INN_TYPE_ALIAS = "INN"
const val OMS_TYPE_ALIAS = "OMS"
const val SNILS_TYPE_ALIAS = "SNILS"
