/*
 * View holder for the description row. It shows the linkified description, cuts it to three lines
 * with an ellipsis when it is longer, and shows a more link that opens the full HTML text in a
 * dialog. The constructor puts a grey layer under the header background, and applyBackground tints
 * a background layer of the extra_field_info_parent view when the field has errors.
 */
package ru.mw.sinaprender.hack.termsdescription;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ru.mw.R;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.CommonUtilsKt;

import rx.Observer;

public class DescriptionHolder extends FieldViewHolder<DescriptionItem>
{
    private TextView valueView;
    private TextView moreView;

    public DescriptionHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> eventObserver)
    {
        super(itemView, parent, adapter, eventObserver);

        Drawable headerBg = androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.field_background_header_p_f_copy);
        ColorDrawable mask = new ColorDrawable(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.grey_50));

        // The layers are drawn in array order, so the grey mask sits under the header drawable and
        // shows through wherever the header is transparent.
        itemView.setBackgroundDrawable(new LayerDrawable(new Drawable[] { mask, headerBg }));

        valueView = (TextView) itemView.findViewById(R.id.value);
        moreView = (TextView) itemView.findViewById(R.id.more);
    }

    private void showFullDescription(DescriptionItem item, View view)
    {
        TextView textView = new TextView(itemView.getContext());

        int padding = Utils.dipToPx(24f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLineSpacing(0f, 1.4f);
        // The dialog renders the raw HTML from getText, not the shortened display text, and
        // LinkMovementMethod makes its links clickable.
        textView.setText(Html.fromHtml(item.getText()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        new AlertDialog.Builder(itemView.getContext())
                .setView(textView)
                .setPositiveButton(R.string.btClose, DescriptionHolder::dismissDialog)
                .show();

        // The more link is hidden once the full text has been shown.
        CommonUtilsKt.setVisible(moreView, false);
    }

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    @Override
    protected void onBind(DescriptionItem item)
    {
        valueView.setText(item.getDisplayText());
        valueView.setMovementMethod(new LinkMovementMethod());

        // The listener captures the item bound at this moment, so each rebind replaces it with the
        // newly bound item.
        moreView.setOnClickListener(view -> showFullDescription(item, view));

        // shortens the text to three lines and offers the full text in a dialog
        if (valueView.getLineCount() > 3)
        {
            // getLineEnd(2) gives the character offset where the third line ends, and three
            // characters before it are cut to make room for the ellipsis. For example, if the
            // third line ends at offset 120, characters 0 to 116 are kept and "…" is appended.
            int lineEnd = valueView.getLayout().getLineEnd(2);
            valueView.setText(TextUtils.concat(valueView.getText().subSequence(0, lineEnd - 3), "…"));
            moreView.setVisibility(View.VISIBLE);
        }
        else
        {
            // When the text fits in three lines, GONE also frees the space the more link would
            // take.
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void applyBackground(boolean hasErrors)
    {
        // Without errors the background is left unchanged.
        if (hasErrors)
        {
            // mutate gives this drawable its own state, so the color filter does not spread to
            // other drawables loaded from the same resource.
            Drawable bg1 = ((LayerDrawable) itemView.findViewById(R.id.extra_field_info_parent).getBackground()).getDrawable(1)
                    .mutate();
            bg1.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.grey_400), PorterDuff.Mode.MULTIPLY);
            itemView.setPadding(0, 0, 0, 0);
        }
    }
}
