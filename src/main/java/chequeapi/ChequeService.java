package chequeapi;

import app.email.model.EmailRequest;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import rx.Observable;

/**
 * The receipt (cheque) of a transaction: the file in a format (PDF), or sent to an e-mail. The
 * type is the transaction's direction, IN or OUT.
 */
public interface ChequeService {

    @GET("payment-history/v1/transactions/{txnId}/cheque/file")
    Observable<ResponseBody> getCheque(@Path("txnId") Long txnId, @Query("type") String type,
                                       @Query("format") String format);

    @POST("payment-history/v1/transactions/{txnId}/cheque/send")
    Observable<Void> sendCheque(@Path("txnId") Long txnId, @Query("type") String type,
                                @Body EmailRequest email);

    /** The service on the edge JSON client with bearer auth. */
    final class Impl implements ChequeService {

        private final ChequeService api = new NetworkClientFactory()
                .createJsonEdgeService(builder -> builder.useBearerAuth())
                .create(ChequeService.class);

        @Override
        public Observable<ResponseBody> getCheque(Long txnId, String type, String format) {
            return api.getCheque(txnId, type, format);
        }

        @Override
        public Observable<Void> sendCheque(Long txnId, String type, EmailRequest email) {
            return api.sendCheque(txnId, type, email);
        }
    }
}
