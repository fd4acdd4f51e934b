/*
 * Shows one identification status as a vertical list: a fixed top row, a header built from the
 * status model, one row per document, one row per limit and a footer. Each row type is a subclass
 * of Item, and the adapter maps each subclass to its own holder and layout. Scrolling is reported
 * to a ScrollListener as the first visible row and its top offset, and scrollToItem applies such a
 * pair, so several instances can be kept aligned. position only tells that listener which instance
 * is reporting.
 */
package ru.mw.identificationshowcase.view.showcase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.identification.showcase.IdentificationLimit;
import app.identification.showcase.IdentificationStatusModel;
import ru.mw.R;
import ru.mw.identification.api.status.pojo.LimitInfo;
import ru.mw.identificationshowcase.presenter.ShowcaseItem;
import ru.mw.identificationshowcase.view.showcase.holder.CheckedTextHolder;
import ru.mw.identificationshowcase.view.showcase.holder.HeaderHolder;
import ru.mw.identificationshowcase.view.showcase.holder.MultiTextHolder;
import ru.mw.identificationshowcase.view.showcase.holder.RFooterHolder;
import ru.mw.identificationshowcase.view.showcase.holder.RHeaderHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.AwesomeAdapter;

public class IdentificationStatusView extends RecyclerView {

	/**
	 * Page index given by the creator; getPosition returns it so a ScrollListener can tell which
	 * page reported a scroll.
	 */
	private int position;

	@SuppressLint("ClickableViewAccessibility")
	public IdentificationStatusView(Context context, int position, ScrollListener scrollListener, ShowcaseListener listener) {
		super(context);
		// getLLayoutManager casts to LinearLayoutManager, so scroll reporting and scrollToItem
		// depend on this manager type.
		setLayoutManager(new LinearLayoutManager(context));
		this.position = position;
		// Field initializers run before the constructor body, so adapter, declared further down,
		// is already set here. The header holder also needs the listener, so it is built through a
		// lambda instead of a constructor reference.
		adapter.addLayoutDelegate(HeaderItem.class, (view, parent) -> createHeaderHolder(listener, view, parent), R.layout.identificaion_show_case_header_header_holder);
		adapter.addLayoutDelegate(RHeaderItem.class, RHeaderHolder::new, R.layout.identificaion_show_case_header_holder);
		adapter.addLayoutDelegate(FooterItem.class, RFooterHolder::new, R.layout.identificaion_show_case_footer_holder);
		adapter.addLayoutDelegate(MultiTextItem.class, MultiTextHolder::new, R.layout.identificaion_show_case_multi_text_holder);
		adapter.addLayoutDelegate(FeatItem.class, CheckedTextHolder::new, R.layout.identificaion_show_case_feat_holder);
		setAdapter(adapter);
		addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// With no rows this gives -1, and findViewByPosition then returns null, so no
				// scroll is reported.
				int position = getLLayoutManager().findFirstVisibleItemPosition();
				View first = getLLayoutManager().findViewByPosition(position);
				if (first == null) {
					return;
				}
				// The top is negative when the row is partly scrolled off. For example, row 3 at
				// -40 means 40 px of row 3 are hidden, and scrollToItem(3, -40) on another page
				// shows the same thing.
				scrollListener.onScroll(IdentificationStatusView.this, position, first.getTop());
			}
		});
	}

	protected LinearLayoutManager getLLayoutManager() {
		return (LinearLayoutManager) getLayoutManager();
	}

	/**
	 * Holds every row, and the class of each row picks the delegate registered in the constructor.
	 */
	private AwesomeAdapter<Item> adapter = new AwesomeAdapter<>();


	/**
	 * Clamps the target to the last row. With 8 rows, pos 12 scrolls to row 7 with the given
	 * offset.
	 */
	public void scrollToItem(int pos, int offset) {
		getLLayoutManager().scrollToPositionWithOffset(Math.min(getAdapter().getItemCount() - 1, pos), offset);
	}

	/**
	 * Appends one FeatItem for the given limit, paired with the whole status model, and counts it
	 * in index[0].
	 */
	private void addItem(ArrayList<Item> items,
						 final IdentificationStatusModel identificationStatusModel,
						 int[] index,
						 final Iterator<? extends IdentificationLimit> id_it,
						 final IdentificationLimit id) {
		items.add(new FeatItem(id, identificationStatusModel));
		index[0]++;
	}

	/**
	 * Rebuilds the whole row list from the model and replaces the adapter's contents.
	 */
	public void bindStatus(IdentificationStatusModel status) {
		if (status.getSource() != null) {
			status.getSource();
		}
		ArrayList<Item> items = new ArrayList<>();
		items.add(new RHeaderItem());
		// Header fields in order: title from the limit type, subtitle from the identification
		// class, action from the presenter, enabled from the pending change, action text from the
		// verification method, note from the source.
		items.add(new HeaderItem(
				status.getLimitType(),
				status.getIdentificationClass(),
				status.getPresenter(),
				status.getPendingChange(),
				status.getVerificationMethod(),
				status.getSource()
		));
		for (LimitInfo info : status.getDocuments()) {
			items.add(new MultiTextItem(info.title, info.description));
		}
		// A one-element array lets the lambda increment the counter, since a captured local must
		// be effectively final.
		int[] index = new int[]{0};
		Utils.forEachUnfiltered(status.getIdentificationItems(),
				(id_it, id) -> addItem(items, status, index, id_it, id));
		// With 2 documents and 3 visited limits, the list holds 8 rows: top row, header, 2
		// document rows, 3 limit rows, footer.
		items.add(new FooterItem());
		adapter.replaceItems(items);
		// A full data-set change, because the list is replaced wholesale rather than edited.
		adapter.notifyDataSetChanged();
	}

	private static ru.mw.utils.ui.adapters.ViewHolder<HeaderItem> createHeaderHolder(ShowcaseListener listener, View view, ViewGroup viewGroup) {
		return new HeaderHolder(view, viewGroup, listener);
	}

	/**
	 * Common base type, so one AwesomeAdapter<Item> can hold every kind of row.
	 */
	private class Item {

	}

	/**
	 * pos is the adapter position of the first visible row, and offset is its top in pixels.
	 */
	public interface ScrollListener {
		void onScroll(IdentificationStatusView view, int pos, int offset);
	}

	public int getPosition() {
		return position;
	}

	public class RHeaderItem extends Item {
	}

	public class FooterItem extends Item {
	}

	public class MultiTextItem extends Item {
		private String title;
		private List<String> lines;

		public MultiTextItem(String title, List<String> lines) {
			this.title = title;
			this.lines = lines;
		}

		public String getTitle() {
			return title;
		}

		public List<String> getLines() {
			return lines;
		}
	}

	public class HeaderItem extends Item {
		private String title;
		private String subtitle;
		private ShowcaseItem action;
		private boolean enabled;
		private String actionText;
		private String note;

		public HeaderItem(String title, String subtitle, ShowcaseItem action, boolean enabled, String actionText, String note) {
			this.title = title;
			this.subtitle = subtitle;
			this.action = action;
			this.enabled = enabled;
			this.actionText = actionText;
			this.note = note;
		}

		public String getNote() {
			return note;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public String getTitle() {
			return title;
		}

		public String getActionText() {
			return actionText;
		}

		public ShowcaseItem getAction() {
			return action;
		}

		public boolean isEnabled() {
			return enabled;
		}
	}

	/**
	 * Row for one limit; it carries the whole status model along with it.
	 */
	public class FeatItem extends Item {
		private IdentificationLimit feature;
		private IdentificationStatusModel status;

		public FeatItem(IdentificationLimit feat, IdentificationStatusModel status) {
			feature = feat;
			this.status = status;
		}

		public IdentificationLimit getFeature() {
			return feature;
		}

		public IdentificationStatusModel getStatus() {
			return status;
		}
	}
}
