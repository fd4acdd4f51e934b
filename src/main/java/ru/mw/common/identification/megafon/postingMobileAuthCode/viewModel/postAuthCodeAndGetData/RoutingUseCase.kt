/*
 * Routes a posting-auth-code Load action by the scenario type in its URL parameters. The
 * parameters and the scenario type are saved in the business logic first. The type is then sent to
 * analytics when it is present. After that, the use case either dispatches a follow-up action
 * through sendAction or emits one blocking-error state. The returned flow emits a view state only
 * in the error case; the two known scenarios hand control to another action and leave the flow
 * empty.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.postAuthCodeAndGetData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.identification.megafon.common.IdentException
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class RoutingUseCase(
    val businessLogic: CalnoRelBusinessLogic,
    val logger: Logger2,
    val sendAction: (CalnoRelAction) -> Unit,
    val aanalytics: AutomaticAnalytics?,
) : UseCase<
        CalnoRelAction.PostingAuthCode.Load,
        MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState,
        CalnoRelDestination,
        >() {
    /**
     * Looking up a serializer by class needs the internal serialization API opt-in.
     */
    @OptIn(InternalSerializationApi::class)
    override fun process(
        action: CalnoRelAction.PostingAuthCode.Load,
        destination: (CalnoRelDestination) -> Unit,
    ): Flow<MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState> {
        return flow {
            // Both saves run before routing, so the actions that follow can read the parameters
            // and the type from the business logic rather than from this action.
            businessLogic.saveUrlParameters(params = action.urlParameters)
            val scenarioType = action.urlParameters["MOBILE_IDENT_FLOW_TYPE_KEY"]
            businessLogic.saveScenarioType(scenarioType)
            scenarioType?.let {
                // The scenario type goes to analytics as a JSON element together with its class name
                val value: Any = it
                // A value that is already a JsonElement is passed through as is. Any other value
                // is encoded with the serializer found for its runtime class, and that lookup
                // throws if the class has none.
                val element = if (value is JsonElement) {
                    value
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val serializer = value::class.serializer() as KSerializer<Any>
                    Json.encodeToJsonElement(serializer, value)
                }
                val className = value::class.simpleName ?: "no class name"
                aanalytics?.addAdditionalInfo(element to className, "scenario_type")
            }
            val operationId = businessLogic.getOperationUid()
            // Branch order matters: Megafon routes without checking the operation id, while Mts
            // needs a non-empty one. An Mts type with a null or empty id, a missing type or any
            // other string all fall to the error branch.
            when {
                scenarioType == "Megafon" -> {
                    sendAction(CalnoRelAction.PostingAuthCode.AuthCodeSend(urlParameters = action.urlParameters))
                }

                scenarioType == "Mts" && !operationId.isNullOrEmpty() -> {
                    sendAction(CalnoRelAction.PostingAuthCode.GetUserData(operationId))
                }

                else -> {
                    logger.logWithTag(
                        "PostingMobileAuthCodeViewModel.RoutingUseCase",
                        "Проверьте параметры урла ${action.urlParameters}"
                    )
                    val blocking = IdentException.Blocking(
                        error = CommonErrorBody(
                            userMessage = "Неизвестная ошибка",
                        )
                    )
                    MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState(
                        isLoading = false,
                        error = blocking,
                    ).let {
                        emit(it)
                    }
                }
            }
        }
    }
}
