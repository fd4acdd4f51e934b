/*
 * Collects an NPS answer in memory through saveScore, saveComment and saveValue, then fetchNps
 * sends it in one POST for the session's account. Nothing is sent until fetchNps is called, and
 * the kept values stay for later calls.
 */
package scores;

import android.os.Build;

import java.util.HashMap;

import app.nps.NpsRepository;
import app.nps.review.NpsReview;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import rx.Observable;

/**
 * The NPS survey of one session: keeps the score, comment and extra values the screens give and
 * sends them as an NpsReview of the user. The request id is the time in milliseconds.
 */
public class ScoresRequest implements NpsRepository {

    interface ReviewApi {
        @POST("nps/v1/persons/{personId}/reviews")
        Observable<Response<ResponseBody>> sendReview(@Path("personId") String personId, @Body NpsReview review);
    }

    private final AuthSession authSession;
    /**
     * Keyed by step; saving a step again overwrites its value, and removeValue drops it.
     */
    private final HashMap<String, Object> extras = new HashMap<>();
    private Integer score;
    private String comment;

    public ScoresRequest(AuthSession authSession) {
        this.authSession = authSession;
    }

    @Override
    public Observable<Response<ResponseBody>> fetchNps(String scenarioName) {
        // A score that was never saved is sent as 0. The current time in milliseconds is used as
        // the request id, sent together with the device model and the scenario name.
        NpsReview review = new NpsReview(score == null ? 0 : score, String.valueOf(System.currentTimeMillis()),
                extras, comment, Build.MODEL, scenarioName);
        // A new client is built on each call, and the account digits fill the personId path
        // segment.
        return new NetworkClientFactory().createJsonEdgeService(builder -> builder.useBearerAuth())
                .create(ReviewApi.class).sendReview(authSession.getAccountDigits(), review);
    }

    @Override
    public void saveScore(int score) {
        this.score = score;
    }

    @Override
    public Integer getScore() {
        return score;
    }

    @Override
    public void saveComment(String comment) {
        this.comment = comment;
    }

    @Override
    public void saveValue(String step, Object value) {
        extras.put(step, value);
    }

    @Override
    public void removeValue(String step) {
        extras.remove(step);
    }
}
