/*
 * Holds the shared repository and image loader and builds one StoryPresenter per story from its
 * id, content path and optional title.
 */
package ru.mw.stories.widget.presenter

import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.widget.utils.StoryImageLoader

class StoryPresenterFactory (private val storyModel: StoriesRepository,
                             private val imagesLoader: StoryImageLoader){
    fun createPresenter(id:Long,content:String,title: String?): StoryPresenter {
        return StoryPresenter(id,content,storyModel,imagesLoader, title)
    }


}
