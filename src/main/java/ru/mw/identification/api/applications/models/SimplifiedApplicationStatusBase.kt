/*
 * Root of the simplified-application status hierarchy. Jackson maps the status property to one of
 * four subclasses. Unregistered or missing values yield SimplifiedApplicationStatusUnknown.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Статус упрощенной заявки.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "status",
    defaultImpl = SimplifiedApplicationStatusUnknown::class
)
/**
 * SUCCESS, IN_PROGRESS and FAIL are the same strings as the full statuses, so the same JSON value
 * becomes a different class depending on which base type the field declares.
 */
@JsonSubTypes(
    JsonSubTypes.Type(
        value = SimplifiedApplicationStatusSuccess::class,
        name = SIMPLIFIED_SUCCESS
    ),
    JsonSubTypes.Type(
        value = SimplifiedApplicationStatusInProgress::class,
        name = SIMPLIFIED_IN_PROGRESS
    ),
    JsonSubTypes.Type(
        value = SimplifiedApplicationStatusAwaitingCompleteData::class,
        name = AWAITING_COMPLETE_DATA
    ),
    JsonSubTypes.Type(
        value = SimplifiedApplicationStatusFail::class,
        name = SIMPLIFIED_FAIL
    )
)
abstract class SimplifiedApplicationStatusBase
