package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Класс binding для компонента
 * <code>layout/merchant_item_holder</code>.
 */
public final class MerchantItemHolderBinding implements ViewBinding {
    /** Корневое представление view, которое содержится layout. */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * view с идентификатором {@code R.id.deleteItemImage} является {@code ImageView}.
     */
    @NonNull
    public final ImageView deleteItemImage;
    /**
     * view с идентификатором {@code R.id.merchantItemText} является {@code BodyText}.
     */
    @NonNull
    public final BodyText merchantItemText;

    /**
     * Private; reached only from bind once both views are non-null.
     */
    private MerchantItemHolderBinding(@NonNull RelativeLayout rootView,
                                                        @NonNull ImageView deleteItemImage, @NonNull BodyText merchantItemText) {
        this.rootView = rootView;
        this.deleteItemImage = deleteItemImage;
        this.merchantItemText = merchantItemText;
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
    public static MerchantItemHolderBinding inflate(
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
    public static MerchantItemHolderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the result always wraps the layout root.
        View root = inflater.inflate(R.layout.merchant_item_holder, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true. The view is attached
            // even if bind then throws.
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
    public static MerchantItemHolderBinding bind(@NonNull View rootView) {
        // Обнаруженные view
        int id;
        // Order is deleteItemImage, then merchantItemText. If both are missing, only
        // deleteItemImage is reported.
        missingId: {
            id = R.id.deleteItemImage;
            ImageView deleteItemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteItemImage == null) {
                break missingId;
            }

            id = R.id.merchantItemText;
            BodyText merchantItemText = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (merchantItemText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout or a view under these
            // ids has another type.
            return new MerchantItemHolderBinding((RelativeLayout) rootView, deleteItemImage,
                    merchantItemText);
        }
        // id names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
