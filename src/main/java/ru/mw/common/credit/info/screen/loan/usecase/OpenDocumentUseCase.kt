/*
 * Handles an open-document action in one of two ways. Documents on one fixed host are passed to
 * the destination as a static-document action without being downloaded. Any other document is
 * downloaded, saved as a PDF under its title, and its saved path is sent on. The loading flag is
 * set before the download and cleared in finally, so it resets on failure too.
 */
package ru.mw.common.credit.info.screen.loan.usecase

import io.ktor.http.Url
import io.ktor.http.fullPath
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.info.screen.loan.LoanScreenAction
import ru.mw.common.credit.info.screen.loan.LoanScreenAction2
import ru.mw.common.credit.info.screen.loan.LoanViewState
import ru.mw.common.utils.PdfSaver
import ru.mw.common.viewmodel.UseCase

class OpenDocumentUseCase(
    private val downloadFileApi: DownloadFileApi,
    private val fileSaver: PdfSaver
) : UseCase<LoanScreenAction.OpenDocument, LoanViewState, LoanScreenAction2>() {
    override fun process(
        action: LoanScreenAction.OpenDocument,
        destination: (LoanScreenAction2) -> Unit
    ): Flow<LoanViewState> = flow {
        val document = action.document

        // This parse runs before the try block, so any exception it throws is not turned into an
        // error action.
        val uri = Url(document.url)
        // documents on the static host are opened directly instead of being downloaded
        if (uri.host == "static.valrilix.com") {
            destination(LoanScreenAction2.OpenStaticDocument(url = action.document.url))
            // This returns without emitting any view state, so the loading flag is never set for
            // static documents.
            return@flow
        }
        try {
            emit(LoanViewState(isLoading = true))
            // Only the URL's path and query are passed here; its host is not.
            val data = downloadFileApi.downloadFile(uri.fullPath)
            val path = fileSaver.savePdf(document.title, data)
            destination(LoanScreenAction2.OpenPdfDocument(path))

        } catch (e: Exception) {
            // The fixed fallback text is used when the exception has no message.
            destination(LoanScreenAction2.Error(ClaimError.Simple(e.message
                ?: "Неизвестная ошибка")))
        } finally {
            emit(LoanViewState(isLoading = false))
        }
    }
}
