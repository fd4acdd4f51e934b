package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Класс binding для компонента
 * <code>layout/item_sbp_banks_description</code>.
 */
public final class ItemSbpBanksDescriptionBinding implements ViewBinding {
    /** Корневое представление view, которое содержится layout. */
    @NonNull
    private final FrameLayout rootView;
    /**
     * view с идентификатором {@code R.id.description} является {@code BodyText}.
     */
    @NonNull
    public final BodyText description;

    private ItemSbpBanksDescriptionBinding(@NonNull FrameLayout rootView,
                                                         @NonNull BodyText description) {
        this.rootView = rootView;
        this.description = description;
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
    public static ItemSbpBanksDescriptionBinding inflate(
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
    public static ItemSbpBanksDescriptionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the result always wraps the layout root.
        View root = inflater.inflate(R.layout.item_sbp_banks_description, parent, false);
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
    public static ItemSbpBanksDescriptionBinding bind(@NonNull View rootView) {
        // Обнаруженные view
        int id;
        missingId: {
            // R.id.description is the only required view, so a failure here is the only way the
            // exception below is thrown.
            id = R.id.description;
            BodyText description = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout or if the view under
            // R.id.description is not a BodyText.
            return new ItemSbpBanksDescriptionBinding((FrameLayout) rootView, description);
        }
        // id always equals R.id.description at this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
