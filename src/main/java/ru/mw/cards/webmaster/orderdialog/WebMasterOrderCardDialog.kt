/*
 * Shows a bottom sheet that lists card offers and opens the card order screen for the one the user
 * taps. show() puts the offers into the fragment arguments and shows the sheet at once.
 * onCreateView inflates the layout. onViewCreated reads the list back and inflates one row per
 * item into the cardList container. A tap on a row records the choice in analytics and starts
 * QVCOrderActivity with the card alias as an extra.
 */
package ru.mw.cards.webmaster.orderdialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.mw.R
import ru.mw.cards.qvc.QVCOrderActivity
import ru.mw.cards.webmaster.analytics.WebmasterAnalytics
import ru.mw.databinding.WebMasterOrderCardDialogBinding
import ru.mw.databinding.WebmasterOrderCardItemBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import ru.mw.utils.AppHolder
import ru.mw.utils.ImageLoader
import ru.mw.utils.images.ImageTransformation

class WebMasterOrderCardDialog : CustomBottomSheetDialogFragment() {

    companion object {
        private const val CARD_LIST_KEY = "card_list"

        /**
         * This value is read from application resources once, when the companion is first used,
         * and then stays fixed for the life of the process.
         */
        private val columns: Int = AppHolder.getApplication().resources.getInteger(R.integer.size)

        fun show(fm: FragmentManager, cardList: List<WebMasterOrderCardItem>) {
            // showNow commits the transaction synchronously, so the sheet is attached when show()
            // returns. The list is stored in the arguments, so it comes back when the fragment is
            // recreated.
            WebMasterOrderCardDialog().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because putParcelableArrayList accepts
                    // only that type.
                    putParcelableArrayList(CARD_LIST_KEY, ArrayList(cardList))
                }
            }.showNow(fm, null)
        }
    }

    private val analytics = WebmasterAnalytics()
    private val binding: WebMasterOrderCardDialogBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments or no stored list, no rows are added and the sheet shows the
        // bare layout.
        arguments?.getParcelableArrayList<WebMasterOrderCardItem>(CARD_LIST_KEY)?.let { cardList ->
            cardList.map { item ->
                WebmasterOrderCardItemBinding.inflate(LayoutInflater.from(view.context)).apply {
                    // The alias "qvc-cpa" gets R.id.qvc_cpa. Every other alias, including
                    // "qvc-cpa-debit", gets R.id.qvc_cpa_debit.
                    root.id = if (item.cardAlias == "qvc-cpa-debit") R.id.qvc_cpa_debit else {
                        if (item.cardAlias == "qvc-cpa") R.id.qvc_cpa else {
                            R.id.qvc_cpa_debit
                        }
                    }
                    title.text = item.title
                    description.text = item.description
                    price.text = item.price
                    root.setOnClickListener { onCardClick(item, view) }
                    // The image URL is imagePack[1][columns]. For example, with columns = 2 it
                    // reads the third string of the second inner array. A shorter pack throws an
                    // index exception here.
                    ImageLoader.getPicasso()
                            .load(item.imagePack[1].get(columns))
                            .placeholder(R.drawable.placeholder_element_button)
                            .transform(ImageTransformation(0.5f, 1f, ImageTransformation.Side.LEFT, ImageTransformation.Position.CENTER))
                            .into(image)
                }
            }.forEach { binding.cardList.addView(it.root) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.web_master_order_card_dialog, container, false)
    }

    private fun onCardClick(item: WebMasterOrderCardItem, view: View) {
        analytics.trackCardSelection(item.cardAlias)
        openOrder(item.cardAlias)
    }

    /**
     * The alias is sent under the extra key "query_param_card_alias". Calling this with no
     * argument sends "qvc-cpa".
     */
    fun openOrder(alias: String = "qvc-cpa") {
        Intent(activity, QVCOrderActivity::class.java).apply {
            putExtra("query_param_card_alias", alias)
        }.also {
            startActivity(it)
        }
    }

}
