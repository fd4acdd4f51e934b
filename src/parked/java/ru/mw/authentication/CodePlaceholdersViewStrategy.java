/*
 * Mirrors the characters typed into one EditText across a row of placeholder TextViews and works
 * out whether the code is complete. attach sets click listeners that raise the soft keyboard, and
 * registers a TextWatcher once; the watcher pushes changed Editables into editableSubject.
 * observeCodeLength runs each pushed Editable through updatePlaceholders. updatePlaceholders hides
 * the error message, sets each placeholder's character and background, and flags a holder true
 * only when the text length equals the placeholder count. showError marks every placeholder with
 * the error background and shows the message until the next update hides it.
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

import ru.mw.generic.QiwiApplication;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class CodePlaceholdersViewStrategy {

    /**
     * attach's TextWatcher feeds this subject and observeCodeLength reads it. Being a
     * PublishSubject, it delivers only edits made after a subscriber joins.
     */
    final PublishSubject<Editable> editableSubject = PublishSubject.create();
    /**
     * Filled by the constructor in the order the views are passed. Each holder's index is both its
     * position and the character index it displays.
     */
    List<ViewHolder> viewHolders = new ArrayList<>();
    EditText inputText;
    TextView messageView;

    /**
     * Created on the first attach only, so repeated attach calls never register a second watcher
     * on inputText.
     */
    TextWatcher textWatcher;

    /**
     * Конструктор. Тут мы получаем то, с чем будем работать
     * @param messageView - текст сообщения об ошибке, чтобы отобразить его
     * @param editText - поле ввода, для которого мы будем заполнять плейсхолдеры
     * @param views - плейсхолдеры для введнных символов
     */
    public CodePlaceholdersViewStrategy(TextView messageView, EditText editText, View... views) {

        // The placeholder count equals views.length.
        for (int i = 0; i < views.length; i++) {
            viewHolders.add(new ViewHolder(views[i], i));
        }
        this.messageView = messageView;
        this.inputText = editText;
    }

    public void bindTextChanges() {
        // Redraws the placeholders from the text already in the field, without waiting for an
        // edit.
        updatePlaceholders(inputText.getText()).ˎ(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                onCodeLength(integer);
            }

            public void onCodeLength(Integer length) {
            }
        });
    }

    public Observable<Integer> observeCodeLength() {
        // Each Editable pushed by the TextWatcher goes through updatePlaceholders. Nothing arrives
        // until attach has been called and the field changes.
        return editableSubject.ˏ(new Func1<Editable, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Editable editable) {
                return mapEditable(editable);
            }

            public Observable<Integer> mapEditable(Editable editable) {
                return updatePlaceholders(editable);
            }
        });
    }

    /**
     * Тут мы указываем контекст, что активити, к которой плейсхолдеры подцеплены. И устанавливаем обработчики ввода в плейсхолдеры
     */
    public void attach(final Context context) {
        // Tapping any placeholder asks the input method to show the keyboard for inputText.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        // Click listeners are replaced on every attach, so they use the latest context.
        processViews(viewHolders, new ViewProcessing() {
            @Override
            public void process(View view) {
                view.setOnClickListener(onClickListener);
            }
        });
        if (textWatcher == null) {
            textWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Utils.logWithClass(getClass(),
                            "Code after text changed: " + s + toString()
                    );

                    if (!s.equals(s.equals(inputText.getText()))) {
                        editableSubject.onNext(s);
                    }
                }
            };
            inputText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Заливаем плейсхолдеры указанными символами
     */
    private Observable<Integer> updatePlaceholders(final Editable editable) {
        // This runs as soon as updatePlaceholders is called. The per-holder mapping below runs
        // only when the returned Observable is subscribed.
        messageView.setVisibility(View.GONE);
        // Empty text clears every placeholder's character right away. Backgrounds are reset later
        // by the per-holder step.
        if (TextUtils.isEmpty(editable)) {
            processViews(viewHolders, new ViewProcessing() {
                @Override
                public void process(View view) {
                    ((TextView) view).setText("");
                }
            });
        }
        // The length is captured now. charAt below still reads the live editable.
        final int length = editable.length();
        final int placeholderCount = viewHolders.size();
        return Observable.from(viewHolders)
                .map(new Func1<ViewHolder, Boolean>() {
                    @Override
                    public Boolean call(ViewHolder viewHolder) {
                        return applyToHolder(viewHolder);
                    }

                    public Boolean applyToHolder(ViewHolder viewHolder) {
                        // A full code fills every placeholder with its character on the filled
                        // background and flags true. For example, 4 placeholders and 4 characters
                        // give four true flags.
                        if (length == placeholderCount) {
                            fillPlaceholder(String.valueOf(editable.charAt(viewHolder.index)), (TextView) viewHolder.view);
                            return true;
                        }
                        // For a partial code, only the last typed character gets the filled
                        // background. With 4 placeholders and text "12", index 1 is filled with
                        // "2", index 0 shows "1" on the normal background, and indices 2 and 3 are
                        // cleared. Text longer than the placeholders leaves every holder on the
                        // normal background with its own character.
                        if (viewHolder.index == length - 1) {
                            fillPlaceholder(String.valueOf(editable.charAt(viewHolder.index)), (TextView) viewHolder.view);
                        } else if (viewHolder.index > length - 1) {
                            resetPlaceholder((TextView) viewHolder.view);
                            ((TextView) viewHolder.view).setText("");
                        } else {
                            resetPlaceholder((TextView) viewHolder.view);
                            ((TextView) viewHolder.view).setText(String.valueOf(editable.charAt(viewHolder.index)));
                        }
                        // Any length other than the placeholder count flags every holder false.
                        return false;
                    }
                }).ॱ(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return unwrap(aBoolean);
                    }

                    public Boolean unwrap(Boolean aBoolean) {
                        return aBoolean;
                    }
                })
                .count()
                .ॱ(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return isComplete(integer);
                    }

                    // Compares the count from the previous step with placeholderCount; for
                    // example, a count of 4 against 4 placeholders gives true.
                    public Boolean isComplete(Integer integer) {
                        return integer == placeholderCount;
                    }
                });


    }

    /**
     * Установка режима ошибки: фон ошибки в плейсхолдерах и показ текста сообщения
     */
    public void showError(String message) {
        processViews(viewHolders, new ViewProcessing() {
            @Override
            public void process(View view) {
                // updatePlaceholders later replaces this background per holder with the normal or
                // filled one, and hides the message.
                view.setBackgroundResource(2130838214);
            }
        });
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Вернуть плейсхолдеру обычную подложку
     */

    private void resetPlaceholder(TextView textView) {
        textView.setBackgroundResource(2130838215);
    }

    /**
     * Заполнить плейсхолдер символом
     */
    private void fillPlaceholder(String s, TextView textView) {
        textView.setText(s);
        ((QiwiApplication) textView.getContext().getApplicationContext()).notifyCodeInput();
        textView.setBackgroundResource(2130838213);
    }

    /**
     * Обработчик View для плейсхолдеров
     */
    public interface ViewProcessing {
        void process(View view);
    }

    /**
     * Applies the callback to each placeholder view in index order.
     */
    private void processViews(List<ViewHolder> holders, ViewProcessing processing) {
        for (ViewHolder holder : holders) {
            processing.process(holder.view);
        }
    }

    /**
     * Хранитель плейсхолдер
     */
    private class ViewHolder {
        View view;
        int index;

        public ViewHolder(View view, int index) {
            this.view = view;
            this.index = index;
        }
    }

}
