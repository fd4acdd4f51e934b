/*
 * Backs a phone-number picker list: it keeps every added number in insertion order, shows those
 * whose digits start with the typed query, and formats numbers through a nested formatter. The
 * constructor seeds rows from the device account and a saved preference, addContacts appends more,
 * and filter rebuilds the visible subset that getView renders. When the contacts permission is
 * missing, getCount adds a trailing row that getView draws as a permission request. The first
 * non-empty result after construction, or after an empty result, fades and slides its rows in.
 */
package ru.mw.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import ru.mw.R;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.generic.QiwiFragmentActivity;

public class PhoneNumbersAdapter extends BaseAdapter {

    /**
     * Every added row in order; filteredNumbers is the subset matching query and is rebuilt by
     * filter.
     */
    private ArrayList<Number> allNumbers;
    private ArrayList<Number> filteredNumbers;
    /**
     * Holds digits only, because filter strips everything else before storing it.
     */
    private String query;
    private Context context;
    private int[] avatarColors;
    private Random random;
    private boolean hasContactsPermission;
    private ListView listView;
    private PhoneFormatter formatter;
    /**
     * True while rows should stay invisible until the entry animation runs; set again whenever the
     * list becomes empty.
     */
    private boolean animatePending;
    /**
     * Maps non-negative contact ids to the latest row added for them, used to badge duplicates.
     */
    private HashMap<Integer, Number> numbersById;

    @Override
    public Object getItem(int position) {
        return getNumber(position);
    }

    /**
     * Formats numbers by the region rules of a resource array of region ids, and applies the
     * Russian prefix rewrites in format when the account name starts with +7.
     */
    public static class PhoneFormatter {
        private PhoneUtils phoneUtils;
        private int[] regionIds;
        private boolean isRussianAccount;
        private Context context;

        public PhoneFormatter(Context context) {
            this.context = context;
            phoneUtils = PhoneUtils.getInstance(this.context);
            TypedArray regions = context.getResources().obtainTypedArray(2131623938);
            regionIds = new int[regions.length()];
            for (int i = 0; i < regionIds.length; i++) {
                regionIds[i] = regions.getResourceId(i, 0);
            }
            regions.recycle();
            isRussianAccount = AccountManager.get(context).getAccountsByType("ru.mw.account")[0].name.startsWith("+7");
        }

        /**
         * Formats first, then drops a leading +992 or +7 and keeps only digits; e.g. a formatted
         * "+7 912 345-67-89" yields "9123456789".
         */
        public String normalizeNumber(String number) {
            String formatted = format(number);
            if (formatted.startsWith("+992")) {
                formatted = formatted.substring(4);
            }
            if (formatted.startsWith("+7")) {
                formatted = formatted.substring(2);
            }
            return digitsOnly(formatted);
        }

        public String format(String number) {
            // The plus is recorded before stripping because digitsOnly removes it, and a leading
            // plus blocks the 8 and 9 rewrites below.
            boolean hasPlus = !TextUtils.isEmpty(number) && number.charAt(0) == '+';
            number = digitsOnly(number);
            if (TextUtils.isEmpty(number)) {
                return number;
            }

            Editable editable = Editable.Factory.getInstance().newEditable(number);
            // The order matters on a Russian account: a leading 9 gets +7 in front, a leading 8
            // becomes +7, and a bare leading 7 gains a plus; once the first character is + the
            // later checks no longer match. E.g. "89123456789" becomes "+79123456789".
            if (isRussianAccount && editable.charAt(0) == '9' && !hasPlus) {
                editable.insert(0, "+7");
            }
            if (isRussianAccount && editable.charAt(0) == '8' && !hasPlus) {
                editable.replace(0, 1, "+7");
            }
            if (isRussianAccount && editable.charAt(0) == '7') {
                editable.insert(0, "+");
            }

            // With exactly one configured region, that region's formatter is used directly;
            // otherwise PhoneUtils detects the region among regionIds.
            if (regionIds != null && regionIds.length == 1) {
                phoneUtils.getFormatterForRegion(regionIds[0]).format(editable);
            } else {
                phoneUtils.formatAndDetectRegion(editable, regionIds);
            }
            return editable.toString();
        }

        /**
         * Returns the detected region id, or 0 when the number is not treated as Russian or has no
         * digits.
         */
        public int formatInPlace(Editable editable) {
            // Work on a copy and write the result back only when formatting is done
            Editable formatted = Editable.Factory.getInstance().newEditable(editable);
            boolean hasPlus = !TextUtils.isEmpty(formatted) && formatted.charAt(0) == '+';
            String digits = formatted.toString().replaceAll("\\D", "");
            // The copy keeps digits only, so the plus has to be added back below.
            formatted.replace(0, formatted.length(), digits);
            boolean isRus = false;
            // With no digits the method returns before writing back, so the caller's editable
            // keeps its text.
            if (formatted.length() == 0) {
                if (hasPlus) {
                    formatted.insert(0, "+");
                }
                return 0;
            }
            // Unlike format, this path ignores the account: a leading 7, or an 8 or 9 without a
            // plus, marks the number as Russian. E.g. "8912" becomes "7912" and then "+7912",
            // while "+44 20" comes out as "+4420" with region 0.
            switch (formatted.charAt(0)) {
            case '7':
                isRus = true;
                break;
            case '8':
                if (!hasPlus) {
                    formatted.replace(0, 1, "7");
                    isRus = true;
                }
                break;
            case '9':
                if (!hasPlus) {
                    formatted.insert(0, "7");
                    isRus = true;
                }
                break;
            }

            formatted.insert(0, "+");
            int detectedRegion = 0;
            if (isRus) {
                if (regionIds != null && regionIds.length == 1) {
                    detectedRegion = regionIds[0];
                    phoneUtils.getFormatterForRegion(detectedRegion).format(formatted);
                } else {
                    detectedRegion = phoneUtils.formatAndDetectRegion(formatted, regionIds);
                }
            }
            // Writes the finished text back in a single replace.
            editable.replace(0, editable.length(), formatted);
            return detectedRegion;
        }

    }

    /**
     * Keeps the characters for which Character.isDigit is true, so "+7 (912)" gives "7912".
     */
    public static String digitsOnly(String text) {
        StringBuilder stripped = new StringBuilder(text.length());
        for (char ch : text.toCharArray()) {
            if (Character.isDigit(ch)) {
                stripped.append(ch);
            }
        }
        return stripped.toString();
    }

    /**
     * Input with a leading plus returns a plus and its digits unchanged. Otherwise Russian forms
     * are expanded: digits starting with 9 and shorter than 11 get +7 ("912" gives "+7912"), other
     * 10-digit numbers not starting with 79 get +7, "89123456789" becomes "+79123456789", and an
     * 11-digit number starting with 7 gains a plus. Anything else comes back as bare digits.
     */
    public static String normalize(String number) {
        String digits = digitsOnly(number);
        if (number.startsWith("+")) {
            return "+" + digits;
        }
        if (digits.length() < 11 && digits.startsWith("9") && !number.startsWith("+")) {
            digits = "+7" + digits;
        }
        if (digits.length() == 10 && !digits.startsWith("79") && !digits.startsWith("+")) {
            digits = "+7" + digits;
        }

        if (digits.length() == 11 && digits.startsWith("8") && !number.startsWith("+")) {
            digits = "+7" + digits.substring(1);
        }

        if (digits.length() == 11 && digits.startsWith("7")) {
            digits = "+" + digits;
        }
        return digits;
    }

    public String format(String number) {
        return formatter.format(number);
    }

    public int formatInPlace(Editable editable) {
        return formatter.formatInPlace(editable);
    }

    public PhoneFormatter getFormatter() {
        return formatter;
    }

    /**
     * Seeds up to two fixed rows before any contacts: the account's own number when exactly one
     * account exists, and the saved last paid number when that preference is non-empty.
     */
    public PhoneNumbersAdapter(Context context, ListView listView) {
        allNumbers = new ArrayList<>();
        filteredNumbers = new ArrayList<>();
        random = new Random();
        hasContactsPermission = true;
        numbersById = new HashMap<>();
        this.listView = listView;
        animatePending = true;
        query = "";
        this.context = context;
        formatter = new PhoneFormatter(context);
        // Avatar background colours, one picked at random per row in addNumber; the modulo there
        // needs this array to be non-empty.
        avatarColors = context.getResources().getIntArray(2131623937);
        AccountManager accounts = AccountManager.get(context);
        Account[] myAccounts = accounts.getAccountsByType("ru.mw.account");
        if (myAccounts.length == 1) {
            // -3251 marks the user's own number
            addNumber(-3251, context.getString(R.string.my_phone),
                    formatter.format(myAccounts[0].name), null, false, "");
        }
        String recentNumber = PreferenceManager.getDefaultSharedPreferences(context).getString
                ("last_paid_phone_number", "");
        if (!TextUtils.isEmpty(recentNumber)) {
            // -9832 marks the last paid number
            addNumber(-9832, context.getString(R.string.previous_phone),
                    formatter.format(recentNumber), null, false, "");
        }
    }

    /**
     * Adds every contact and then refreshes the visible list once, not once per row.
     */
    public void addContacts(ContactsFetcher.ContactsList contacts) {
        for (ContactsFetcher.Contact contact : contacts) {
            addNumber(contact.contactId, contact.name, contact.phone, contact.photo,
                    contact.isPhoneContact(), contact.typeLabel);
        }
        notifyDataSetChanged();
    }

    public void addNumber(int contactId, @NonNull String name, @NonNull String phone, @Nullable Drawable
            photo, boolean isPhoneContact, String typeLabel) {
        // A row added with the flag false is dropped when its phone text equals the first row's.
        // E.g. a saved last paid number equal to the own number seeded first is not shown twice.
        if (!isPhoneContact && allNumbers.size() >= 1 && phone.equals(allNumbers.get(0).phone)) {
            return;
        }
        // Masking with Integer.MAX_VALUE clears the sign bit, so the modulo gives a valid colour
        // index even for negative random values.
        Number number = new Number(name, phone, photo, isPhoneContact, typeLabel,
                avatarColors[(random.nextInt() & Integer.MAX_VALUE) % avatarColors.length],
                contactId);
        // Only non-negative ids enter the map, so the seeded rows with negative ids are never
        // badged; when an id repeats, both the earlier and the new row are badged and the map
        // keeps the newer one.
        if (contactId > -1) {
            Number previous = numbersById.put(contactId, number);
            if (previous != null) {
                previous.badged = true;
                number.badged = true;
            }
        }
        allNumbers.add(number);
    }

    /**
     * Overridden so every refresh re-runs the current filter; filter itself calls the base method
     * to notify views.
     */
    @Override
    public void notifyDataSetChanged() {
        filter(query);
    }

    public void filter(String query) {
        this.query = digitsOnly(query);
        filteredNumbers.clear();
        // Casts the context, so the adapter needs a QiwiFragmentActivity; the permission is
        // rechecked on every filter.
        hasContactsPermission = ((QiwiFragmentActivity) context).hasPermission(Manifest.permission.READ_CONTACTS);
        for (Number number : allNumbers) {
            if (number.matchesPrefix(this.query)) {
                filteredNumbers.add(number);
            }
        }
        // The runnable below is posted to the list rather than run here, so it animates the
        // children that exist when it later runs on the UI thread.
        super.notifyDataSetChanged();
        if (getCount() > 0) {
            if (animatePending) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        animatePending = false;
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            View child = listView.getChildAt(i);
                            AnimationSet animation = new AnimationSet(true);
                            animation.setDuration(180L);
                            // Each child starts 50 ms after the previous one, fading in and rising
                            // from 150 dp below over 180 ms; e.g. the fourth child starts at 150
                            // ms.
                            animation.setStartOffset(i * 50);
                            animation.addAnimation(new AlphaAnimation(0, 1));
                            animation.addAnimation(new TranslateAnimation(0, 0, Utils.dpToPx(150.0F, listView.getContext()), 0));
                            child.startAnimation(animation);
                            child.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else {
            // An empty result re-arms the animation for the next non-empty one. Because getCount
            // counts the permission row, this branch is not reached while the permission is
            // missing.
            animatePending = true;
        }
    }

    /**
     * Removes every row, including the seeded ones, and refreshes through the filter.
     */
    public void clear() {
        allNumbers.clear();
        filteredNumbers.clear();
        numbersById.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row asks for the contacts permission when it is missing
        return filteredNumbers.size()
                + (hasContactsPermission ? 0 : 1);
    }

    /**
     * Returns null at the permission row position, and getView uses that to pick its layout.
     */
    public Number getNumber(int position) {
        return (position < filteredNumbers.size()) ? filteredNumbers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The permission row gets id -3; real rows use their position.
        return (position < filteredNumbers.size()) ? position : -3;
    }

    /**
     * Filters the list as a side effect, then decides: with more than six matches every match must
     * fully equal the query, and with six or fewer one full match is enough. E.g. two matches, one
     * of them with exactly the query's digits, give true.
     */
    public boolean matchesQuery(String query) {
        query = digitsOnly(query);
        filter(query);
        if (filteredNumbers.size() > 6) {
            for (Number number : filteredNumbers) {
                if (!number.matchesFull(query)) {
                    return false;
                }
            }
            return true;
        } else {
            for (Number number : filteredNumbers) {
                if (number.matchesFull(query)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Number number = getNumber(position);
        if (number == null) {
            convertView = View.inflate(context, 2130968899, null);
            convertView.setTag(new Object()); // Make sure it never gets reused
            TextView link = (TextView) convertView.findViewById(R.id.request_link);
            link.setText(R.string.permission_request_link_text);
        } else {
            // A recycled view is reused only when its tag is a RowViewHolder; otherwise a row
            // layout is inflated.
            if (convertView == null || !(convertView.getTag() instanceof RowViewHolder)) {
                convertView = View.inflate(context, 2130968900, null);
                RowViewHolder viewHolder = new RowViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            RowViewHolder viewHolder = (RowViewHolder) convertView.getTag();
            // Stores the holder's ImageView on the row object; recycling can later hand the same
            // view to another row.
            number.avatarView = viewHolder.avatarView;
            viewHolder.titleView.setText(number.title);
            // Bolds the part of the displayed phone that covers the query's digits.
            viewHolder.subtitleView.setText(number.highlight(query));
            viewHolder.avatarView.setImageDrawable(number.icon);
            // Badged rows show their label in upper case, and other rows clear the text, which
            // matters for recycled views.
            viewHolder.badgeView.setText(number.badged ? number.label.toUpperCase() : "");
        }
        // Rows stay invisible while the entry animation is pending; the posted runnable makes them
        // visible.
        convertView.setVisibility(animatePending ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    /**
     * Crops the bitmap into a circle. An opaque circle is drawn as a mask, SRC_IN keeps the photo
     * only inside it, and DST_ATOP fills the circle with the colour wherever the photo is
     * transparent. The radius is half the width minus 2 pixels, e.g. a 96-pixel bitmap gives
     * radius 46 centred at 48,48.
     */
    private static Drawable makeCircleAvatar(int color, BitmapDrawable original) {
        Bitmap source = original.getBitmap();
        Bitmap canvasBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);

        final int width = canvasBitmap.getWidth();
        final int height = canvasBitmap.getHeight();
        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawCircle(width / 2, height / 2, width / 2 - 2, paint);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawCircle(width / 2, height / 2, width / 2 - 2, paint);

        BitmapDrawable result = new BitmapDrawable(null, canvasBitmap);
        // Matches the source density so the result draws at the same size as the original.
        result.setTargetDensity(source.getDensity());
        return result;
    }

    /**
     * One list row; an inner class so it can use the adapter's context to load icons.
     */
    public class Number {
        public final String title;
        public final String phone;
        public final String label;
        public ImageView avatarView;
        public final int type;
        /**
         * Set from the isPhoneContact argument of addNumber; it hides the row for empty or
         * one-digit queries and selects the fixed avatar drawable.
         */
        private final boolean isPermissionRow;
        /**
         * Digits of phone, used for all prefix and length matching.
         */
        private final String normalizedPhone;
        private final int avatarColor;
        boolean badged;
        private Drawable icon;


        private Number(String title, String phone, Drawable icon, boolean isPermissionRow, String
                label, int avatarColor, int type) {
            badged = false;
            this.title = title;
            this.normalizedPhone = digitsOnly(phone);
            this.phone = phone;
            this.isPermissionRow = isPermissionRow;
            this.label = label;
            this.avatarColor = avatarColor;
            this.type = type;
            // Without a given icon, the flag is checked first and then the type; any other type
            // leaves icon null. A given icon must be a BitmapDrawable and is cropped into a
            // circle.
            if (icon == null) {
                TypedValue resolvedAttr = new TypedValue();
                if (isPermissionRow) {
                    BitmapDrawable cropped = (BitmapDrawable) context.getResources().getDrawable(2130837592);
                    this.icon = makeCircleAvatar(avatarColor, cropped);
                } else if (type == -3251) {
                    TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                            new int[]{ru.mw.styles.R.attr.mobilePaymentIconMyself});
                    typedArray.getValue(0, resolvedAttr);
                    this.icon = context.getResources().getDrawable(resolvedAttr
                            .resourceId);
                    typedArray.recycle();
                } else if (type == -9832) {
                    TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                            new int[]{ru.mw.styles.R.attr.mobilePaymentIconRecent});
                    typedArray.getValue(0, resolvedAttr);
                    this.icon = context.getResources().getDrawable(resolvedAttr.resourceId);
                    typedArray.recycle();
                } else if (type == -1543) {
                    TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                            new int[]{ru.mw.styles.R.attr.mobilePaymentIconStar});
                    typedArray.getValue(0, resolvedAttr);
                    this.icon = context.getResources().getDrawable(resolvedAttr.resourceId);
                    typedArray.recycle();
                }
            } else {
                this.icon = makeCircleAvatar(avatarColor, (BitmapDrawable) icon);
            }

        }

        /**
         * Rows with the flag set match only queries of two or more digits; other rows match an
         * empty query and any query their digits start with. E.g. "9" fails against "79123456789"
         * and "79" matches.
         */
        public boolean matchesPrefix(String filterNumber) {
            if (TextUtils.isEmpty(filterNumber)) {
                return !isPermissionRow;
            } else if (filterNumber.length() == 1) {
                return !isPermissionRow && normalizedPhone.startsWith(filterNumber);
            }
            return normalizedPhone.startsWith(filterNumber);
        }

        /**
         * Requires a prefix match plus a length condition; e.g. the query "79123456789" fully
         * matches a row whose digits are exactly that.
         */
        boolean matchesFull(String filterNumber) {
            return matchesPrefix(filterNumber) && (filterNumber.length() == normalizedPhone
                    .length() || (filterNumber.length() == normalizedPhone.length() - 1 && (normalizedPhone
                    .startsWith("7") || normalizedPhone.startsWith("8")) && filterNumber
                    .startsWith("9")));
        }

        /**
         * Returns the index just past the n-th digit of the displayed phone, or its length if it
         * has fewer digits; e.g. "+7 912" with 3 digits needed gives 5.
         */
        private int offsetForDigits(int digitsNeeded) {
            char[] chars = phone.toCharArray();
            int offset = 0;
            while (digitsNeeded > 0 && offset < chars.length) {
                if (Character.isDigit(chars[offset++])) {
                    digitsNeeded--;
                }
            }
            return offset;
        }

        /**
         * The span ends after as many digits as the query has, so punctuation within that stretch
         * is bolded too.
         */
        Spannable highlight(String filterNumber) {
            SpannableString spannable = new SpannableString(phone);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, offsetForDigits(filterNumber
                    .length()), 0);
            return spannable;
        }
    }

    /**
     * Caches the four views of a row layout so getView skips repeated lookups.
     */
    private static class RowViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView avatarView;
        private final TextView badgeView;

        private RowViewHolder(View row) {
            titleView = (TextView) row.findViewById(android.R.id.text1);
            subtitleView = (TextView) row.findViewById(android.R.id.text2);
            avatarView = (ImageView) row.findViewById(R.id.mobile_payment_item_avatar);
            badgeView = (TextView) row.findViewById(R.id.contact_type_label);
        }
    }

    /**
     * Replaces the list whose children receive the posted entry animation.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
