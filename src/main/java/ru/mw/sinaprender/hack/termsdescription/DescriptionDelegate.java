/*
 * Screen delegate that shows a terms description as the first form entry. publishTerms puts the
 * description text into one reused DescriptionItem and inserts its wrapper at position 0, or
 * removes the wrapper when the text is empty. bindFieldViews registers a layout matcher so that
 * the adapter draws DescriptionItem fields with DescriptionHolder.
 */
package ru.mw.sinaprender.hack.termsdescription;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ru.mw.R;
import ru.mw.jalvanex.Terms;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.delegates.TermsDelegate;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList;

import rx.Observer;

public class DescriptionDelegate extends BaseScreenDelegate implements TermsDelegate
{
    private LayoutMatcher holderMatcher;
    private DescriptionItemWrapper descriptionWrapper;
    /**
     * One item and one wrapper live as long as the delegate does, and each publishTerms changes
     * the value of this same item instead of creating a new one.
     */
    private DescriptionItem descriptionItem = new DescriptionItem(DESCRIPTION_ID, "", "");

    public static final String DESCRIPTION_ID = "hack_add_description";

    public DescriptionDelegate()
    {
        descriptionItem.setSelected(true);
        descriptionWrapper = new DescriptionItemWrapper(descriptionItem);
    }

    @Override
    public void bindFieldViews(MatcherList matchers, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> eventObserver)
    {
        // The matcher is built on the first bind and then cached, so it keeps the adapter and
        // observer from that first call. Later calls only append the cached matcher again.
        if (null == holderMatcher)
        {
            holderMatcher = new LayoutMatcher<>(DescriptionDelegate::isDescriptionItem, (v, p) -> createHolder(fieldsAdapter, eventObserver, v, p),
                    R.layout.field_holder_description);
        }

        matchers.append(holderMatcher);
    }

    /**
     * Nothing happens when terms load; the description is applied only in publishTerms.
     */
    @Override
    public void onTermsLoaded(Terms terms)
    {
    }

    private static boolean isDescriptionItem(FormField field)
    {
        return field instanceof DescriptionItem;
    }

    @Override
    public void publishTerms(Terms terms)
    {
        String descText = terms.getDescription();

        if (!TextUtils.isEmpty(descText))
        {
            descriptionItem.setValue(descText);
            insertEntity(descriptionWrapper, 0);
        }
        else
        {
            // TextUtils.isEmpty treats null as empty, so a missing description also takes the
            // wrapper off the screen.
            entities.remove(descriptionWrapper);
        }
    }

    private static FieldViewHolder createHolder(FieldsAdapter adapter, Observer<UserInputEvent> observer, View itemView, ViewGroup parent)
    {
        return new DescriptionHolder(itemView, parent, adapter, observer);
    }
}
