package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import d.o0_2;
import d.q0_2;

import h1.c_2;
import h1.d_2;

import ru.mw.R;

/**
 * Класс binding для компонента
 * <code>layout/fragment_sbp_subscriptions_list_delete_merchant</code>.
 */
public final class FragmentSbpSubscriptionsListDeleteMerchantBinding implements c_2 {
    /** Корневое представление view, которое содержится layout. */
    @o0_2
    private final RelativeLayout rootView;
    /**
     * view с идентификатором {@code R.id.deleteMerchantButtonClose} является {@code SimpleButton}.
     */
    @o0_2
    public final SimpleButton deleteMerchantButtonClose;
    /**
     * view с идентификатором {@code R.id.deleteMerchantImgStatus} является {@code ImageView}.
     */
    @o0_2
    public final ImageView deleteMerchantImgStatus;
    /**
     * view с идентификатором {@code R.id.deleteMerchantSubtitle} является {@code BodyText}.
     */
    @o0_2
    public final BodyText deleteMerchantSubtitle;
    /**
     * view с идентификатором {@code R.id.deleteMerchantTitle} является {@code HeaderText}.
     */
    @o0_2
    public final HeaderText deleteMerchantTitle;
    /**
     * view с идентификатором {@code R.id.sbpLogo} является {@code ImageView}.
     */
    @o0_2
    public final ImageView sbpLogo;

    /**
     * Private; reached only from bind once all five views are non-null.
     */
    private FragmentSbpSubscriptionsListDeleteMerchantBinding(@o0_2 RelativeLayout rootView,
                                                                            @o0_2 SimpleButton deleteMerchantButtonClose, @o0_2 ImageView deleteMerchantImgStatus,
                                                                            @o0_2 BodyText deleteMerchantSubtitle, @o0_2 HeaderText deleteMerchantTitle,
                                                                            @o0_2 ImageView sbpLogo) {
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
    @o0_2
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
    @o0_2
    public static FragmentSbpSubscriptionsListDeleteMerchantBinding inflate(
            @o0_2 LayoutInflater inflater) {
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
    @o0_2
    public static FragmentSbpSubscriptionsListDeleteMerchantBinding inflate(
            @o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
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
    @o0_2
    public static FragmentSbpSubscriptionsListDeleteMerchantBinding bind(@o0_2 View rootView) {
        // Обнаруженные view
        int id;
        // Order of checks is close button, status image, subtitle, title, logo. The first null
        // result stops the block, and id then names that view in the exception below.
        missingId: {
            id = R.id.deleteMerchantButtonClose;
            SimpleButton deleteMerchantButtonClose = (SimpleButton) d_2.a(rootView, id);
            if (deleteMerchantButtonClose == null) {
                break missingId;
            }

            id = R.id.deleteMerchantImgStatus;
            ImageView deleteMerchantImgStatus = (ImageView) d_2.a(rootView, id);
            if (deleteMerchantImgStatus == null) {
                break missingId;
            }

            id = R.id.deleteMerchantSubtitle;
            BodyText deleteMerchantSubtitle = (BodyText) d_2.a(rootView, id);
            if (deleteMerchantSubtitle == null) {
                break missingId;
            }

            id = R.id.deleteMerchantTitle;
            HeaderText deleteMerchantTitle = (HeaderText) d_2.a(rootView, id);
            if (deleteMerchantTitle == null) {
                break missingId;
            }

            // sbpLogo and deleteMerchantImgStatus are both ImageView and differ only by id.
            // Swapping their ids in the layout would still bind without error.
            id = R.id.sbpLogo;
            ImageView sbpLogo = (ImageView) d_2.a(rootView, id);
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
