package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Класс binding для компонента
 * <code>layout/image_with_checkbox</code>.
 */
public final class ImageWithCheckboxBinding implements ViewBinding {
    /** Корневое представление view, которое содержится layout. */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * view с идентификатором {@code R.id.checkbox} является {@code CheckBox}.
     */
    @NonNull
    public final CheckBox checkbox;
    /**
     * view с идентификатором {@code R.id.checkboxContainer} является {@code FrameLayout}.
     */
    @NonNull
    public final FrameLayout checkboxContainer;
    /**
     * view с идентификатором {@code R.id.img} является {@code ImageView}.
     */
    @NonNull
    public final ImageView img;
    /**
     * view с идентификатором {@code R.id.progressBar} является {@code ProgressBar}.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * view с идентификатором {@code R.id.text} является {@code BodyText}.
     */
    @NonNull
    public final BodyText text;

    private ImageWithCheckboxBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
                                                      @NonNull FrameLayout checkboxContainer, @NonNull ImageView img,
                                                      @NonNull ProgressBar progressBar, @NonNull BodyText text) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.checkboxContainer = checkboxContainer;
        this.img = img;
        this.progressBar = progressBar;
        this.text = text;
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
    public static ImageWithCheckboxBinding inflate(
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
    public static ImageWithCheckboxBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the result always wraps the layout root.
        View root = inflater.inflate(R.layout.image_with_checkbox, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true. The root is attached
            // before its children are checked.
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
    public static ImageWithCheckboxBinding bind(@NonNull View rootView) {
        // Обнаруженные view
        int id;
        missingId: {
            // Every lookup passes rootView, not checkboxContainer. Order is checkbox,
            // checkboxContainer, img, progressBar, text; the first missing one is reported.
            id = R.id.checkbox;
            CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.checkboxContainer;
            FrameLayout checkboxContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (checkboxContainer == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // Throws ClassCastException if the view under R.id.progressBar is not a ProgressBar.
            // The other casts here fail the same way.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text;
            BodyText text = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Reached only when all five views are non-null. The root must be a RelativeLayout or
            // this cast throws.
            return new ImageWithCheckboxBinding((RelativeLayout) rootView, checkbox, checkboxContainer, img,
                    progressBar, text);
        }
        // id is the id of the first view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
