/*
 * On each trigger, subscribes on the io scheduler to the repository's stories stream and maps
 * every emitted list to a stories state. switchMap restarts the subscription when a new trigger
 * arrives. A non-empty list becomes a screen list holding one stories item followed by a
 * separator. An empty list or an error gives a state with no list, and errors are also handed to
 * the onError callback.
 */
package ru.mw.main.usecase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.exchange.usecase.UseCase
import ru.mw.main.ContentState
import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.model.StoryWithStatusDto
import app.banner.StoriesList

class StoriesUseCase(
    private val storiesModel: StoriesRepository,
    private val onError: (Throwable) -> Unit
) : UseCase<Unit, ContentState.StoriesState>() {
    override fun execute(input: Observable<Unit>): Observable<ContentState.StoriesState> {
        return input.switchMap { loadStories() }
    }

    private fun loadStories(): Observable<ContentState.StoriesState> {
        return storiesModel.observeStories()
            .subscribeOn(Schedulers.io())
            .map( { mapStoriesToState(it) } )
            .onErrorReturn({ errorToState(it) })
    }

    private fun mapStoriesToState(list: List<StoryWithStatusDto>): ContentState.StoriesState {
        return if (list.isNotEmpty()) {
            ContentState.StoriesState(toScreenState(list), false, null)
        } else {
            ContentState.StoriesState(null, false, null)
        }
    }

    private fun errorToState(throwable: Throwable): ContentState.StoriesState {
        onError.invoke(throwable)
        return ContentState.StoriesState(null, false, null)
    }

    private fun toScreenState(list: List<StoryWithStatusDto>): ContentState.StoriesState.StoriesList {
        return ContentState.StoriesState.StoriesList().apply {
            // Always true when reached from mapStoriesToState; the check keeps a direct call with
            // an empty list from adding a lone separator.
            if (list.isNotEmpty()) {
                this.add(StoriesList(list))
                this.add(SeparatorItem(SeparatorItem.SeparatorHeight.H16))
            }
        }
    }
}
