/*
 * Status subtype with no Jackson type name and no fields.
 */
package ru.mw.identification.api.applications.models

class SimplifiedApplicationStatusUnknown : SimplifiedApplicationStatusBase()
