/*
 * Supplies a list view with rows grouped under header rows. addElement stores caller elements and
 * creates one header per distinct group name. notifyDataSetChanged sorts the rows so each header
 * leads its members, and getView draws headers and items with the platform's one-line layout. A
 * row counts as a header only by having id 0, which also makes it non-clickable.
 */
package ru.mw.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class GroupsAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return getElement(position);
	}

	private Context context;
	private ArrayList<GroupAdapterElement> elements = new ArrayList<GroupAdapterElement>();
	/**
	 * Keyed by group name, so each name gets exactly one header however many elements share it.
	 */
	private HashMap<String, Group> groupsByName = new HashMap<String, Group>();	
	
	public interface GroupAdapterElement {
		public long getId();
		public String getText();
		public String getGroupName();		
	};
	
	/**
	 * Header row with id 0 and empty text, so it is disabled and sorts ahead of its group's
	 * members.
	 */
	private class Group implements GroupAdapterElement {
		private String groupName;

		private Group(String groupName) {
			super();
			this.groupName = groupName;
		}

		@Override
		public long getId() {
			return 0;
		}

		@Override
		public String getText() {			
			return "";
		}

		@Override
		public String getGroupName() {
			return groupName;
		}		
	};
	
	public GroupsAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	public GroupAdapterElement getElement(int position) {
		return elements.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		GroupAdapterElement element = getElement(position);
		return element.getId();
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Any element with id 0 counts as a disabled header, not only a Group.
		return getItemId(position) != 0;
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = LayoutInflater.from(context);
			view = vi.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		GroupAdapterElement item = getElement(position);
		// The background is set on every bind because a recycled view may come from the other row
		// kind; headers get an opaque grey.
		view.setBackgroundColor(item.getId() != 0 ? 0x0000000 : 0xffEDEDED);
		TextView text1 = (TextView) view.findViewById(android.R.id.text1);
		// Headers show their group name, items their own text.
		text1.setText(item.getId() != 0 ? item.getText() : item.getGroupName());
		return view;
	}

	public void addElement(GroupAdapterElement element) {
		// Elements with a null or empty group name are dropped, which also keeps the comparator's
		// getGroupName results non-null.
		if (TextUtils.isEmpty(element.getGroupName())) return;
		Group group = groupsByName.get(element.getGroupName());
		if (group == null) {
			group = new Group(element.getGroupName());
			groupsByName.put(element.getGroupName(), group);
			// The header goes in before its first member, but until notifyDataSetChanged sorts,
			// later members of the group may sit far from it.
			elements.add(group);
		}
		elements.add(element);
	}

	@Override
	public void notifyDataSetChanged() {
		// Sorting happens only here, so callers must call notifyDataSetChanged after addElement to
		// get headers in place. Elements are ordered by group name, then by text; a header's text is
		// empty, so it sorts before its members.
		Collections.sort(elements, new Comparator<GroupAdapterElement>() {
			@Override
			public int compare(GroupAdapterElement lhs, GroupAdapterElement rhs) {
				int byGroup = lhs.getGroupName().compareTo(rhs.getGroupName());
				if (byGroup != 0) return byGroup;
				// String.valueOf turns a null text into "null". Collections.sort is stable, so an
				// item with empty text still stays after its header, which was added earlier.
				return String.valueOf(lhs.getText()).compareTo(String.valueOf(rhs.getText()));
			}
		});
		super.notifyDataSetChanged();
	}
	
}
