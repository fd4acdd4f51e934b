package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

/**
 * Класс binding для компонента
 * <code>layout/item_sbp_logo</code>.
 */
public final class ItemSbpLogoBinding implements ViewBinding {
    /** Корневое представление view, которое содержится layout. */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds only the root; the layout exposes no child views.
     */
    private ItemSbpLogoBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Возвращает корневое представление view, которое содержится
     * layout.
     */
    @NonNull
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
    @NonNull
    public static ItemSbpLogoBinding inflate(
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
    public static ItemSbpLogoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the result always wraps the layout root.
        View root = inflater.inflate(R.layout.item_sbp_logo, parent, false);
        if (attachToParent) {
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
     *             Если rootView равен {@code null}
     */
    @NonNull
    public static ItemSbpLogoBinding bind(@NonNull View rootView) {
        // No child views are required, so the only check is the root itself. Unlike the other
        // bindings, a failure gives the message "rootView" and no resource name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new ItemSbpLogoBinding((FrameLayout) rootView);
    }
}
