/*
 * Shows the onboarding stories in a full-screen pager once dependency injection has run, and
 * restarts the app when there is no account component. If the repository has no cached stories,
 * the activity waits for the first list from observeStories on the main thread. An empty list or
 * an error restarts the app, and any other list leads to showStory, which builds a StoryController
 * and wires its listener. The current story id is saved under START_STORY_ID, so a recreated
 * activity reopens the same story.
 */
package ru.mw.stories.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import app.di2.Bindable
import app.di2.Qualifier
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import playback.PlaybackListener
import ru.mw.R
import ru.mw.stories.model.StoriesRepository
import ru.mw.stories.model.StoryWithStatusDto
import ru.mw.stories.widget.StoryController
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class StoriesActivity : AppCompatActivity() {

    /**
     * Set only by injectStoriesActivity in onCreate, so it is uninitialized when the app is
     * restarted instead.
     */
    @Bindable
    @Qualifier("onboarding")
    lateinit var storiesModel: StoriesRepository

    private var storyController: StoryController? = null
    var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null means the framework does not restore the previous fragments, while
        // savedInstanceState is still passed on to showStory for the story id.
        super.onCreate(null)
        val qiwiApplication = AppHolder.getApplication()
        if (qiwiApplication.hasComponent()) {
            val accountComponent = qiwiApplication.accountScopeHolder
            accountComponent.mainComponent().injectStoriesActivity(this)
            setContentView(R.layout.activity_stories)
            // Cached stories are shown at once, with no subscription.
            if (storiesModel.getStories().isEmpty()) {
                // take(1) ends the stream after the first list, and onDestroy disposes the
                // subscription if the activity dies first.
                subscription = storiesModel
                        .observeStories()
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ handleStoriesLoaded(this, savedInstanceState, it) },
                                { handleLoadError(this, it) })
            } else {
                showStory(savedInstanceState)
            }
        } else {
            Utils.restartApp(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing clears the repository's story pages, its content cache and the image cache;
        // storyController is still null if no story was ever shown.
        storyController?.release()
        subscription?.dispose()
    }

    private fun handleStoriesLoaded(activity: StoriesActivity,
                                    savedInstanceState: Bundle?,
                                    it: List<StoryWithStatusDto>) {
        if (it.isEmpty()) {
            Utils.restartApp(activity)
        } else {
            showStory(savedInstanceState)
        }
    }

    private fun handleLoadError(activity: StoriesActivity, error: Throwable) {
        Utils.logThrowable(error)
        Utils.restartApp(activity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when the pager index has no story.
        storyController
                ?.currentStoryId
                ?.let { outState.putLong(StoriesActivity.START_STORY_ID, it) }
    }

    /**
     * If the intent has extras but no START_STORY_ID, getLong returns 0, and that id is then
     * looked up like any other.
     */
    private fun showStory(savedInstanceState: Bundle?) {
        // A saved id takes priority. The intent extra is read only when no id was saved.
        val showStoryId = savedInstanceState?.takeIf { state -> state.containsKey(StoriesActivity.START_STORY_ID) }
                ?.getLong(StoriesActivity.START_STORY_ID)
                ?: intent.extras?.getLong(StoriesActivity.START_STORY_ID)
        // Every StoryController registers fragment lifecycle callbacks in its constructor.
        storyController = StoryController(this,
                viewPager = findViewById(R.id.viewPager),
                model = storiesModel,
                startStoryId = showStoryId)
        // The listener must be set before showStartStory, so that the first story reported through
        // onPosition is marked viewed too.
        storyController!!.setListener(object : PlaybackListener {
            override fun onStateChanged(direction: PlaybackListener.Phase) {}
            override fun onPosition(id: Long) {
                storiesModel.markStoryViewed(id)
            }

            override fun onSeek(id: Long, position: Int) {
                Utils.restartApp(this@StoriesActivity)
            }

            // The main intent is placed under the VIEW intent so that Back from the opened link
            // returns to the main screen, and this activity is then finished.
            override fun onMessage(url: String) {
                TaskStackBuilder
                        .create(applicationContext)
                        .addNextIntent(Utils.getMainIntent())
                        .addNextIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        .startActivities()
                finish()
            }
        })
        storyController?.showStartStory()
    }

    companion object {

        const val START_STORY_ID = "START_STORY_ID"

        const val STORY_PATH = "STORY_PATH"

        fun start(activity: Activity, id: Long) {
            // The id travels as an extra and is read by showStory when no saved id exists.
            activity.startActivity(Intent(activity, StoriesActivity::class.java)
                    .apply { putExtra(START_STORY_ID, id) })
        }

        fun startFromFragment(fragment: Fragment, id: Long) {
            fragment.startActivity(Intent(fragment.requireActivity(), StoriesActivity::class.java)
                    .apply { putExtra(START_STORY_ID, id) })
        }
    }

}
