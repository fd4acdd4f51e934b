/*
 * Builds card face images by drawing card text over drawable templates into bitmaps. The front
 * shows the number, its first four characters below it, and the expiry; the back shows the CVC. A
 * static single-entry cache holds one instance under key 0. Both static entry points replace it
 * with a new instance whenever the argument differs from that instance's cardNumber field. Each
 * side renders only on its first request. The resulting BitmapDrawable then replaces the template,
 * so later calls return the same bitmap.
 */
package ru.mw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.collection.LruCache;
import android.text.TextUtils;

import java.util.Locale;

import ru.mw.R;
import ru.mw.utils.Utils;

public class QiwiCardDrawable {
    /**
     * Capacity is one and the key is always 0, so at most one card is held at a time.
     */
    private static LruCache<Integer, QiwiCardDrawable> cache;

    private final String upperName;
    private final String cardNumber;
    private final String cvc;
    private final String expiry;

    private Drawable frontDrawable;
    private Drawable backDrawable;

    /**
     * Once a flag is true, the matching drawable field holds the rendered bitmap rather than the
     * template.
     */
    private boolean frontRendered = false;
    private boolean backRendered = false;

    public static Drawable getFront(Context context, String cardNumber, String cvc, String cardName, String expiry) {
        // Creating a new LruCache rather than evicting discards the previous instance together
        // with its rendered bitmaps.
        if (cache == null || cache.get(0) == null || !cardNumber.equals(cache.get(0).cardNumber)) {
            cache = new LruCache<>(1);
            cache.put(0, new QiwiCardDrawable(context, cardNumber, cvc, cardName, expiry));
        }
        return cache.get(0).renderFront(context);
    }

    public static Drawable getBack(Context context, String cardNumber, String cvc, String cardName, String expiry) {
        if (cache == null || cache.get(0) == null || !cardNumber.equals(cache.get(0).cardNumber)) {
            cache = new LruCache<>(1);
            cache.put(0, new QiwiCardDrawable(context, cardNumber, cvc, cardName, expiry));
        }
        return cache.get(0).renderBack(context);
    }

    private QiwiCardDrawable(Context context, String cardNumber, String cvc, String cardName, String expiry) {
        frontDrawable = ContextCompat.getDrawable(context, R.drawable.qcard_q_front);
        backDrawable = ContextCompat.getDrawable(context, R.drawable.qcard_q_back);
        // Upper-casing with Locale.US keeps the result independent of the device locale's case
        // rules.
        upperName = cardName.toUpperCase(Locale.US);
        this.cvc = cvc;
        this.expiry = expiry;

        // Split a numeric card number into groups of four digits
        if (TextUtils.isDigitsOnly(cardNumber)) {
            StringBuilder cardSb = new StringBuilder();
            for (int i = 0; i < cardNumber.length(); i++) {
                cardSb.append(cardNumber.charAt(i));
                // A space goes after indices 3, 7 and 11, so "1234567890123456" becomes "1234 5678
                // 9012 3456". Digits beyond the sixteenth get no further grouping.
                if (i == 3 || i == 7 || i == 11) {
                    cardSb.append(" ");
                }
            }
            this.cardNumber = cardSb.toString();
        } else {
            this.cardNumber = cardNumber;
        }

    }

    private Drawable renderBack(Context context) {
        if (!backRendered) {
            // The bitmap takes the template's intrinsic size, which must be positive or
            // createBitmap throws.
            int width = backDrawable.getIntrinsicWidth();
            int height = backDrawable.getIntrinsicHeight();
            Utils.logClassMessage(getClass(), "Card width: " + width + ", height: " + height);

            Paint paint = new Paint();
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextSkewX(0.25f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.test_card_number));
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);

            String cvcText = context.getString(R.string.qvcCardImageCvc, cvc);
            // With CENTER alignment the x value is the text's center. Adding half its width puts
            // the left edge at 60% of the width. For example, width 600 and text width 100 give x
            // = 410, so the text spans 360..460.
            float cvcX = width * 0.6f + paint.measureText(cvcText) / 2;
            float cvcY = height * 0.5f;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            backDrawable.setBounds(0, 0, width, height);
            backDrawable.mutate().draw(c);
            c.drawText(cvcText, cvcX, cvcY, paint);
            // From here on the template is gone and the field holds the drawn bitmap, which later
            // calls reuse.
            backDrawable = new BitmapDrawable(context.getResources(), bitmap);
            backRendered = true;
        }
        return backDrawable;
    }

    private Drawable renderFront(Context context) {
        if (!frontRendered) {
            int width = frontDrawable.getIntrinsicWidth();
            int height = frontDrawable.getIntrinsicHeight();

            Utils.logClassMessage(getClass(), "Card width: " + width + ", height: " + height);
            Paint paint = new Paint();
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.test_card_number));
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);

            // The number is centered horizontally at 56% of the height.
            float cardNumberY = height * 0.56f;
            float cardNumberX = width / 2;

            Paint patternPaint = new Paint();
            patternPaint.setTypeface(Typeface.MONOSPACE);
            patternPaint.setTextAlign(Paint.Align.CENTER);
            patternPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.test_card_cvc));
            patternPaint.setDither(true);
            patternPaint.setAntiAlias(true);
            patternPaint.setColor(Color.BLACK);

            float cardPatternY = height * 0.70f;
            // The first term minus half the number's width is the number's left edge. Adding half
            // the pattern text's width aligns both left edges. For example, width 600, number
            // width 400 and pattern width 80 give 300 - 200 + 40 = 140. cardNumber must have at
            // least four characters, or substring throws.
            float cardPatternX = (width / 2) - paint.measureText(cardNumber) / 2 + patternPaint.measureText(this.cardNumber.substring(0, 4)) / 2;

            Paint nameExpiryPaint = new Paint();
            nameExpiryPaint.setTypeface(Typeface.MONOSPACE);
            nameExpiryPaint.setTextAlign(Paint.Align.CENTER);
            nameExpiryPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.test_card_expiry));
            nameExpiryPaint.setDither(true);
            nameExpiryPaint.setAntiAlias(true);
            nameExpiryPaint.setColor(Color.BLACK);

            float nameY = height * 0.9f;
            float nameX = (width / 2) - paint.measureText(cardNumber) / 2 + nameExpiryPaint.measureText(upperName) / 2;
            // Places the expiry's left edge at 43% of the width.
            float expiryX = (width * 0.43f) + nameExpiryPaint.measureText(expiry) / 2;
            float expiryY = height * 0.72f;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            frontDrawable.setBounds(0, 0, width, height);
            frontDrawable.mutate().draw(c);
            // The template is drawn first so that the text lands on top of it.
            c.drawText(cardNumber, cardNumberX, cardNumberY, paint);
            // Drawn with the smaller test_card_cvc size, on the row below the full number.
            c.drawText(cardNumber.substring(0, 4), cardPatternX, cardPatternY, patternPaint);
            c.drawText(expiry, expiryX, expiryY, nameExpiryPaint);
            frontDrawable = new BitmapDrawable(context.getResources(), bitmap);
            frontRendered = true;
        }
        return frontDrawable;
    }
}
