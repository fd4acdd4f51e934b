/*
 * Base fragment that, once its activity exists, replaces the action bar's title, home and logo
 * with a custom buttons layout. onActivityCreated also decides whether the fragment joins the
 * options menu, and onCreateOptionsMenu then hides every item in the menu it is given.
 */
package ru.mw.styles.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import res.R;

public class ButtonedFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes an AppCompatActivity host; any other host throws ClassCastException
        // here.
        ActionBar actionBar = ((AppCompatActivity)this.getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            // The new LinearLayout is only a root for building layout params; attachToRoot is
            // false, and setCustomView attaches the view.
            View customView = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.buttons_custom_action_bar, new LinearLayout(actionBar.getThemedContext()), false);
            actionBar.setCustomView(customView);

            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            this.setHasOptionsMenu(true);
        } else {
            // Without an action bar the fragment opts out of the options menu, so
            // onCreateOptionsMenu is not called for it.
            this.setHasOptionsMenu(false);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items are hidden rather than removed, so they stay in the menu and can be made visible
        // again.
        for(int i = 0; i < menu.size(); ++i) {
            menu.getItem(i).setVisible(false);
        }

    }
}
