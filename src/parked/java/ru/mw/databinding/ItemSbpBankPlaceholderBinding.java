package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.o0_2;
import d.q0_2;

import h1.c_2;
import h1.d_2;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

/**
 * Класс binding для компонента
 * <code>layout/item_sbp_bank_placeholder</code>.
 */
public final class ItemSbpBankPlaceholderBinding implements c_2 {
    /** Корневое представление view, которое содержится layout. */
    @o0_2
    private final ReflectionPlaceholderFrameLayout rootView;
    /**
     * view с идентификатором {@code R.id.checkbox} является {@code View}.
     */
    @o0_2
    public final View checkbox;
    /**
     * view с идентификатором {@code R.id.img} является {@code View}.
     */
    @o0_2
    public final View img;

    /**
     * The root type is ReflectionPlaceholderFrameLayout, so bind accepts only a root of that
     * class.
     */
    private ItemSbpBankPlaceholderBinding(
            @o0_2 ReflectionPlaceholderFrameLayout rootView, @o0_2 View checkbox,
            @o0_2 View img) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.img = img;
    }

    /**
     * Возвращает корневое представление view, которое содержится
     * layout.
     */
    @o0_2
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
    @o0_2
    public static ItemSbpBankPlaceholderBinding inflate(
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
    public static ItemSbpBankPlaceholderBinding inflate(
            @o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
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
    @o0_2
    public static ItemSbpBankPlaceholderBinding bind(@o0_2 View rootView) {
        // Обнаруженные view
        int id;
        missingId: {
            id = R.id.checkbox;
            // checkbox and img are kept as plain Views with no cast, so any view type under these
            // ids is accepted. In ImageWithCheckboxBinding the same ids are cast to CheckBox and
            // ImageView.
            View checkbox = d_2.a(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.img;
            View img = d_2.a(rootView, id);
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
