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

import d.o0_2;
import d.q0_2;

import h1.c_2;
import h1.d_2;

import ru.mw.R;

/**
 * Класс binding для компонента
 * <code>layout/image_with_checkbox</code>.
 */
public final class ImageWithCheckboxBinding implements c_2 {
    /** Корневое представление view, которое содержится layout. */
    @o0_2
    private final RelativeLayout rootView;
    /**
     * view с идентификатором {@code R.id.checkbox} является {@code CheckBox}.
     */
    @o0_2
    public final CheckBox checkbox;
    /**
     * view с идентификатором {@code R.id.checkboxContainer} является {@code FrameLayout}.
     */
    @o0_2
    public final FrameLayout checkboxContainer;
    /**
     * view с идентификатором {@code R.id.img} является {@code ImageView}.
     */
    @o0_2
    public final ImageView img;
    /**
     * view с идентификатором {@code R.id.progressBar} является {@code ProgressBar}.
     */
    @o0_2
    public final ProgressBar progressBar;
    /**
     * view с идентификатором {@code R.id.text} является {@code BodyText}.
     */
    @o0_2
    public final BodyText text;

    private ImageWithCheckboxBinding(@o0_2 RelativeLayout rootView, @o0_2 CheckBox checkbox,
                                                      @o0_2 FrameLayout checkboxContainer, @o0_2 ImageView img,
                                                      @o0_2 ProgressBar progressBar, @o0_2 BodyText text) {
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
    public static ImageWithCheckboxBinding inflate(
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
    public static ImageWithCheckboxBinding inflate(
            @o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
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
    @o0_2
    public static ImageWithCheckboxBinding bind(@o0_2 View rootView) {
        // Обнаруженные view
        int id;
        missingId: {
            // Every lookup passes rootView, not checkboxContainer. Order is checkbox,
            // checkboxContainer, img, progressBar, text; the first missing one is reported.
            id = R.id.checkbox;
            CheckBox checkbox = (CheckBox) d_2.a(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.checkboxContainer;
            FrameLayout checkboxContainer = (FrameLayout) d_2.a(rootView, id);
            if (checkboxContainer == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = (ImageView) d_2.a(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // Throws ClassCastException if the view under R.id.progressBar is not a ProgressBar.
            // The other casts here fail the same way.
            ProgressBar progressBar = (ProgressBar) d_2.a(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text;
            BodyText text = (BodyText) d_2.a(rootView, id);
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
