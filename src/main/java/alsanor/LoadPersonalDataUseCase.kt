/*
 * Builds the personal-data form in one of two ways. If the model holds a point of sale, it emits a
 * Login form from that point of sale's fields and the first auth status. Otherwise it zips
 * identifications, the profile email and the guide into a register form through
 * RegisterStateMapper. Both paths start with Loading(true), send an analytics event on success,
 * and turn errors into Form.Error after logging them and reporting them to analytics.
 */
package alsanor

import app.single.EventSource
import app.pelnelin.model.PosStatus
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import hu.akarnokd.rxjava.interop.RxJavaInterop
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.identification.model.IdentificationPerson
import ru.mw.identification.model.IdentificationRepository
import ru.mw.logger.getLogger
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.auth.view.AuthViewState
import ru.mw.pelnelin.auth.view.AlsaNorView
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.data.entity.PelneLinGuide
import ru.mw.utils.formatting.AccountFormatter
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel

class LoadPersonalDataUseCase(
    private val model: PelneLinModel,
    private val configModel: PelneLinConfigProvider,
    private val identificationStorage: IdentificationRepository,
    private val accountStorage: AuthSession,
    private val profileModel: ProfileRepository,
    private val analytics: PelneLinAnalytics,
    private val phoneFormatter: AccountFormatter,
    private val onAction: (EventSource<*>) -> Unit
) : UseCase<Unit, AuthViewState>() {

    /**
     * This flag lives as long as the instance and is never reset, so the guide action fires at
     * most once, even across repeated inputs.
     */
    private var guideShown = false

    override fun execute(input: Observable<Unit>): Observable<AuthViewState> {
        return input.switchMap {
            loadPersonalData()
        }
    }

    private fun loadPersonalData(): Observable<AuthViewState> {
        // The point-of-sale check is made anew for each input. take(1) uses only the first auth
        // status, so this branch completes instead of following later status changes.
        return model.user.value?.pointOfSaleDTO?.let { pos ->
            model.observeAuthStatus()
                .take(1)
                .map { status -> mapPersonalData(pos, status) }
                .doOnNext(::trackAuthLoaded)
                .startWith(AuthViewState.Loading(true))
                .onErrorReturn { error -> mapPersonalDataError(pos, error) }
        } ?: loadRegisterPersonalData()
    }

    /**
     * authError is true only for PosStatus.Failure; the phone is formatted from personId turned
     * into a string.
     */
    private fun mapPersonalData(pos: PointOfSaleDTO, status: PosStatus): AuthViewState {
        return AuthViewState.Form.Login(
            fio = pos.fullName,
            phone = phoneFormatter.format(pos.personId.toString()),
            email = pos.email,
            secret = pos.secret,
            authError = status is PosStatus.Failure,
            secretCopiedToClipboard = false
        )
    }

    private fun mapPersonalDataError(pos: PointOfSaleDTO, error: Throwable): AuthViewState {
        getLogger().logErrorWithExtras(
            "PelneLinLoadPersonalDataException",
            "Failed to load loginCredentials",
            error,
            mapOf(
                "posUid" to pos.posUid
            )
        )

        // Both error paths report the same server-error event, passing the throwable's message,
        // which may be null.
        analytics.showYourDataServerError(error.message)
        return AuthViewState.Form.Error(error)
    }

    private fun loadRegisterPersonalData(): Observable<AuthViewState> {
        // zip emits only after each of the three sources has produced a value. RxJavaInterop
        // converts the identification source into an RxJava 2 observable. If no combined value
        // arrives within 5 seconds, the timeout error is passed to mapRegisterError.
        return Observable.zip(
            RxJavaInterop.toV2Observable(identificationStorage.getIdentifications()),
            profileModel.getEmail(false),
            configModel.getGuide(),
            ::buildRegisterState
        )
            .timeout(5, TimeUnit.SECONDS)
            .doOnNext(::trackRegisterLoaded)
            .subscribeOn(Schedulers.io())
            .startWith(AuthViewState.Loading(true))
            .onErrorReturn(::mapRegisterError)
    }

    /**
     * accountName must be non-null. If it is null, the exception thrown inside the zip combiner
     * ends the stream in Form.Error through mapRegisterError.
     */
    private fun buildRegisterState(
        idList: List<IdentificationPerson>,
        email: EmailDto,
        guide: PelneLinGuide
    ) = RegisterStateMapper.build(idList, email, phoneFormatter.format(accountStorage.accountName!!))
        .also { notifyGuideOnce(guide) }

    private fun mapRegisterError(error: Throwable): AuthViewState {
        getLogger().logError("PelneLinLoadPersonalDataException", "Failed to load registerCredentials", error)
        analytics.showYourDataServerError(error.message)

        return AuthViewState.Form.Error(error)
    }

    /**
     * The flag is set before invoking the action, so the guide is shown only on the first register
     * state built.
     */
    private fun notifyGuideOnce(guide: PelneLinGuide) {
        if (!guideShown) {
            guideShown = true
            onAction.invoke(AlsaNorView.ShowGuideAction(guide))
        }
    }

    /**
     * The argument is ignored. Because doOnNext sits before startWith, the Loading state does not
     * trigger this event.
     */
    private fun trackAuthLoaded(data: AuthViewState) {
        analytics.openLoginPage()
    }

    private fun trackRegisterLoaded(data: AuthViewState) {
        analytics.openConfirmDataPage()
    }
}
