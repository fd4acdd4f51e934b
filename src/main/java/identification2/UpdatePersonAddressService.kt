/*
 * Contract for one suspend call that sends a person address update request.
 */
package identification2

import java.util.concurrent.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonAddressResponse
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest

interface UpdatePersonAddressService {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun updatePersonAddress(
            personId: String,
            operationUid: String,
            request: UpdatePersonDataRequest
    ): UpdatePersonAddressResponse?
}
