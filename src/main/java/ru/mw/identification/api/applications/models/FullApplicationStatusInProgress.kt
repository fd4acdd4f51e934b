/*
 * Full-identification status picked for IN_PROGRESS; it has no fields.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("IN_PROGRESS")
class FullApplicationStatusInProgress : FullApplicationStatusBase()
