/*
 * Shows a list of form fields in a RecyclerView and picks a view holder for each field through a
 * MatcherList built in the constructor. attachDataSource takes over the source's item list,
 * replays its diff as adapter notifications, then re-binds chosen fields through resetItemAt.
 * resetItemAt is the common redraw path: it tells the edit listener, swaps in a pending clone and
 * notifies the change. A terms footer holder is inflated asynchronously and handed out at most
 * once; after that each request inflates a fresh one.
 */
package ru.mw.sinaprender.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import datasource.ItemDataSource;
import ru.mw.R;
import ru.mw.jalvanex.elements.Semantics;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.DayMonthField;
import ru.mw.sinaprender.entity.fields.dataTypes.FlaggedRefField;
import ru.mw.sinaprender.entity.fields.dataTypes.ListField;
import ru.mw.sinaprender.entity.fields.dataTypes.RefField;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.fields.dataTypes.StyledTextField;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.sinaprender.entity.fields.dataTypes.ContactListData;
import ru.mw.sinaprender.entity.fields.dataTypes.DateField2;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.terms.TermsHolder;
import ru.mw.sinaprender.ui.viewholder.ContactListHolder;
import ru.mw.sinaprender.ui.viewholder.DateHolder;
import ru.mw.sinaprender.ui.viewholder.EditTextHolder;
import ru.mw.sinaprender.ui.viewholder.EditTextWithCardIOHolder;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.sinaprender.ui.viewholder.GiftCardHolder;
import ru.mw.sinaprender.ui.viewholder.PhoneInputHolder;
import ru.mw.sinaprender.ui.viewholder.RefHolder;
import ru.mw.sinaprender.ui.viewholder.RefManualHolder;
import ru.mw.sinaprender.ui.viewholder.SelectHolder;
import ru.mw.sinaprender.ui.viewholder.SwitchHolder;
import ru.mw.sinaprender.ui.viewholder.TextViewHolder;
import ru.mw.sinaprender.ui.viewholder.matcher.BaseFieldMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.FieldMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList;
import ru.mw.utils.Utils;

import rx.Observer;

public class FieldsAdapter extends RecyclerView.Adapter<FieldViewHolder> {
    /**
     * Replaced by the data source's list on each attachDataSource. All position-based methods
     * index into it, so positions are valid only against the most recently attached list.
     */
    private ArrayList<FormField> items = new ArrayList<>();
    private ItemEditListener listener;
    /**
     * Set by markNeedsValidation and cleared by the next attachDataSource once it has checked the
     * multi-line fields.
     */
    private boolean needsValidation = false;
    /**
     * False until the first attachDataSource, which then resets position 0 once.
     */
    private boolean initialized = false;
    /**
     * Exact classes, compared by getClass so subclasses are not covered, that are skipped when
     * working out whether a bound item is the first visible one.
     */
    private Set<Class<?>> ignoredTypes = new HashSet<>();
    private MatcherList viewHolderMatcher;
    /**
     * Built by the async inflation callback. It is null until that callback runs and null again
     * after releaseTermsHolder.
     */
    private TermsHolder termsHolder;
    /**
     * Once true, obtainTermsHolder stops returning the pre-built holder. releaseTermsHolder does
     * not reset it.
     */
    private boolean termsHolderHandedOut = false;

    private long currentId;

    /**
     * Receives a field's position just before resetItemAt replaces it. Without a listener,
     * resetItemAt does nothing.
     */
    interface ItemEditListener {
        void onItemEdited(int pos);
    }

    /**
     * Keeps, in order, the items from index 0 through positionEnd inclusive whose class is not
     * ignored. positionEnd must be a valid index, or get throws.
     */
    private List<FormField> filterVisibleUpTo(List<FormField> items, Set<Class<?>> ignores, int positionEnd) {
        List<FormField> res = new ArrayList<>();
        for (int i = 0; i <= positionEnd; i++) {
            FormField itm = items.get(i);
            if (!ignores.contains(itm.getClass())) {
                res.add(itm);
            }
        }
        return res;
    }

    /**
     * With no ignored types, only position 0 counts as first. Otherwise the item's index among the
     * non-ignored items up to it decides: for [A, B] with A's class ignored, position 1 filters to
     * [B], indexOf gives 0, so the result is true. An item of an ignored class is filtered out, so
     * indexOf gives -1 and the result is false.
     */
    private boolean isFirstVisibleItem(int position, List<FormField> items, Set<Class<?>> ignores) {
        int res = position;
        if (!ignores.isEmpty()) {
            FormField itm = items.get(position);
            List<FormField> aux = filterVisibleUpTo(items, ignores, position);
            res = aux.indexOf(itm);
        }
        return res == 0;
    }

    /**
     * Runs as the AsyncLayoutInflater callback. The view was inflated without a parent, so its
     * root carries no layout params; full width and wrap-content height are set here before the
     * holder is built against the RecyclerView.
     */
    private void initTermsHolder(RecyclerView rv, Observer<UserInputEvent> uiObserver, View view, int resid, ViewGroup group) {
        view.setTag(R.id.wrap_content, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        termsHolder = new TermsHolder(view, rv, this, uiObserver);
    }

    /**
     * Returns the pre-inflated holder once, when ready. Otherwise it inflates a new one on every
     * call and does not keep it.
     */
    private FieldViewHolder obtainTermsHolder(Observer<UserInputEvent> uiObserver, View parent) {
        if (this.termsHolder != null && !termsHolderHandedOut) {
            termsHolderHandedOut = true;
            return termsHolder;
        }
        // Inflates against the given parent with attachToRoot false, so the parent supplies the
        // layout params instead of their being set by hand as in initTermsHolder.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.terms_footer, (ViewGroup) parent, false);

        view.setTag(R.id.wrap_content, false);
        return new TermsHolder(view, (ViewGroup) parent, this, uiObserver);
    }

    /**
     * Matches only StringFields whose semantics type is exactly "Phone", case-sensitive. A null
     * semantics or type gives false.
     */
    static boolean isPhoneField(FormField item) {
        Semantics sem = item.getSemantics();
        return item instanceof StringField && sem != null && "Phone".equals(sem.getType());
    }

    /**
     * Unlike isPhoneField, this compares case-insensitively in the default locale, so "CardNumber"
     * and "cardnumber" both match.
     */
    private static boolean isCardNumberField(FormField item) {
        Semantics sem = item.getSemantics();
        return item instanceof StringField && sem != null && sem.getType() != null && sem.getType().toLowerCase().equals("cardnumber");
    }

    /**
     * The list is swapped before the diff is dispatched, so the notifications describe the new
     * contents. The diff goes out twice: first to the adapter itself, then to a callback that
     * reacts only to inserts. All resets run after both dispatches.
     */
    public void attachDataSource(ItemDataSource dataSource) {
        this.items = dataSource.getItems();
        boolean resetOnAttach = false;
        if (!initialized) {
            resetOnAttach = true;
            initialized = true;
        }
        dataSource.getDiffResult().dispatchUpdatesTo(this);
        dataSource.getDiffResult().dispatchUpdatesTo(new ListUpdateCallback() {
            // Within an inserted range, only the first visible RefField is reset, then the scan
            // stops. For example, inserting at 3..5 where 4 and 5 are visible RefFields resets 4
            // only. An out-of-range index is printed and ends the scan.
            @Override
            public void onInserted(int positionStart, int itemCount) {
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    try {
                        FormField item = items.get(i);
                        if (item instanceof RefField && ((RefField) item).isVisible()) {
                            resetItemAt(i);
                            break;
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }

            @Override
            public void onRemoved(int positionStart, int itemCount) {

            }

            @Override
            public void onChanged(int positionStart, int itemCount, Object payload) {

            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {


            }
        });
        // Runs only on the first attach. With no listener set yet the reset does nothing, but
        // initialized is already true, so it is not retried.
        if (resetOnAttach) {
            resetItemAt(0);
        }

        // Resets only the first multi-line field that fails validate. The flag is cleared whether
        // or not such a field was found.
        if (needsValidation) {
            for (int i = 0; i < items.size(); i++) {
                FormField item = items.get(i);
                if (item.isMultiLine()) {
                    if (!item.validate()) {
                        resetItemAt(i);
                        break;
                    }
                }
            }
            needsValidation = false;
        }
    }

    /**
     * After this, obtainTermsHolder inflates a new holder on every call.
     */
    public void releaseTermsHolder() {
        if (termsHolder != null) {
            termsHolder.clearDisposables();
            termsHolder = null;
        }
    }

    /**
     * The listener is told first. Then the entry is replaced by what markPending returns on a
     * clone, and notifyItemChanged makes the RecyclerView bind that replacement. The method
     * returns early for an empty list or a missing listener; any other out-of-range position
     * throws from items.get.
     */
    public void resetItemAt(int position) {

        if (items.size() == 0 || listener == null) {
            return;
        }

        listener.onItemEdited(position);
        FormField item = items.get(position);
        FormField clone = item.clone();
        items.set(position, clone.markPending());
        notifyItemChanged(position);
    }

    /**
     * Leaves viewHolderMatcher null and starts no terms inflation; only the other constructor sets
     * these up.
     */
    public FieldsAdapter() {
    }

    /**
     * Stable ids come from getItemId. Phone, card-number, date and day-month matchers are added
     * with prepend, the others with append. The phone and card-number predicates accept only
     * StringFields, which isStringField also accepts. Caller matchers are merged in only when not
     * null.
     */
    public FieldsAdapter(ArrayList<FieldMatcher> matchers, Observer<UserInputEvent> uiObserver, RecyclerView emul) {
        this.viewHolderMatcher = new MatcherList();
        setHasStableIds(true);
        FieldsAdapter self = this;
        viewHolderMatcher.append(new LayoutMatcher<>(FieldsAdapter::isStringField, (view, group) -> self.createEditTextHolder(uiObserver, view, group), R.layout.field_holder_edittext));
        viewHolderMatcher.append(new LayoutMatcher<>(FieldsAdapter::isGiftCardField, (view, group) -> self.createGiftCardHolder(uiObserver, view, group), R.layout.field_holder_giftcard));
        viewHolderMatcher.append(new LayoutMatcher<>(FieldsAdapter::isContactListField, (view, group) -> self.createContactListHolder(uiObserver, view, group), R.layout.field_holder_contact_list));
        viewHolderMatcher.append(new LayoutMatcher<>(FieldsAdapter::isRefManualField, (view, group) -> self.createRefManualHolder(uiObserver, view, group), R.layout.field_holder_ref_manual));
        viewHolderMatcher.append(new LayoutMatcher<>(FieldsAdapter::isRefField, (view, group) -> self.createRefHolder(uiObserver, view, group), R.layout.field_holder_ref));
        viewHolderMatcher.append(new LayoutMatcher<>(FieldsAdapter::isSelectField, (view, group) -> self.createSelectHolder(uiObserver, view, group), R.layout.field_holder_select));
        viewHolderMatcher.append(new LayoutMatcher<>(FieldsAdapter::isSwitchField, (view, group) -> self.createSwitchHolder(uiObserver, view, group), R.layout.field_holder_switch));
        viewHolderMatcher.append(new LayoutMatcher<>(FieldsAdapter::isTextField, (view, group) -> self.createTextHolder(uiObserver, view, group), R.layout.field_holder_text));
        // Inflates the terms footer off the main thread. Until the callback builds termsHolder,
        // obtainTermsHolder falls back to synchronous inflation.
        AsyncLayoutInflater inflater = new AsyncLayoutInflater(emul.getContext());
        inflater.inflate(R.layout.terms_footer, null, (view, resid, group) -> self.initTermsHolder(emul, uiObserver, view, resid, group));
        // Unlike the LayoutMatcher entries, this one takes no layout id; obtainTermsHolder
        // supplies both the holder and its view.
        viewHolderMatcher.append(new BaseFieldMatcher(FieldsAdapter::isTermsField, view -> self.obtainTermsHolder(uiObserver, view)) {
        });
        viewHolderMatcher.prepend(new LayoutMatcher<>(FieldsAdapter::isPhoneField, (view, group) -> self.createPhoneInputHolder(uiObserver, view, group), R.layout.field_holder_edittext_with_drawabe_rigtht));
        viewHolderMatcher.prepend(new LayoutMatcher<>(FieldsAdapter::isCardNumberField, (view, group) -> self.createCardNumberHolder(uiObserver, view, group), R.layout.field_holder_edittext_with_drawabe_rigtht));
        viewHolderMatcher.prepend(new LayoutMatcher<>(FieldsAdapter::isDateField, (view, group) -> self.createDateHolder(uiObserver, view, group), R.layout.field_holder_date_field));
        viewHolderMatcher.prepend(new LayoutMatcher<>(FieldsAdapter::isTextInputField, (view, group) -> self.createInputHolder(uiObserver, view, group), R.layout.field_holder_edittext));
        if (matchers != null) {
            viewHolderMatcher.mergeInto(matchers);
        }
    }


    private static boolean isStringField(FormField item) {
        return item instanceof StringField;
    }

    private FieldViewHolder createEditTextHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new EditTextHolder(view, group, this, uiObserver);
    }

    private static boolean isSelectField(FormField item) {
        return item instanceof SelectField;
    }

    private FieldViewHolder createSelectHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new SelectHolder(view, group, this, uiObserver);
    }

    private static boolean isSwitchField(FormField item) {
        return item instanceof TextValueField;
    }

    private FieldViewHolder createSwitchHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new SwitchHolder(view, group, this, uiObserver);
    }

    private static boolean isTextField(FormField item) {
        return item instanceof StyledTextField;
    }

    private FieldViewHolder createTextHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new TextViewHolder(view, group, this, uiObserver);
    }

    private static boolean isTermsField(FormField item) {
        return item instanceof TermsFooterField;
    }

    private static boolean isGiftCardField(FormField item) {
        return item instanceof ListField;
    }

    private static boolean isDateField(FormField item) {
        return item instanceof DateField2;
    }

    private FieldViewHolder createDateHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new DateHolder(view, group, this, uiObserver);
    }

    /**
     * DayMonthField reuses the plain EditTextHolder and the same layout as string fields.
     */
    private static boolean isTextInputField(FormField item) {
        return item instanceof DayMonthField;
    }

    private FieldViewHolder createInputHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new EditTextHolder(view, group, this, uiObserver);
    }

    private FieldViewHolder createGiftCardHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new GiftCardHolder(view, group, this, uiObserver);
    }

    private static boolean isContactListField(FormField item) {
        return item instanceof ContactListData;
    }

    private FieldViewHolder createContactListHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new ContactListHolder(view, group, this, uiObserver);
    }

    private static boolean isRefManualField(FormField item) {
        return item instanceof FlaggedRefField;
    }

    private FieldViewHolder createRefManualHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new RefManualHolder(view, group, this, uiObserver);
    }

    private static boolean isRefField(FormField item) {
        return item instanceof RefField;
    }

    private FieldViewHolder createRefHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new RefHolder(view, group, this, uiObserver);
    }

    private FieldViewHolder createPhoneInputHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new PhoneInputHolder(uiObserver, view, group, this);
    }

    private FieldViewHolder createCardNumberHolder(Observer<UserInputEvent> uiObserver, View view, ViewGroup group) {
        return new EditTextWithCardIOHolder(view, group, this, uiObserver);
    }

    /**
     * Uses identity, not equals, so refreshItem matches only the exact instance held in the list.
     */
    private static boolean isSameItem(FormField current, FormField candidate) {
        return candidate == current;
    }

    private void onPositionChanged(Utils.IndexedValue<FormField> itm) {
        resetItemAt(itm.getIndex());
    }

    public void setItemEditListener(ItemEditListener listener) {
        this.listener = listener;
    }

    /**
     * Affects only the first-visible flag passed to bindItem. Ignored fields stay in the list and
     * are still counted and bound.
     */
    public void ignoreType(Class<?> type) {
        ignoredTypes.add(type);
    }

    public long getCurrentId() {
        return currentId;
    }

    public MatcherList getViewHolderMatcher() {
        return viewHolderMatcher;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Backs setHasStableIds(true), so each field's getId should stay the same for that field
     * across updates.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    /**
     * The matcher's id for the field doubles as the view type that onCreateViewHolder passes back
     * to createHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return viewHolderMatcher.getIdFor(items.get(position));
    }

    @Override
    public void onBindViewHolder(FieldViewHolder holder, int position) {
        // When types are ignored, each bind rebuilds a filtered prefix up to this position, so the
        // cost grows with position.
        holder.bindItem(items.get(position), isFirstVisibleItem(position, items, ignoredTypes));
    }

    @Override
    public FieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolderMatcher.createHolder(viewType, parent);
    }

    /**
     * Takes effect at the next attachDataSource, not immediately.
     */
    public void markNeedsValidation() {
        this.needsValidation = true;
    }

    /**
     * Looks for the entry that is the same instance as aux; the index found is handed to
     * onPositionChanged, which resets that position.
     */
    public void refreshItem(FormField aux) {
        Utils.findFirstOrNull(
                items,
                (candidate) -> isSameItem(aux, candidate),
                this::onPositionChanged
        );
    }

    public void setCurrentId(long id) {
        this.currentId = id;
    }



}
