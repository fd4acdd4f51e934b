/*
 * Failed simplified status, picked for FAIL; errorMessage may be null.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(SIMPLIFIED_FAIL)
class SimplifiedApplicationStatusFail(val errorMessage: String?) : SimplifiedApplicationStatusBase()
