/*
 * Fallback full status that Jackson uses for unregistered or missing status values.
 */
package ru.mw.identification.api.applications.models

class FullApplicationStatusUnknown : FullApplicationStatusBase()
