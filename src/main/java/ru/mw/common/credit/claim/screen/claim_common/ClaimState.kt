package ru.mw.common.credit.claim.screen.claim_common

import ru.mw.common.credit.claim.model.data.ClaimTitles
import ru.mw.common.credit.claim.model.response.MinimalIncomeRulesListDto

@KeepOnProguard
data class ClaimState(

    //нынешний шаг заявки
    var step: ClaimStep2,

    //все поля, содержащиеся в заявке
    var fields: LinkedHashMap<String, Field<*>>,

    //текущий UUID заявки
    var claimUid: String? = null,

    //текста заявки
    var claimText: ClaimTitles? = null,

    //минимальные требования к доходу для заявки
    var minimalIncomeRules: MinimalIncomeRulesListDto? = null
) {

    // The screens and step modifiers read the same values under these names too.
    val currentStep: ClaimStep2 get() = step
    val fieldsMap: LinkedHashMap<String, Field<*>> get() = fields
    val claimUidString: String? get() = claimUid
    val titles: ClaimTitles? get() = claimText

    /**
     * Each find helper returns null if the key is missing or holds another Field type.
     */
    fun findEditText(fieldName: String) = fields[fieldName] as? Field.TextField

    fun findSelectField(fieldName: String) = fields[fieldName] as? Field.AddressField

    fun findListField(fieldName: String) = fields[fieldName] as? Field.SwitchField

    fun findRadioField(fieldName: String) = fields[fieldName] as? Field.DocumentsListField


    fun getSnilsField() = fields["snils"] as? Field.SnilsTextField

    /**
     * Puts into a copy, so holders of the previous map see no change; an existing key keeps its
     * order position.
     */
    fun withField(fieldName: String, field: Field<*>): ClaimState {
        fields = LinkedHashMap(fields).apply { put(fieldName, field) }
        return this
    }

    inline fun <reified T> getFieldValue(fieldName: String) = fields[fieldName] as? T
}
