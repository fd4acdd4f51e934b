/*
 * A payment screen delegate that hides the terms footer and plugs in the exit confirmation
 * handler. On each reset it looks for the first entity whose field is a TermsFooterField and
 * attaches a binder to that field. Whenever the field is bound, the binder hides its footer. The
 * callbacks for publishing and loading terms do nothing.
 */
package ru.mw.identification.megafon.payment

import ru.mw.jalvanex.Terms
import ru.mw.sinaprender.entity.FieldGroup2
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.sinaprender.model.delegates.FieldBinder
import ru.mw.sinaprender.model.delegates.FragmentEventHandler
import ru.mw.sinaprender.model.delegates.TermsDelegate
import ru.mw.sinaprender.ui.terms.TermsHolder
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder
import ru.mw.utils.Utils

class TermsPaymentDelegate : BaseScreenDelegate(), TermsDelegate {
    /**
     * Kept so the binder is created and registered at most once per delegate instance. Later
     * resets find it already set and add nothing, even if they find a different terms field.
     */
    private var termsListener: FieldBinder<TermsFooterField>? = null

    private fun onTermsFound(found: Utils.IndexedValue<FieldGroup2<*>>) {
        found.run {
            (value.field as TermsFooterField).let {
                addTermsListener(it)
            }
        }
    }

    override fun reset() {
        super.reset()
        // we wont show\validate terms
        Utils.findFirstOrNull(entities, ::matchesTermsSource, ::onTermsFound)
    }

    /**
     * Returns a new set holding a fresh ExitConfirmScreen on every call.
     */
    override fun getHandlers() = LinkedHashSet<FragmentEventHandler>()
            .apply { add(ExitConfirmScreen()) }

    /**
     * termsField and state are ignored. The holder must be a TermsHolder, or the cast throws
     * ClassCastException.
     */
    private fun applyTermsState(termsField: TermsFooterField, tFieldViewHolder: FieldViewHolder<*>, state: Boolean) {
        (tFieldViewHolder as TermsHolder).setFooterVisible(false)
    }

    private fun addTermsListener(termsField: TermsFooterField) {
        if (termsListener == null) {
            termsListener = FieldBinder { boundField: TermsFooterField, holder: FieldViewHolder<*>, state: Boolean ->
                applyTermsState(boundField, holder, state)
            }
            termsField.getDelegates(termsField).add(termsListener!!)
        }
    }

    private fun matchesTermsSource(match: FieldGroup2<*>): Boolean {
        return match.field is TermsFooterField
    }

    override fun publishTerms(terms: Terms?) {
    }

    override fun onTermsLoaded(terms: Terms?) {
    }
}
