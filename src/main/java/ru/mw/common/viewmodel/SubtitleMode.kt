/*
 * Enum of four subtitle modes with no fields or behaviour of their own.
 */
package ru.mw.common.viewmodel

enum class SubtitleMode {
    WITH_MOBILE_OPERATOR,
    WITH_COST,
    WITH_ICON,
    WITH_CITIZENS_ICON
}
