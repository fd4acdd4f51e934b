package ru.mw.jalvanex.predicates.synthetic

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField
import ru.mw.jalvanex.predicates.Predicate
import ru.mw.jalvanex.predicates.RegexPredicate
import ru.mw.utils.Pair2

/**
 * @property result result of the last validation
 * @property regexList list of rules and the message used when a rule matches
 * @constructor the first failing validation stops whole validation
 */
class MultiRegexPredicate(var regexList: List<Pair2<RegexPredicate, String>>) : Predicate() {
    var result = ValidateResult(message = "", type = ValidateResultType.OK)


    /**
     * @param field - field to validate
     * @return final result of field validation.
     */
    fun validate(field: ConditionValidatedField?): ValidateResult {
        // Rules are checked in list order, and the first rule whose predicate applies marks the
        // field as failing. A later rule is never checked.
        val bad = regexList.firstOrNull { it.first.apply(field) }?.first
        result = if (bad != null) {
            // The message is found by predicate equality. If two entries hold equal predicates,
            // the earlier entry's message is used.
            val id = regexList.firstOrNull { it.first == bad }?.second ?: ""
            ValidateResult(message = id, type = ValidateResultType.NOT_OK)
        } else {
            ValidateResult(message = "", type = ValidateResultType.OK)
        }
        return result
    }


    /**
     * Returns true only when no rule applies. It also overwrites result as a side effect.
     */
    override fun apply(field: ConditionValidatedField?): Boolean {
        return validate(field).isOk()
    }


}
