package history

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url
import ru.mw.stories.model.StoriesListDto
import ru.mw.stories.model.StoryContentDto

/**
 * The stories service (StoriesModule.provideStoriesApi builds it on the static client): the list
 * of stories at a path the banner names, and one story's content.
 */
interface AccountHistoryStore {

    @GET
    fun getStories(@Url path: String): Observable<StoriesListDto>

    @GET
    fun getStoryContent(@Url path: String): Observable<StoryContentDto>
}
