/*
 * Keeps a View's content description as a JSON object of up to four text fields, rewriting it
 * after every setter so it matches the current values. The view is held weakly, so once it is
 * collected the setters still store values but change no view. Two static helpers set a
 * description directly from a string or from a map serialized with Gson.
 */
package ru.mw.utils.testing;

import android.view.View;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AccessibilityDescription {

    private Gson gson = new Gson();

    private final String KEY_VIEW_NAME = "viewName";
    private final String KEY_ERROR_TEXT = "errorText";
    private final String KEY_HINT_TEXT = "hintText";
    private final String KEY_HELPER_TEXT = "helperText";

    private String viewName;
    private String errorText;
    private String hintText;
    private String helperText;


    /**
     * Weak so this helper does not keep the view from being garbage collected.
     */
    WeakReference<View> viewRef;


    public AccessibilityDescription(View view) {
        viewRef = new WeakReference<>(view);
    }

    private void updateContentDescription() {
        // Becomes a no-op once the view has been collected.
        if ( viewRef.get() != null )
            viewRef.get().setContentDescription( buildDescription() );
    }

    /**
     * Null and empty fields are left out, so with nothing set the result is "{}"; the HashMap
     * gives no key order, so the order of keys in the JSON text can vary.
     */
    public String buildDescription() {
        HashMap<String, String> list = new HashMap<>();
        if ( viewName != null && !viewName.equals(""))
            list.put(KEY_VIEW_NAME, viewName);
        if ( errorText != null && !errorText.equals("") )
            list.put(KEY_ERROR_TEXT, errorText);
        if ( hintText != null && !hintText.equals("") )
            list.put(KEY_HINT_TEXT, hintText);
        if ( helperText != null && !helperText.equals("") )
            list.put(KEY_HELPER_TEXT, helperText);

        return gson.toJson(list);
    }


    public AccessibilityDescription setErrorText(String errorText) {
        this.errorText = errorText;
        updateContentDescription();
        return this;
    }

    public AccessibilityDescription setHelperText(String helperText) {
        this.helperText = helperText;
        updateContentDescription();
        return this;
    }

    public AccessibilityDescription setHintText(String hintText) {
        this.hintText = hintText;
        updateContentDescription();
        return this;
    }

    /**
     * Each setter rewrites the description, so this updates the view four times and the final
     * write holds all four fields.
     */
    public AccessibilityDescription setAll(
            String viewName,
            String hintText,
            String helperText,
            String errorText
    ) {
        setViewName(viewName);
        setHintText(hintText);
        setHelperText(helperText);
        setErrorText(errorText);
        return this;
    }

    public AccessibilityDescription setViewName(String viewName) {
        this.viewName = viewName;
        updateContentDescription();
        return this;
    }

    /**
     * The whole map is serialized as given, without the empty-value filtering of buildDescription.
     */
    public static void setDescriptionJson(View view, HashMap<String, Object> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        view.setContentDescription( json );
    }

    public static void setDescription(View view, String text) {
        view.setContentDescription( text );
    }

    public AccessibilityDescription setErrorText(CharSequence s) {
        // A null CharSequence stays null, so it removes the field from the description.
        return setErrorText( s == null ? null : s.toString() );
    }

    public AccessibilityDescription setHelperText(CharSequence s) {
        return setHelperText( s == null ? null : s.toString() );
    }

    public AccessibilityDescription setHintText(CharSequence s) {
        return setHintText( s == null ? null : s.toString() );
    }
}
