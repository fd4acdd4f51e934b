/*
 * A DefaultItemAnimator that reports animation starts and finishes for each holder to one optional
 * listener. It also adds helpers that stop a holder's running animation and then set the
 * translation and alpha a pass-through animation starts from. Every start hook runs the superclass
 * first and then calls onHolderStarted; only onAnimationFinished calls onHolderFinished.
 */
package ru.mw.widget.passthroughadapter;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ItemAnimatorForPassThrough extends DefaultItemAnimator {

	/**
	 * Because it extends ItemAnimatorFinishedListener, an implementation must also supply
	 * onAnimationsFinished.
	 */
	public interface PassThroughAnimationsListener extends ItemAnimatorFinishedListener {

		void onHolderStarted(final RecyclerView.ViewHolder holder);

		void onHolderFinished(final RecyclerView.ViewHolder holder);
	}

	/**
	 * Null until setAnimationsListener runs; every hook checks it, so with no listener the class
	 * behaves like DefaultItemAnimator.
	 */
	private PassThroughAnimationsListener listener;
	@Override
	public void onAnimationStarted( final RecyclerView.ViewHolder item ) {
		super.onAnimationStarted( item );
		if (listener != null) {
			listener.onHolderStarted( item );
		}
	}

	@Override
	public void onAnimationFinished( final RecyclerView.ViewHolder viewHolder ) {
		super.onAnimationFinished( viewHolder );
		if (listener != null) {
			listener.onHolderFinished( viewHolder );
		}
	}

	@Override
	public void onRemoveStarting( final RecyclerView.ViewHolder item ) {
		super.onRemoveStarting( item );
		if ( listener != null ) {
			listener.onHolderStarted( item );
		}
	}

	@Override
	public void onAddStarting( final RecyclerView.ViewHolder item ) {
		super.onAddStarting( item );
			if ( listener != null ) {
				listener.onHolderStarted( item );
			}
	}

	@Override
	public void onMoveStarting( final RecyclerView.ViewHolder item ) {
		super.onMoveStarting( item );
		if ( listener != null ) {
			listener.onHolderStarted( item );
		}
	}

	@Override
	public void onChangeStarting( final RecyclerView.ViewHolder item, final boolean oldItem ) {
		// The oldItem flag is dropped, so the listener cannot tell the outgoing holder of a change
		// from the incoming one.
		super.onChangeStarting( item, oldItem );
		if ( listener != null ) {
			listener.onHolderStarted( item );
		}
	}

	public boolean animateRemoveFade( final PassThroughViewHolder holder ) {
		// Nothing is animated here: the holder's running animation is ended first so it cannot
		// later overwrite the zero alpha, then the view is hidden at once.
		endAnimation( holder );
		ViewCompat.setAlpha( holder.itemView, 0 );
		return true;
	}

	public boolean animateChangeTransition( final PassThroughViewHolder oldHolder,
											final PassThroughViewHolder newHolder, final int fromX, final int fromY,
											final int toX, final int toY ) {
		// These values are read before endAnimation, which would otherwise leave the view in its
		// end state and lose them.
		final float prevTranslationX = ViewCompat.getTranslationX( oldHolder.itemView );
		final float prevTranslationY = ViewCompat.getTranslationY( oldHolder.itemView );
		final float prevAlpha = ViewCompat.getAlpha( oldHolder.itemView );
		endAnimation( oldHolder );
		// The cast truncates the float translation. Example: fromX 100, toX 40, translation 10
		// gives deltaX = 40 - 100 - 10 = -70, so the new holder is shifted by +70.
		final int deltaX = ( int ) ( toX - fromX - prevTranslationX );
		final int deltaY = ( int ) ( toY - fromY - prevTranslationY );
		// recover prev translation state after ending animation
		ViewCompat.setTranslationX( oldHolder.itemView, prevTranslationX );
		ViewCompat.setTranslationY( oldHolder.itemView, prevTranslationY );
		ViewCompat.setAlpha( oldHolder.itemView, prevAlpha );
		// With no incoming holder, only the old holder's state is restored.
		if ( newHolder != null && newHolder.itemView != null ) {
			// carry over translation values
			endAnimation( newHolder );
			ViewCompat.setTranslationX( newHolder.itemView, -deltaX );
			ViewCompat.setTranslationY( newHolder.itemView, -deltaY );
			ViewCompat.setAlpha( newHolder.itemView, 0 );
		}
		return true;
	}

	public boolean animatePassThroughMove( final PassThroughViewHolder holder, final int fromX, final int fromY,
										   final int toX, final int toY ) {
		final View view = holder.itemView;
		final float prevTranslationX = ViewCompat.getTranslationX( holder.itemView );
		final float prevTranslationY = ViewCompat.getTranslationY( holder.itemView );
		endAnimation( holder );
		// Subtracting the current translation keeps the view where it is drawn now. Example: fromX
		// 0, toX 50, translation 20 gives deltaX 30; translation -30 on a view laid out at 50
		// draws it at 20.
		final int deltaX = toX - fromX - ( ( int ) prevTranslationX );
		final int deltaY = toY - fromY - ( ( int ) prevTranslationY );
		// False tells the caller that nothing needs to move and that no starting state was set.
		if ( deltaX == 0 && deltaY == 0 ) {
			return false;
		}
		if ( deltaX != 0 ) {
			ViewCompat.setTranslationX( view, -deltaX );
		}
		if ( deltaY != 0 ) {
			ViewCompat.setTranslationY( view, -deltaY );
		}
		ViewCompat.setAlpha(view, 1);
		return true;
	}

	@Override
	public boolean animateMove( final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY ) {
		final float prevTranslationX = ViewCompat.getTranslationX(holder.itemView);
		final float prevTranslationY = ViewCompat.getTranslationY(holder.itemView);
		// The layout jump is added to the current translation before the superclass sees the move.
		// Example: translation 5, fromX 0, toX 100 gives translation 105.
		ViewCompat.setTranslationX(holder.itemView, prevTranslationX + toX - fromX);
		ViewCompat.setTranslationY(holder.itemView, prevTranslationY + toY - fromY);
		return super.animateMove(holder, fromX, fromY, toX, toY);
	}


	/**
	 * These capability flags are constant true, so a check on them never rules out an animation
	 * kind.
	 */
	public boolean canAnimateAppearance() {
		return true;
	}

	public boolean canAnimateDisappearance() {
		return true;
	}

	public boolean canAnimatePersistence() {
		return true;
	}

	public boolean canAnimateAddition() {
		return true;
	}

	public boolean canAnimateRemoval() {
		return true;
	}

	public boolean canAnimateChange() {
		return true;
	}

	/**
	 * Replaces any earlier listener; null stops all callbacks.
	 */
	public void setAnimationsListener(final PassThroughAnimationsListener i) {
		this.listener = i;
	}
}
