/*
 * Turns a RequestItem into an AdaptedIdRequestItem for the request list. The first four
 * requestDetails strings become the row texts. The status decides whether the body is clickable,
 * what a body tap does, and the bottom button's visibility, label and action. Visibility, label
 * and action all use the same four status checks, so they stay aligned. Actions are built as
 * lambdas that run only when tapped; they call the presenter and start activities from the held
 * context.
 */
package ru.mw.identification.idrequest.list.view.holder

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.identification.RequestItem
import app.identification.SimplifiedRequestItem
import ru.mw.R
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.identification.IdentificationLinks
import ru.mw.identification.idrequest.confirmation.view.IdConfirmationActivity
import ru.mw.identification.idrequest.list.presenter.IdRequestListPresenter
import ru.mw.identification.view.IdentificationActivity
import ru.mw.utils.AppHolder

class IdRequestItemMapper(
    private val idRequestListPresenter: IdRequestListPresenter,
    private val context: Context
) {

    private fun isSimplifiedSuccess(status: IdRequestStatus): Boolean {
        return status == IdRequestStatus.SIMPLIFIED_SUCCESS
    }

    private fun isSimplifiedFail(status: IdRequestStatus): Boolean {
        return status == IdRequestStatus.SIMPLIFIED_FAIL
    }

    private fun isFullSuccess(status: IdRequestStatus): Boolean {
        return status == IdRequestStatus.FULL_SUCCESS
    }

    private fun isAwaitingConfirmation(status: IdRequestStatus): Boolean {
        return status == IdRequestStatus.FULL_AWAITING_PASSPORT_CONFIRMATION ||
                status == IdRequestStatus.FULL_AWAITING_SIM_CONFIRMATION
    }

    /**
     * A null requestDetails, or one with fewer than four entries, leaves the missing texts null.
     * For example, a two-element list fills only the header and subtitleOne.
     */
    fun map(data: RequestItem): AdaptedIdRequestItem {
        val header = data.requestDetails?.getOrNull(0)
        val subtitleOne = data.requestDetails?.getOrNull(1)
        val subtitleTwo = data.requestDetails?.getOrNull(2)
        val body = data.requestDetails?.getOrNull(3)

        // The body is clickable for both FULL_AWAITING states and for AWAITING_COMPLETE_DATA.
        // createStatusAction acts only on the passport state and AWAITING_COMPLETE_DATA, so for
        // the SIM state the tap falls into its empty else.
        val isBodyClickable = hasPendingConfirmation(data)
        val onBodyClickAction = createStatusAction(data)
        // The button is visible for exactly the statuses for which getActionLabel returns a label;
        // a null status hides it.
        val isBottomButtonVisible =
            data.status?.let {
                isAwaitingConfirmation(it) ||
                        isSimplifiedFail(it) ||
                        isFullSuccess(it) ||
                        isSimplifiedSuccess(it)
            } ?: false

        val bottomButtonLabel = data.status?.let {
            getActionLabel(it)
        }
        // The action is null when the request id or status is null, or when the status has no
        // button, as with SIMPLIFIED_IN_PROGRESS.
        val bottomButtonAction = resolveClickAction(data.requestIdentificator, data.status)
        return AdaptedIdRequestItem(
            headerText = header,
            subtitleOneText = subtitleOne,
            subtitleTwoText = subtitleTwo,
            bodyText = body,
            isBodyClickable = isBodyClickable,
            onBodyClickAction = onBodyClickAction,
            isBottomButtonVisible = isBottomButtonVisible,
            bottomButtonText = bottomButtonLabel,
            bottomButtonClickAction = bottomButtonAction
        )
    }

    /**
     * The when runs at tap time, so it reads data.status then, not when the row is mapped.
     */
    private fun createStatusAction(data: RequestItem): () -> Unit = {
        when (data.status) {
            IdRequestStatus.FULL_AWAITING_PASSPORT_CONFIRMATION -> {
                // The presenter confirms the request before the confirmation screen opens.
                idRequestListPresenter.confirmRequest(data.requestIdentificator)
                IdConfirmationActivity.start(context)
            }

            IdRequestStatus.AWAITING_COMPLETE_DATA -> {
                // Only a SimplifiedRequestItem leads anywhere; other RequestItem types do nothing.
                handleEvent(data)
            }

            else -> {}
        }
    }

    private fun hasPendingConfirmation(data: RequestItem): Boolean {
        return data.status?.let {
            it == IdRequestStatus.FULL_AWAITING_SIM_CONFIRMATION ||
                    it == IdRequestStatus.FULL_AWAITING_PASSPORT_CONFIRMATION ||
                    it == IdRequestStatus.AWAITING_COMPLETE_DATA
        } ?: false
    }

    /**
     * The branch order matches getActionLabel. Awaiting confirmation gives cancel, SIMPLIFIED_FAIL
     * gives repeat, and FULL_SUCCESS or SIMPLIFIED_SUCCESS gives details.
     */
    private fun resolveClickAction(requestId: String?, status: IdRequestStatus?) =
        if (requestId != null
            && status != null) {
            when {
                isAwaitingConfirmation(status) -> createCancelAction(requestId)

                isSimplifiedFail(status) -> {
                    createRepeatAction(requestId)
                }

                isFullSuccess(status) ||
                        isSimplifiedSuccess(status) -> {
                    createDetailsAction(requestId)
                }

                else -> {
                    null
                }
            }
        } else {
            null
        }

    /**
     * On tap, cancelRequest is called before the dialog appears. deleteRequest runs only on the
     * positive button; the negative one just dismisses. The pop-up is then tracked with the
     * request id.
     */
    private fun createCancelAction(requestId: String): () -> Unit = {
        idRequestListPresenter.cancelRequest(requestId)

        AlertDialog.Builder(context)
            .setMessage("Отменить заявку? Действие необратимо.")
            .setNegativeButton("Нет") { dialog, which -> }
            .setPositiveButton("Да") { dialog, which ->
                idRequestListPresenter.deleteRequest(requestId)
            }
            .create()
            .show()

        idRequestListPresenter.trackOpenScreen(
            AnalyticsItem(
                "Подтверждение идентификации",
                "Show",
                "Pop-up",
                "Отменить заявку? Действие необратимо.",
                null
            )
                .withRequestId(requestId)
        )

    }

    /**
     * Tracks the click with the same repeat string that getActionLabel shows. It then opens
     * DEFAULT_PLACE_URI, passed through withStartsFrom with the list screen's name, as an
     * ACTION_VIEW intent.
     */
    private fun createRepeatAction(requestId: String): () -> Unit = {
        val repeatText = AppHolder
            .getApplication()
            .resources
            .getString(R.string.idreqitem_repeat)
        idRequestListPresenter.trackOpenScreen(
            AnalyticsItem(
                "Подтверждение идентификации",
                "Click",
                "Button",
                repeatText,
                null
            )
                .withRequestId(requestId)
        )

        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                with(IdentificationLinks) {
                    IdentificationLinks.DEFAULT_PLACE_URI.withStartsFrom("Заявки на идентификацию")
                }
            )
        )
    }

    private fun handleEvent(item: RequestItem) {
        when (item) {
            is SimplifiedRequestItem -> {
                // Saves the simplified application in the presenter before IdentificationActivity
                // starts.
                idRequestListPresenter.saveApplication(item.simpleApplicationDto)
                IdentificationActivity.start(context)
            }
        }
    }

    /**
     * Tracks the click, then opens the identification status deep link as an ACTION_VIEW intent.
     */
    private fun createDetailsAction(requestId: String): () -> Unit = {
        idRequestListPresenter.trackOpenScreen(
            AnalyticsItem(
                "Подтверждение идентификации",
                "Click",
                "Button",
                "Подробнее",
                null
            )
                .withRequestId(requestId)
        )
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("wallet://identification/status"))
        )
    }

    /**
     * Returns null for statuses without a button, matching the null action from
     * resolveClickAction. The repeat label is read from application resources on every call.
     */
    private fun getActionLabel(status: IdRequestStatus) =
        when {
            isAwaitingConfirmation(status) -> "Отменить"
            isSimplifiedFail(status) -> {
                AppHolder
                    .getApplication()
                    .resources
                    .getString(R.string.idreqitem_repeat)
            }

            isFullSuccess(status) ||
                    isSimplifiedSuccess(status) ->
                "Подробнее"

            else -> null
        }
}
