/*
 * Keeps the claim form's state in a single MutableStateFlow, seeded with three validated text
 * fields, two photo slots and one checkbox. Each setter copies the field map, applies one change
 * to the copy and writes a new state back through currentState. filterByStep checks only the
 * visible text fields of one step, stores their errors and sets or clears a form-level validation
 * error. All reads and writes go through currentState, which reads and replaces state.value.
 */
package evvivan

import java.util.LinkedHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.claim.screen.claim_common.RegexClaim
import ru.mw.common.credit.claim.screen.claim_common.setFlagValue
import ru.mw.common.credit.claim.screen.claim_common.setGenericValue
import ru.mw.common.credit.claim.screen.claim_common.setTextValue
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PhotoData

class ClaimFormStore {

    private val state: MutableStateFlow<EvviVanReplicatedClameState>

    init {
        // Each pattern is paired with its message. The first pattern needs a Latin, Cyrillic or
        // Kazakh letter or a digit first, then allows spaces and the listed punctuation. The other
        // two are length patterns for the 3 and 300 character limits. Ё and ё are listed
        // separately because the range А-я does not include them.
        val employmentOrganizationNameClaim = mapOf(
            RegexClaim(
                "^[A-Za-zА-яЁёӘәҒғҚқҢңӨөҰұҮүҺһІі\\d][A-Za-zА-яЁёӘәҒғҚқҢңӨөҰұҮүҺһІі \\d\\.\\-\\,\\\"«»\\/\\\\]*$"
            ) to "Начните с русских или\u00a0английских букв и цифр, а затем можете использовать пробел и\u00a0символы .-,\" «»\u00a0/ \\",
            RegexClaim(".{3,}") to "Используйте хотя бы 3 символа",
            RegexClaim(".{0,300}") to "Используйте не более 300 символов",
        )
        // Uses the same first-character class as the organization name. The rest allows only
        // space, dot, hyphen and comma, without quotes, guillemets or slashes.
        val employmentWorkPositionClaim =  mapOf(
            RegexClaim(
                "^[A-Za-zА-яЁёӘәҒғҚқҢңӨөҰұҮүҺһІі\\d]{1}[A-Za-zА-яЁёӘәҒғҚқҢңӨөҰұҮүҺһІі \\d\\.\\-\\,]*$"
            ) to "Начните с русских или\u00a0английских букв и цифр а затем можете использовать пробел и\u00a0символы .-,",
            RegexClaim(".{3,}") to "Используйте хотя бы 3 символа",
            RegexClaim(".{0,300}") to "Используйте не более 300 символов",
        )
        val emailClaim = RegexClaim("[A-Z0-9a-z”\"._%+-]+[A-Z0-9a-z\\s\\”\"._%+-]*@[A-Za-z0-9-]*\\.[A-Za-z]{2,}")

        // The LinkedHashMap keeps the six fields in insertion order, and each key equals its
        // field's id.
        state = MutableStateFlow(
            EvviVanReplicatedClameState(
                LinkedHashMap(
                    mapOf(
                        "employmentOrganizationName" to Field.TextField(
                            id = "employmentOrganizationName",
                            name = "Место работы",
                            null,
                            null,
                            helperText = "Напишите название компании. Если вы нигде не работаете, так и напишите — не работаю",
                            visible = true,
                            regexValidators = employmentOrganizationNameClaim,
                        ),
                        "employmentWorkPosition" to Field.TextField(
                            id = "employmentWorkPosition",
                            name = "Должность",
                            null,
                            null,
                            helperText = "Например, вебмастер, предприниматель или не работаю",
                            visible = true,
                            regexValidators = employmentWorkPositionClaim,
                        ),
                        "email" to Field.TextField(
                            id = "email",
                            name = "Электронная почта",
                            null,
                            null,
                            emailClaim,
                            "Проверьте адрес электронной почты",
                            helperText = "Без неё никак",
                            visible = true,
                        ),
                        "passportPhotoMainPage" to Field.ValueField<PhotoData?>(
                            id = "passportPhotoMainPage",
                            name = "passportPhotoMainPage",
                            value = null,
                        ),
                        "passportPhotoRegistrationPage" to Field.ValueField<PhotoData?>(
                            id = "passportPhotoRegistrationPage",
                            name = "passportPhotoRegistrationPage",
                            value = null,
                        ),
                        "agreementSendDataKZIdent" to Field.CheckBoxField(
                            id = "agreementSendDataKZIdent",
                            name = "agreementSendDataKZIdent",
                            value = false,
                        ),
                    )
                )
            )
        )
    }

    /**
     * apply runs setFlagValue with the copied map as its receiver, so the map held by the previous
     * state object is not the one written to.
     */
    fun setBooleanField(fieldId: String, fieldValue: Boolean): EvviVanReplicatedClameState {
        currentState = currentState.copy(
            fields = LinkedHashMap(currentState.fields).apply { setFlagValue(fieldId, fieldValue) }
        )
        return currentState
    }

    /**
     * A null value is passed on to setTextValue unchanged.
     */
    fun setStringField(fieldId: String, fieldValue: String?): EvviVanReplicatedClameState {
        currentState = currentState.copy(
            fields = LinkedHashMap(currentState.fields).apply { setTextValue(fieldId, fieldValue) }
        )
        return currentState
    }

    /**
     * Used for the ValueField<PhotoData?> entries, whose values start as null.
     */
    fun setPhotoField(fieldId: String, fieldValue: PhotoData?): EvviVanReplicatedClameState {
        currentState = currentState.copy(
            fields = LinkedHashMap(currentState.fields).apply { setGenericValue(fieldId, fieldValue) }
        )
        return currentState
    }

    /**
     * Fields are visited in the map's insertion order, not in the order of step.fieldIds. Only
     * visible TextField entries are re-validated and written back, keyed by idBase. If none
     * remain, the list is empty, putAll changes nothing and exception becomes null.
     */
    fun filterByStep(step: ClaimStep): EvviVanReplicatedClameState {
        currentState.fields.filter { step.fieldIds.contains(it.key) }
            .map { it.value }
            .filter { it.visible }
            .filterIsInstance<Field.TextField>()
            .map { it.copy(error = it.validate()) }
            .map { it.idBase to it }
            .also { fieldsList ->
                currentState = currentState.copy(
                    fields = LinkedHashMap(currentState.fields).apply { putAll(fieldsList) }
                )
                // This second write means observers of state may see the updated field errors
                // before the exception changes. If any one of the checked fields has a non-null
                // error, exception becomes Validation; otherwise it becomes null.
                currentState = currentState.copy(
                    exception = if (fieldsList.any { it.second.error != null })
                        ClaimError.Validation("Проверьте данные") else null,
                )
            }

        return currentState
    }

    /**
     * Every read and write goes to the flow's current value, so callers and collectors of state
     * share one snapshot.
     */
    var currentState: EvviVanReplicatedClameState
        get() = state.value
        set(value) {
            state.value = value
        }
}
