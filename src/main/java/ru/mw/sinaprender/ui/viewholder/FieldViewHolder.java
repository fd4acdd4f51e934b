/*
 * Base RecyclerView holder for form fields: it decorates each item view once at construction, then
 * binds a field into it on demand. The constructor passes the raw view through preInit. Unless the
 * view is tagged wrap_content FALSE, preInit wraps it in a FrameLayout with a hidden info icon and
 * gives it a body background and padding. That padding is captured so later header and body
 * switches are applied relative to it. bindItem skips an item equal to the one already bound,
 * cancels any pending binding and schedules bindFields on the main thread. bindFields then sets up
 * the info icon, the header background, the subclass onBind hook and each FieldBinder delegate, in
 * that order.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import ru.mw.R;
import ru.mw.fragments.FieldDescriptionDialog;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.model.delegates.FieldBinder;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.utils.Utils;

import rx.Observer;

public class FieldViewHolder<T extends FormField> extends RecyclerView.ViewHolder {

    /**
     * Last item passed to bindItem, compared with equals to skip rebinding the same item; it is
     * set as soon as the binding is scheduled, not when the binding finishes.
     */
    private FormField boundItem;
    /**
     * Handle for the scheduled binding; unbind disposes it so a pending binding for an older item
     * does not run after a newer one is requested.
     */
    protected Disposable subscription;

    /**
     * Paddings of itemView as preInit left them, captured in the constructor; applyBackground
     * always pads relative to these, so repeated header toggles never pile up extra padding.
     */
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    /**
     * Whether the header background is currently applied; updateHeader compares against it to
     * avoid redrawing when nothing changed.
     */
    private boolean headerShown = false;
    /**
     * When true, updateHeader applies the header background on every call, even for views tagged
     * as wrap-content.
     */
    protected boolean headerForced = false;
    protected ViewGroup parentView;
    protected FieldsAdapter fieldsAdapter;
    protected Observer<UserInputEvent> inputObserver;

    /**
     * Pixel sizes for 16, 8 and 4 dp, computed once when the class loads.
     */
    public static final int paddingLarge = Utils.dipToPx(16.0F);
    public static final int paddingMedium = Utils.dipToPx(8.0F);
    public static final int paddingSmall = Utils.dipToPx(4.0F);

    public FieldViewHolder(View v, ViewGroup parent, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver) {
        // preInit runs before super, so the ViewHolder's itemView is the wrapper FrameLayout
        // rather than the inflated layout.
        super(preInit(v));
        this.parentView = parent;
        this.fieldsAdapter = fieldsAdapter;
        this.inputObserver = inputObserver;
        // Read after preInit: for a wrapped view this gives 24 dp left and right, 0 top and 16 dp
        // bottom.
        paddingTop = itemView.getPaddingTop();
        paddingBottom = itemView.getPaddingBottom();
        paddingLeft = itemView.getPaddingLeft();
        paddingRight = itemView.getPaddingRight();
        // onInit runs at the end of the base constructor, before any subclass constructor body, so
        // subclass fields assigned there are still unset inside it.
        onInit();
    }

    public Observer<UserInputEvent> getInputObserver() {
        return inputObserver;
    }

    public void setInputObserver(Observer<UserInputEvent> inputObserver) {
        this.inputObserver = inputObserver;
    }

    protected void onInit() {

    }

    /**
     * Delegates run last, after the header update and onBind, each receiving the same field, this
     * holder and the header flag.
     */
    private void bindFields(final T field, boolean showHeader) {
        // A non-null hint shows the info icon on wrapped views, even an empty one. The next check
        // hides it again for an empty hint unless the view is tagged wrap_content FALSE.
        boolean needShowInfo = field != null && field.getHint() != null && !isWrapContent(itemView);
        if (needShowInfo) {
            // extra_field_info_parent is the id wrapWithInfoIcon gave the original view; the 32 dp
            // right margin keeps its content clear of the 24 dp icon placed at the end of the
            // frame.
            LinearLayout extraFieldParent = itemView.findViewById(R.id.extra_field_info_parent);
            FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hintParams.setMargins(0, 0, Utils.dipToPx(32.0F), 0);
            extraFieldParent.setLayoutParams(hintParams);
            itemView.findViewById(R.id.extra_field_info).setVisibility(View.VISIBLE);

            // The click opens FieldDescriptionDialog with the field's hint.
            itemView.findViewById(R.id.extra_field_info).setOnClickListener(v -> showFieldInfo(field, v));
        }

        if (field != null && TextUtils.isEmpty(field.getHint())
                && !isWrapContent(itemView)) {
            itemView.findViewById(R.id.extra_field_info).setVisibility(View.GONE);
        }

        updateHeader(showHeader);
        onBind(field);
        for (FieldBinder delegate : field.getDelegates(field)) {
            delegate.bindField(field, this, showHeader);
        }
    }

    /**
     * Casts the clicked view's context to FragmentActivity, so the holder must be shown inside an
     * activity of that type.
     */
    private static void showFieldInfo(FormField field, View v) {
        FragmentActivity activity = (FragmentActivity) v.getContext();
        FieldDescriptionDialog dialog = FieldDescriptionDialog.newInstance(field.getHint());
        dialog.show(activity.getSupportFragmentManager());
    }


    /**
     * Returns the view unchanged when tagged wrap_content FALSE. Otherwise it returns a new
     * FrameLayout holding the view, styled as a body row: grey_50 under the body drawable, 24 dp
     * (16 + 8) side padding, no top padding and 16 dp bottom padding.
     */
    private static View preInit(View view) {
        if (isWrapContent(view)) {
            return view;
        }
        view = wrapWithInfoIcon(view);
        int for_18 = paddingLarge + paddingMedium;
        Drawable btnDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.field_background_body_p);

        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.grey_50));
        Drawable d = new LayerDrawable(new Drawable[]{
                colorDrawable,
                btnDrawable
        });
        view.setBackgroundDrawable(d);
        view.setPadding(for_18, 0, for_18, paddingLarge);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * True only when the wrap_content tag holds Boolean.FALSE; a missing tag, TRUE or a tag of
     * another type all count as not wrap-content, so such views get wrapped and decorated.
     */
    private static boolean isWrapContent(View view) {
        return view.getTag(R.id.wrap_content) != null
                && view.getTag(R.id.wrap_content) instanceof Boolean
                && view.getTag(R.id.wrap_content).equals(Boolean.FALSE);
    }

    /**
     * The original view keeps the content and takes the id extra_field_info_parent, replacing any
     * id it had. The icon is added after it, so it draws on top; it is 24 by 24 dp, centered
     * vertically at the end, and starts hidden.
     */
    private static View wrapWithInfoIcon(View v) {
        FrameLayout frameLayout = new FrameLayout(v.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        v.setId(R.id.extra_field_info_parent);
        ImageView extraInfo = new ImageView(v.getContext());
        extraInfo.setImageResource(R.drawable.btn_field_info);
        extraInfo.setId(R.id.extra_field_info);
        extraInfo.setVisibility(View.GONE);
        frameLayout.addView(extraInfo, new FrameLayout.LayoutParams(Utils.dipToPx(24.0F),
                Utils.dipToPx(24.0F), Gravity.CENTER_VERTICAL | Gravity.END));
        // These are the same params passed to addView just above, so the 5 dp top margin set here
        // still takes effect at layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) extraInfo.getLayoutParams();
        params.setMargins(0, Utils.dipToPx(5.0F), 0, 0);
        return frameLayout;
    }


    /**
     * showHeader is not part of the equality check, so a changed header flag alone does not rebind
     * an equal item. Any previous binding is disposed before the new one is scheduled.
     */
    public void bindItem(T item, boolean showHeader) {
        if (item.equals(boundItem)) return;
        unbind();

        // The binding itself runs on the main thread
        subscription = io.reactivex.Completable.fromAction(() -> bindInBackground(item, showHeader))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
        boundItem = item;
    }

    /**
     * Does nothing when no observer is set; otherwise the name and value go out as an
     * InputRequestEvent.
     */
    protected void postInput(String name, String value) {
        if (inputObserver != null) {
            inputObserver.onNext(new InputRequestEvent(name, value));
        }
    }

    /**
     * Redraws only when the header state changes on a view that is not wrap-content, or on every
     * call when headerForced is set. Example: with headerShown false, passing true on a normal
     * view calls applyBackground(true); the same call again finds headerShown true and does
     * nothing.
     */
    protected void updateHeader(boolean headerRequired) {
        if (headerForced || headerShown != headerRequired && !isWrapContent(itemView)) {
            headerShown = headerRequired;
            applyBackground(headerRequired || headerForced);
        }
    }

    /**
     * Header mode layers grey_50 under the header drawable and adds 20 dp (16 + 4) to the captured
     * top padding. Body mode restores the captured paddings with the body drawable; the other
     * three sides always come from the constructor capture.
     */
    protected void applyBackground(boolean headerRequired) {
        if (headerRequired) {
            Drawable headerDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.field_background_header_p_f);
            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.grey_50));
            Drawable d = new LayerDrawable(new Drawable[]{
                    colorDrawable,
                    headerDrawable
            });

            itemView.setBackgroundDrawable(d);
            itemView.setPadding(paddingLeft,
                    paddingTop + paddingLarge + paddingSmall,
                    paddingRight,
                    paddingBottom);
        } else {
            Drawable bodyDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.field_background_body_p);

            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.grey_50));
            Drawable d = new LayerDrawable(new Drawable[]{
                    colorDrawable,
                    bodyDrawable
            });
            itemView.setBackgroundDrawable(d);
            itemView.setPadding(paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom);
        }

    }


    /**
     * Subclass hook called by bindFields after the header update and before the delegates; empty
     * here.
     */
    protected void onBind(T item) {


    }

    /**
     * Cancels a binding that was scheduled but may not have run yet; does nothing when no binding
     * was scheduled.
     */
    protected void unbind() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Binds without a header.
     */
    public void bind(T field) {
        bindItem(field, false);
    }


    /**
     * Bridges the lambda in bindItem to bindFields with an unchecked cast to T.
     */
    private void bindInBackground(FormField field, boolean showHeader) throws Exception {
        bindFields((T)field, showHeader);
    }

}
