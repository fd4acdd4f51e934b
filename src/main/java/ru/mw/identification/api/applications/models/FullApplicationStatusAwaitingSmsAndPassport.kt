/*
 * Full-identification status subtype picked when the status is AWAITING_SIM_CONFIRMATION; it
 * carries no fields.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("AWAITING_SIM_CONFIRMATION")
class FullApplicationStatusAwaitingSmsAndPassport : FullApplicationStatusBase()
