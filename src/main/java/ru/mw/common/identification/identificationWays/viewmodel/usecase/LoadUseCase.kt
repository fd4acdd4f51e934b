/*
 * Produces the view states of the identification-ways screen as a flow. It emits a loading state,
 * fetches the screen description, the person's data and the button set, and logs a page load to
 * analytics. It then builds the screen through IdentificationScreenSelector and emits a filled
 * state. Any exception thrown on that path is turned into one error state with retry and close
 * buttons, then sent to the logger and to analytics.
 */
package ru.mw.common.identification.identificationWays.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.common.model.PersonalDataDto
import ru.mw.common.identification.identificationWays.analytics.IdentificationWaysAnalytics
import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.repository.IdentificationWaysRepository
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewState
import ru.mw.common.sbp.c2bGetPayment.viewModel.usecase.getPersonData
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.TitleSubtitleMultipleButton
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2
import app.identification.screen.IdentificationScreenSelector

/**
 * screenType chooses which screen description is fetched, and the selector receives it again to
 * pick the screen.
 */
class LoadUseCase(
    private val loginRepository: LoginRepository,
    private val identificationApi: CommonIdentificationApi,
    private val screenType: String,
    private val staticApi: IdentificationWaysApi,
    private val identificationStaticRepository: IdentificationWaysRepository,
    private val analytics: IdentificationWaysAnalytics,
    private val logger: Logger2
) : UseCase<IdentificationWaysAction.NavigationAction, IdentificationWaysViewState, IdentificationWaysEffect>() {
    override fun process(
        action: IdentificationWaysAction.NavigationAction,
        destination: (IdentificationWaysEffect) -> Unit
    ): Flow<IdentificationWaysViewState> = flow {
        // The loading state goes out before any network call, so a failure later yields a loading
        // state followed by the error state.
        emit(IdentificationWaysViewState(true))
        // error() throws IllegalStateException, which the catch below turns into the error state;
        // a null button set does the same.
        val screenDescription = staticApi.getScreenDescription(screenType) ?: error("No screen description")
        // A null result here does not fail the load, because only analytics reads it and it
        // accepts nulls.
        val personalDataDto: PersonalDataDto? = identificationApi.getPersonData(loginRepository.title)
        val buttonsWays = identificationStaticRepository.getButtons() ?: error("No identification buttons")
        // With no person data, both level and passportExpired are logged as null.
        analytics.logPageLoad(level = personalDataDto?.level, passportExpired = personalDataDto?.passportExpired)
        // The selector combines the type, the description and the buttons, and its buttonOne and
        // buttonTwo feed the two buttons in the state below.
        val screen = IdentificationScreenSelector(screenType, screenDescription, buttonsWays).getData()
        // A missing icon falls back to a fixed static image, while title and subtitle go through
        // teldevik only when they are non-null.
        val screenDto = IconTitleSubtitleDto(
            screen.screenDescription.iconUrlString ?: "https://static.wallet.example/mobile/identification/common/simple_ident_ways/icons/simpleIdentWaysIcon.png",
            screen.screenDescription.title?.teldevik(),
            screen.screenDescription.subtitle?.teldevik()
        )
        // buttonOne is copied field by field into manualInputButton and buttonTwo into esiaButton,
        // and the about and foreign-citizen buttons pass through unchanged.
        emit(
            IdentificationWaysViewState(
                isLoading = false,
                iconUrlString = screenDto.iconUrlString,
                screenDescription = screenDto,
                manualInputButton = TitleSubtitleMultipleButton(
                    screen.buttonOne.buttonType,
                    screen.buttonOne.title,
                    screen.buttonOne.subtitle,
                    screen.buttonOne.staticInfo,
                    screen.buttonOne.action
                ),
                esiaButton = TitleSubtitleMultipleButton(
                    screen.buttonTwo.buttonType,
                    screen.buttonTwo.title,
                    screen.buttonTwo.subtitle,
                    screen.buttonTwo.staticInfo,
                    screen.buttonTwo.action
                ),
                aboutButton = screen.aboutButton,
                foreignCitizenButton = screen.foreignCitizenButton
            )
        )
    }.catch { throwable ->
        emit(
            IdentificationWaysViewState(
                isLoading = false,
                error = IconTitleSubtitleDto(
                    title = "Не удалось загрузить данные".teldevik(),
                    subtitle = "Попробуйте позже. Возможно, сервис\u00a0сейчас\u00a0недоступен".teldevik()
                ),
                retryButton = ActionableButton(
                    title = "Попробовать еще раз",
                    action = IdentificationWaysAction.NavigationAction.RetryNavigation
                ),
                closeButton = ActionableButton(
                    title = "Закрыть",
                    action = IdentificationWaysAction.OpenEsiaLogin
                )
            )
        )
        // The cause goes to the logger when present, otherwise the throwable itself.
        logger.logException(throwable.cause ?: throwable)
        // Analytics gets the original throwable even when the logger above received its cause.
        analytics.logError(throwable)
    }
}
