/*
 * Lets the user add a close contact by phone number and nickname, and hands the result back to the
 * calling activity. The activity only hosts AddCloseUserFragment. It passes on an optional
 * picked-contact intent and the list of existing close users from its own extras. The fragment
 * shows an info block, a masked phone field and a nickname field, and fills them from a picked
 * contact. On add it validates the input and rejects a number already in the list; otherwise it
 * finishes with RESULT_OK and a bundle holding the normalized number and the nickname. Back and
 * the cancel button finish with RESULT_CANCEL_CODE.
 */
package ru.mw;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import ru.mw.analytics.Analytics;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.qiwiwallet.networking.network.api.xml.CloseUsers;

import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.payment.fields.ExpandableTextField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.PhoneNumberField;
import ru.mw.payment.fields.TextField;
import ru.mw.styles.widgets.ButtonedFragment;

public class AddCloseUserActivity extends QiwiFragmentActivity
{
    public static final String ACTION_ADD_CLOSE_USER = "ru.mw.ADD_CLOSE_USER";

    /**
     * Extra key for an Intent, not a string, holding a contact-picker result. The fragment reuses
     * the same key in its arguments bundle.
     */
    public static final String EXTRA_PHONE_NUMBER = "phone_number";
    /**
     * Extra key for a serializable ArrayList of existing close users, used for the
     * duplicate-number check.
     */
    public static final String EXTRA_CLOSE_USERS = "close_users";
    /**
     * Result code for an explicit cancel (back or the cancel button). It differs from
     * Activity.RESULT_CANCELED, which is sent when the number is already listed.
     */
    public static final int RESULT_CANCEL_CODE = 111;

    @Override public void onFirstAccountAcquired() { }

    @Override
    public void onBackPressed()
    {
        // The result is set before super so that it is already in place when the default back
        // handling finishes the activity.
        setResult(RESULT_CANCEL_CODE);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130968604);
        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, so replacing it again would create a fresh one.
        if (savedInstanceState == null)
        {
            // Either extra may be absent. In that case null is passed, and the fragment starts
            // with empty fields and no duplicate check.
            AddCloseUserFragment fragment = AddCloseUserFragment.newInstance((Intent)getIntent().getParcelableExtra(EXTRA_PHONE_NUMBER), (ArrayList<CloseUsers.CloseUsersResponseVariables.CloseUser>)getIntent().getSerializableExtra(EXTRA_CLOSE_USERS));
            FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
            trasaction.replace(R.id.content, fragment);
            trasaction.commit();
        }
    }

    public static class AddCloseUserFragment extends ButtonedFragment implements View.OnClickListener
    {
        /**
         * The field objects are created lazily by their getters and live as long as this retained
         * fragment; only their views are rebuilt when the view is recreated.
         */
        private TextField infoField;
        private MaskedField nicknameField;
        private ViewGroup fieldContainer;
        private PhoneNumberField phoneField;
        /**
         * Existing close users read from the arguments. When this is null, onClick skips the
         * duplicate check.
         */
        private ArrayList<CloseUsers.CloseUsersResponseVariables.CloseUser> closeUsers;

        /**
         * Both values go into the arguments bundle. setRetainInstance keeps this instance, and the
         * fields it holds, across configuration changes.
         */
        public static AddCloseUserFragment newInstance(Intent phoneNumber, ArrayList<CloseUsers.CloseUsersResponseVariables.CloseUser> closeUsers)
        {
            AddCloseUserFragment fragment = new AddCloseUserFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_PHONE_NUMBER, phoneNumber);
            bundle.putSerializable(EXTRA_CLOSE_USERS, closeUsers);
            fragment.setArguments(bundle);
            fragment.setRetainInstance(true);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            if(getArguments() != null)
                closeUsers = (ArrayList<CloseUsers.CloseUsersResponseVariables.CloseUser>) getArguments().getSerializable(EXTRA_CLOSE_USERS);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            View contentView = inflater.inflate(R.layout.fragment_pay_by_phone, container, false);
            fieldContainer = (ViewGroup) contentView.findViewById(R.id.field_list_container);
            // Must come after fieldContainer is assigned, because rebuildFields adds the field
            // views into it.
            rebuildFields();
            if (getArguments().getParcelable(EXTRA_PHONE_NUMBER) != null)
            {
                onContactPicked((Intent) getArguments().getParcelable(EXTRA_PHONE_NUMBER));
                // Clearing the argument stops the same contact from being applied again each time
                // the retained fragment recreates its view, for example after rotation.
                getArguments().putParcelable(EXTRA_PHONE_NUMBER, null);
            }

            return contentView;
        }

        public TextField getInfoField()
        {
            // Created once and then reused. The line limit is raised to Integer.MAX_VALUE.
            if(infoField == null)
            {
                infoField = new ExpandableTextField(Html.fromHtml(getString(R.string.pay_by_phone_head_text)));
                ((ExpandableTextField) infoField).setMaxLines(Integer.MAX_VALUE);
            }
            return infoField;
        }

        private PhoneNumberField getPhoneField()
        {
            if (phoneField == null)
            {
                // The mask fixes the +7 prefix, and the regex accepts exactly that layout, e.g.
                // +7(912)345-67-89. The pick-contact button opens the contacts picker.
                phoneField = new PhoneNumberField("phone",getString(R.string.pay_by_phone_phone_number_hint),"+7(ddd)ddd-dd-dd","\\+7\\(\\d{3}\\)\\d{3}-\\d{2}-\\d{2}");
                phoneField.setOnPickContactClicked(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        pickContact();
                    }
                });
            }
            return phoneField;
        }

        private MaskedField getNicknameField()
        {
            if (nicknameField == null)
            {
                // Accepts up to 20 characters drawn from Latin and Cyrillic letters, digits and
                // the listed symbols. The pattern's {0,20} also matches an empty nickname.
                nicknameField = new MaskedField("nickname", getString(R.string.pay_by_phone_nick_hint), "********************", "[0-9a-zA-Zа-яА-я§()=\\-*<>+?{}@|~\\/\\\\\\[\\] !«»^#_$%&';£,¥\\.]{0,20}");
            }
            return nicknameField;
        }

        private void rebuildFields(){
            // clearView is called on each field before getView, so the views are requested again
            // for the current container. The on-screen order is info, phone, nickname.
            fieldContainer.removeAllViews();
            getInfoField().clearView();
            getPhoneField().clearView();
            getNicknameField().clearView();

            fieldContainer.addView(getInfoField().getView(getActivity(), fieldContainer));
            fieldContainer.addView(getPhoneField().getView(getActivity(), fieldContainer));
            fieldContainer.addView(getNicknameField().getView(getActivity(), fieldContainer));
        }

        private boolean isInputValid()
        {
            boolean valid = true;

            valid &= getPhoneField().checkValue();
            // The phone field is always checked. The nickname is checked only if the phone passed,
            // because && short-circuits.
            valid = valid && getNicknameField().checkValue();

            return valid;
        }

        public void pickContact()
        {
            Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            // Request code 2 is matched in onActivityResult.
            startActivityForResult(pickContactIntent, 2);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            // Other request codes and non-OK results are ignored, which leaves the fields
            // unchanged.
            if (requestCode == 2 && resultCode == Activity.RESULT_OK)
            {
                onContactPicked(data);
            }
        }

        public void onContactPicked(Intent data)
        {
            Analytics.getInstance().trackScreen(getActivity(), getPhoneField().getTitle());
            Uri contactUri = data.getData();
            getPhoneField().setContactUri(getActivity(), contactUri);
            // The contact row is queried directly by the returned URI. If a row exists, its
            // display name prefills the nickname; if not, the nickname keeps its value. The cursor
            // is closed either way.
            Cursor contactCursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
            if (contactCursor.moveToFirst())
            {
                getNicknameField().setFieldValue(contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            }
            contactCursor.close();
        }

        @Override
        public void onResume()
        {
            super.onResume();

            // The add and cancel buttons belong to the activity layout, not to this fragment's
            // view, so they are looked up on the activity and bound on every resume. A button that
            // is absent is skipped.
            View addButton = getActivity().findViewById(R.id.activity_add_close_user_add_button);
            if (addButton != null)
            {
                addButton.setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
                if (addButton instanceof Button)
                {
                    ((Button)addButton).setText(R.string.add);
                }
                else{
                    // When the button is a container rather than a Button, its label is a child
                    // TextView found by a fixed id.
                    TextView tv = (TextView) addButton.findViewById(2131821024);
                    tv.setText(R.string.add);
                }
            }

            View cancel = getActivity().findViewById(R.id.activity_add_close_user_cancel_button);
            if (cancel != null)
            {
                cancel.setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
                if (cancel instanceof Button)
                {
                    ((Button)cancel).setText(R.string.cancel);
                }
                else{
                    TextView tv = (TextView) cancel.findViewById(2131821022);
                    tv.setText(R.string.cancel);
                }
            }
        }

        @Override public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.activity_add_close_user_cancel_button:
                    getActivity().setResult(AddCloseUserActivity.RESULT_CANCEL_CODE);
                    getActivity().finish();
                    break;
                case R.id.activity_add_close_user_add_button:
                    if (isInputValid())
                    {
                        String phone = getPhoneField().getFieldValue();
                        String userAlias = getNicknameField().getFieldValue();
                        // Only a non-empty alias is trimmed; a null or empty alias is passed
                        // through unchanged.
                        if (!TextUtils.isEmpty(userAlias))
                        {
                            userAlias = userAlias.trim();
                        }

                        final boolean[] numberInDB = {false};
                        if( closeUsers != null )
                        {
                            for(CloseUsers.CloseUsersResponseVariables.CloseUser item: closeUsers)
                            {
                                // Both numbers go through PhoneUtils.normalize before equals, so
                                // the comparison is on the normalized forms rather than on the
                                // masked text.
                                String rawNew = PhoneUtils.normalize(phone);
                                String rawExist = PhoneUtils.normalize(item.getMsisdn());

                                // On the first match the activity finishes with RESULT_CANCELED
                                // and shows a toast, and the loop stops.
                                if(rawNew.equals(rawExist))
                                {
                                    numberInDB[0] = true;
                                    getActivity().setResult(Activity.RESULT_CANCELED);
                                    getActivity().finish();
                                    Toast.makeText(getActivity(), getString(R.string.toast_number_in_db), Toast.LENGTH_LONG).show();
                                    break;
                                }
                            }
                        }

                        if(!numberInDB[0])
                        {
                            // The result Intent holds a bundle under add_user_extra with the keys
                            // number (normalized) and nick_name.
                            Intent data = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("number", PhoneUtils.normalize(phone));
                            bundle.putString("nick_name",userAlias);
                            data.putExtra("add_user_extra",bundle);
                            getActivity().setResult(Activity.RESULT_OK, data);
                            getActivity().finish();
                        }

                    }
                    // If validation failed, nothing is done here and the activity stays open.
                    break;
            }
        }
    }
}
