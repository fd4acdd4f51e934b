/*
 * Full-identification status picked for SUCCESS; it has no fields.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("SUCCESS")
class FullApplicationStatusSuccess : FullApplicationStatusBase()
