/*
 * Describes one input field read from JSON and pushes its settings into a widget. The constructor
 * always gives the element a view: when the JSON has none, it uses a ConstantField-backed
 * placeholder. It then hands the validator, trimmed value, description, suggestion source and
 * semantics to the view's widget, but only for each feature that widget type supports. convert
 * later takes the widget's FieldGroup2 stream, runs the caller's transform on each group, and
 * fills in the field from this element's settings.
 */
package ru.mw.jalvanex.elements;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.payment.fields.ConstantField;
import ru.mw.jalvanex.ElmevikView;
import ru.mw.jalvanex.fieldfeature.FieldWithDescription;
import ru.mw.jalvanex.fieldfeature.FieldWithSemantics;
import ru.mw.jalvanex.fieldfeature.FieldWithSuggestionSource;
import ru.mw.jalvanex.fieldfeature.FieldWithValue;
import ru.mw.jalvanex.fieldfeature.ValidateableField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FieldNode;

import rx.Observable;
import rx.functions.Func1;

import sina.visitor.ElementVisitor;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FieldElement extends Element {

    private final String mName;
    private final String mValue;

    private final Validator<? extends Predicate> mValidator;
    private final String mSuggestionSource;
    /**
     * The Semantics type is resolved from this package and is not imported.
     */
    private final Semantics mSemantics;
    private final Boolean mHideFromConfirmationScreen;
    private final Boolean mDisplayOnlyOnConfirmationScreen;
    private final ElmevikView mView;

    @JsonCreator
    public FieldElement(@JsonProperty("name") String name,
                        @JsonProperty("validator") Validator<? extends Predicate> validator,
                        @JsonProperty("view") ElmevikView view,
                        @JsonProperty("value") String value,
                        @JsonProperty("suggestionSource") String suggestionSource,
                        @JsonProperty("semantics") Semantics semantics,
                        @JsonProperty("hideFromConfirmationScreen") Boolean hideFromConfirmationScreen,
                        @JsonProperty("displayOnlyOnConfirmationScreen") Boolean displayOnlyOnConfirmationScreen) {
        mName = name;
        mValidator = validator;
        mSuggestionSource = suggestionSource;
        mSemantics = semantics;
        mValue = value;
        mHideFromConfirmationScreen = hideFromConfirmationScreen;
        mDisplayOnlyOnConfirmationScreen = displayOnlyOnConfirmationScreen;
        // A missing view becomes a placeholder whose widget is a ConstantField holding the name
        // and value. This keeps later getWidget calls off a null view. A supplied view instead
        // gets the name and default value set on it.
        if (view == null) {
            mView = new EmptyElmevikView(name, value);
        } else {
            mView = view;
            mView.setName(name);
            mView.setDefaultValue(value);
        }

        if (mView.getWidget() != null && mView.getWidget() instanceof ValidateableField) {
            ((ValidateableField)mView.getWidget()).setValidator(validator);
        }

        // The widget receives the trimmed value, while mValue and getValue keep the raw JSON
        // string. For example, " 42 " reaches the widget as "42".
        if (value != null && mView.getWidget() != null && mView.getWidget() instanceof FieldWithValue) {
            ((FieldWithValue)mView.getWidget()).setStringValue(value.trim());
        }

        // A description is pushed only when it is neither null nor empty. A suggestion source
        // follows the same rule.
        if (!TextUtils.isEmpty(mView.getFieldDescription()) && mView.getWidget() != null && mView.getWidget() instanceof FieldWithDescription) {
            ((FieldWithDescription)mView.getWidget()).setDescription(mView.getFieldDescription());
        }
        if (!TextUtils.isEmpty(suggestionSource) && mView.getWidget() != null && mView.getWidget() instanceof FieldWithSuggestionSource) {
            ((FieldWithSuggestionSource)mView.getWidget()).setSuggestionSource(suggestionSource);
        }
        // Semantics are pushed to every widget that supports them, even when the JSON left them
        // null.
        if (mView.getWidget() != null && mView.getWidget() instanceof FieldWithSemantics) {
            ((FieldWithSemantics)mView.getWidget()).setSemantics(semantics);
        }
    }

    @Override
    public void addSelf(ElementVisitor visitor, FieldNode currentLayer, int sequenceNumber) {
        visitor.visitField(this, currentLayer, sequenceNumber);
    }

    /**
     * Each emitted group passes through the delegate first, and the steps below then adjust the
     * transformed group. Some steps respect values the delegate or widget already set, and others
     * overwrite them.
     */
    public Observable<FieldGroup2> convert(final FieldInitTransform delegate) {
        return getView().getWidget().convertToNewField().map(new Func1<FieldGroup2, FieldGroup2>() {
            @Override
            public FieldGroup2 call(FieldGroup2 pieceOfInterface) {
                pieceOfInterface = delegate.onCreateField(pieceOfInterface);
                // The element's value only fills a field that is still empty. An empty JSON value
                // leaves the field untouched.
                if (TextUtils.isEmpty(pieceOfInterface.getField().getValue())) {
                    if (!TextUtils.isEmpty(getValue())) {
                        pieceOfInterface.getField().setValue(getValue());
                    }
                }
                // Only a field built from a real JSON view is required. The ConstantField
                // placeholder produces a non-required field.
                pieceOfInterface.getField().setRequired(!(mView instanceof EmptyElmevikView));
                // The validator and the mask are set only when the field has none. Semantics and
                // input type are overwritten unconditionally.
                if (pieceOfInterface.getField().getValidator() == null)
                    pieceOfInterface.getField().setValidator(mValidator);
                pieceOfInterface.getField().setSemantics(mSemantics);
                pieceOfInterface.getField().getExtras().putBoolean("stripStaticSymbols", mView.getWidget().getStripStaticSymbols());
                if (pieceOfInterface.getField().getMask() == null)
                    pieceOfInterface.getField().setMask(mView.getWidget().getRawMask());
                pieceOfInterface.getField().setInputType(mView.getWidget().getKeyboard());
                if (mView.getFieldDescription() != null)
                    pieceOfInterface.getField().setHint(mView.getFieldDescription());
                // Boolean.TRUE.equals maps a missing JSON flag (null) to false, so these extras
                // are always plain booleans.
                pieceOfInterface.getField().getExtras().putBoolean("hideFromConfirmationScreen", Boolean.TRUE.equals(mHideFromConfirmationScreen));
                pieceOfInterface.getField().getExtras().putBoolean("displayOnlyOnConfirmationScreen", Boolean.TRUE.equals(mDisplayOnlyOnConfirmationScreen));
                return pieceOfInterface;
            }
        });
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public ElmevikView getView() {
        return mView;
    }

    /**
     * Placeholder view with no JSON view data, whose widget is a ConstantField built from the
     * field's name and value.
     */
    private static class EmptyElmevikView extends ElmevikView {

        public EmptyElmevikView(String name, String value) {
            super(null, null, new ConstantField(name, value), null, null);
        }
    }

    public boolean isDisplayOnlyOnConfirmationScreen() {
        return mDisplayOnlyOnConfirmationScreen;
    }

    public boolean isHideFromConfirmationScreen() {
        return mHideFromConfirmationScreen;
    }

    /**
     * Hook for the caller to replace or adjust each FieldGroup2 before convert applies the
     * element's own settings.
     */
    public static interface FieldInitTransform {
        FieldGroup2 onCreateField(FieldGroup2 in);
    }
}
