/*
 * Root of the full-identification status hierarchy. Jackson reads the status property and builds
 * the matching subclass, which becomes the applicationStatus of a full application. A status value
 * that matches no registered name, or a missing status, yields FullApplicationStatusUnknown.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "status",
    defaultImpl = FullApplicationStatusUnknown::class
)
/**
 * The names come from shared constants. IN_PROGRESS, SUCCESS and FAIL are the same strings as the
 * simplified statuses, but that hierarchy is separate, so they do not clash.
 */
@JsonSubTypes(
    JsonSubTypes.Type(
        value = FullApplicationStatusSuccess::class,
        name = FULL_SUCCESS
    ),
    JsonSubTypes.Type(
        value = FullApplicationStatusAwaitingSmsAndPassport::class,
        name = FULL_AWAITING_SIM_CONFIRMATION
    ),
    JsonSubTypes.Type(
        value = FullApplicationStatusAwaitingPassport::class,
        name = FULL_AWAITING_PASSPORT_CONFIRMATION
    ),
    JsonSubTypes.Type(
        value = FullApplicationStatusInProgress::class,
        name = FULL_IN_PROGRESS_CONFIRMATION
    ),
    JsonSubTypes.Type(
        value = FullApplicationStatusFail::class,
        name = FULL_FAIL
    )
)
abstract class FullApplicationStatusBase
