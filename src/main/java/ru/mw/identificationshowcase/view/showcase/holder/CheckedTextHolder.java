/*
 * Binds one feature row of the identification showcase, made of a status icon and a label taken
 * from the item's feature. The feature's status picks both the icon and the label colour, and an
 * item without a feature gets a blank placeholder label instead.
 */
package ru.mw.identificationshowcase.view.showcase.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.identificationshowcase.view.showcase.IdentificationStatusView;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.TypefaceCache;

public class CheckedTextHolder extends ViewHolder<IdentificationStatusView.FeatItem> {

    private TextView label;
    private ImageView checkIcon;

    public CheckedTextHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);

        checkIcon = (ImageView) itemView.findViewById(R.id.check);
        label = (TextView) itemView.findViewById(R.id.text);
        label.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
    }

    @Override
    public void performBind(IdentificationStatusView.FeatItem item) {
        // Three lines of spaces keep the row as tall as a three-line label. The icon and text
        // colour are not touched in this case.
        if (item.getFeature() == null) {
            label.setText(" " + "\n" + " " + "\n" + " ");
        } else {
            // A status other than these three cases leaves the icon, text and colour as they were.
            switch (item.getFeature().getStatus()) {
                case ALLOWED: {
                    checkIcon.setImageResource(R.drawable.check);
                    label.setText(item.getFeature().getValue());
                    label.setTextColor((item.getFeature() == null) ?
                            0 : 0xFF000000);
                    break;
                }

                case LIMITED: {
                    checkIcon.setImageResource(R.drawable.ic_warning_triangle);
                    label.setText(item.getFeature().getValue());
                    label.setTextColor((item.getFeature() == null) ?
                            0 : 0xFF000000);
                    break;
                }

                case FORBIDDEN: {
                    checkIcon.setImageResource(R.drawable.close);
                    label.setText(item.getFeature().getValue());
                    // Forbidden features show grey text (0xFF8C8C8C), where the other two statuses
                    // use opaque black.
                    label.setTextColor((item.getFeature() != null) ?
                            0xFF8C8C8C : 0);
                    break;
                }
            }
        }
    }
}
