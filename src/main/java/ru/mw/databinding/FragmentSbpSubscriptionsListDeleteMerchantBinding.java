package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Класс binding для компонента
 * <code>layout/fragment_sbp_subscriptions_list_delete_merchant</code>.
 */
public final class FragmentSbpSubscriptionsListDeleteMerchantBinding implements ViewBinding {
    /** Корневое представление view, которое содержится layout. */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * view с идентификатором {@code R.id.deleteMerchantButtonClose} является {@code SimpleButton}.
     */
    @NonNull
    public final SimpleButton deleteMerchantButtonClose;
    /**
     * view с идентификатором {@code R.id.deleteMerchantImgStatus} является {@code ImageView}.
     */
    @NonNull
    public final ImageView deleteMerchantImgStatus;
    /**
     * view с идентификатором {@code R.id.deleteMerchantSubtitle} является {@code BodyText}.
     */
    @NonNull
    public final BodyText deleteMerchantSubtitle;
    /**
     * view с идентификатором {@code R.id.deleteMerchantTitle} является {@code HeaderText}.
     */
    @NonNull
    public final HeaderText deleteMerchantTitle;
    /**
     * view с идентификатором {@code R.id.sbpLogo} является {@code ImageView}.
     */
    @NonNull
    public final ImageView sbpLogo;

    /**
     * Private; reached only from bind once all five views are non-null.
     */
    private FragmentSbpSubscriptionsListDeleteMerchantBinding(@NonNull RelativeLayout rootView,
                                                                            @NonNull SimpleButton deleteMerchantButtonClose, @NonNull ImageView deleteMerchantImgStatus,
                                                                            @NonNull BodyText deleteMerchantSubtitle, @NonNull HeaderText deleteMerchantTitle,
                                                                            @NonNull ImageView sbpLogo) {
        this.rootView = rootView;
        this.deleteMerchantButtonClose = deleteMerchantButtonClose;
        this.deleteMerchantImgStatus = deleteMerchantImgStatus;
        this.deleteMerchantSubtitle = deleteMerchantSubtitle;
        this.deleteMerchantTitle = deleteMerchantTitle;
        this.sbpLogo = sbpLogo;
    }

    /**
     * Возвращает корневое представление view, которое содержится
     * layout.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Создает представление для данного компонента layout. Если необходим более универсальный
     * метод, используйте {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     *
     * @param inflater Вспомогательный инструмент {@code LayoutInflater} для
     *                 преобразования компонента layout в
     *                 представление
     */
    @NonNull
    public static FragmentSbpSubscriptionsListDeleteMerchantBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Создает представление для данного компонента layout.
     *
     * @param inflater Вспомогательный инструмент {@code LayoutInflater} для
     *                 преобразования компонента layout в
     *                 представление
     * @param parent   Просматриваемое родительское view, к которому прицепляется
     *                 layout
     * @param attachToParent К родительскому view ({@code true}) или
     *                 нет ({@code false}) необходимо прицепить
     *                 layout
     */
    @NonNull
    public static FragmentSbpSubscriptionsListDeleteMerchantBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching, if requested, happens below, so
        // the returned binding always wraps the layout root.
        View root = inflater.inflate(R.layout.fragment_sbp_subscriptions_list_delete_merchant, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null. The view
            // is attached before bind checks its children.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Привязывает компонент layout к корневому view.
     *
     * @param rootView Корневое view для компонента layout
     * @return Инстанс класса binding, описываемого компонент layout
     * @throws NullPointerException
     *             Если в layout нет обязательного view с ID
     */
    @NonNull
    public static FragmentSbpSubscriptionsListDeleteMerchantBinding bind(@NonNull View rootView) {
        // Обнаруженные view
        int id;
        // Order of checks is close button, status image, subtitle, title, logo. The first null
        // result stops the block, and id then names that view in the exception below.
        missingId: {
            id = R.id.deleteMerchantButtonClose;
            SimpleButton deleteMerchantButtonClose = (SimpleButton) ViewBindings.findChildViewById(rootView, id);
            if (deleteMerchantButtonClose == null) {
                break missingId;
            }

            id = R.id.deleteMerchantImgStatus;
            ImageView deleteMerchantImgStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteMerchantImgStatus == null) {
                break missingId;
            }

            id = R.id.deleteMerchantSubtitle;
            BodyText deleteMerchantSubtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (deleteMerchantSubtitle == null) {
                break missingId;
            }

            id = R.id.deleteMerchantTitle;
            HeaderText deleteMerchantTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (deleteMerchantTitle == null) {
                break missingId;
            }

            // sbpLogo and deleteMerchantImgStatus are both ImageView and differ only by id.
            // Swapping their ids in the layout would still bind without error.
            id = R.id.sbpLogo;
            ImageView sbpLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sbpLogo == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a RelativeLayout.
            return new FragmentSbpSubscriptionsListDeleteMerchantBinding((RelativeLayout) rootView, deleteMerchantButtonClose,
                    deleteMerchantImgStatus, deleteMerchantSubtitle, deleteMerchantTitle, sbpLogo);
        }
        // id holds the last id tried, which is the one that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
