/*
 * Declares the presenter contract for an identification flow: reactive streams for loading a
 * request or its status by URI, sending an SMS code and watching code statuses, plus setters for
 * applicant data and getters for display text. Screen state, disposal and messages come from
 * StatefulPresenter.
 */
package app.identification2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto;
import ru.mw.identification.idrequest.model.dto.ConfirmResponses;
import ru.mw.identification.idrequest.model.dto.SmsCodeResponses;
import ru.mw.utils.ui.adapters.Diffable;

import rx.Observable;

public interface IdentificationPresenter extends StatefulPresenter {
    Observable<ResponseBody> observeResponse();
    Observable<ConfirmResponses.ConfirmResponse> loadRequest(String uri);
    Observable<ConfirmResponses.ConfirmResponse> loadStatus(String uri);
    Observable<SmsCodeResponses.SmsCodeResponse> observeStatuses();
    Observable<ResponseBody> sendCode(String smsCode);
    void retry();
    String getTitle();
    String getSubtitle();
    String getMessage();
    SimplifiedIdentificationApplicationResponseDto getApplication();
    void setApplication(SimplifiedIdentificationApplicationResponseDto application);
    void setPhone(String number);
    void setApplicantName(String name);
    void setDocumentNumber(String name);
    void setRequestId(String name);

    /**
     * List of Diffable items that can also carry the error that stopped loading, so one value
     * reports items, a failure, or both at once.
     */
    class ErrorableList extends ArrayList<Diffable> {

        private Throwable error;

        public ErrorableList(List<Diffable> items, Throwable error) {
            // A null items argument becomes an empty list, so a caller can pass null together with
            // an error.
            super(items == null ? new ArrayList<>() : items);
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public boolean hasNoItems() {
            return isEmpty();
        }
    }

}
