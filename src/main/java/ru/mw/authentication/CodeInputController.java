/*
 * Draws a row of digit cells from the text of one input field and reports when the code is
 * complete. attach must run first: it registers a TextWatcher that pushes every edit into
 * textChanges. observeValidation turns each edit into a checkCode pass, which redraws every cell
 * and emits once when all cells are filled. showError paints every cell with the error border
 * until the next check redraws them.
 */
package ru.mw.authentication;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.mw.R;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class CodeInputController {
    /**
     * As a PublishSubject it passes on only edits made after a subscriber joins, so
     * observeValidation must be subscribed before typing starts.
     */
    final PublishSubject<Editable> textChanges = PublishSubject.create();
    TextView messageView;
    EditText inputField;
    TextWatcher watcher;
    /**
     * One entry per digit cell, in constructor order. Each cell shows the input character at its
     * own index.
     */
    List<IndexedView> indexedViews = new ArrayList<>();

    private static void forEachView(List<IndexedView> indexedViews, ViewAction2 viewAction) {
        for (IndexedView indexedView : indexedViews) {
            viewAction.apply(indexedView.view);
        }
    }

    /**
     * The next checkCode hides this message again, and updateCell replaces the error border with
     * the normal or grey one.
     */
    public void showError(String message) {
        forEachView(indexedViews, CodeInputController::markError);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);

    }

    public interface ViewAction2 {
        void apply(View view);
    }

    /**
     * Each view must be a TextView, because cells are cast to TextView when cleared or redrawn.
     */
    public CodeInputController(TextView messageView, EditText inputField, View... views) {
        for (int i = 0; i < views.length; i++) {
            indexedViews.add(new IndexedView(views[i], i));
        }
        this.messageView = messageView;
        this.inputField = inputField;
    }

    /**
     * The watcher is created and added only once. Repeated calls just refocus the field and rebind
     * the cell listeners, and a tap on any cell opens the soft keyboard for the input field.
     */
    public void attach(Context context) {
        inputField.requestFocus();
        View.OnClickListener onClickListener = view -> showKeyboard(context, view);
        forEachView(indexedViews, view -> bindClickListener(onClickListener, view));
        if (watcher == null) {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Utils.logDebug(getClass().getSimpleName(), "Code after text changed: " + toString());
                    // The inner equals yields a Boolean, so every change is emitted
                    if (!s.equals(s.equals(inputField.getText()))) {
                        textChanges.onNext(s);
                    }
                }
            };
            inputField.addTextChangedListener(watcher);
        }

    }

    private static void bindClickListener(View.OnClickListener onClickListener, View view) {
        view.setOnClickListener(onClickListener);
    }

    private void showKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Emits the cell count each time the text exactly fills every cell. Other lengths emit nothing
     * but still redraw the cells.
     */
    public Observable<Integer> observeValidation() {
        return
                textChanges
                        .flatMap(new Func1<Editable, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> call(Editable editable) {
                                return checkCode(editable);
                            }
                        });
    }

    /**
     * The message is hidden, and an empty text clears the cells, as soon as this is called.
     * updateCell runs only once the returned Observable is subscribed. Example with six cells:
     * length 3 shows cell 2 with the normal border, cells 0 and 1 grey with their characters and
     * cells 3 to 5 grey and empty. No cell returns true, so the count of 0 is filtered out. Length
     * 6 makes all six return true, and 6 is emitted.
     */
    private Observable<Integer> checkCode(Editable editable) {
        messageView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(editable))
            forEachView(indexedViews, CodeInputController::clearView);


        int length = editable.length();
        int size = indexedViews.size();
        return
                Observable.from(indexedViews)
                        .map(indexedView -> updateCell(length, size, editable, indexedView))
                        .filter(CodeInputController::identity)
                        .count()
                        .filter(integer -> isCountEqual(size, integer));
    }

    private static void clearView(View view) {
        ((TextView) view).setText("");
    }

    private static Boolean isCountEqual(int size, Integer integer) {
        return integer == size;
    }

    private static Boolean identity(Boolean aBoolean) {
        return aBoolean;
    }

    /**
     * Returns true only when the text length equals the cell count. With a longer text, such as 7
     * characters for 6 cells, no index equals length - 1 and none is greater, so every cell goes
     * grey with its own character.
     */
    private Boolean updateCell(int length, int size, Editable editable, IndexedView indexedView) {
        if (length == size) {
            showDigit(String.valueOf(editable.charAt(indexedView.index)), (TextView) indexedView.view);
            return true;
        } else if (indexedView.index == length - 1) {
            showDigit(String.valueOf(editable.charAt(indexedView.index)), (TextView) indexedView.view);
        } else if (indexedView.index > length - 1) {
            markInactive((TextView) indexedView.view);
            ((TextView) indexedView.view).setText("");
        } else {
            markInactive((TextView) indexedView.view);
            ((TextView) indexedView.view).setText(String.valueOf(editable.charAt(indexedView.index)));

        }
        return false;
    }

    private static void markError(View view) {
        view.setBackgroundResource(R.drawable.tv_border_error);
    }

    private void showDigit(String digit, TextView textView) {
        textView.setText(digit);
        textView.setBackgroundResource(R.drawable.tv_border);
    }

    private void markInactive(TextView digit) {
        digit.setBackgroundResource(R.drawable.tv_border_grey);
    }

    /**
     * Pairs a cell with its position, which is the index of the input character it displays.
     */
    private class IndexedView {
        public IndexedView(View digitView, int index) {
            this.view = digitView;
            this.index = index;
        }

        View view;
        int index;
    }

    /**
     * Redraws the cells for the current text without emitting a result. Subscribing is what runs
     * updateCell, and the resulting count is discarded.
     */
    public void checkCurrentText() {
        checkCode(inputField.getText()).subscribe(CodeInputController::ignoreResult);
    }

    private static void ignoreResult(Integer integer) {
        //do nothing
    }
}
