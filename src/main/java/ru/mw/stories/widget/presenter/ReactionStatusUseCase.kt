/*
 * Turns each incoming reaction into a review view state for one story. UNKNOWN only reads the
 * stored status. Any other reaction toggles it and writes the result back to the repository,
 * passing the title along. Because of switchMap, a newer reaction drops the inner observable of
 * the previous one.
 */
package ru.mw.stories.widget.presenter

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.mw.exchange.usecase.UseCase
import ru.mw.stories.model.Reaction
import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.widget.fragment.StoriesViewState

class ReactionStatusUseCase(private val storyId: Long,
                            private val storyModel: StoriesRepository,
                            private val title: String?) : UseCase<Reaction, StoriesViewState>() {
    override fun execute(input: Observable<Reaction>): Observable<StoriesViewState> {
        return input.switchMap {
            updateStatus(it)
        }
    }

    private fun updateStatus(it: Reaction): ObservableSource<out StoriesViewState> {
        val currentStory = storyModel.getStoryStatus(storyId)
        return when (it) {
            Reaction.UNKNOWN -> Observable.just(StoriesViewState.ReviewViewState(currentStory))
            else -> {
                // Sending the stored reaction again clears it. For example, if LIKE is stored,
                // LIKE saves UNKNOWN, while DISLIKE saves DISLIKE.
                val status =if (it == currentStory) {
                    Reaction.UNKNOWN }else{
                    it
                }
                storyModel.setStoryStatus(storyId, status, title)
                Observable.just(StoriesViewState.ReviewViewState(status))
            }
        }

    }
}
