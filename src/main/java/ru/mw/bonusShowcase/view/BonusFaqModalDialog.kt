/*
 * Shows a bonus FAQ as a bottom modal built from a BonusFaq passed through the fragment arguments.
 * The create factory stores the FAQ in the Bundle, and getContentView reads it back and turns it
 * into a flat list of title, numbered steps and description rows. A flex adapter draws those rows,
 * choosing a layout and binder for each by the row's class. An optional "more" button dismisses
 * the dialog, opens the FAQ's link and reports the click to analytics.
 */
package ru.mw.bonusShowcase.view

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText

import ru.mw.R
import ru.mw.bonusShowcase.analytics.BonusShowcaseAnalytics
import ru.mw.bonusShowcase.api.model.BonusFaq
import ru.mw.bonusShowcase.api.model.BonusFaqStep
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.createFlexAdapter

class BonusFaqModalDialog : ModalBottomDialog() {

    /**
     * Holds three layout delegates, one for each view-data class, and the same adapter instance is
     * reused every time the content view is built.
     */
    private val adapter = createFlexAdapter {
        // The match is true when the item's class is BonusFaqTitleViewData or a supertype of it,
        // so each row reaches exactly one binder.
        addLayoutDelegate(
            LayoutDelegate(
                { it?.javaClass?.isAssignableFrom(BonusFaqTitleViewData::class.java) ?: false },
                { v, root ->
                    FlexHolder(FlexBinding<BonusFaqTitleViewData>().apply {
                        setBinder { view, data ->
                            view.findViewById<HeaderText>(R.id.bonusFaqTitle).text = data.title
                            view.contentDescription = data.title
                        }
                    }, v, root)
                },
                R.layout.item_bonus_title
            )
        )
        addLayoutDelegate(
            LayoutDelegate(
                { it?.javaClass?.isAssignableFrom(BonusFaqStepViewData::class.java) ?: false },
                { v, root ->
                    FlexHolder(FlexBinding<BonusFaqStepViewData>().apply {
                        setBinder { view, data ->
                            view.findViewById<BodyText>(R.id.stepCount).text = data.stepNumber.toString()
                            // The step number is recoloured on every bind, so a reused holder gets
                            // the same colour.
                            view.findViewById<BodyText>(R.id.stepCount).setTextColor(view.context.resources.getColor(R.color.grey_600))
                            view.findViewById<BodyText>(R.id.stepTitle).text = data.stepTitle
                            view.findViewById<BodyText>(R.id.stepDescription).text = data.stepDescription
                            view.contentDescription = data.stepNumber.toString()
                        }
                    }, v, root)
                },
                R.layout.item_bonus_steps
            )
        )
        addLayoutDelegate(
            LayoutDelegate(
                { it?.javaClass?.isAssignableFrom(BonusFaqDescriptionViewData::class.java) ?: false },
                { v, root ->
                    FlexHolder(FlexBinding<BonusFaqDescriptionViewData>().apply {
                        setBinder { view, data ->
                            view.findViewById<BodyText>(R.id.bonusFaqDescription).text = data.description
                            view.contentDescription = data.description
                        }
                    }, v, root)
                },
                R.layout.item_bonus_description
            )
        )
    }

    /**
     * The analytics object is created only when first used, which is when the dialog is created.
     */
    private val analytics by lazy { BonusShowcaseAnalytics() }

    override fun getContentView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.modal_bonus_faq, null)

        // The FAQ must have been stored by create; if the argument is missing, the non-null
        // assertion throws.
        val faq: BonusFaq = requireArguments().getParcelable(ARG_BONUS_FAQ)!!

        val bonusFaqList = contentView.findViewById<RecyclerView>(R.id.bonusFaqList)
        bonusFaqList.adapter = adapter
        bonusFaqList.layoutManager = LinearLayoutManager(bonusFaqList.context)
        bonusFaqList.setHasFixedSize(true)

        // The list is typed Diffable<String>, and the cast to Diffable<*> only satisfies the
        // adapter's parameter type, because generics are erased at runtime.
        adapter.replaceItems(buildItems(faq) as MutableList<Diffable<*>>)

        val moreButtonView = contentView.findViewById<SimpleButton>(R.id.bonusFaqMoreButton)
        // With no moreButton the button is hidden with GONE, so it takes no space.
        faq.moreButton?.let {
            moreButtonView.visibility = View.VISIBLE
            moreButtonView.setText(it.text)
            moreButtonView.setOnClickListener { onMoreButtonClick(faq) }
        } ?: run {
            moreButtonView.visibility = View.GONE
        }

        return contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analytics.trackFaqPageOpen()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun calculateMaxHeight(): Int {
        // MATCH_PARENT lets the sheet grow to the full window height.
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    private fun onMoreButtonClick(faq: BonusFaq) {
        dismiss()

        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(faq.moreButton?.link)))
        analytics.trackFaqDetailsClick()
    }

    private fun buildItems(bonusFaq: BonusFaq): MutableList<Diffable<String>> =
        mutableListOf<Diffable<String>>().also { items ->
            items += BonusFaqTitleViewData(bonusFaq.title)
            // Steps are numbered from one in list order, so the third step (index 2) shows "3".
            items += bonusFaq.steps.mapIndexed { index: Int, step: BonusFaqStep ->
                BonusFaqStepViewData(index + 1, step.title, step.description)
            }
            items += BonusFaqDescriptionViewData(bonusFaq.description)
        }

    data class BonusFaqTitleViewData(
        val title: String
    ) : Diffable<String> {

        /**
         * A data class's toString includes every field, so the id is, for example,
         * "BonusFaqTitleViewData(title=Bonus)", and rows with identical content share an id.
         */
        override fun getDiffId() = toString()
    }

    data class BonusFaqStepViewData(
        val stepNumber: Int,
        val stepTitle: String,
        val stepDescription: String
    ) : Diffable<String> {

        override fun getDiffId() = toString()
    }

    data class BonusFaqDescriptionViewData(
        val description: String
    ) : Diffable<String> {

        override fun getDiffId() = toString()
    }

    companion object {

        const val ARG_BONUS_FAQ = "bonusFaqArgument"

        /**
         * The FAQ goes into the arguments Bundle rather than a field, so getContentView can read
         * it back through requireArguments.
         */
        fun create(bonusFaq: BonusFaq): BonusFaqModalDialog = BonusFaqModalDialog().also { dialog ->
            dialog.arguments = Bundle().also {
                it.putParcelable(ARG_BONUS_FAQ, bonusFaq)
            }
        }
    }
}
