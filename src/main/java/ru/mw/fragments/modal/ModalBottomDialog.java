/*
 * Shows a subclass-supplied view inside a bottom-sheet dialog. The view is wrapped in an inflated
 * frame layout and sized to the height that calculateMaxHeight() reports. The sheet opens fully
 * expanded and its default background is made transparent. Subclasses implement getContentView()
 * and may override calculateMaxHeight(); returning MATCH_PARENT there keeps default sizing and
 * skips the collapsed state.
 */
package ru.mw.fragments.modal;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ru.mw.R;

/**
 * Модальное окошко
 */

public abstract class ModalBottomDialog extends AppCompatDialogFragment {

    /**
     * Same value as ViewGroup.LayoutParams.MATCH_PARENT; it is also the sentinel that
     * onCreateDialog checks against calculateMaxHeight().
     */
    public static final int MATCH_PARENT = -1;

    public abstract View getContentView();

    /**
     * Screen height minus the action bar height (0 if the theme has none) minus the gap between
     * the status bar and the content view. For example, 1920 − 168 − 0 = 1752 px.
     */
    public int calculateMaxHeight() {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();

        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        Rect r = new Rect();
        Window window = getActivity().getWindow();
        View decorView = window.getDecorView();

        decorView.getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;
        // Content top minus status bar height is the space above the content that is not the
        // status bar.
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - statusBarHeight;

        // The height of the content area
        return displayMetrics.heightPixels - actionBarHeight - contentViewTop;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());

        ViewGroup rootDialogView = (ViewGroup) View.inflate(getContext(), R.layout.modal_dialog_frame, null);
        rootDialogView.addView(getContentView());

        int priorityHeight = calculateMaxHeight();
        if( priorityHeight != MATCH_PARENT){
            dialog.setContentView(rootDialogView, new ViewGroup.LayoutParams(MATCH_PARENT,priorityHeight));
        }
        else{
            dialog.setContentView(rootDialogView);
        }

        // The behavior belongs to the container that setContentView placed the frame in, so this
        // lookup must come after setContentView.
        BottomSheetBehavior rootDialogViewBehavior = BottomSheetBehavior.from((View) rootDialogView.getParent());
        rootDialogViewBehavior.setPeekHeight(priorityHeight);
        rootDialogViewBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        if( priorityHeight == MATCH_PARENT ) {
            rootDialogViewBehavior.setSkipCollapsed(true);
        }

        //This is for full transparent background
        View bottomSheetInternal = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheetInternal.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        return dialog;
    }

}
