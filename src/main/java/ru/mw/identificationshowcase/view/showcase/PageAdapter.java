/*
 * Serves one IdentificationStatusView per status in an IdentificationMap as ViewPager pages and
 * keeps their scroll positions in step. instantiateItem builds each page, tags it with its model
 * and registers it in views by limit type, and destroyItem unregisters it. When the current page
 * scrolls, syncScroll moves every other registered page to the same row and offset. setStatuses
 * only swaps the data, so the caller must notify the pager afterwards.
 */
package ru.mw.identificationshowcase.view.showcase;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Iterator;

import app.identification.showcase.IdentificationMap;
import app.identification.showcase.IdentificationStatusModel;

import ru.mw.R;
import ru.mw.utils.Utils;

public class PageAdapter extends PagerAdapter {

	/**
	 * Handed to every page for its header actions.
	 */
	ShowcaseListener listener;

	@Override
	public int getItemPosition(@NonNull Object object) {
		// The tag set in instantiateItem holds the model a page was built from. If the current
		// statuses no longer contain it, POSITION_NONE makes ViewPager destroy and rebuild that
		// page after notifyDataSetChanged; otherwise the page is kept.
		if (getStatuses().indexOf(((View) object).getTag(R.id.value)) < 0) {
			return POSITION_NONE;
		} else return POSITION_UNCHANGED;
	}

	/**
	 * Live pages keyed by limit type; only these are synced. A second page with the same limit
	 * type replaces the earlier entry.
	 */
	private HashMap<String, IdentificationStatusView> views = new HashMap<>();

	private IdentificationMap statuses;

	private ViewPager pager;

	@Override
	public int getCount() {
		return statuses.values().size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	public PageAdapter(ViewPager pager, IdentificationMap statuses, ShowcaseListener listener) {
		this.statuses = statuses;
		this.pager = pager;
		this.listener = listener;
	}

	private void syncScroll(IdentificationStatusView sender, int pos, int offset) {
		// Only the current page drives the others. Pages moved here report their own scroll too,
		// but their position differs from the current item, so the scroll does not echo back.
		if (sender.getPosition() == pager.getCurrentItem()) {
			Utils.forEachFiltered(views.values(), v -> isOtherView(sender, v), (iterator, statusView) -> scrollView(pos, offset, iterator, statusView));
		}
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// The page position indexes the map's values in their iteration order.
		IdentificationStatusModel[] array = statuses.values().toArray(new IdentificationStatusModel[statuses.size()]);
		IdentificationStatusModel status = array[position];
		IdentificationStatusView statusView = new IdentificationStatusView(container.getContext(), position, (sender, pos, offset) -> {
			syncScroll(sender, pos, offset);
		}, listener);
		statusView.setTag(R.id.value, status);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		container.addView(statusView, -1, -2);
		views.put(status.getLimitType(), statusView);
		statusView.bindStatus(status);
		return statusView;
	}

	private static boolean isOtherView(IdentificationStatusView sender, IdentificationStatusView statusView) {
		return statusView != sender;
	}

	private static void scrollView(int pos, int offset, Iterator<? extends IdentificationStatusView> iterator, IdentificationStatusView statusView) {
		statusView.scrollToItem(pos, offset);
	}

	public IdentificationMap getStatuses() {
		return statuses;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
		// Removes by value, since the key is not at hand here.
		views.values().remove(object);
	}

	public PageAdapter setStatuses(@NonNull IdentificationMap statuses) {
		this.statuses = statuses;
		return this;
	}
}
