package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

/**
 * Класс binding для компонента
 * <code>layout/item_sbp_bank_placeholder</code>.
 */
public final class ItemSbpBankPlaceholderBinding implements ViewBinding {
    /** Корневое представление view, которое содержится layout. */
    @NonNull
    private final ReflectionPlaceholderFrameLayout rootView;
    /**
     * view с идентификатором {@code R.id.checkbox} является {@code View}.
     */
    @NonNull
    public final View checkbox;
    /**
     * view с идентификатором {@code R.id.img} является {@code View}.
     */
    @NonNull
    public final View img;

    /**
     * The root type is ReflectionPlaceholderFrameLayout, so bind accepts only a root of that
     * class.
     */
    private ItemSbpBankPlaceholderBinding(
            @NonNull ReflectionPlaceholderFrameLayout rootView, @NonNull View checkbox,
            @NonNull View img) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.img = img;
    }

    /**
     * Возвращает корневое представление view, которое содержится
     * layout.
     */
    @NonNull
    @Override
    public ReflectionPlaceholderFrameLayout getRoot() {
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
    public static ItemSbpBankPlaceholderBinding inflate(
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
    public static ItemSbpBankPlaceholderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the result always wraps the layout root.
        View root = inflater.inflate(R.layout.item_sbp_bank_placeholder, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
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
    public static ItemSbpBankPlaceholderBinding bind(@NonNull View rootView) {
        // Обнаруженные view
        int id;
        missingId: {
            id = R.id.checkbox;
            // checkbox and img are kept as plain Views with no cast, so any view type under these
            // ids is accepted. In ImageWithCheckboxBinding the same ids are cast to CheckBox and
            // ImageView.
            View checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.img;
            View img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ReflectionPlaceholderFrameLayout.
            return new ItemSbpBankPlaceholderBinding((ReflectionPlaceholderFrameLayout) rootView, checkbox, img);
        }
        // id is checkbox or img, whichever lookup returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
