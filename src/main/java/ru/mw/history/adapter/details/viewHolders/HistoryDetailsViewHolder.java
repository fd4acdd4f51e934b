/*
 * Binds a KeyValueItem as a title and value pair. A long press on the value copies it to the
 * clipboard. A highlighted item whose title equals the reportsState string has its value shown in
 * red, followed by a clickable support prompt. Clicks on that prompt go to a PublishSubject
 * exposed by getClicks, and an analytics hit is sent when the bound item has a value id.
 */
package ru.mw.history.adapter.details.viewHolders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import ru.mw.R;
import ru.mw.analytics.custom.HitBuilder;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.databinding.HistoryDetailsItemHolderBinding;
import ru.mw.history.adapter.details.historyDetailsItems.KeyValueItem;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.TypefaceCache;

import rx.Observable;
import rx.subjects.PublishSubject;

public class HistoryDetailsViewHolder extends ViewHolder<KeyValueItem> {

    private HistoryDetailsItemHolderBinding binding;

    /**
     * A PublishSubject delivers a click only to subscribers present at that moment; earlier clicks
     * are not replayed.
     */
    private PublishSubject<View> clickSubject = PublishSubject.create();

    public HistoryDetailsViewHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        binding = HistoryDetailsItemHolderBinding.bind(itemView);
    }

    /**
     * Copies the value with the title as the clip label, then shows a toast; returning true
     * consumes the long click.
     */
    private boolean copyToClipboard(KeyValueItem model, View view) {
        ClipboardManager clipboard = (ClipboardManager) binding.value.getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(model.getTitle(), model.getValue());
        clipboard.setPrimaryClip(clip);
        Utils.showToast(R.string.copy_to_clipboard, AppHolder.getApplication());
        return true;
    }

    @Override
    public void performBind(KeyValueItem model) {
        super.performBind(model);
        binding.title.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        binding.value.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        binding.title.setText(model.getTitle());
        // The error display needs both the highlight flag and a title equal to the reportsState
        // string; either alone falls through to plain text.
        if (model.isHighlighted() && binding.value.getContext().getString(R.string.reportsState)
                .equals(model.getTitle())) {
            showReportsError(model.getValue());
        } else {
            binding.value.setText(model.getValue());
        }
        // The listener is replaced on each bind, so the copy always uses the model currently
        // bound.
        binding.value.setOnLongClickListener(view -> copyToClipboard(model, view));
    }

    void showReportsError(String value) {
        // The whole value is colored red_800, and the prompt is placed after it on a new line.
        Spannable valueSpannable = new SpannableString(value);
        valueSpannable.setSpan(new ForegroundColorSpan(
                        binding.value.getContext().getResources().getColor(R.color.red_800)), 0,
                value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        binding.value.setText(valueSpannable);
        binding.value.append("\n");
        String actionTitle =
                binding.value.getContext().getString(R.string.try_repeat_payment_or_call_support);
        Spannable errorSpannable =
                Spannable.Factory.getInstance().newSpannable(actionTitle);
        // On click it first emits the clicked view, then sends the hit only when the holder has
        // data and that data has a value id. The id is sent as the event value string.
        ClickableSpan errorClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickSubject.onNext(widget);
                if (getData() != null && getData().getValueId() != null) {
                    new HitBuilder()
                            .put(TrackingParam.ACTIVITY_CLASSNAME,
                                    "\u0418\u0441\u0442\u043e\u0440\u0438\u044f: \u0422\u0440\u0430\u043d\u0437\u0430\u043a\u0446\u0438\u044f")
                            .put(TrackingParam.EVENT_ACTION,
                                    "Click")
                            .put(TrackingParam.EVENT_CATEGORY,
                                    "Button")
                            .put(TrackingParam.EVENT_LABEL,
                                    "\u0421\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u0442\u0435\u0445\u043d\u0438\u0447\u0435\u0441\u043a\u043e\u0439 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u043e\u0439")
                            .put(TrackingParam.EVENT_VALUE,
                                    Long.toString(getData().getValueId()))
                            .send();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(
                        binding.value.getContext().getResources().getColor(R.color.blue_500));
                ds.setUnderlineText(false);
            }
        };
        // Only the part of the prompt from offset 32 to its end is clickable.
        errorSpannable.setSpan(errorClick, 32, actionTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        binding.value.append(errorSpannable);
        // LinkMovementMethod is what makes the TextView pass touches on to the ClickableSpan.
        binding.value.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public rx.Observable<View> getClicks() {
        // Exposes the subject as read-only, so callers can subscribe but cannot emit.
        return clickSubject.asObservable();
    }
}
