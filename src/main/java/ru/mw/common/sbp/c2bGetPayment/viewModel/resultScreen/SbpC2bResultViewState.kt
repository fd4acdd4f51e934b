/*
 * Holds what the result screen shows: a loading flag, title, subtitle, icon, buttons and an error
 * alert that carry ResultAction values. Every field defaults to null, which the view model's
 * combiner reads as keeping the previous value.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen

import ru.mw.common.base.ResultType
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton

data class SbpC2bResultViewState(
    val isLoading: Boolean? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val resultIcon: ResultType? = null,
    val receiptAction: ActionableButton<ResultAction>? = null,
    val mainAction: ActionableButton<ResultAction>? = null,
    val goToMerchantAction: ActionableButton<ResultAction>? = null,
    val isMerchantButtonClickable: Boolean? = null,
    val errorAlert: ActionableAlert<ResultAction>? = null
)
