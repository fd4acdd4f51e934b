/*
 * Shows several delegate adapters as one list in a single RecyclerView by stacking their items in
 * the order they were added. The Builder collects the adapters, each with an optional item
 * animator and touch helper. prepare then installs the combining adapter, animator, drawing-order
 * callback and touch router on one PassThroughRecyclerView. PassThroughAdapter turns a global
 * position into an adapter index plus a local position using the cached itemCounts. It also
 * renumbers each delegate's view types into ids unique across adapters. Data observers registered
 * on attach keep itemCounts current and turn delegate notifications into global ones.
 * attachedCounts feeds the drawing-order callback, and the touch listener sends each gesture to
 * the adapter under the finger.
 */
package ru.mw.widget.passthroughadapter;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PassThroughAdapterHelper {

	/**
	 * The position in this list is the adapter index used everywhere else: holder.delegatedType,
	 * the keys of both maps, and each observer's adapterIndex.
	 */
	ArrayList<RecyclerView.Adapter<PassThroughViewHolder>> adapters;
	/**
	 * Entry i observes adapter i; the list is filled on attach and cleared on detach.
	 */
	ArrayList<PassThroughDataObserver> dataObservers;
	/**
	 * Keyed by adapter index; prepare installs the combined callback only if this map is
	 * non-empty.
	 */
	HashMap<Integer, RecyclerView.ChildDrawingOrderCallback> childDrawingOrderCallbacks;
	HashMap<Integer, RecyclerView.OnItemTouchListener> itemTouchListeners;
	/**
	 * Holds one counter per adapter, starting at 0 in addAdapter; a holder's attach adds one and
	 * its detach subtracts one.
	 */
	private ArrayList<Integer> attachedCounts;
	/**
	 * Cached item count of each adapter, in adapter order; an empty list means not yet computed.
	 */
	private ArrayList<Integer> itemCounts;

	private PassThroughAdapter adapter;
	private PassThroughItemAnimator itemAnimator;
	private PassThroughChildOrderCallback childOrderCallback;
	private PassThroughOnTouchListener touchListener;

	/**
	 * Private, so instances come only from the Builder.
	 */
	private PassThroughAdapterHelper() {
		adapters = new ArrayList<>();
		dataObservers = new ArrayList<>();
		childDrawingOrderCallbacks = new HashMap<>();
		itemTouchListeners = new HashMap<>();
		attachedCounts = new ArrayList<>();
		itemCounts = new ArrayList<>();
	}

	/**
	 * Sums the counts of all adapters before index, refreshing the cache first if it is too short.
	 * Example: counts [3, 5, 2], index 2 gives 8.
	 */
	int getAdapterOffset(int index) {
		if (itemCounts.size() <= index) {
			updateItemCounts();
		}
		int offset = 0;
		for (int i = 0; i < index; i++) {
			offset += itemCounts.get(i);
		}
		return offset;
	}

	/**
	 * Created lazily; this getter and the three below return one shared instance per helper.
	 */
	PassThroughAdapter getAdapter() {
		if (adapter == null) {
			adapter = new PassThroughAdapter();
		}
		return adapter;
	}

	PassThroughItemAnimator getItemAnimator() {
		if (itemAnimator == null) {
			itemAnimator = new PassThroughItemAnimator();
		}
		return itemAnimator;
	}

	PassThroughChildOrderCallback getChildOrderCallback() {
		if (childOrderCallback == null) {
			childOrderCallback = new PassThroughChildOrderCallback();
		}
		return childOrderCallback;
	}

	public PassThroughOnTouchListener getTouchListener() {
		if (touchListener == null) {
			touchListener = new PassThroughOnTouchListener();
		}
		return touchListener;
	}

	/**
	 * Asks every delegate for its current count, replacing the whole cache.
	 */
	private void updateItemCounts() {
		itemCounts.clear();
		for (RecyclerView.Adapter<PassThroughViewHolder> adapter : adapters) {
			itemCounts.add(adapter.getItemCount());
		}
	}

	/**
	 * adapterIndex is carried along but left out of equals and hashCode, so identity is the
	 * adapter plus its own view type.
	 */
	private class HolderDescriptor {

		RecyclerView.Adapter<PassThroughViewHolder> adapter;
		int viewType;
		int adapterIndex;

		public HolderDescriptor(RecyclerView.Adapter<PassThroughViewHolder> adapter, int viewType, int adapterIndex) {
			this.adapter = adapter;
			this.adapterIndex = adapterIndex;
			this.viewType = viewType;
		}

		public RecyclerView.Adapter<PassThroughViewHolder> getAdapter() {
			return adapter;
		}

		public int getViewType() {
			return viewType;
		}

		public int getAdapterIndex() {
			return adapterIndex;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			HolderDescriptor that = (HolderDescriptor) o;

			if (viewType != that.viewType) return false;
			return adapter.equals(that.adapter);

		}

		@Override
		public int hashCode() {
			int result = adapter.hashCode();
			result = 31 * result + viewType;
			return result;
		}
	}

	/**
	 * Raw adapter type; every holder it handles is cast to PassThroughViewHolder.
	 */
	class PassThroughAdapter extends RecyclerView.Adapter {

		/**
		 * Pre-incremented on use, so the first id handed out is 1.
		 */
		private int nextViewTypeId = 0;
		private HashMap<HolderDescriptor, Integer> viewTypeIds = new HashMap<>();
		private SparseArray<HolderDescriptor> descriptorsByViewType = new SparseArray<>();
		private RecyclerView recyclerView;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindDelegatedViewHolder((PassThroughViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createDelegatedViewHolder(parent, viewType);
		}

		@Override
		public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
			return onDelegateFailedToRecycle((PassThroughViewHolder) holder);
		}

		@Override
		public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
			onDelegateAttached((PassThroughViewHolder) holder);
		}

		@Override
		public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
			onDelegateDetached((PassThroughViewHolder) holder);
		}

		@Override
		public void onViewRecycled(RecyclerView.ViewHolder holder) {
			onDelegateViewRecycled((PassThroughViewHolder) holder);
		}

		@Override
		public void setHasStableIds(boolean hasStableIds) {
			super.setHasStableIds(hasStableIds);
			// Propagated so the delegates' getItemId values, which getItemId forwards, follow the
			// same setting.
			for (RecyclerView.Adapter<PassThroughViewHolder> adapter : adapters) {
				adapter.setHasStableIds(hasStableIds);
			}
		}

		public PassThroughViewHolder createDelegatedViewHolder(ViewGroup parent, int viewType) {
			// Resolves a combined id back to its delegate and that delegate's own view type. The
			// adapter index is stored on the holder so later callbacks can route back to it. An
			// unknown id yields an InvalidViewHolder around an empty View.
			final HolderDescriptor descriptor = descriptorsByViewType.get(viewType);
			if (descriptor != null) {
				final PassThroughViewHolder holder = descriptor.getAdapter().onCreateViewHolder(parent, descriptor.getViewType());
				holder.delegatedType = descriptor.getAdapterIndex();
				return holder;
			} else {
				return new InvalidViewHolder(new View(parent.getContext()));
			}
		}

		public void bindDelegatedViewHolder(PassThroughViewHolder holder, int position) {
			if (holder.isTypeSet()) {
				// Converts to a local position. Example: counts [3, 5], global position 4,
				// delegatedType 1 gives offset 3 and local position 1.
				adapters.get(holder.delegatedType).onBindViewHolder(holder, position - getAdapterOffset(holder.delegatedType));
			} else {
				// Holders without a delegate type are hidden instead of bound.
				holder.itemView.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount() {
			int result = 0;
			// Uses the cache and computes it only when empty; the observers keep it current after
			// that.
			if(itemCounts.isEmpty()) {
				updateItemCounts();
			}
			for (Integer i : itemCounts) {
				result += i;
			}
			return result;
		}

		@Override
		public long getItemId(int position) {
			int currentCount, offset = 0;
			// Walks live counts rather than the cache. Example: counts [3, 5], position 6 goes to
			// the second adapter at local position 3; a position beyond all items falls to the
			// default NO_ID.
			for (RecyclerView.Adapter<PassThroughViewHolder> adapter : adapters) {
				currentCount = adapter.getItemCount();
				if (offset + currentCount > position) {
					return adapter.getItemId(position - offset);
				} else {
					offset += currentCount;
				}
			}
			return super.getItemId(position);
		}

		@Override
		public int getItemViewType(int position) {
			int currentCount, offset = 0;
			int adapterIndex = 0;
			for (RecyclerView.Adapter<PassThroughViewHolder> adapter : adapters) {
				currentCount = adapter.getItemCount();
				// Each new (adapter, delegate type) pair gets the next id, and the reverse entry
				// lets createDelegatedViewHolder resolve it. Example: adapter A type 0 gets 1,
				// adapter B type 0 gets 2, A type 7 gets 3; later lookups reuse these ids.
				if (offset + currentCount > position) {
					final int delegateViewType = adapter.getItemViewType(position - offset);
					final HolderDescriptor descriptor = new HolderDescriptor(adapter, delegateViewType, adapterIndex);
					if (!viewTypeIds.keySet().contains(descriptor)) {
						viewTypeIds.put(descriptor, ++nextViewTypeId);
						descriptorsByViewType.put(nextViewTypeId, descriptor);
					}
					final Integer integer = viewTypeIds.get(descriptor);
					return integer;
				} else {
					offset += currentCount;
				}
				adapterIndex++;
			}
			// The default here is 0, which no descriptor receives because ids start at 1, so
			// creation gives an InvalidViewHolder.
			return super.getItemViewType(position);
		}

		public void onDelegateViewRecycled(PassThroughViewHolder holder) {
			if (holder.isTypeSet()) {
				adapters.get(holder.delegatedType).onViewRecycled(holder);
			}
		}

		public boolean onDelegateFailedToRecycle(PassThroughViewHolder holder) {
			// Holders without a delegate type report false.
			if (holder.isTypeSet()) {
				return adapters.get(holder.delegatedType).onFailedToRecycleView(holder);
			}
			return false;
		}

		public void onDelegateAttached(PassThroughViewHolder holder) {
			if (holder.isTypeSet()) {
				adapters.get(holder.delegatedType).onViewAttachedToWindow(holder);
				// Attach and detach keep attachedCounts balanced per adapter. The holder also gets
				// a helper reference while it is on the window and loses it on detach.
				attachedCounts.set(holder.delegatedType, attachedCounts.get(holder.delegatedType) + 1);
				holder.adapterHelper = PassThroughAdapterHelper.this;
			}
		}

		public void onDelegateDetached(PassThroughViewHolder holder) {
			if (holder.isTypeSet()) {
				adapters.get(holder.delegatedType).onViewDetachedFromWindow(holder);
				attachedCounts.set(holder.delegatedType, attachedCounts.get(holder.delegatedType) - 1);
				holder.adapterHelper = null;
			}
		}

		@Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			// Forwards to each delegate, in adapter order.
			for (RecyclerView.Adapter<PassThroughViewHolder> adapter : adapters) {
				adapter.onAttachedToRecyclerView(recyclerView);
			}
		}

		@Override
		public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
			for (RecyclerView.Adapter<PassThroughViewHolder> adapter : adapters) {
				adapter.onDetachedFromRecyclerView(recyclerView);
			}
		}

		void onRecyclerViewAttached(RecyclerView view) {
			// The animator gets this RecyclerView, and each adapter gets an observer bound to its
			// index. Observers are appended in index order so onRecyclerViewDetached can match
			// dataObservers.get(i) to adapter i.
			recyclerView = view;
			getItemAnimator().setRecyclerView(view);
			for (int i = 0; i < adapters.size(); i++) {
				PassThroughDataObserver observer = new PassThroughDataObserver(i);
				RecyclerView.Adapter<PassThroughViewHolder> adapter = adapters.get(i);
				adapter.registerAdapterDataObserver(observer);
				// Delegates implementing OnRecyclerViewAppearedListener are told which
				// RecyclerView now shows them.
				if (adapter instanceof OnRecyclerViewAppearedListener) {
					((OnRecyclerViewAppearedListener) adapter).onRecyclerViewAppeared(view);
				}
				dataObservers.add(observer);
			}
		}

		void onRecyclerViewDetached(RecyclerView view) {
			recyclerView = null;
			for (int i = 0; i < adapters.size(); i++) {
				RecyclerView.Adapter<PassThroughViewHolder> adapter = adapters.get(i);
				adapter.unregisterAdapterDataObserver(dataObservers.get(i));
				if (adapter instanceof OnRecyclerViewAppearedListener) {
					((OnRecyclerViewAppearedListener) adapter).onRecyclerViewDisappeared(view);
				}
			}
			// Clearing the list lets the next attach add fresh observers starting at index 0.
			dataObservers.clear();
			getItemAnimator().setRecyclerView(null);
		}

		public RecyclerView getRecyclerView() {
			return recyclerView;
		}
	}

	/**
	 * Walks attachedCounts to find the adapter whose block holds drawing slot i. If that adapter
	 * has a callback, it is asked with local values and the offset is added back; otherwise i is
	 * returned unchanged. Example: attachedCounts [2, 3], i = 3 gives offset 2, adapter 1, and a
	 * result of 2 + callback(3, 1).
	 */
	class PassThroughChildOrderCallback implements RecyclerView.ChildDrawingOrderCallback {

		@Override
		public int onGetChildDrawingOrder(int childCount, int i) {
			int currentCount;
			int offset = 0;
			int index = 0;

			while (index < attachedCounts.size()) {
				currentCount = attachedCounts.get(index);
				if (offset + currentCount <= i) {
					offset += currentCount;
					index++;
				} else {
					final RecyclerView.ChildDrawingOrderCallback callback = childDrawingOrderCallbacks.get(index);
					if (callback != null) {
						return offset + callback.onGetChildDrawingOrder(currentCount, i - offset);
					} else {
						break;
					}
				}
			}
			return i;
		}
	}

	/**
	 * Adds the adapter's offset to each local position so the combining adapter reports global
	 * positions.
	 */
	class PassThroughDataObserver extends RecyclerView.AdapterDataObserver {

		private final int adapterIndex;

		public PassThroughDataObserver(int adapterIndex) {
			super();
			this.adapterIndex = adapterIndex;
		}

		@Override
		public void onChanged() {
			super.onChanged();
			// A full change can alter any count, so all counts are rebuilt before the whole list
			// is refreshed.
			updateItemCounts();
			getAdapter().notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			// A range change leaves the counts as they are, so only the offset is needed.
			if(itemCounts.isEmpty()) {
				updateItemCounts();
			}
			getAdapter().notifyItemRangeChanged(getAdapterOffset(adapterIndex) + positionStart, itemCount);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			// The cached count is adjusted before forwarding so getItemCount already reflects the
			// insert. An empty cache is rebuilt from the adapters instead. Example: counts [3, 5]
			// and an insert of 2 at local 0 in adapter 1 give [3, 7] and a global insert at 3.
			if(!itemCounts.isEmpty()) {
				itemCounts.set(adapterIndex, itemCounts.get(adapterIndex) + itemCount);
			}else {
				updateItemCounts();
			}
			getAdapter().notifyItemRangeInserted(getAdapterOffset(adapterIndex) + positionStart, itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			// Mirrors the insert case, subtracting the removed count.
			if(!itemCounts.isEmpty()) {
				itemCounts.set(adapterIndex, itemCounts.get(adapterIndex) - itemCount);
			} else {
				updateItemCounts();
			}
			getAdapter().notifyItemRangeRemoved(getAdapterOffset(adapterIndex) + positionStart, itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			// Moves are not translated into positions; counts are rebuilt and the whole list is
			// refreshed.
			updateItemCounts();
			getAdapter().notifyDataSetChanged();
		}
	}

	private static class InvalidViewHolder extends PassThroughViewHolder {

		private InvalidViewHolder(View itemView) {
			super(itemView);
			// Integer.MIN_VALUE is stored instead of any adapter index.
			delegatedType = Integer.MIN_VALUE;
		}
	}

	/**
	 * On ACTION_DOWN, finds the child under the finger and picks the touch listener registered for
	 * that holder's adapter index. The following events go to that listener until ACTION_UP or
	 * ACTION_CANCEL clears it. With no listener picked, it intercepts nothing.
	 */
	class PassThroughOnTouchListener implements RecyclerView.OnItemTouchListener {

		private RecyclerView.OnItemTouchListener activeTouchListener = null;//listener of the adapter under the current touch

		@Override
		public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
			switch (motionEvent.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// Reset on each new gesture so the previous gesture's listener is not reused.
					activeTouchListener = null;
					Rect rect = new Rect();
					int childCount = view.getChildCount();
					int[] listViewCoords = new int[2];
					view.getLocationOnScreen(listViewCoords);
					// Raw screen coordinates minus the RecyclerView's screen position give
					// coordinates inside the RecyclerView, matching the children's hit rects.
					// Example: raw x 300 with the list at x 100 gives x 200.
					int x = (int) motionEvent.getRawX() - listViewCoords[0];
					int y = (int) motionEvent.getRawY() - listViewCoords[1];
					View touchedChild = null;
					View child;
					// Children are checked in index order and the first hit wins.
					for (int i = 0; i < childCount; i++) {
						child = getAdapter().getRecyclerView().getChildAt(i);
						child.getHitRect(rect);
						if (rect.contains(x, y)) {
							touchedChild = child;
							break;
						}
					}
					if (touchedChild != null) {
						PassThroughViewHolder underlying = (PassThroughViewHolder) getAdapter().getRecyclerView().getChildViewHolder(touchedChild);
						if(underlying != null && underlying.isTypeSet()) {
							activeTouchListener = itemTouchListeners.get(underlying.delegatedType);
							if (activeTouchListener != null) {
								return activeTouchListener.onInterceptTouchEvent(view, motionEvent);
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					if (activeTouchListener != null) {
						// The final event is still delivered before the listener is cleared.
						boolean result = activeTouchListener.onInterceptTouchEvent(view, motionEvent);
						activeTouchListener = null;
						return result;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					if (activeTouchListener != null) {
						boolean result = activeTouchListener.onInterceptTouchEvent(view, motionEvent);
						activeTouchListener = null;
						return result;
					}
					break;
				default:
					if (activeTouchListener != null) {
						return activeTouchListener.onInterceptTouchEvent(view, motionEvent);
					}
					break;
			}
			return false;
		}

		@Override
		public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
			// Events during a gesture with no chosen listener are dropped.
			if (activeTouchListener != null) {
				activeTouchListener.onTouchEvent(view, motionEvent);
			}
		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			// The disallow flag goes to every registered listener, not only the active one.
			for (RecyclerView.OnItemTouchListener listener : itemTouchListeners.values()) {
				listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
			}
		}
	}

	/**
	 * The per-adapter options attach to the adapter added most recently, at index adapters.size()
	 * - 1.
	 */
	public static class Builder {

		private HashMap<Integer, ItemTouchHelper> itemTouchHelpers = new HashMap<>();
		private PassThroughAdapterHelper helper;
		private boolean prepared = false;

		public Builder() {
			helper = new PassThroughAdapterHelper();
		}

		public Builder addAdapter(RecyclerView.Adapter<PassThroughViewHolder> adapter) {
			// No adapters can be added once a RecyclerView has been prepared.
			if (prepared)
				throw new IllegalStateException("Cannot modify PassThroughAdapterHelper after RecyclerView has been prepared");
			helper.adapters.add(adapter);
			helper.attachedCounts.add(0);
			return this;
		}

		public Builder withItemAnimator(ItemAnimatorForPassThrough animator) {
			helper.getItemAnimator().registerDelegate(helper.adapters.size() - 1, animator);
			return this;
		}

		public Builder withItemTouchHelper(ItemTouchHelper touchHelper) {
			// A second touch helper for the same adapter replaces the first.
			itemTouchHelpers.put(helper.adapters.size() - 1, touchHelper);
			return this;
		}

		public void prepare(PassThroughRecyclerView recyclerView) {
			// Single-use: a second call throws.
			if (!prepared) {
				prepared = true;
			} else {
				throw new IllegalStateException("PassThoughAdapterHelper.Builder can prepare only one RecyclerView");
			}
			recyclerView.setAdapter(helper.getAdapter());
			// The combined animator is set only when hasNoItemAnimators reports false.
			if (!helper.getItemAnimator().hasNoItemAnimators()) {
				recyclerView.setItemAnimator(helper.getItemAnimator());
			}
			if (!helper.childDrawingOrderCallbacks.isEmpty()) {
				recyclerView.setChildDrawingOrderCallback(helper.getChildOrderCallback());
			}
			// Each ItemTouchHelper is attached between startRedirectingTouchListeners and
			// stopRedirectingTouchListeners for its adapter index. The combined router is added
			// once, after all helpers.
			if (!helper.itemTouchListeners.isEmpty() || !itemTouchHelpers.isEmpty()) {
				// touch listeners added while attaching each helper are collected under its adapter index
				for (Map.Entry<Integer, ItemTouchHelper> entry : itemTouchHelpers.entrySet()) {
					recyclerView.startRedirectingTouchListeners(helper, entry.getKey());
					entry.getValue().attachToRecyclerView(recyclerView);
					recyclerView.stopRedirectingTouchListeners();
				}
				recyclerView.addOnItemTouchListener(helper.getTouchListener());
			}
		}
	}
}
