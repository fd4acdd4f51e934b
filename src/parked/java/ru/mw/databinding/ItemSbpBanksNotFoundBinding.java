package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valrilix.kit.ui.widget.text.BodyText;

import d.o0_2;
import d.q0_2;

import h1.c_2;
import h1.d_2;

import ru.mw.R;

/**
 * Класс binding для компонента
 * <code>layout/item_sbp_banks_not_found</code>.
 */
public final class ItemSbpBanksNotFoundBinding implements c_2 {
    /** Корневое представление view, которое содержится layout. */
    @o0_2
    private final FrameLayout rootView;
    /**
     * view с идентификатором {@code R.id.text} является {@code BodyText}.
     */
    @o0_2
    public final BodyText text;

    private ItemSbpBanksNotFoundBinding(@o0_2 FrameLayout rootView, @o0_2 BodyText text) {
        this.rootView = rootView;
        this.text = text;
    }

    /**
     * Возвращает корневое представление view, которое содержится
     * layout.
     */
    @o0_2
    @Override
    public FrameLayout getRoot() {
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
    public static ItemSbpBanksNotFoundBinding inflate(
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
    public static ItemSbpBanksNotFoundBinding inflate(
            @o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the result always wraps the layout root.
        View root = inflater.inflate(R.layout.item_sbp_banks_not_found, parent, false);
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
    public static ItemSbpBanksNotFoundBinding bind(@o0_2 View rootView) {
        // Обнаруженные view
        int id;
        missingId: {
            // R.id.text is the only required view. It must be a BodyText or the cast throws
            // ClassCastException.
            id = R.id.text;
            BodyText text = (BodyText) d_2.a(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new ItemSbpBanksNotFoundBinding((FrameLayout) rootView, text);
        }
        // id always equals R.id.text at this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
