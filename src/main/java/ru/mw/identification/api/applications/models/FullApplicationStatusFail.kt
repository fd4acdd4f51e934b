/*
 * Failed full-identification status, picked for FAIL; errorMessage may be null.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("FAIL")
class FullApplicationStatusFail(val errorMessage: String?) : FullApplicationStatusBase()
