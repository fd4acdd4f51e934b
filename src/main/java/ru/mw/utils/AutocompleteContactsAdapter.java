/*
 * Supplies phone-number suggestions from the device contacts to an autocomplete field. When the
 * filter runs, runQueryOnBackgroundThread queries the contacts phone filter URI with the typed
 * text. bindView draws each returned row as a name, a type label and a number. When a suggestion
 * is picked, convertToString puts that row's number into the text field. Every column is read by
 * its position in PROJECTION.
 */
package ru.mw.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import androidx.cursoradapter.widget.ResourceCursorAdapter;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.TextView;

import ru.mw.R;

public class AutocompleteContactsAdapter extends ResourceCursorAdapter {

    private final Context context;

    /**
     * Other methods read these columns by index: 2 is TYPE, 3 is NUMBER, 4 is LABEL and 5 is
     * DISPLAY_NAME, so inserting or reordering entries shifts every getString and getInt call
     * below.
     */
    private final static String[] PROJECTION = new String[]{
            Phone._ID,
            Phone.CONTACT_ID,
            Phone.TYPE,
            Phone.NUMBER,
            Phone.LABEL,
            Phone.DISPLAY_NAME,
    };

    public AutocompleteContactsAdapter(Context context) {
        // Starts with no cursor and no auto-requery; rows appear only once the filter swaps in the
        // cursor returned by runQueryOnBackgroundThread.
        super(context, R.layout.recipient_filter_item, null, false);
        this.context = context;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.name)).setText(cursor.getString(5));

        TextView label = ((TextView) view.findViewById(R.id.label));
        int type = cursor.getInt(2);
        String customLabel = cursor.getString(4);
        // getTypeLabel gives the localized name for a standard phone type, or the custom label
        // when the type is custom.
        CharSequence labelText = Phone.getTypeLabel(this.context.getResources(), type, customLabel);
        // The label view is hidden when the label is empty or is the single character 0xA0, so no
        // blank line shows under the name.
        if (labelText.length() == 0 || (labelText.length() == 1 && labelText.charAt(0) == (char)0xA0)) {
            label.setVisibility(View.GONE);
        } else {
            label.setText(labelText);
            label.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.number)).setText(cursor.getString(3));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        String result = cursor.getString(3);
        // A row with no number gives the text field an empty string instead of null.
        return result == null ? "" : result;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        String phone = null;
        if (constraint != null) {
            boolean phoneOnly = true;
            phone = constraint.toString();
            for (int i = 0, length = phone.length(); i < length; i++) {
                char ch = phone.charAt(i);
                if (!(ch >= '0' && ch <= '9'
                        || ch == ' ' || ch == '-' || ch == '(' || ch == ')' || ch == '.' || ch == '+' || ch == '#' || ch == '*'
                        || ch >= 'A' && ch <= 'Z'
                        || ch >= 'a' && ch <= 'z')) {
                    phoneOnly = false;
                    break;
                }

            }
            if (phoneOnly) {
                String converted = PhoneNumberUtils.convertKeypadLettersToDigits(phone);
                if (!converted.equals(phone)) {
                    converted.trim();
                }
            }
        }
        Uri phoneUri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(phone));
        // Most-contacted entries come first; ties are sorted by display name, then by phone type.
        return context.getContentResolver().query(phoneUri, PROJECTION, null, null, Phone.TIMES_CONTACTED + " DESC," + Phone.DISPLAY_NAME + "," + Phone.TYPE);
    }
}
