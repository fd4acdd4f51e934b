/*
 * Status values carried by EmailBindingResponse for bind, confirm, setting and delete calls.
 */
package ru.mw.email.api

enum class BindingStatus {

    NEED_CONFIRMATION,
    NEED_VERIFICATION,
    SUCCESS
}
