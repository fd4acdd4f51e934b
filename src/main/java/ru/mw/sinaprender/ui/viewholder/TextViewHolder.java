/*
 * Shows a styled text field as one TextView, with an optional divider and container background.
 * The gravity, text size and padding read at construction act as defaults. Each bind either
 * applies the field's values or restores those defaults, so a recycled view keeps no styling from
 * an earlier field.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.sinaprender.entity.fields.dataTypes.StyledTextField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class TextViewHolder extends FieldViewHolder<StyledTextField> {

    private final LinearLayout container;
    private final TextView     textView;
    private final View         divider;
    private final int          defaultGravity;
    private final float        defaultTextSize;
    private final int[]        defaultPadding;

    public TextViewHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> events) {
        super(itemView, parent, adapter, events);
        divider = itemView.findViewById(R.id.divider);
        textView = (TextView) itemView.findViewById(R.id.text);
        container = (LinearLayout) itemView.findViewById(R.id.container);
        defaultGravity = textView.getGravity();
        // getTextSize returns pixels, so this value is restored with COMPLEX_UNIT_PX below.
        defaultTextSize = textView.getTextSize();
        defaultPadding = new int[] {textView.getPaddingLeft(), textView.getPaddingTop(),
                textView.getPaddingRight(), textView.getPaddingBottom()};
    }

    @Override
    protected void onBind(StyledTextField field) {
        // The layout may have no container. A nonzero getPaddingRight is used as a background
        // resource id, and zero leaves the background unchanged.
        if (container != null && field.getPaddingRight() != 0) {
            container.setBackgroundResource(field.getPaddingRight());
        }

        // The title wins when it is non-empty; otherwise the text is shown.
        String shownText = !TextUtils.isEmpty(field.getTitle())
                ? field.getTitle()
                : field.getText();
        textView.setText(shownText);
        if (field.getTextColor() != null)
            textView.setTextColor(field.getTextColor());
        // Bold fields get a visible divider and centered text, while others hide the divider and
        // go back to the default gravity.
        if(field.isBold()) {
            divider.setVisibility(View.VISIBLE);
            textView.setGravity(Gravity.CENTER);
        } else {
            divider.setVisibility(View.GONE);
            textView.setGravity(defaultGravity);
        }
        // A nonzero getMarginTop is read as a size in sp, so 18 gives 18sp text, while 0 restores
        // the pixel default.
        if(field.getMarginTop() != 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, field.getMarginTop());
        else
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        // If either value is nonzero, all four paddings are replaced: left and right become 0, top
        // is getMarginBottom and bottom is getPaddingLeft. For example, 8 and 0 give (0, 8, 0, 0).
        if(field.getMarginBottom() != 0 || field.getPaddingLeft() != 0) {
            textView.setPadding(0, field.getMarginBottom(),0,field.getPaddingLeft());
        } else {
            textView.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
        }
    }

}
