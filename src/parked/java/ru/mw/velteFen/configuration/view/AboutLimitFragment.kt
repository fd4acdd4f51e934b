/*
 * Shows a list of limit information entries, each with a title and description, under a toolbar
 * whose back button leaves the screen. newInstance stores the list as a JSON string in the
 * fragment arguments. The fragment decodes that string lazily and, once the view exists, wraps
 * each entry in InfoItem. It hands these to a flex adapter whose single item definition fills
 * list_item_limit_info rows.
 */
package ru.mw.velteFen.configuration.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import ru.mw.R
import ru.mw.common.limits.api.dto.InformationDataResponse
import ru.mw.utils.testing.TestTags
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ItemDefinition
import ru.mw.utils.ui.adapters.ItemDefinition.ItemTypeMatcher
import ru.mw.utils.ui.adapters.ItemDefinition.ViewHolderFactory
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.FlexHolderBuilder
import ru.mw.utils.ui.flex.flexAdapter

class AboutLimitFragment : Fragment() {

    /**
     * Created with the fragment; it has one definition, which matches an item only when the item's
     * class is InfoItem or a supertype of it, and a null item never matches.
     */
    val flexAdapter: FlexAdapter = flexAdapter {
        add(
            ItemDefinition(
                ItemTypeMatcher { item -> item?.javaClass?.isAssignableFrom(InfoItem::class.java) ?: false },
                ViewHolderFactory { view, viewGroup ->
                    FlexHolder(
                        FlexHolderBuilder<InfoItem>().apply {
                            // Runs on every bind of a row, so recycled views are overwritten with
                            // the current entry's title and description.
                            bind { holderView, infoItem ->
                                holderView.findViewById<TextView>(R.id.title).text =
                                    infoItem.informationDataResponse.title
                                holderView.findViewById<TextView>(R.id.description).text =
                                    infoItem.informationDataResponse.description
                            }
                        }, view, viewGroup
                    )
                },
                R.layout.list_item_limit_info
            )
        )
    }

    /**
     * Decoded on first access, which is in onViewCreated; missing arguments, a missing key or a
     * decoded null all give an empty list.
     */
    private val informationData: List<InformationDataResponse> by lazy {
        arguments?.getString(LIMITS_INFO_KEY)
            ?.let<String, List<InformationDataResponse>?> {
                Json.decodeFromString(
                    Json.serializersModule
                        .serializer<List<InformationDataResponse>?>(),
                    it
                )
            }
            ?: emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the layout is not attached to the container here; the fragment manager
        // attaches the returned view.
        return inflater.inflate(R.layout.fragment_about_limits, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val infoRv = view.findViewById<RecyclerView>(R.id.infoRv)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

        toolbar.run {
            // Both test ids only tag views for UI tests and do not change behaviour.
            TestTags(this).setTestId("titleMoreAboutLimits")
        }

        infoRv.run {
            TestTags(this).setTestId("subtitleMoreAboutLimits")
        }

        // The adapter is attached before setItems so the rows are bound into this RecyclerView.
        infoRv.adapter = flexAdapter

        toolbar.setNavigationOnClickListener {
            // Delegates to the activity's back handling rather than popping the fragment directly.
            requireActivity().onBackPressed()
        }

        flexAdapter.setItems(
            informationData.map { InfoItem(it) }
        )

    }


    companion object {
        /**
         * Shared by newInstance and informationData so the written and read argument use the same
         * key.
         */
        const val LIMITS_INFO_KEY: String = "LIMITS_INFO"

        /**
         * Serialises the list with the same serializer shape that informationData decodes with.
         */
        fun newInstance(limitsInfo: List<InformationDataResponse>): AboutLimitFragment {
            return AboutLimitFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        LIMITS_INFO_KEY,
                        Json.encodeToString(
                            Json.serializersModule
                                .serializer<List<InformationDataResponse>>(),
                            limitsInfo
                        )
                    )
                }
            }
        }
    }

    class InfoItem(val informationDataResponse: InformationDataResponse) : Diffable<String> {
        /**
         * Entries are told apart by title alone when the adapter diffs lists.
         */
        override fun getDiffId(): String = informationDataResponse.title
    }
}
