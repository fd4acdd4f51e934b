/*
 * Shows one story as a pager of slides inside a fragment, with a segmented timer, tap navigation,
 * like and dislike buttons and an error-retry state. `initialize` must run after `newInstance` has
 * set the arguments and before `onCreate`, because `onCreate` already uses the presenter it
 * creates. The presenter pushes view states through `accept`, which either rebuilds the pager and
 * timer steps or recolours the reaction icons. Taps, completed timer steps and lifecycle callbacks
 * all move through `goToNextPage`, `goToPreviousPage` and `refreshProgress`, so the pager index,
 * timer step and presenter reactions stay in step. Leaving the first or last slide is handed to
 * the mediator.
 */
package ru.mw.stories.widget.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import com.valrilix.kit.ui.widget.button.QiwiButton
import com.valrilix.kit.ui.widget.text.QiwiText
import app.stories.slides.StorySlideFactory
import app.stories.slides.StorySlidesPager
import ru.mw.R
import ru.mw.stories.model.Reaction
import ru.mw.stories.widget.StoryPageMediator
import ru.mw.stories.widget.presenter.StoryPresenter
import ru.mw.stories.widget.presenter.StoryPresenterFactory
import ru.mw.stories.widget.progress.StoryProgressView
import ru.mw.stories.widget.utils.StoryImageLoader
import ru.mw.utils.ui.setVisible
import kotlin.math.abs

/**
 * Acts as the view side of its presenter: `accept` receives its states while the view is bound
 * between `onStart` and `onStop`.
 */
internal class StoryPageFragment : Fragment(), StoriesIntent {

    private lateinit var slideContainer: FrameLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var errorText: QiwiText
    private lateinit var retryButton: QiwiButton
    private lateinit var storyProgressView: StoryProgressView
    private lateinit var likeContainer: FrameLayout
    private lateinit var dislikeContainer: FrameLayout
    private lateinit var likeIcon: ImageView
    private lateinit var dislikeIcon: ImageView
    private lateinit var closeButton: View

    /**
     * Built in `onViewCreated` around `slideContainer`; it holds the current slide list and index
     * that navigation and progress read.
     */
    private lateinit var adapter: StorySlidesPager
    private lateinit var mediator: StoryPageMediator
    private lateinit var matcher: StorySlideFactory
    private lateinit var imagesLoader: StoryImageLoader

    private lateinit var presenter: StoryPresenter

    /**
     * Holds 0 until `initialize` copies the id from the arguments; it is then passed to the
     * presenter, mediator and comment calls.
     */
    @Suppress("MagicNumber")
    private var storyId: Long = 0

    /**
     * Runs from `onViewCreated` after `slideContainer` is bound: touches on the slide area go
     * through `onSlideTouch`, which feeds this detector.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {

        val gestureDetector =
            GestureDetectorCompat(requireContext(), object : GestureDetector.OnGestureListener {
                // A press that is held long enough to count as a press pauses the timer, and the
                // matching `ACTION_UP` in `onSlideTouch` resumes it.
                override fun onShowPress(e: MotionEvent) {
                    if (mediator.isTouchAllowed(e)) {
                        storyProgressView.pause()
                    }
                }

                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    if (mediator.isTouchAllowed(event)) {
                        val screenWidth = slideContainer.width
                        // the left quarter of the slide steps back, the rest steps forward
                        val step = screenWidth * 0.25
                        val x = event.x
                        if (x < step)
                            goToPreviousPage()
                        else
                            goToNextPage()
                    }

                    return true
                }

                override fun onDown(e: MotionEvent): Boolean {
                    // Returning true claims the gesture at `ACTION_DOWN`, so the detector keeps
                    // receiving the events it needs to report taps and presses.
                    return true
                }

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }

                override fun onLongPress(event: MotionEvent) {
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }
            })

        slideContainer.setOnTouchListener { _, event -> onSlideTouch(gestureDetector, event) }
    }

    private fun onSlideTouch(
        gestureDetector: GestureDetectorCompat,
        event: MotionEvent
    ): Boolean {
        // Only touches the mediator allows may resume the timer; the event still goes to the
        // detector either way.
        if (mediator.isTouchAllowed(event)) {
            if (event.action == MotionEvent.ACTION_UP) {
                storyProgressView.resume()
            }
        }
        return gestureDetector.onTouchEvent(event)
    }

    private fun refreshProgress() {
        // Without the `isResumed` check, a state that arrives before `onResume` would start a step
        // too early; `onResume` makes this call again once the fragment is resumed.
        if (isResumed && adapter.slideCount > 0) {
            storyProgressView.showStep(adapter.currentIndex)
            presenter.addReaction(adapter.currentIndex)
        }
    }

    /**
     * `LIKE` and `DISLIKE` each tint one icon with the accent colour and reset the other to white,
     * so only one icon is ever highlighted.
     */
    private fun updateReactionIcons(state: StoriesViewState.ReviewViewState) {
        when (state.status) {
            Reaction.UNKNOWN -> {
                likeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                dislikeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }

            Reaction.LIKE -> {
                likeIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.orange_500),
                    PorterDuff.Mode.SRC_IN
                )
                dislikeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }

            Reaction.DISLIKE -> {
                dislikeIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.orange_500),
                    PorterDuff.Mode.SRC_IN
                )
                likeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    override fun accept(viewState: StoriesViewState) {
        when (viewState) {
            is StoriesViewState.SlidesViewState -> renderContentState(viewState)
            is StoriesViewState.ReviewViewState -> updateReactionIcons(viewState)
        }
    }

    private fun renderContentState(state: StoriesViewState.SlidesViewState) {
        progressBar.setVisible(state.isLoading)
        retryButton.setVisible(state.error)
        errorText.setVisible(state.error)
        slideContainer.setVisible(state.slides.isNotEmpty())
        // The equality check keeps the pager and timer unchanged when the presenter sends the same
        // slides again, so the current position is not reset.
        if (state.slides.isNotEmpty() && adapter.slides != state.slides) {
            adapter.setSlides(state.slides, state.initialItem)
            // Each slide gets one timer step, with its length taken from `toStepDuration`.
            storyProgressView.setSteps(
                state.slides.map {
                    toStepDuration(it.duration)
                }
            )
        }

        if (state.slides.isNotEmpty()) {
            refreshProgress()
        } else {
            // With no slides the timer is reset, so no step keeps running over an empty container.
            hideProgress()
        }
    }

    private fun goToPreviousPage() {
        if (adapter.slideCount > 0) {
            if (adapter.currentIndex > 0) {
                adapter.showSlide(adapter.currentIndex - 1)
                // `currentIndex` is read after `showSlide`, so the presenter gets the index the
                // pager reports after the switch.
                presenter.removeReaction(adapter.currentIndex)
                refreshProgress()
                return
            }
        }

        // On the first slide, or when there are no slides, moving back is left to the mediator.
        mediator.showPrevious()
    }

    /**
     * Runs after a forward tap and after each completed timer step, so a story with no taps moves
     * through its slides and then hands off to the mediator.
     */
    private fun goToNextPage() {
        if (adapter.slideCount > 0) {
            if (adapter.currentIndex < adapter.slideCount - 1) {
                adapter.showSlide(adapter.currentIndex + 1)
                presenter.removeReaction(adapter.currentIndex)
                refreshProgress()
                return
            }
        }

        // This is reached only when leaving the last slide, or when there are no slides, just
        // before the mediator shows the next story.
        presenter.deleteComment(storyId)

        mediator.showNext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `presenter` is lateinit, so this line throws if `initialize` has not run before the
        // fragment is created.
        presenter.onCreate(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the timer before the presenter is destroyed, so no step completion can call
        // `goToNextPage` afterwards.
        storyProgressView.reset()
        presenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        storyProgressView.pause()
    }

    override fun onResume() {
        super.onResume()
        refreshProgress()
    }

    override fun onStart() {
        super.onStart()
        presenter.bindView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbindView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.story_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        slideContainer = view.findViewById(R.id.slideContainer)
        progressBar = view.findViewById(R.id.progressBar)
        errorText = view.findViewById(R.id.errorText)
        retryButton = view.findViewById(R.id.retryButton)
        storyProgressView = view.findViewById(R.id.storyProgressView)
        likeContainer = view.findViewById(R.id.likeContainer)
        dislikeContainer = view.findViewById(R.id.dislikeContainer)
        likeIcon = view.findViewById(R.id.like)
        dislikeIcon = view.findViewById(R.id.dislike)
        closeButton = view.findViewById(R.id.closeButton)

        // When a slide opens a URL, the current slide's button text, or "-" if it has no button,
        // is sent as a comment before the mediator opens the link.
        val listener = { url: String ->
            val storyIdValue = storyId
            val slides = adapter.slides
            val currentIndex = adapter.currentIndex
            val buttonTextValue = slides[currentIndex].button?.getTextValue() ?: "-"
            presenter.sendComment(storyIdValue, buttonTextValue)
            mediator.openUrl(url)
        }

        adapter = StorySlidesPager(
            container = slideContainer,
            matcher = matcher,
            imagesLoader = imagesLoader,
            openUrl = listener
        )

        setupTouchListener()

        // A finished step moves forward the same way a right-side tap does; choosing a step
        // directly has no effect.
        storyProgressView.setListener(object : StoryProgressView.StepListener {
            override fun onStepCompleted(index: Int) {
                goToNextPage()
            }

            override fun onStepSelected(index: Int) {

            }
        })
        // Gives the timer one default step until the first slides state replaces it.
        storyProgressView.setSteps(listOf(DEFAULT_STEP_DURATION))
        closeButton.setOnClickListener(this::onCloseClick)
        likeContainer.setOnClickListener(this::onLikeClick)
        dislikeContainer.setOnClickListener(this::onDislikeClick)
        retryButton.setOnClickListener(this::onRetryClick)
    }

    /**
     * Durations are treated as seconds, and the sign is ignored. For example, 5 gives 5000 ms, -3
     * gives 3000 ms, and 0 falls back to 1000 ms.
     */
    private fun toStepDuration(value: Int): Long {
        val step = abs(value)
        return if (step > 0) {
            step * STEP_MULTIPLIER_MS
        } else {
            DEFAULT_STEP_DURATION
        }
    }

    private fun onCloseClick(view: View) {
        // Closing passes the story id and the current slide index to the mediator.
        mediator.notifyError(storyId, adapter.currentIndex)
    }


    private fun onLikeClick(view: View) {
        presenter.onLike()
    }

    private fun onDislikeClick(view: View) {
        presenter.onDislike()
    }

    private fun onRetryClick(view: View) {
        // Retry asks the presenter to start again from its initial state; the result comes back
        // through `accept`.
        presenter.showInitialState()
    }

    /**
     * Must be called after `newInstance` and before the fragment reaches `onCreate`. A missing id
     * or content argument throws `IllegalStateException`.
     */
    fun initialize(
        mediator: StoryPageMediator,
        matcher: StorySlideFactory,
        imagesLoader: StoryImageLoader,
        factory: StoryPresenterFactory,
    ) {
        this.mediator = mediator
        this.matcher = matcher
        this.imagesLoader = imagesLoader
        this.storyId = arguments?.getLong(ARG_ID)
            ?: throw IllegalStateException("story id not set")
        val content =
            arguments?.getString(ARG_CONTENT) ?: throw IllegalStateException("story id not set")
        this.presenter = factory.createPresenter(
            id = storyId,
            content = content,
            title = arguments?.getString(ARG_TITLE)
        )
    }

    /**
     * `pauseProgress`, `refreshProgressState` and `hideProgress` let the owner of this fragment
     * pause, restart or reset the timer from outside.
     */
    fun pauseProgress() {
        storyProgressView.pause()
    }

    fun refreshProgressState() {
        refreshProgress()
    }

    fun hideProgress() {
        storyProgressView.reset()
    }

    companion object {

        private const val DEFAULT_STEP_DURATION = 1000L
        private const val STEP_MULTIPLIER_MS = 1000L
        private const val ARG_ID = "ID"
        private const val ARG_CONTENT = "CONTENT"
        private const val ARG_TITLE = "TITLE"

        /**
         * The three values stored here are read back by `initialize`, which needs the id and
         * content to be present.
         */
        fun newInstance(id: Long, content: String, title: String): StoryPageFragment {
            val fragment = StoryPageFragment()
            fragment.arguments = bundleOf(
                ARG_ID to id,
                ARG_CONTENT to content,
                ARG_TITLE to title
            )
            return fragment
        }
    }
}
