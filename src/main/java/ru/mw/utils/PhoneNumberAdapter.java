/*
 * Supplies the rows of a phone-number picker: the account's own number, the last paid number from
 * preferences, and contacts passed to addItems. Each entry becomes a PhoneItem that keeps the
 * digits of its formatted number. applyFilter keeps the items whose digits start with the typed
 * digits and refreshes the list, and getView bolds the matched part of each number. When contacts
 * permission is missing, one extra last row links to the permission request, and the first
 * non-empty refresh plays a staggered entry animation.
 */
package ru.mw.utils;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import accounts2.AccountLoaderHolder;
import ru.mw.R;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.formatting.AccountFormatter;

public class PhoneNumberAdapter extends BaseAdapter {

    /**
     * Preference key whose stored value, when non-empty, becomes the previous-phone row.
     */
    public static final String LAST_PAID_PHONE_KEY = "last_paid_phone_number";
    /**
     * Every entry in insertion order; filteredItems holds the subset shown and is rebuilt by each
     * applyFilter.
     */
    private ArrayList<PhoneItem> items = new ArrayList<PhoneItem>();
    private ArrayList<PhoneItem> filteredItems = new ArrayList<PhoneItem>();
    private Context context;
    /**
     * Digits-only text of the current filter, also used to bold the matching prefix in getView.
     */
    private String filter;
    private Random random = new Random();
    /**
     * Re-read by each applyFilter; when false, getCount adds one row for the permission link.
     */
    private boolean hasContactsPermission = true;
    private int[] colors;
    private ListView listView;
    /**
     * Maps non-negative ids to the latest item added with that id, which is how duplicates are
     * detected.
     */
    private HashMap<Integer, PhoneItem> itemsById = new HashMap<Integer, PhoneItem>();
    private AccountFormatter formatter;
    /**
     * True until the entry animation has run; while it is true, getView draws rows invisible so
     * the animation can reveal them.
     */
    private boolean animationPending = true;

    public PhoneNumberAdapter(Context c, ListView list) {
        listView = list;
        filter = "";
        context = c;
        // A current account must exist here; its name is formatted as the own number and also
        // configures the formatter.
        Account account = AccountLoaderHolder.getAccountLoader().getCurrentAccount();
        formatter = new AccountFormatter(account.name, c, Utils.getEnabledCountryResIds());
        colors = c.getResources().getIntArray(R.array.colorslist);
        // The fixed ids -3251 and -9832 are negative, so they stay out of itemsById, and PhoneItem
        // uses them to choose the themed icons for the own and previous numbers.
        addItem(-3251, c.getString(R.string.my_phone), formatter.formatNumber(account.name), null, false, "");
        String lastPaid = PreferenceManager.getDefaultSharedPreferences(c).getString(LAST_PAID_PHONE_KEY, "");
        if (!TextUtils.isEmpty(lastPaid)) {
            addItem(-9832, c.getString(R.string.previous_phone), formatter.formatNumber(lastPaid), null, false, "");
        }
    }

    public void addItem(int id, @NonNull String title, @NonNull String number, @Nullable Drawable icon, boolean isAccount, String description) {
        // A non-account entry is skipped when its number equals the first item's, which is
        // normally the own number, so a contact with the user's own number is not listed twice;
        // account entries are always added.
        if (isAccount || items.size() < 1 || !number.equals(items.get(0).formattedNumber)) {
            // Masking with Integer.MAX_VALUE clears the sign bit, so the modulo index into the
            // color palette is never negative.
            PhoneItem item = new PhoneItem(title, number, icon, isAccount, description, colors[(int) ((random.nextInt() & Integer.MAX_VALUE) % colors.length)], id);
            if (id > -1) {
                // A second item with the same non-negative id marks both the old and the new entry
                // as highlighted, and getView then shows their labels in upper case; the map keeps
                // only the newer item.
                PhoneItem original = itemsById.put(id, item);
                if (original != null) {
                    original.highlighted = true;
                    item.highlighted = true;
                }
            }
            items.add(item);
        }
    }

    public void addItems(ContactsLoader.ContactList items) {
        for (ContactsLoader.Contact2 contact : items) {
            // hasFetchId sets the isAccount flag, and the contact's type string becomes the label.
            addItem(contact.contactId, contact.name.toString(), contact.phone.toString(), contact.icon, contact.hasFetchId(), contact.type);
        }
        // Runs applyFilter with the current filter, so the new contacts appear already filtered.
        this.notifyDataSetChanged();
    }

    /**
     * Keeps each character for which Character.isDigit is true; "+7 (912) 345" gives "7912345".
     */
    public static String digitsOnly(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) if (Character.isDigit(c)) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Re-filters by the digits of s as a side effect, then tests for exact matches. With more than
     * six matches every one must match exactly; with six or fewer, one exact match is enough, and
     * no matches gives false.
     */
    public boolean isFilterMatch(String s) {
        s = digitsOnly(s);
        applyFilter(s);
        final String filter = s;
        if (filteredItems.size() > 6) {
            for (PhoneItem i : filteredItems) {
                if (!i.matchesExact(filter)) {
                    return false;
                }
            }
            return true;
        }
        for (PhoneItem i : filteredItems) {
            if (i.matchesExact(filter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Normalizes a number to international form, defaulting to the +7 prefix. Input starting with
     * "+" keeps only its digits after the plus, so "+380 50" gives "+38050".
     */
    public static String normalizePhone(String s) {
        String phone = digitsOnly(s);
        if (s.startsWith("+")) {
            return "+" + phone;
        }
        // Fewer than 11 digits starting with 9 get +7: "9123456789" gives "+79123456789", and
        // "912345" gives "+7912345".
        if (phone.length() < 11 && phone.startsWith("9") && !s.startsWith("+")) {
            phone = "+7" + phone;
        }
        // Other 10-digit numbers get +7, so "4951234567" gives "+74951234567"; a 10-digit number
        // starting 79 passes every rule and comes back as bare digits.
        if (phone.length() == 10 && !phone.startsWith("79") && !phone.startsWith("+")) {
            phone = "+7" + phone;
        }
        // A leading 8 on 11 digits is replaced by +7, so "89123456789" gives "+79123456789".
        if (phone.length() == 11 && phone.startsWith("8") && !s.startsWith("+")) {
            phone = "+7" + phone.substring(1);
        }
        // Eleven digits starting with 7 just gain a plus; any other length is returned as bare
        // digits.
        if (phone.length() == 11 && phone.startsWith("7")) {
            phone = "+" + phone;
        }
        return phone;
    }

    /**
     * Clips the bitmap to a circle and fills its transparent pixels inside that circle with the
     * given color, returning a new drawable of the same size. The circle is centred, with a radius
     * of half the width minus 2 pixels, so a non-square image is clipped by its width.
     */
    public static Drawable toColoredCircle(final int color, final BitmapDrawable d) {
        final Bitmap original = d.getBitmap();
        Bitmap copy = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        int width = copy.getWidth();
        int half = width / 2;
        int height = copy.getHeight();
        int halfHeight = height / 2;
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(-16711936);
        // SRC writes an opaque circle into the empty copy to serve as a mask; only its alpha
        // matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawCircle(half, halfHeight, half - 2, paint);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps the image only where the mask circle is.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, 0, 0, paint);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // DST_ATOP puts the color circle behind the image, so the color shows wherever the image
        // is transparent, still limited to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawCircle(half, halfHeight, half - 2, paint);
        BitmapDrawable result = new BitmapDrawable(null, copy);
        // Keeps the source bitmap's density so the result draws at the same size.
        result.setTargetDensity(d.getBitmap().getDensity());
        return result;
    }

    @Override
    public long getItemId(int i) {
        // Any position past the filtered items, which can only be the permission-link row, reports
        // id -3.
        return i < filteredItems.size() ? i : -3L;
    }

    public Editable formatInput(Editable s) {
        return formatter.formatEditable(s);
    }

    public String formatPhone(String s) {
        return formatter.formatNumber(s);
    }

    @Override
    public PhoneItem getItem(int i) {
        return i < filteredItems.size() ? filteredItems.get(i) : null;
    }

    public AccountFormatter getFormatter() {
        return formatter;
    }

    @Override
    public int getCount() {
        // Adds one row when contacts permission is missing, and getItem returns null for that row.
        return filteredItems.size() + (hasContactsPermission ? 0 : 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneItem item = getItem(position);
        View view;
        // A null item is the permission-link row. It is inflated anew each time and tagged with a
        // plain Object, so the item-row branch never reuses it.
        if (item == null) {
            view = View.inflate(context, R.layout.permission_request_link, null);
            view.setTag(new Object());
            ((TextView) view.findViewById(R.id.textView)).setText(R.string.permission_request_link_text);
        } else {
            if (convertView == null || !(convertView.getTag() instanceof ItemViewHolder)) {
                convertView = View.inflate(context, R.layout.phone_number_iconed_row, null);
                convertView.setTag(new ItemViewHolder(convertView));
            }
            view = convertView;
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            item.icon = holder.iconView;
            holder.titleView.setText(item.displayName);
            holder.subtitleView.setText(item.highlightPrefix(filter));
            holder.iconView.setImageDrawable(item.avatar);
            // Labels appear only on items that addItem flagged as sharing an id.
            holder.descView.setText(item.highlighted ? item.label.toUpperCase() : "");
        }
        // Rows stay invisible until the runnable posted by applyFilter clears animationPending.
        view.setVisibility(animationPending ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public void applyFilter(String s) {
        filter = digitsOnly(s);
        filteredItems.clear();
        // The context must be a QiwiFragmentActivity. Permission is re-read on each filter, so
        // granting it later removes the link row.
        hasContactsPermission = ((QiwiFragmentActivity) context).hasPermission(Manifest.permission.READ_CONTACTS);
        for (PhoneItem item : items) {
            if (item.matchesPrefix(filter)) {
                filteredItems.add(item);
            }
        }
        // Calls the base refresh directly, because this class's notifyDataSetChanged calls
        // applyFilter and would recurse.
        super.notifyDataSetChanged();
        if (getCount() > 0) {
            // Only the first non-empty result animates. The runnable is posted rather than run
            // now, then clears the flag and gives each child view a 180 ms fade-in and slide-up of
            // 150 dp, offset 50 ms per row, so index 3 starts at 150 ms.
            if (animationPending) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        animationPending = false;
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            View v = listView.getChildAt(i);
                            final long duration = 180;
                            AnimationSet set = new AnimationSet(true);
                            set.setDuration(duration);
                            set.setStartOffset(i * 50);
                            set.addAnimation(new AlphaAnimation(0, 1));
                            set.addAnimation(new TranslateAnimation(0, 0, Utils.dipToPx(150), 0));
                            v.startAnimation(set);
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else {
            // An empty result re-arms the animation for the next non-empty one.
            animationPending = true;
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Any outside refresh re-filters with the current filter, so items added through addItem
        // show only after this call or applyFilter.
        applyFilter(filter);
    }

    /**
     * One list entry. type holds the id passed to addItem, and digits is the formatted number
     * stripped of non-digits, which all matching uses.
     */
    public class PhoneItem {
        public final String displayName;
        private final String digits;
        public final String formattedNumber;
        public final String label;
        public final int type;
        public ImageView icon;
        boolean highlighted = false;
        private Drawable avatar;
        private final boolean isAccount;
        private final int color;

        private PhoneItem(String displayName, String formattedNumber, Drawable avatar, boolean isAccount, String label, int color, int type) {
            this.displayName = displayName;
            this.digits = digitsOnly(formattedNumber);
            this.formattedNumber = formattedNumber;
            this.isAccount = isAccount;
            this.label = label;
            this.color = color;
            this.type = type;
            // Without a given avatar, account entries get the account icon in a colored circle,
            // and ids -3251, -9832 and -1543 get icons from theme attributes. Any other entry
            // keeps a null avatar and shows no image.
            if (avatar == null) {
                BitmapDrawable icon = null;
                TypedValue value = new TypedValue();
                TypedArray attributes;
                if (isAccount) {
                    icon = (BitmapDrawable) context.getResources().getDrawable(R.drawable.account);
                    this.avatar = toColoredCircle(color, icon);
                } else if (type == -3251) {
                    attributes = context.getTheme().obtainStyledAttributes(new int[]{R.attr.mobilePaymentIconMyself});
                    attributes.getValue(0, value);
                    this.avatar = context.getResources().getDrawable(value.resourceId);
                    attributes.recycle();
                } else if (type == -9832) {
                    attributes = context.getTheme().obtainStyledAttributes(new int[]{R.attr.mobilePaymentIconRecent});
                    attributes.getValue(0, value);
                    this.avatar = context.getResources().getDrawable(value.resourceId);
                    attributes.recycle();
                } else if (type == -1543) {
                    attributes = context.getTheme().obtainStyledAttributes(new int[]{R.attr.mobilePaymentIconStar});
                    attributes.getValue(0, value);
                    this.avatar = context.getResources().getDrawable(value.resourceId);
                    attributes.recycle();
                }
            } else {
                // A supplied avatar must be a BitmapDrawable, or this cast throws
                // ClassCastException.
                this.avatar = toColoredCircle(color, (BitmapDrawable) avatar);
            }
        }

        /**
         * Returns the index in formattedNumber just past the n-th digit, skipping formatting
         * characters; for "+7 912" with n=2 it returns 4. If n exceeds the digit count, it returns
         * the full length.
         */
        private int findDigitPosition(int n) {
            int i = 0;
            char[] chars = formattedNumber.toCharArray();
            while (n > 0 && i < chars.length) {
                if (Character.isDigit(chars[i++])) {
                    n--;
                }
            }
            return i;
        }

        /**
         * Requires a prefix match that also covers every digit of the item, so typing 79123456789
         * exactly matches an item whose digits are 79123456789.
         */
        boolean matchesExact(String prefix) {
            return matchesPrefix(prefix) && (prefix.length() == digits.length() || (prefix.length() == digits.length() - 1 && (digits.startsWith("7") || digits.startsWith("8")) && prefix.startsWith("9")));
        }

        /**
         * An empty filter shows every non-account item, and a one-digit filter still hides account
         * entries. With two or more digits, any item whose digits start with the filter is shown.
         */
        public boolean matchesPrefix(String prefix) {
            if (TextUtils.isEmpty(prefix)) {
                return !isAccount;
            }
            if (prefix.length() == 1) {
                return !isAccount && digits.startsWith(prefix);
            }
            return digits.startsWith(prefix);
        }

        Spannable highlightPrefix(String prefix) {
            Spannable s = new SpannableString(formattedNumber);
            // Bold runs from the start through the last matched digit; an empty filter gives an
            // empty span.
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, findDigitPosition(prefix.length()), 0);
            return s;
        }
    }

    /**
     * Caches the four row views so getView skips repeated lookups; its tag type also tells item
     * rows from the permission row.
     */
    private static class ItemViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView iconView;
        private final TextView descView;

        private ItemViewHolder(View v) {
            titleView = (TextView) v.findViewById(android.R.id.text1);
            subtitleView = (TextView) v.findViewById(android.R.id.text2);
            iconView = (ImageView) v.findViewById(R.id.imgIcon);
            descView = (TextView) v.findViewById(R.id.textDesc);
        }
    }
}
