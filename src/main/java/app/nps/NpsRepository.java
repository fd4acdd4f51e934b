/*
 * Declares storage for an NPS flow: fetching the survey for a locale as a raw HTTP response, and
 * saving or reading a score, comment and per-step values.
 */
package app.nps;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public interface NpsRepository {

    Observable<Response<ResponseBody>> fetchNps(String locale);

    void saveScore(int score);

    Integer getScore();

    void saveComment(String comment);

    void saveValue(String step, Object value);

    void removeValue(String step);
}
