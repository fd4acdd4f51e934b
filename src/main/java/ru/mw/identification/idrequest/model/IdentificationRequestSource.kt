/*
 * Abstract entry point for submitting identification requests. Factory.create always returns a
 * DefaultIdentificationRequestSource over the given IdentificationApi2, and @JvmStatic lets Java
 * call IdentificationRequestSource.create directly.
 */
package ru.mw.identification.idrequest.model

import identification.api.IdentificationApi2
import ru.mw.identification.model.IdentificationPerson
import rx.Observable

abstract class IdentificationRequestSource {

    companion object Factory {
        @JvmStatic
        fun create(identificationApplicationListApi: IdentificationApi2): IdentificationRequestSource = DefaultIdentificationRequestSource(identificationApplicationListApi)
    }

    abstract fun requestIdentification(personId: String, alias: String, identificationPersonDto: IdentificationPerson, applicationId: String?): Observable<IdentificationPerson>
}
