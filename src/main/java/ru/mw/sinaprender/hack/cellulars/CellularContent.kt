/*
 * Builds three Content objects for the cellular payment form: a list of contact fields with an
 * optional permission-request link, a single "choose operator" button, and a read-only operator
 * label. Each content wraps its FieldElements in a WrappedElementList. Field ids come from the
 * companion constants. The first two contents report a fresh Terms marked empty, while the
 * operator content takes its terms from the provider content it is given.
 */
package ru.mw.sinaprender.hack.cellulars

import android.content.Context
import app.jalvanex.elements.WrappedElementList
import ru.mw.R
import ru.mw.payment.fields.ProtocolLabelField
import ru.mw.jalvanex.Content
import ru.mw.jalvanex.ElmevikView
import ru.mw.jalvanex.Terms
import ru.mw.jalvanex.elements.Elements
import ru.mw.jalvanex.elements.FieldElement
import ru.mw.jalvanex.elements.Semantics
import ru.mw.sinaprender.entity.fields.dataTypes.NoOpValidator
import ru.mw.sinaprender.entity.models.CommissionModel
import ru.mw.sinaprender.hack.fields.ClickableField
import ru.mw.sinaprender.hack.fields.ContactField
import ru.mw.sinaprender.hack.fields.TextField

/*
 * Create contact list cellular content with own hack fields
 */
class CellularContent {

    fun buildContent(
        users: List<CommissionModel.CommissionItem>,
        requestPermissions: Boolean,
        context: Context
    ): Content {
        // Each item becomes a field whose id is the prefix plus its position, so the third item
        // gets "contact_list_field2" and ids stay distinct even when two items share a phone. The
        // field's value is the item's phone as a string. An empty list yields no contact fields.
        val elements = users.mapIndexed { index, item ->
            FieldElement("$CONTACT_LIST_FIELD$index", NoOpValidator(),
                    ElmevikView("",
                            "",
                            ContactField("$CONTACT_LIST_FIELD$index", "$CONTACT_LIST_FIELD$index", item), "",
                            null),
                    item.amount.phone.toString(), "", null, null, null)
        }.toMutableList()

        // The link is appended after every contact field, so it is the last element whenever it is
        // present.
        if (requestPermissions) {
            elements.add(FieldElement(CONTACTS_PERMISSION_FIELD, NoOpValidator(),
                    ElmevikView(context.getString(R.string.permission_request_link_text),
                            context.getString(R.string.permission_request_link_text),
                            ClickableField(CONTACTS_PERMISSION_FIELD, context.getString(R.string.permission_request_link_text)), "", null),
                    "", "", null, null, null))
        }

        return object : Content() {
            override fun getTerms(): Terms {
                val terms = Terms()
                // A new Terms is built on every call and marked empty. Nothing from the items
                // feeds into it.
                terms.isEmpty = true
                return terms
            }

            override fun getCurrentLayerElements(): Elements {
                // The ArrayList constructor copies the list, so changes made through the returned
                // wrapper do not reach the mutable list built above.
                return WrappedElementList(ArrayList(elements))
            }
        }
    }

    fun createProvidersListContent(context: Context): Content {
        return object : Content() {
            override fun getCurrentLayerElements(): Elements {
                // The single button is rebuilt on each call, and its label strings are read from
                // the context at that moment.
                return WrappedElementList(listOf(
                        FieldElement(
                                PROVIDERS_LIST_BUTTON, NoOpValidator(),
                                ElmevikView(
                                        context.getString(R.string.btChooseOperator),
                                        context.getString(R.string.btChooseOperator),
                                        TextField(PROVIDERS_LIST_BUTTON, PROVIDERS_LIST_BUTTON),
                                        "", null
                                ),
                                "", "", null, null, null
                        )

                ))
            }

            override fun getTerms(): Terms {
                val terms = Terms()
                terms.isEmpty = true
                return terms
            }
        }
    }

    fun createOperatorInfoContent(providerContent: Content, providerName: String, context: Context): Content {
        return object : Content() {
            override fun getCurrentLayerElements(): Elements {
                // The label's value is providerName, tagged with the "OperatorName" semantics.
                return WrappedElementList(listOf(
                        FieldElement(OPERATOR_INFO, NoOpValidator(),
                                ElmevikView(context.getString(R.string.field_phonepool_provider_title),
                                        context.getString(R.string.field_phonepool_provider_title),
                                        ProtocolLabelField(OPERATOR_INFO),
                                        "", null),
                                providerName, "", Semantics("OperatorName"), null, null)
                ))
            }

            override fun getTerms(): Terms {
                // The terms are read from providerContent on each call rather than captured once,
                // so they follow that content's current state.
                return providerContent.terms
            }
        }
    }


    /**
     * These ids double as keys for the fields. CONTACT_LIST_FIELD is only a prefix to which the
     * item index is appended.
     */
    companion object {
        const val CONTACTS_PERMISSION_FIELD = "contacts_permission_field"
        const val PROVIDERS_LIST_BUTTON = "providers_list_button"
        const val CONTACT_LIST_FIELD = "contact_list_field"
        const val OPERATOR_INFO = "operator_info"
        const val CELLULAR_NUMBER = "CellularNumber"
    }
}
