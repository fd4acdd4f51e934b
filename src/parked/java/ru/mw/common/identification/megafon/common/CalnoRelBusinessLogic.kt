package ru.mw.common.identification.megafon.common

import kotlinx.coroutines.flow.MutableStateFlow
import ru.mw.common.identification.megafon.common.delegates.IdentAddressDelegate
import ru.mw.common.identification.megafon.common.delegates.CalnoRelDelegatesMap
import ru.mw.common.identification.megafon.common.delegates.CalnoRelDelegatesMapProd
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.updateAddress.model.IdentAddressDto
import ru.mw.qlogger.Logger2

class CalnoRelBusinessLogic(
        val logger: Logger2,
        val analytics: CalnoRelAnalytics? = null,
) {
    /* хранить здесь экземпляр Context ЗАПРЕЩЕНО */
    /* хранить любые Views ЗАПРЕЩЕНО */
    //TODO по хорошему, только методы должны быть доступны вью

    var scenarioType: String? = null

    /**
     * Every assignment goes through here, so each state change also reports a screen name built
     * from the step name with no separator, e.g. "Mobile IdentLOADING".
     */
    internal var state: CalnoRelState
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
            analytics?.setScreenName("Mobile Ident" + currentStep().name)
        }
    /**
     * Flow starts on LOADING with every field of every step; LinkedHashMap keeps the fields in the
     * order they are listed here.
     */
    private val stateHolder: MutableStateFlow<CalnoRelState> = MutableStateFlow(
            CalnoRelState(
                    CalnoRelStep.LOADING,
                    LinkedHashMap(
                            mapOfFields(
                                    IdentField.TextField("fio", "ФИО"),
                                    IdentField.DateField("birthDate", "Дата рождения"),
                                    IdentField.TextField("passport", "Серия и номер паспорта"),
                                    IdentField.TextField(
                                            "birthPlace",
                                            "Город или населенный пункт",
                                            validators = sequenceOf(
                                                    FieldValidator.RegexValidator(
                                                            "[А-Яа-я0-9]+[А-Яа-я0-9\\s\\-.,;:()]*",
                                                            ValidationError("Введите город или населенный пункт")
                                                    )
                                            ),
                                            helperText = "Укажите точно как в паспорте"
                                    ),
                                    IdentField.AddressField(
                                            "addressRegistration",
                                            "Город, улица, дом",
                                            validators = sequenceOf(
                                                    FieldValidator.RegexValidator(
                                                            "[А-Яа-я0-9]+[А-Яа-я0-9\\s\\-.,;:()]*",
                                                            ValidationError("Введите адрес")
                                                    )
                                            )
                                    ),
                                    IdentField.TextField("addressRegistrationApartment", "Квартира", helperText = "Если есть"),
                                    IdentField.SwitchField("addressRegistrationEqualsLiving", "Такой же, как адрес регистрации", true),
                                    IdentField.AddressField(
                                            "addressLiving",
                                            "Город, улица, дом",
                                            validators = sequenceOf(
                                                    FieldValidator.RegexValidator(
                                                            "[А-Яа-я0-9]+[А-Яа-я0-9\\s\\-.,;:()]*",
                                                            ValidationError("Введите адрес")
                                                    )
                                            )
                                    ),
                                    IdentField.TextField("addressLivingApartment", "Квартира", helperText = "Если есть"),
                            )
                    )
            )
    )

    private var urlParameters: HashMap<String, String>
        get() = urlParametersHolder.value
        set(value) {
            urlParametersHolder.value = value
        }
    private val urlParametersHolder: MutableStateFlow<HashMap<String, String>> = MutableStateFlow(HashMap())

    /** Переход на новый шаг */
    private fun nextStep(): CalnoRelState {
        try {
            // Advances by enum order. On the last step the index runs past the array, the
            // exception is caught below and stored on state, and the step stays as it was.
            state = state.copy(step = CalnoRelStep.values()[CalnoRelStep.values().indexOf(state.step) + 1])
            // Delegates run after the step changes, so they see the new step; the setter fires
            // twice.
            state = delegates.modify(state)
            return state
        } catch (e: Exception) {
            logger.logException(e)
            state = state.copy(exception = e.toIdentException())
        }
        return state
    }

    /** Проверить и перейти */
    private suspend fun validateAndProceed(): CalnoRelState {
        // This local shadows the state property; it holds the result of validation.
        val state = validateCurrentStep()
        if (state.exception == null)
            return nextStep()
        return state
    }

    /** Вызывается вью при изменении значения прочих полей, не Switch */
    internal fun fieldAddressInput(fieldId: String, fieldValue: IdentAddressDto): CalnoRelState {
        val fields = LinkedHashMap(state.fields) // берём поля Step из State
        //TODO проверка, пришло ли значение именно для этого поля?
        fields.putAddressValue(fieldId, fieldValue) // пишем изменённое значение поля
        state = state.copy(fields = fields) // сохраняем
        return state
    }

    /** Вызывается вью при изменении значения прочих полей, не Switch */
    internal fun fieldDateInput(fieldId: String, fieldValue: String?): CalnoRelState {
        val fields = LinkedHashMap(state.fields) // берём поля Step из State
        fields.putDateValueFromView(fieldId, fieldValue) // пишем изменённое значение поля
        state = state.copy(fields = fields) // сохраняем
        return state
    }

    /** Вызывается вью при изменении значения Switch */
    internal fun fieldSwitchInput(fieldId: String, fieldValue: Boolean): CalnoRelState {
        val fields = LinkedHashMap(state.fields) // берём поля Step из State
        fields.putSwitchValue(fieldId, fieldValue) // пишем изменённое значение поля
        state = state.copy(fields = fields) // сохраняем
        // Only switch changes rerun the delegates; text, date and address input only store the
        // value.
        state = delegates.modify(state)
        return state
    }

    /** Вызывается вью при изменении значения прочих полей, не Switch */
    internal fun fieldTextInput(fieldId: String, fieldValue: String?): CalnoRelState {
        val fields = LinkedHashMap(state.fields) // берём поля Step из State
        //TODO проверка, пришло ли значение именно для этого поля?
        fields.putValue(fieldId, fieldValue) // пишем изменённое значение поля
        state = state.copy(fields = fields) // сохраняем
        return state
    }

    /** Переход на новый шаг */
    internal suspend fun next(): CalnoRelState {
        //TODO контроль переходов
        return when (state.step) {
            CalnoRelStep.LOADING -> nextStep()
            CalnoRelStep.CHECK_YOUR_DATA -> nextStep()
            CalnoRelStep.ADD_ADDRESS -> nextStep()
            CalnoRelStep.RESULT -> nextStep()
            else -> state.copy()
        }
    }

    fun validateCurrentStep(): CalnoRelState {
        // Only the fields listed for the current step and still visible are validated. Switches
        // pass unchanged. Results are written back under their idBase, replacing the entries with
        // the same key.
        val fields = (state.fields).mapNotNull { entry ->
            if (state.step.fieldNameList.contains(entry.key))
                entry
            else
                null
        }.associate { it.key to it.value }.values.toList().filter { it.visible }.map { field ->
            when (field) {
                is IdentField.AddressField -> field.copy(error = field.validate())
                is IdentField.DateField -> field.copy(error = field.validate())
                is IdentField.SwitchField -> field
                is IdentField.TextField -> field.copy(error = field.validate())
            }
        }.map { Pair(it.idBase, it) }

        state = state.copy(fields = LinkedHashMap(state.fields).apply { putAll(fields) })
        // Analytics gets the full field map after the validation errors are merged in.
        analytics?.logErrorsIfNeeded(state.fields)
        // One invalid field sets a Validation exception. A clean pass clears any earlier
        // exception, and so does a step with no visible fields.
        state = when (fields.any { it.second.error != null }) {
            true -> state.copy(exception = IdentException.Validation(errorSomeFieldsInvalid))
            false -> state.copy(exception = null)
        }
        return state
    }

    /**
     * Only ADD_ADDRESS has a delegate; other steps go through modify with none.
     */
    private val delegates: CalnoRelDelegatesMap = CalnoRelDelegatesMapProd(
            LinkedHashMap(mapOf(
                    CalnoRelStep.ADD_ADDRESS to IdentAddressDelegate(),
            )))

    fun currentStep(): CalnoRelStep = state.step

    /**
     * The operation uid is the "state" URL parameter; it is null until saveUrlParameters has
     * stored it.
     */
    fun getOperationUid(): String? = urlParameters["state"]

    internal fun savePersonData(personData: MobilePersonData) {
        val fields = LinkedHashMap(state.fields)
        state = state.copy(fields = fields.fillFromPersonData(personData))
    }

    fun saveScenarioType(scenarioType: String?) {
        this.scenarioType = scenarioType
    }

    internal fun saveUrlParameters(params: HashMap<String, String>) {
        // A copy is stored, so later changes to the caller's map don't reach here.
        urlParameters = HashMap(params)
    }

    /**
     * Jumps to the step directly, with no validation and no delegate run.
     */
    internal fun setCurrentStep(step: CalnoRelStep) {
        state = state.copy(step = step)
    }

    companion object {
        const val errorSomeFieldsInvalid = "Проверьте данные"
    }
}
