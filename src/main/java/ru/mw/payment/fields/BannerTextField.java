/*
 * Shows a banner with a title, expandable ellipsized text, an action button and a hide button. It
 * also stores in the preferences table whether the promo-cards banner should be shown. The
 * one-argument newView uses the handler given to the constructor, while the overload takes any
 * handler. The layout id comes from the constructor and defaults to the universal expandable
 * banner layout. The three static methods test, read and write one preferences row keyed
 * qvpremium_show_promo_cards.
 */
package ru.mw.payment.fields;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.database.PreferencesTable;
import ru.mw.widget.EllipsizingTextView;

public class BannerTextField extends ExpandableTextField {
    protected int mViewId;
    protected View.OnClickListener mButtonOnClick;
    protected View.OnClickListener mButtonHideOnClick;

    @Override
    public View newView(Context context, ViewGroup root) {
        return newView(context, root, mButtonOnClick);
    }

    public View newView(Context context, ViewGroup root, View.OnClickListener clickHandler) {
        // The layout is inflated against root without being attached, so the caller must add the
        // returned view.
        View view = LayoutInflater.from(context).inflate(getViewId(), root, false);

        ((EllipsizingTextView) view.findViewById(R.id.ellipsize_text__banner)).setMaxLines(mMaxLines);

        // The banner text view is stored in the inherited mFieldValue. A null value clears the
        // text, and any other value has its newlines replaced first.
        mFieldValue = (TextView) view.findViewById(R.id.ellipsize_text__banner);

        if (getFieldValue() != null) {
            mFieldValue.setText(replaceNewLines(getFieldValue()));
        } else {
            mFieldValue.setText(null);
        }

        // LinkMovementMethod makes links in the text tappable, and the parent's ellipsize listener
        // is attached to the same view.
        mFieldValue.setMovementMethod(new LinkMovementMethod());
        ((EllipsizingTextView) mFieldValue).addEllipsizeListener(mEllipsizeListener);

        ((TextView) view.findViewById(R.id.title_banner)).setText(getTitle());

        mFieldButton = (TextView) view.findViewById(R.id.button_reset_filters);
        // Button text is set only when one was given; otherwise the text from the layout stays.
        if (mButtonText != null && mFieldButton != null) {
            mFieldButton.setText(mButtonText);
        }

        // The action click is wrapped by ListenerWrappers. The hide button gets mButtonHideOnClick
        // as it is, which stays null for constructors that take no close handler.
        mFieldButton.setOnClickListener(ListenerWrappers.wrapOnClickListener(clickHandler));
        view.findViewById(R.id.button_banner_hide).setOnClickListener(mButtonHideOnClick);

        return view;
    }

    private String mButtonText;

    public BannerTextField(CharSequence value) {
        super(value);
        mViewId = R.layout.banner_expandable_universal;
    }

    public BannerTextField(String title, CharSequence value) {
        super(title, value);
        mViewId = R.layout.banner_expandable_universal;
    }

    public BannerTextField(String title, CharSequence value, int viewId) {
        super(title, value);
        mViewId = viewId;
    }

    public int getViewId() {
        return mViewId;
    }

    public BannerTextField(String title, CharSequence value, View.OnClickListener clickHandler) {
        super(title, value);
        mViewId = R.layout.banner_expandable_universal;
        mButtonOnClick = clickHandler;
    }

    public BannerTextField(String title, CharSequence value, String buttonText, View.OnClickListener clickHandler, View.OnClickListener onCloseHandler) {
        super(title, value);
        mViewId = R.layout.banner_expandable_universal;
        mButtonOnClick = clickHandler;
        mButtonHideOnClick = onCloseHandler;
        mButtonText = buttonText;
    }

    public static boolean isShowBannerQVPPromoCardsStored(Context context) {
        Cursor cursor = context.getContentResolver()
                .query(PreferencesTable.getUri(), // URI
                        null, // projection
                        "key = 'qvpremium_show_promo_cards'", // where
                        null, // where args
                        null); // sort order

        // Only whether a row exists matters here, not what it holds.
        if (cursor.getCount() == 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    public static boolean getShowBannerQVPPromoCards(Context context) {
        Cursor cursor = context.getContentResolver()
                .query(PreferencesTable.getUri(), // URI
                        new String[]{"value"}, // projection
                        "key = 'qvpremium_show_promo_cards'", // where
                        null, // where args
                        null); // sort order

        // Defaults to showing when no row exists. A stored value other than "true" reads as false.
        boolean isShow = true;
        if (cursor.moveToFirst()) {
            isShow = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("value")));
        }
        cursor.close();

        return isShow;
    }

    public static void setShowBannerQVPPromoCards(boolean isShow, Context context) {
        ContentValues cv = new ContentValues();
        cv.put("key", "qvpremium_show_promo_cards");
        // The row belongs to account ALL and stores the flag as the text "true" or "false".
        cv.put("account", "ALL");
        cv.put("value", String.valueOf(isShow));

        // The row is inserted the first time and updated on later calls, so repeated calls do not
        // insert a second row for the key.
        if (!isShowBannerQVPPromoCardsStored(context)) {
            context.getContentResolver().insert(PreferencesTable.getUri(), cv);
        } else
            context.getContentResolver().update(PreferencesTable.getUri(), cv,
                    "key = 'qvpremium_show_promo_cards'", null);
    }
}
