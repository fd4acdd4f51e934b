/*
 * Gives each placeholder row a random line width when the holder is created, so skeleton rows
 * differ; the bound EmptyItem is not read.
 */
package ru.mw.fragments.replenishment.view.holder;

import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

import app.model.image.EmptyItem;

import ru.mw.R;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.ViewHolder;

public class PlaceholderIxmeLorHolder extends ViewHolder<EmptyItem> {

    public PlaceholderIxmeLorHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        View view = itemView.findViewById(R.id.placeholder_line);
        Random random = new Random();
        // nextInt(145) returns 0 to 144, so the width is 75 to 219 dp before conversion to pixels.
        int randomWidth = 75 + random.nextInt(145);
        view.getLayoutParams().width = Utils.dipToPx(randomWidth);
    }
}
