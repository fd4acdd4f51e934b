/*
 * List item holding a text and a list item style; the style defaults to SIMPLE when only the text
 * is given.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.Diffable;

public class StyledTextItem implements Diffable {
	
	private String text;
	private Utils.ListItemType style;
	
	public StyledTextItem(String text) {
		this(text, Utils.ListItemType.SIMPLE);
	}
	
	public StyledTextItem(String text, Utils.ListItemType style) {
		this.text = text;
		this.style = style;
	}
	
	public String getText() {
		return text;
	}
	
	public Utils.ListItemType getStyle() {
		return style;
	}

	/**
	 * Every instance has diff id 101, and equals is not overridden, so two items with the same
	 * text and style are unequal unless they are the same object.
	 */
	@Override
	public Object getDiffId() {
		return 101;
	}
}
