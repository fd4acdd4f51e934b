/*
 * Builds list holders for answer items: each holder's FlexBinding is typed to
 * UserRatingAnswerDiffable and carries the binder lambda supplied to the constructor.
 */
package ru.mw.user.rating.form.view

import android.view.View
import android.view.ViewGroup
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder

internal class AnswerHolderFactory(private val binder: (View, UserRatingCriticalFragment.UserRatingAnswerDiffable) -> Unit) :
    LayoutDelegate.HolderBinder<Diffable<*>> {

    override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return FlexHolder(
            FlexBinding<UserRatingCriticalFragment.UserRatingAnswerDiffable>()
                .apply { setBinder(this@AnswerHolderFactory.binder) }, view, parent
        )
    }
}
