package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen

import ru.mw.common.base.ResultType
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton

/**
 * Every field defaults to null. The view model's reducer reads null as "keep the previous value",
 * so a field cannot be cleared once set.
 */
data class SbpC2bResultViewState(
    val isLoading: Boolean? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val resultIcon: ResultType? = null,
    val actionButton: ActionableButton<SbpC2bResultAction>? = null,
    val mainAction: ActionableButton<SbpC2bResultAction>? = null,
    val goToMerchantAction: ActionableButton<SbpC2bResultAction?>? = null,
    val isMerchantButtonClickable: Boolean? = null,
    val errorAlert: ActionableAlert<SbpC2bResultAction>? = null
)
