/*
 * Shows a list of limit information entries, each with a title and a description, under a toolbar
 * whose navigation button triggers the activity's back handling. newInstance puts the list into
 * the fragment arguments as a JSON string. It is decoded lazily on first use in onViewCreated,
 * wrapped in InformationItem and loaded into a flex adapter bound to the RecyclerView.
 */
package ru.mw.limits.configuration.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import limits.R
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.common.limits.api.dto.InformationDataResponse
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.createFlexAdapter
import ru.mw.utils.ui.flex.withSimpleHolder

class AboutLimitFragment : Fragment() {

    /**
     * Decoded once, on first access. Missing arguments or a missing key give an empty list, but
     * malformed JSON makes decodeFromString throw.
     */
    private val infoList: List<InformationDataResponse> by lazy {
        arguments?.getString(ARGUMENT_KEY)?.let { argument -> Json.decodeFromString(argument) }
            ?: emptyList()
    }
    /**
     * Binds each InformationItem to list_item_limit_info by filling the title and description
     * views from its response.
     */
    private val adapter: FlexAdapter = createFlexAdapter {
        withSimpleHolder<InformationItem>(R.layout.list_item_limit_info) { item ->
            findViewById<TextView>(R.id.title).text = item.informationDataResponse.title
            findViewById<TextView>(R.id.description).text = item.informationDataResponse.description
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about_limits, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val infoRv: RecyclerView = view.findViewById(R.id.infoRv)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        AccessibilityDescription(toolbar).setViewName("titleMoreAboutLimits")
        AccessibilityDescription(infoRv).setViewName("subtitleMoreAboutLimits")
        infoRv.adapter = adapter
        toolbar.setNavigationOnClickListener(::onNavigationClick)
        // Runs on every view creation, so a view rebuilt after a back-stack return is filled again
        // from the same cached infoList.
        adapter.replaceItems(infoList.map { InformationItem(it) })
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    class InformationItem(val informationDataResponse: InformationDataResponse) : Diffable<String> {
        /**
         * The title is the diff identity, so entries that share a title also share an identity
         * when lists are compared.
         */
        override fun getDiffId(): String = informationDataResponse.title
    }

    companion object {

        const val ARGUMENT_KEY = "LIMITS_INFO"

        /**
         * Stores the list as JSON under ARGUMENT_KEY so it stays in the arguments bundle when the
         * system recreates the fragment.
         */
        fun newInstance(limitsInfo: List<InformationDataResponse>): AboutLimitFragment {
            val fragment = AboutLimitFragment()
            val bundle = Bundle()
            bundle.putString(ARGUMENT_KEY, Json.encodeToString(limitsInfo))
            fragment.arguments = bundle
            return fragment
        }
    }

}
