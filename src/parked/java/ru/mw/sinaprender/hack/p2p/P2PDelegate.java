/*
 * Customizes a field list for a peer-to-peer payment form. It adds a comment switch after the
 * account field, shows or hides a comment input as that switch changes, and removes the info_field
 * entry. A single holder delegate is attached to terms fields, so their currency view follows a
 * show_currency flag in the field data's extras. applyAccount sets that flag from the account
 * value in two cases: when handlers are registered in onStart and onPause, and whenever the
 * account field is updated. commentField, which onFieldUpdated inserts or removes, is only
 * assigned in onDestroy.
 */
package ru.mw.sinaprender.hack.p2p;

import android.view.View;

import ru.mw.R;
import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.fields.EditTextField;
import ru.mw.sinaprender.entity.fields.SwitchField;
import ru.mw.sinaprender.entity.fields.dataTypes.EditTextData;
import ru.mw.sinaprender.entity.fields.dataTypes.SwitchData;
import ru.mw.sinaprender.entity.termssources.TermsData;
import ru.mw.sinaprender.model.delegates.FieldsProviderDelegateBase;
import ru.mw.sinaprender.model.delegates.HolderDelegate;
import ru.mw.sinaprender.model.events.userinput.FieldUpdated;
import ru.mw.sinaprender.ui.terms.TermsField;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.utils.Utils;

public class P2PDelegate extends FieldsProviderDelegateBase {

    /**
     * Created once in onStart and then reused, so every registration attaches this same instance.
     */
    HolderDelegate<TermsData> termsHolderDelegate;
    SwitchField commentSwitchField;
    EditTextField commentField;
    private EditTextData commentData;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both fields built in this method get exclude_from_favorites_holder_override set to true
        // in their extras.
        SwitchData commentSwitch = new SwitchData("on_client_comment_switch", "Комметарий", "0", "1", "0");
        commentSwitch.setAutoFocus(true);
        commentSwitch.getExtras().putBoolean("exclude_from_favorites_holder_override", true);
        commentSwitchField = new SwitchField(commentSwitch);

        // The switch goes one slot after the field named account, so an account at position 2 puts
        // the switch at position 3.
        Utils.findAndApply(fields, new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                return ((Field) o).getName().equals("account");
            }
        }, new Utils.ApplySearchResult() {
            @Override
            public void apply(Utils.SearchResult searchResult) {
                insertField(commentSwitchField, searchResult.getPosition() + 1);
            }
        });

        // Built here but not inserted; onFieldUpdated adds it to the list only when the switch
        // reports "1".
        commentData = new EditTextData("custom_comment_actually_comment", "Комментарий", "", "");
        commentData.getExtras().putBoolean("exclude_from_favorites_holder_override", true);
        commentField = new EditTextField(commentData);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check skips fields that carry no data before their key is compared.
        Utils.findAndApply(fields, new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                return ((Field)o).getData() != null && ((Field)o).getData().getKey().equals("info_field");
            }
        }, new Utils.ApplySearchResult() {
            @Override
            public void apply(Utils.SearchResult searchResult) {
                fields.remove(searchResult.getItem());
            }
        });

        // Guarding on null keeps the instance that earlier registrations already attached when
        // onStart runs again.
        if (termsHolderDelegate == null) {
            termsHolderDelegate = new HolderDelegate<TermsData>() {

                @Override
                public void bindHolder(TermsData fieldData, FieldViewHolder viewHolder, boolean b) {
                    // The default of true means terms data that never received the flag still
                    // shows its currency view.
                    viewHolder.itemView.findViewById(R.id.field_currency).setVisibility(fieldData.getExtras().getBoolean("show_currency", true) ? View.VISIBLE : View.GONE);
                }
            };
        }

        registerTermsHandlers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering again here reapplies the current account value to the terms fields.
        registerTermsHandlers();
    }

    protected void registerTermsHandlers() {
        // Matches on the data type rather than the field class, unlike applyAccount, which matches
        // TermsField instances.
        Utils.findAndApply(fields, new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                return ((Field)o).getData() instanceof TermsData;
            }
        }, new Utils.ApplySearchResult() {
            @Override
            public void apply(Utils.SearchResult searchResult) {
                ((Field)searchResult.getItem()).getData().getHolderDelegates((TermsData)((Field)searchResult.getItem()).getData()).add(termsHolderDelegate);
            }
        });

        // Uses the account value already present, so the flag is correct before any update event
        // arrives.
        Utils.findAndApply(fields, new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                return ((Field)o).getData() != null && ((Field)o).getData().getKey().equals("account");
            }
        }, new Utils.ApplySearchResult() {
            @Override
            public void apply(Utils.SearchResult searchResult) {
                applyAccount(((Field)searchResult.getItem()).getData().getRawValue());
            }
        });
    }

    @Override
    public boolean onFieldUpdated(FieldUpdated event) {
        // Returns true only for the two keys handled here; any other key returns false.
        String key = event.getKey();
        final String value = event.getValue();
        if (key.equals("account")) {
            applyAccount(value);
            return true;
        } else if (key.equals("on_client_comment_switch")) {
            // Only "1" inserts the comment input, directly after the switch; any other value
            // removes it.
            if (value.equals("1")) {
                Utils.findAndApply(fields, new Utils.Matcher() {
                    @Override
                    public boolean matches(Object o) {
                        return ((Field)o).getName().equals("on_client_comment_switch");
                    }
                }, new Utils.ApplySearchResult() {
                    @Override
                    public void apply(Utils.SearchResult searchResult) {
                        insertField(commentField, searchResult.getPosition() + 1);
                    }
                });
                return true;
            } else {
                // Removes the same commentField instance that was inserted.
                fields.remove(commentField);
                return true;
            }
        }
        return false;
    }

    // The currency is shown for any account longer than one character that is not a "+7" phone number
    protected void applyAccount(final String value) {
        // For example, "+79001234567" gives false, "5" gives false because its length is 1, and
        // "40817810" gives true.
        final boolean useServerCurrency = value.length() > 1 && !value.startsWith("+7");
        Utils.findAndApply(fields, new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                return o instanceof TermsField;
            }
        }, new Utils.ApplySearchResult() {
            @Override
            public void apply(Utils.SearchResult searchResult) {
                // The flag is written only when it differs from the stored value, which defaults
                // to true when absent.
                if(useServerCurrency != ((Field)searchResult.getItem()).getData().getExtras().getBoolean("show_currency", true)) {
                    ((Field)searchResult.getItem()).getData().getExtras().putBoolean("show_currency", useServerCurrency);
                }
            }
        });
    }
}
