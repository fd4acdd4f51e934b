/*
 * Shows the description from received terms as a field at the top of the list. One DescriptionData
 * and DescriptionField pair is built once and reused. applyTerms sets the pair's value and inserts
 * it at position 0, or removes it when there is no description. registerHolder creates one
 * XMLLayouter lazily, which matches DescriptionData and builds a DescriptionHolder for it.
 */
package ru.mw.sinaprender.hack.termsdescription;

import android.text.TextUtils;

import ru.mw.jalvanex.Terms;
import ru.mw.sinaprender.model.delegates.FieldsProviderDelegateBase;
import ru.mw.sinaprender.model.delegates.FieldsProviderTermsDelegate;
import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.matcher.ViewHolderMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.XMLLayouter;

import rx.Observer;

public class TermsInfoDelegate extends FieldsProviderDelegateBase implements FieldsProviderTermsDelegate {
    /**
     * This single instance is changed in place on every applyTerms call rather than replaced.
     */
    private DescriptionData descriptionData = new DescriptionData("hack_add_description", "", "");
    private DescriptionField descriptionField;
    private XMLLayouter layouter;

    public TermsInfoDelegate() {
        descriptionData.setAutoFocus(true);
        descriptionField = new DescriptionField(descriptionData);
    }

    @Override
    public void onTermsReceived(Terms terms) {

    }

    @Override
    public void applyTerms(Terms terms) {
        String description = terms.getDescription();

        // TextUtils.isEmpty is true for both null and an empty string, so either one removes the
        // field.
        if (!TextUtils.isEmpty(description)) {
            descriptionData.setValue(description);
            // insertField moves the field if it is already in the list, so terms that arrive again
            // do not add a second copy.
            insertField(descriptionField, 0);
        } else {
            // Depends on attachProvider having set fields, since fields is null before that.
            fields.remove(descriptionField);
        }
    }

    @Override
    public void registerHolder(ViewHolderMatcher matcher, FieldsAdapter adapter, Observer<FieldsProviderInputEvent> inputEventObserver) {

        if (layouter == null) {
            // The layouter is built only on the first call, so its holder factory keeps the
            // adapter and observer from that first call.
            layouter = new XMLLayouter(fieldData -> fieldData instanceof DescriptionData, (view, group) -> new DescriptionHolder(view, group, adapter, inputEventObserver), 2130968697);
        }

        // Each call adds the stored layouter to the given matcher, including calls after the
        // first.
        matcher.add(layouter);
    }
}
