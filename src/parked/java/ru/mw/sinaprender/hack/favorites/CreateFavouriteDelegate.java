/*
 * Adds favourite-creation fields to a payment form and turns the filled form into a
 * FavouritePayment. attachProvider builds the name field, autopay switch and day picker. onStop
 * places them around the first TermsField and marks that field as a new favourite, while onDestroy
 * puts the title field at the top. processEvent tracks the provider name and the switch state,
 * commits edits after validation, and on CheckForFavoritesEvent gathers the provider id, title,
 * extras, amount and an optional schedule before emitting FavouritesReadyToSave. registerHolder
 * supplies custom view holders for the switch row and for rows keyed "regular_next_date".
 */
package ru.mw.sinaprender.hack.favorites;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import ru.mw.R;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.moneyutils.Money;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.FieldsProvider;
import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.entity.fields.EditTextField;
import ru.mw.sinaprender.entity.fields.SelectTextField;
import ru.mw.sinaprender.entity.fields.SwitchField;
import ru.mw.sinaprender.entity.fields.dataTypes.EditTextData;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectTextData;
import ru.mw.sinaprender.entity.fields.dataTypes.SwitchData;
import ru.mw.sinaprender.entity.termssources.TermsData;
import ru.mw.sinaprender.hack.bydefault.ProviderNameChangedProviderEvent;
import ru.mw.sinaprender.hack.favorites.events.CheckForFavoritesEvent;
import ru.mw.sinaprender.hack.favorites.events.CommitEditFavouritesEvent;
import ru.mw.sinaprender.hack.favorites.events.DoneEditFavouritesEvent;
import ru.mw.sinaprender.hack.favorites.events.FavouriteNameChangedEvent;
import ru.mw.sinaprender.hack.favorites.events.FavouritesReadyToSave;
import ru.mw.sinaprender.hack.favorites.viewholders.NextRegularHolder;
import ru.mw.sinaprender.model.delegates.FieldsProviderDelegateBase;
import ru.mw.sinaprender.model.delegates.HolderDelegate;
import ru.mw.sinaprender.model.delegates.PaymentFragmentDelegate;
import ru.mw.sinaprender.model.events.Event;
import ru.mw.sinaprender.model.events.userinput.FieldUpdated;
import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.terms.TermsField;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.sinaprender.ui.viewholder.SwitchHolder;
import ru.mw.sinaprender.ui.viewholder.matcher.ViewHolderMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.XMLLayouter;
import ru.mw.utils.AppContext;
import ru.mw.utils.Utils;

import rx.Observer;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * In the shown code autopayEnabled is written only by the switch's FieldUpdated event and read in
 * onStop and when building the payment. The field objects come from attachProvider, so it must run
 * before onStop or processEvent touch nameField, autopaySwitch or dayPicker.
 */
public class CreateFavouriteDelegate extends FieldsProviderDelegateBase {
    private HolderDelegate<TermsData> newFavouriteHolder;

    private EditTextField nameField;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private EditTextField titleField;
    SwitchField autopaySwitch;
    private boolean autopayEnabled = false;
    SelectTextField dayPicker;

    private String favouriteName;
    private String providerName;
    /**
     * During onStop this is copied into the first TermsField whose money is still null. While it
     * is null nothing is copied.
     */
    Money amount;
    /**
     * Guards onCreateView so the name-changed event is sent at most once per delegate instance.
     */
    private boolean nameEventSent;
    private XMLLayouter switchLayouter;
    private XMLLayouter nextDateLayouter;

    public CreateFavouriteDelegate() {
        providerName = "";
        nameEventSent = false;
        // The title starts with an empty value and is filled from
        // ProviderNameChangedProviderEvent. It enters the form only through onDestroy.
        titleField = new EditTextField(new EditTextData("favourites_delegate_title", AppContext.getApplication().getResources().getString(R.string.paymentProviderNameField), "", ""));
    }

    @Override
    public void attachProvider(FieldsProvider provider, ArrayList<Field> fields) {
        super.attachProvider(provider, fields);
        titleField.getData().setAutoFocus(true);
        EditTextData ssss = new EditTextData("favourites_delegate_fav_name",
                AppContext.getApplication().getResources().getString(R.string.favourites_name_title)
                , "", "");
        // The validator fails whenever the value is empty, so validateFields reports the name as
        // incorrect until the user types one.
        ssss.setAutoFocus(true)
                .setPersistent(true)
                .setValidator(new Validator<>(AppContext.getApplication().getString(R.string.paymentFieldErrorIncorrect), new Predicate<ConditionValidatedField>() {
                    @Override
                    public boolean apply(ConditionValidatedField conditionValidatedField) {
                        return !TextUtils.isEmpty(conditionValidatedField.getFieldValueForPredicate());
                    }
                }));
        nameField = new EditTextField(ssss);
        nameField.getData().setMandatory(true);

        // The switch is built from the strings "0" and "1". processEvent treats only "1" as
        // autopay enabled, matching the initial autopayEnabled of false.
        SwitchData sadas = new SwitchData("regular_switch_data"
                , AppContext.getApplication().getResources().getString(R.string.autopaymentInfoTitle)
                , "0", "1", "0");
        sadas.setMandatory(true)
                .setAutoFocus(true);
        sadas.setContent((CharSequence) AppContext.getApplication().getResources().getString(R.string.autopayment_detail_text));
        autopaySwitch = new SwitchField(sadas);
        // The default selected day is capped at 29, the largest label value. For example a result
        // of 31 becomes "29", while 15 stays "15".
        int day = Math.min(new DateTime().ᐝ(), 29);

        ArrayList<SelectTextData.Label> labels = new ArrayList<>();
        // Labels 1 to 28 show and store their own number.
        for (int i = 1; i <= 28; i++) {
            labels.add(new SelectTextData.Label(String.valueOf(i), String.valueOf(i)));
        }
        // "29" stands for the last day of the month
        labels.add(new SelectTextData.Label(AppContext.getApplication().getResources().getString(R.string.autopayment_last_day), "29"));
        SelectTextData d = new SelectTextData("regular_pick_date", AppContext.getApplication().getResources().getString(R.string.autopayment_day), String.valueOf(day), labels);
        dayPicker = new SelectTextField(d);
        dayPicker.getData().setAutoFocus(true);
    }


    @Override
    public void onDestroy() {
        // The title is made non-persistent and auto-focused before it is inserted at index 0, the
        // top of the form.
        titleField.getData().setPersistent(false);
        titleField.getData().setAutoFocus(true);
        insertField(titleField, 0);
    }

    @Override
    public void onStop() {

        // The switch and picker are added only when fields is non-empty. The TermsField is
        // searched again for the picker, so the picker goes where that field sits after the switch
        // was added. With Terms at index 3, the switch takes 3, Terms moves to 4 and the picker
        // takes 4. With no TermsField, both go to fields.size(), the end.
        if (Utils.isNotEmpty(fields)) {
            Utils.applyFirstOrElse(fields, new Utils.Matcher<Field>() {
                @Override
                public boolean matches(Field field) {
                    return field instanceof TermsField;
                }
            }, new Utils.ApplySearchResult() {
                @Override
                public void apply(Utils.SearchResult result) {
                    insertField(autopaySwitch, result.getIndex());
                }
            }, new Action0() {
                @Override
                public void call() {
                    insertField(autopaySwitch, fields.size());
                }
            });

            Utils.applyFirstOrElse(fields, new Utils.Matcher<Field>() {
                @Override
                public boolean matches(Field field) {
                    return field instanceof TermsField;
                }
            }, new Utils.ApplySearchResult() {
                @Override
                public void apply(Utils.SearchResult result) {
                    insertField(dayPicker, result.getIndex());
                }
            }, new Action0() {
                @Override
                public void call() {
                    insertField(dayPicker, fields.size());
                }
            });
            // The picker is required only if autopay was on when onStop ran. Later switch changes
            // update autopayEnabled but not this flag.
            dayPicker.getData().setMandatory(autopayEnabled);
        }

        // Only the first TermsField is marked as a new favourite.
        Utils.applyFirst(fields, new Utils.Matcher<Field>() {
            @Override
            public boolean matches(Field field) {
                return field instanceof TermsField;
            }
        }, (Utils.ApplySearchResult) result -> markNewFavourite(((TermsData) ((Field) result.getItem()).getData())));

        if (amount != null) {
            Utils.applyFirst(fields, new Utils.Matcher<Field>() {
                @Override
                public boolean matches(Field field) {
                    return field instanceof TermsField && ((TermsData) field.getData()).getMoney() == null;
                }
            }, new Utils.ApplySearchResult() {
                @Override
                public void apply(Utils.SearchResult result) {
                    ((TermsData) ((Field) result.getItem()).getData()).setMoney(amount);
                }
            });
        }

        // The name field goes right after the field named "favourites_delegate_title". If that
        // search reports -1, as the contains check in processEvent treats a miss, the name field
        // goes to index 0.
        insertField(nameField, Utils.applyFirst(fields, new Utils.Matcher<Field>() {
            @Override
            public boolean matches(Field field) {
                return field.getName().equals("favourites_delegate_title");
            }
        }, new Utils.ApplySearchResult() {
            @Override
            public void apply(Utils.SearchResult result) {

            }
        }).getIndex() + 1);
    }

    @Override
    public void onCreateView() {
        // Nothing is sent while favouriteName is empty, and the flag keeps repeated view creation
        // from resending it.
        if (!TextUtils.isEmpty(favouriteName) && !nameEventSent) {
            provider.getEventObserver().onNext(new FavouriteNameChangedEvent(favouriteName));
            nameEventSent = true;
        }
    }

    @Override
    public boolean processEvent(Event event) {
        // Returns true even when validation fails, so the event never reaches the base class. A
        // commit is emitted only for valid fields.
        if (event instanceof DoneEditFavouritesEvent) {
            if (provider.validateFields()) {
                provider.getEventObserver().onNext(new CommitEditFavouritesEvent());
            }
            return true;
        }

        if (event instanceof ProviderNameChangedProviderEvent) {
            // The stored name goes into the payment later, and the title field shows it.
            providerName = ((ProviderNameChangedProviderEvent) event).getProviderName();
            titleField.getData().setValue(providerName);
            return true;
        }

        // A FieldUpdated for any other key falls through to super.processEvent.
        if (event instanceof FieldUpdated) {
            if (((FieldUpdated) event).getKey().equals("regular_switch_data")) {
                autopayEnabled = "1".equals(((FieldUpdated) event).getValue());
                return true;
            }
        } else if (event instanceof CheckForFavoritesEvent) {
            // The event is marked handled before any check, whatever the outcome.
            event.markHandled();
            if (!provider.validateFields()) {
                // Saving is abandoned only when validation fails and a TermsField with a provider
                // exists. If validation fails and no such field exists, the payment is still
                // built.
                boolean contains = Utils.applyFirst(fields, new Utils.Matcher<Field>() {
                    @Override
                    public boolean matches(Field field) {
                        return field instanceof TermsField && field.getData() != null && ((TermsField) field).getData().getProvider() != null;
                    }
                }, new Utils.ApplySearchResult() {
                    @Override
                    public void apply(Utils.SearchResult result) {

                    }
                }).getIndex() > -1;
                if (contains) {
                    return true;
                }
            }
            // Only the first TermsField with a provider supplies the id. If there is none, no
            // provider id is set.
            final FavouritePayment payment = new FavouritePayment();
            Utils.applyFirst(fields, new Utils.Matcher<Field>() {
                @Override
                public boolean matches(Field field) {
                    return field instanceof TermsField && field.getData() != null && ((TermsField) field).getData().getProvider() != null;
                }
            }, new Utils.ApplySearchResult() {

                @Override
                public void apply(Utils.SearchResult result) {
                    payment.setProviderId(((TermsField) result.getItem()).getData().getProvider().getId());
                }
            });
            payment.setProviderName(providerName);
            payment.setTitle(nameField.getData().getRawValue());
            // Every field this delegate creates is auto-focused, so the title, name, switch and
            // picker are left out of the extras. Only active, non-Terms form fields are stored,
            // keyed by field name.
            Utils.applyToAll(fields, new Utils.Matcher<Field>() {
                @Override
                public boolean matches(Field field) {
                    return field.getData() != null && field.isActive() && !(field.getData() instanceof TermsData) && !field.getData().isAutoFocus();
                }
            }, new Utils.Apply<Field>() {
                @Override
                public void apply(Iterator iterator, Field field) {
                    payment.addExtra(field.getName(), field.getData().getRawValue());
                }
            });
            Utils.applyFirst(fields, new Utils.Matcher<Field>() {
                @Override
                public boolean matches(Field field) {
                    return field instanceof TermsField;
                }
            }, new Utils.ApplySearchResult() {

                @Override
                public void apply(Utils.SearchResult result) {
                    // This takes the first TermsField's money, which may be null if onStop found
                    // no amount to copy.
                    payment.setAmount(((TermsData) ((Field) result.getItem()).getData()).getMoney());
                }
            });
            // The raw value is one of the label values "1" to "29", or the default set in
            // attachProvider, so it parses as an integer in that range.
            int dayOfMonth = Integer.parseInt(dayPicker.getData().getRawValue());
            FavouritesScheduleTask scheduleTask = new FavouritesScheduleTask(dayOfMonth);
            scheduleTask.setStatus(autopayEnabled ? "Active" : "Inactive");
            String date;
            // 29 takes its own date chain instead of setting a day number directly.
            if (dayOfMonth == 29) {
                date = new DateTime().ˎ().ˎ().ˏ(ISODateTimeFormat.ˊ());
            } else {
                DateTime now = DateTime.j_();
                // the chosen day has already come this month, so the next payment is next month
                if (dayOfMonth <= DateTime.j_().ᐝ()) {
                    // Example: with 10 chosen and the current day 12, the month is advanced before
                    // the day is set.
                    now = now.ˋ(1);
                }
                date = now.ʽ(dayOfMonth).ˏ(ISODateTimeFormat.ˊ());
            }

            scheduleTask.setNextPaymentDateLocal(date);

            // The schedule task is always built, but it is attached only when autopay is on.
            // Otherwise the payment carries null.
            payment.setScheduleTask(autopayEnabled ? scheduleTask : null);
            provider.getEventObserver().onNext(new FavouritesReadyToSave(payment));
        }


        // After a save, or after a FieldUpdated for another key, the event still goes to the base
        // class. Only the branches that return early skip it.
        return super.processEvent(event);
    }

    protected void markNewFavourite(TermsData dat) {
        // The holder delegate is created once and registered only on the TermsData passed in that
        // first call. Later calls only set the extra flag.
        if (newFavouriteHolder == null) {
            newFavouriteHolder = new HolderDelegate<TermsData>() {
                @Override
                public void bindHolder(TermsData data, FieldViewHolder holder, boolean firstInGroup) {
                    // Hides the title, number, icon and activation parts of the terms row when it
                    // is bound.
                    holder.itemView.findViewById(R.id.titleLayout).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.fieldNumber).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.fieldIcon).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.activationLayout).setVisibility(View.GONE);
                }

            };
            dat.getHolderDelegates(dat).add(newFavouriteHolder);
        }
        // Sets the "newFavourite" flag in the terms data extras on every call.
        dat.getExtras().putBoolean("newFavourite", true);
    }

    @Override
    public void registerHolder(ViewHolderMatcher matcher, FieldsAdapter adapter, Observer<FieldsProviderInputEvent> observer) {
        // Layouters are built once and reused, so repeated registerHolder calls hand the matcher
        // the same instances.
        if (switchLayouter == null) {
            switchLayouter = new XMLLayouter(new XMLLayouter.Matcher() {
                @Override
                public boolean matches(FieldData data) {
                    return data.getKey().equals("regular_switch_data");
                }
            }, new XMLLayouter.Creator() {
                @Override
                public FieldViewHolder create(View view, ViewGroup parent) {
                    return new SwitchHolder(view, parent, adapter, observer) {
                        @Override
                        protected void onBindView() {
                            // Clears the row padding and pads only the info text, by fieldPadding
                            // plus fieldIndent on each side.
                            itemView.setPadding(0, 0, 0, 0);
                            itemView.setBackgroundResource(ru.mw.styles.R.color.fields_background);
                            itemView.findViewById(R.id.switchInfoText).setPadding(fieldPadding + fieldIndent, fieldPadding, fieldPadding + fieldIndent, fieldPadding);
                        }
                    };
                }
            }, R.layout.regular_create_switch_layout);
        }
        // Both layouters are registered through addFirst, each time this method runs.
        matcher.addFirst(switchLayouter);
        if (nextDateLayouter == null) {
            nextDateLayouter = new XMLLayouter(new XMLLayouter.Matcher() {
                @Override
                public boolean matches(FieldData data) {
                    return data.getKey().equals("regular_next_date");
                }
            }, new XMLLayouter.Creator() {
                @Override
                public FieldViewHolder create(View view, ViewGroup parent) {
                    return new NextRegularHolder(view, parent, adapter, observer);
                }
            }, R.layout.regular_create_next_date);
        }
        matcher.addFirst(nextDateLayouter);
    }

    @Override
    public void onResume() {
        // Unsubscribes everything held by the composite. After this, RxJava's
        // CompositeSubscription immediately unsubscribes anything later added to it.
        subscriptions.unsubscribe();
    }

    @Override
    public LinkedHashSet<PaymentFragmentDelegate> getPaymentDelegates() {
        // Returns a new set on each call, holding one CreateFavouriteFragmentDelegate.
        LinkedHashSet<PaymentFragmentDelegate> delegates = new LinkedHashSet<>();
        delegates.add(new CreateFavouriteFragmentDelegate());
        return delegates;
    }
}
