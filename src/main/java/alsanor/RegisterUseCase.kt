/*
 * Registers a point of sale for the current user when the profile email can be used for security.
 * It zips identifications with the email. If the email is missing or lacks the USE_FOR_SECURITY
 * flag set to "true", it emits the register form and sends no request. Otherwise it calls
 * registerPos and maps the new point of sale to a Login form. The whole chain has a 10-second
 * timeout, turns errors into PopUpError and emits Loading(true) first.
 */
package alsanor

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.identification.model.IdentificationPerson
import ru.mw.identification.model.IdentificationRepository
import ru.mw.logger.getLogger
import ru.mw.pelnelin.auth.view.AuthViewState
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.data.entity.RegisterPOSRequestDTO
import ru.mw.utils.Utils
import ru.mw.utils.formatting.AccountFormatter
import syrifen.PelneLinModel

class RegisterUseCase(
    private val model: PelneLinModel,
    private val identificationStorage: IdentificationRepository,
    private val accountStorage: AuthSession,
    private val profileModel: ProfileRepository,
    private val phoneFormatter: AccountFormatter
) : UseCase<Unit, AuthViewState>() {

    override fun execute(input: Observable<Unit>): Observable<AuthViewState> {
        return input.switchMap {
            runRegister()
        }
    }

    private fun runRegister(): Observable<AuthViewState> {
        return Observable.zip(
            RxJavaInterop.toV2Observable(identificationStorage.getIdentifications()),
            profileModel.getEmail(),
            ::pairWithEmail
        )
            .switchMap { (idList, email) ->
                val validEmail = email.email

                // Flag values are compared as strings, so an absent flag or any value other than
                // "true" leads to the register form.
                if (validEmail == null ||
                    email.flags[EmailDto.Flag.USE_FOR_SECURITY.key] != "true") {

                    Observable.just(
                        RegisterStateMapper.build(idList, email, phoneFormatter.format(accountStorage.accountName!!))
                    )
                } else {
                    // Inside switchMap, a newly zipped pair would cancel a registration still in
                    // flight.
                    model.registerPos(buildRegisterRequest(validEmail, idList))
                            .map(::mapRegisterResult)
                }
            }
            .timeout(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .onErrorReturn(::mapRegisterError)
            .startWith(AuthViewState.Loading(true))
    }

    /**
     * authError is always false here because the point of sale has just been registered.
     */
    private fun mapRegisterResult(pointOfSale: PointOfSaleDTO): AuthViewState {
        return AuthViewState.Form.Login(
            fio = pointOfSale.fullName,
            phone = phoneFormatter.format(pointOfSale.personId.toString()),
            email = pointOfSale.email,
            secret = pointOfSale.secret,
            authError = false,
            secretCopiedToClipboard = false
        )
    }

    private fun mapRegisterError(error: Throwable): AuthViewState {
        getLogger().logError("PelneLinRegisterException", "Failed to register", error)

        return AuthViewState.PopUpError(error)
    }

    /**
     * Packs the zip result into a Pair so that switchMap can destructure it.
     */
    private fun pairWithEmail(
        idList: List<IdentificationPerson>,
        email: EmailDto
    ) = Pair(idList, email)

    private fun buildRegisterRequest(email: String, idList: List<IdentificationPerson>) =
        idList.first { it.bankAlias == "QIWI" }.let {
            RegisterPOSRequestDTO(
                personId = Utils.trim(accountStorage.accountName).toLong(),
                email = email.toLowerCase(Locale.getDefault()),
                firstName = it.firstName,
                middleName = it.middleName,
                lastName = it.lastName
            )
        }
}
