/*
 * Binds one contact row of a field list, showing the name, the phone, an optional badge icon and
 * an avatar. Clicking the row publishes the contact on the shared payment bus. The avatar is the
 * contact's own icon drawn on a gray circle; when there is no icon, a fixed drawable is chosen by
 * contactId, or none at all.
 */
package ru.mw.sinaprender.hack.favorites.viewholders;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.mw.R;
import ru.mw.sinaprender.entity.fields.dataTypes.ModelField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.utils.SharedEventBus;
import ru.mw.utils.PhoneNumberAdapter;

import rx.Observer;

public class ContactViewHolder extends FieldViewHolder<ModelField> {

    private TextView nameView;
    private TextView phoneView;
    private ImageView qiwiIconView;
    private ImageView avatarView;

    public ContactViewHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> observer) {
        super(itemView, parent, adapter, observer);

        nameView = (TextView) itemView.findViewById(R.id.contact_name);
        phoneView = (TextView) itemView.findViewById(R.id.contact_phone_number);
        avatarView = (ImageView) itemView.findViewById(R.id.contact_image);
        qiwiIconView = (ImageView)itemView.findViewById(R.id.contact_qiwi_icon);
    }

    private static void sendPickContact(ModelField modelField, View view) {
        // Publishes the model itself under PICK_CONTACT_FROM_LIST on payment_bus.
        SharedEventBus.getInstance("payment_bus").publish("PICK_CONTACT_FROM_LIST", modelField.getModelType());
    }

    @Override
    protected void onBind(ModelField modelField) {
        Context context = itemView.getContext();

        int contactId = modelField.getModelType().contactId;

        nameView.setText(modelField.getModelType().name);
        phoneView.setText(modelField.getModelType().phone);
        // The badge first follows isModelEnabled; two ids below force it visible, so this line
        // must stay before the avatar branch.
        qiwiIconView.setVisibility(modelField.isModelEnabled() ? View.VISIBLE : View.GONE);

        Drawable avatar;
        final int bgColor = ContextCompat.getColor(context, R.color.gray3HoverColor);
        if (modelField.getModelType().icon == null) {
            // Ids -1613 and -3251 share the account drawable on the gray circle; the other listed
            // ids get plain drawables, and any other id without an icon gets none.
            if (contactId == -1613 || contactId == -3251)
                avatar = PhoneNumberAdapter.toColoredCircle(bgColor
                        , (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.account));
            else if (contactId == -9832) {
                // Последние платежи
                avatar = ContextCompat.getDrawable(context, R.drawable.ic_previous_payment);
                qiwiIconView.setVisibility(View.VISIBLE);
            } else if (contactId == -1543) {
                // Избранное
                avatar = ContextCompat.getDrawable(context, R.drawable.ic_favorite);
                qiwiIconView.setVisibility(View.VISIBLE);
            } else if (contactId == -9831) {
                // Буфер обмена
                avatar = ContextCompat.getDrawable(context, R.drawable.ic_clipboard);
            } else
                avatar = null;
        } else {
            // The contact's own icon must be a BitmapDrawable for this cast to succeed.
            avatar = PhoneNumberAdapter.toColoredCircle(bgColor
                    , (BitmapDrawable) modelField.getModelType().icon);
        }
        // A null avatar is still set, which clears any image left from a row this holder showed
        // before.
        avatarView.setImageDrawable(avatar);

        // The listener is replaced on every bind, so a recycled view publishes the contact it
        // currently shows.
        itemView.setOnClickListener(view -> sendPickContact(modelField, view));
    }
}
