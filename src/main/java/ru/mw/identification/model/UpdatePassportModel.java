/*
 * Submits full passport data for the account, then returns the QIWI identification record read
 * through IdentificationRepository. The submit runs on the io scheduler. Each response becomes a
 * subscription to the repository's identification stream, which emits the cached list and then a
 * fresh load, so the result can emit more than once. Failures while reading identifications become
 * an empty QIWI record, while failures of the submit itself are passed on.
 */
package ru.mw.identification.model;

import java.util.List;

import okhttp3.ResponseBody;

import app.di2.Bindable;

import app.marker2.RuntimeMarkerB;

import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.api.status.pojo.PassportInfo;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.schedulers.Schedulers;

@RuntimeMarkerB
public class UpdatePassportModel {

    private static final String TAG = "UpdatePassportModel";


    private IdentificationApi api;
    private String accountId;
    private IdentificationRepository identificationRepository;


    @Bindable
    public UpdatePassportModel(IdentificationApi api, String accountId, IdentificationRepository identificationRepository) {
        this.api = api;
        this.accountId = accountId;
        this.identificationRepository = identificationRepository;
    }

    /**
     * The error is ignored; any failure yields a new, empty QIWI record.
     */
    private static IdentificationPerson fallbackIdentification(Throwable throwable) {
        return new IdentificationPersonQiwiDto();
    }

    /**
     * Returns whatever IdentificationGuideUrls.getGuideUrl gives for the id and foreign flag.
     */
    public String formatPassportId(String id, boolean isForeign) {
        return IdentificationGuideUrls.getGuideUrl(id, isForeign);
    }

    public Observable<IdentificationPerson> loadIdentification(PassportInfo passportInfo) {
        // The inner stream comes from a BehaviorSubject that nothing here completes, so the
        // returned observable stays open and emits each later list update.
        return api.
                submitFullIdentification(Utils.digitsOnly(accountId), passportInfo)
                .subscribeOn(Schedulers.io())
                .concatMap(this::loadIdentificationOrFallback);
    }

    private Observable loadIdentificationOrFallback(ResponseBody response) {
        return identificationRepository
                .getIdentifications()
                .map(UpdatePassportModel::findQiwiIdentification)
                .onErrorReturn(UpdatePassportModel::fallbackIdentification);
    }

    /**
     * Returns the first QIWI entry unconverted, or null when none matches.
     */
    private static IdentificationPerson findQiwiIdentification(List<IdentificationPerson> list) {
        for (IdentificationPerson person : list) {
            if (IdentificationPerson.QIWI_TYPE.equals(person.getBankAlias())) {
                return person;
            }
        }
        return null;
    }
}
