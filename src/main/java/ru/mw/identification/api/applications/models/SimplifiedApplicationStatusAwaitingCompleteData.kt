/*
 * Simplified status picked when the status is AWAITING_COMPLETE_DATA; it has no fields.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(AWAITING_COMPLETE_DATA)
class SimplifiedApplicationStatusAwaitingCompleteData : SimplifiedApplicationStatusBase()
