/*
 * A drag starts only when a down arrives while the handle flag is set. From then on the list
 * intercepts every event: each move that reaches a new row reports drag(start, current) and
 * scrolls near the edges, and UP reports drop(start, last). Rows are found from raw screen
 * coordinates, so results match however the event was delivered.
 */
package com.lge.media.lgbluetoothremote2014;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List whose rows are reordered by dragging their handle. The view only reports adapter positions
 * through the listeners; the listener reorders the data.
 */
public class SelectSongDndListView extends ListView {

	public interface DragListener {
		void drag(int from, int to);
	}

	public interface DropListener {
		void drop(int from, int to);
	}

	private DragListener mDragListener;
	private DropListener mDropListener;
	private boolean mHandlerTouched;
	private boolean mDragging;
	private int mStartPos;
	private int mCurPos;
	private final int[] mLocation = new int[2];

	public SelectSongDndListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(DragListener aListener) {
		mDragListener = aListener;
	}

	public void setDropListener(DropListener aListener) {
		mDropListener = aListener;
	}

	/**
	 * Set from outside before the down reaches the list, and cleared at the end of the gesture
	 * whether or not a drag started.
	 */
	public void setHandlerTouchFlag(boolean aFlag) {
		mHandlerTouched = aFlag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			mDragging = false;
			// With the flag set this call comes from the row handle, whose event is handle-local.
			if(mHandlerTouched){
				int wPos = positionAt(ev);
				if(wPos >= 0){
					mStartPos = wPos;
					mCurPos = wPos;
					mDragging = true;
					if(getParent() != null){
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				// Returns false even when a drag starts, so the down still reaches the children;
				// later events are intercepted by the branch below. The parent is told not to
				// intercept, so it cannot take the gesture away.
				return false;
			}
		}
		else if(mDragging){
			dragEvent(ev);
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While dragging, every event is consumed; the down is skipped because the intercept
		// already handled it.
		if(mDragging){
			if(ev.getAction() != MotionEvent.ACTION_DOWN){
				dragEvent(ev);
			}
			return true;
		}
		if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
			mHandlerTouched = false;
		}
		return super.onTouchEvent(ev);
	}

	private void dragEvent(MotionEvent ev) {
		int wAction = ev.getAction();
		if(wAction == MotionEvent.ACTION_MOVE){
			int wPos = positionAt(ev);
			// Fires only when the row under the finger changes, and "from" stays the start row:
			// dragging row 2 over rows 3 and 4 reports (2,3) then (2,4).
			if(wPos >= 0 && wPos != mCurPos){
				mCurPos = wPos;
				if(mDragListener != null){
					mDragListener.drag(mStartPos, wPos);
				}
			}
			// Scroll while the finger is near the top or bottom edge.
			int wY = (int) ev.getRawY() - mLocation[1];
			int wEdge = getHeight() / 6;
			if(wY < wEdge){
				smoothScrollBy(-wEdge / 4, 50);
			}
			else if(wY > getHeight() - wEdge){
				smoothScrollBy(wEdge / 4, 50);
			}
		}
		else if(wAction == MotionEvent.ACTION_UP || wAction == MotionEvent.ACTION_CANCEL){
			mDragging = false;
			mHandlerTouched = false;
			// A copy of the event, turned into a cancel, is given to ListView so it drops the
			// pressed and scroll state it built from this gesture. A cancelled drag reports no
			// drop.
			MotionEvent wCancel = MotionEvent.obtain(ev);
			wCancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(wCancel);
			wCancel.recycle();
			if(wAction == MotionEvent.ACTION_UP && mDropListener != null){
				mDropListener.drop(mStartPos, mCurPos);
			}
		}
	}

	/**
	 * Converts raw coordinates to list-local ones and removes the header rows. With one header,
	 * list position 3 becomes 2; headers, footers and points outside any row give -1.
	 */
	private int positionAt(MotionEvent ev) {
		getLocationOnScreen(mLocation);
		int wPos = pointToPosition((int) ev.getRawX() - mLocation[0], (int) ev.getRawY() - mLocation[1]);
		if(wPos == INVALID_POSITION){
			return -1;
		}
		wPos -= getHeaderViewsCount();
		if(wPos < 0 || wPos >= getCount() - getHeaderViewsCount() - getFooterViewsCount()){
			return -1;
		}
		return wPos;
	}
}
