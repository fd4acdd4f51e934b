/*
 * MVI presenter for one story. It binds CloseIntent to the content loader and StatusIntent to the
 * reaction use case, and its reducer keeps only the newest state. On attach it dispatches both
 * intents, so the view receives the content and the current reaction. Like and dislike go through
 * the status stream. The remaining public methods call the repository directly and produce no view
 * state.
 */
package ru.mw.stories.widget.presenter

import io.reactivex.Observable
import app.state.merge.Merger
import ru.mw.mvi.MviPresenter
import ru.mw.stories.model.Reaction
import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.widget.fragment.StoriesIntent
import ru.mw.stories.widget.fragment.StoriesViewState
import ru.mw.stories.widget.utils.StoryImageLoader

class StoryPresenter(private val storyId: Long,
                     private val contentPath: String,
                     private val storyModel: StoriesRepository,
                     private val imagesLoader: StoryImageLoader,
                     private val title: String?) : MviPresenter<StoriesIntent, StoriesViewState>() {
    override fun createActions(): List<Observable<StoriesViewState>> {
        // CloseIntent is what triggers the content load, and StatusIntent feeds the reaction
        // toggle.
        return listOf(bindAction(StoriesIntent.CloseIntent::class.java,
                StoryContentLoader(storyId, contentPath, storyModel, imagesLoader)),
                bindAction(StoriesIntent.StatusIntent::class.java,
                        ReactionStatusUseCase(storyId, storyModel, title)))

    }

    override fun onViewAttached() {
        super.onViewAttached()
        // The content load is dispatched before the UNKNOWN status read, so both states reach the
        // view once it is attached.
        showInitialState()
    }


    fun showInitialState() {
        dispatch(StoriesIntent.CloseIntent())
        dispatch(StoriesIntent.StatusIntent(Reaction.UNKNOWN))
    }

    /**
     * The current state is ignored, so each emitted state fully replaces the previous one.
     */
    private fun reduceToNext(current: StoriesViewState?, next: StoriesViewState): StoriesViewState {
        return next
    }

    override fun getView(): MviPresenter.MviView<StoriesViewState> {
        // This is an unchecked cast of the base view field to a typed MVI view.
        return mView as MviPresenter.MviView<StoriesViewState>

    }

    override fun getReducer(): Merger<StoriesViewState> {
        // The lambda declares current as non-null, while reduceToNext accepts null.
        return createReducer<StoriesViewState> { current: StoriesViewState, next: StoriesViewState -> reduceToNext(current, next) }
    }

    fun onDislike() {
        dispatch(StoriesIntent.StatusIntent(Reaction.DISLIKE))
    }

    fun onLike() {
        dispatch(StoriesIntent.StatusIntent(Reaction.LIKE))
    }





    /**
     * Uses the id passed in rather than this presenter's storyId, together with the title.
     */
    fun sendComment(id: Long,text:String) {
        storyModel.trackStoryAction(id, text, title)
    }

    fun deleteComment(id: Long) {
        storyModel.onStoryShown(id)
    }

    /**
     * The next two methods use this presenter's storyId and title together with the given index.
     */
    fun addReaction(index: Int) {
        storyModel.trackStoryEvent(storyId, index, title)
    }

    fun removeReaction(index: Int) {
        storyModel.setStoryPage(storyId, index, title)
    }

}
