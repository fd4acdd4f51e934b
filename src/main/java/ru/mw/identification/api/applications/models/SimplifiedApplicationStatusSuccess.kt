/*
 * Status subtype that Jackson names SUCCESS; it adds no fields.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("SUCCESS")
class SimplifiedApplicationStatusSuccess : SimplifiedApplicationStatusBase()
