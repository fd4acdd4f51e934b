/*
 * Supplies a pager with one StoryPageFragment per story, built from its id, content and cover
 * title, and resumes only the current page. setStories replaces the list and refreshes the pager,
 * and setPrimaryItem records the current fragment.
 */
package ru.mw.stories.widget.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.mw.stories.model.StoryDto
import ru.mw.stories.widget.fragment.StoryPageFragment

class StoryPageAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    fun setStories(stories: List<StoryDto>) {
        // Copying means later edits to the caller's list do not change getCount.
        this.stories = ArrayList(stories)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // The pager passes positions from 0 to getCount minus 1.
        val story = stories[position]
        return StoryPageFragment.newInstance(story.getIdValue(), story.getContentValue(), story.getCoverValue().getTitleValue())
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // When another page becomes primary, the previous one hides its progress
        if (`object` != primaryFragment && `object` is StoryPageFragment) {
            primaryFragment?.hideProgress()
            primaryFragment = `object`
        }
        // Still delegated so the base adapter updates its own current page.
        super.setPrimaryItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return stories.size
    }

    var stories = listOf<StoryDto>()
        private set

    /**
     * Null until a StoryPageFragment first becomes primary.
     */
    internal var primaryFragment: StoryPageFragment? = null
        private set
}
