/*
 * Sort options for applications; DATE is the only one defined.
 */
package ru.mw.identification.api.applications.models

enum class Sort {
    DATE
}
