/*
 * Base holder for story slides: inflates the given layout against the parent without attaching it,
 * and leaves binding the slide DTO to subclasses.
 */
package ru.mw.stories.widget.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ru.mw.stories.model.StorySlideDto

abstract class StorySlideViewHolder(
    parent: ViewGroup,
    @LayoutRes layout: Int
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    abstract fun bind(data: StorySlideDto)
}
