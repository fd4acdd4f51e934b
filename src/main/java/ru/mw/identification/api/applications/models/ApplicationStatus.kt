/*
 * The four application statuses that GetApplicationsRequestFilter can filter by.
 */
package ru.mw.identification.api.applications.models

enum class ApplicationStatus {
    SUCCESS,
    IN_PROGRESS,
    AWAITING_COMPLETE_DATA,
    FAIL
}
