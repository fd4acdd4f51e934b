/*
 * Full-identification status subtype that Jackson picks when the status is
 * AWAITING_PASSPORT_CONFIRMATION.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("AWAITING_PASSPORT_CONFIRMATION")
class FullApplicationStatusAwaitingPassport : FullApplicationStatusBase()
