/*
 * Adds long-press drag reordering to a full-height grid. dispatchTouchEvent arms a long-press
 * timer on each touch and disarms it on movement or release. When the timer fires, drag mode
 * starts, and onTouchEvent moves the dragged item through the DragGridBaseAdapter until release.
 */
package com.dk.mp.core.view.gridview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import com.dk.mp.core.view.ScrollGridView;

/**
 * 长按后可拖动排序的应用表格。拖动时表格展开，被拖的格子隐藏；
 * 按下后不移动就松开，结束位置等于开始位置，DragAdapter 在该格显示删除标记。
 */
public class DragGridView extends ScrollGridView {
	private DragGridBaseAdapter dragAdapter;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean isDrag = false;
	private int startDragPosition = -1;
	/**
	 * The two start out different, so they do not compare equal before a drag has finished.
	 */
	private int endDragPosition = -2;
	private int dragPosition = INVALID_POSITION;
	private int downX, downY;
	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			// A press off any cell, or on the item with id "addapps", does not begin a drag.
			if (dragPosition != INVALID_POSITION && !"addapps".equals(dragAdapter.getItemByPosition(dragPosition).getId())) {
				isDrag = true;
				startDragPosition = dragPosition;
				dragAdapter.updateShowAll(dragPosition);
				// Cancels the grid's own press, scroll and click tracking. It calls the inherited
				// onTouchEvent directly, because this class's version, with isDrag already true,
				// would treat the cancel as the end of the drag.
				MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
				DragGridView.super.onTouchEvent(cancel);
				cancel.recycle();
			}
		}
	};

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		dragAdapter = (DragGridBaseAdapter) adapter;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			dragPosition = pointToPosition(downX, downY);
			handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Moving beyond the touch slop before the timer fires means a scroll, not a long
			// press.
			if (!isDrag && (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop)) {
				handler.removeCallbacks(longPress);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(longPress);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDrag) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Cells with id "addapps" are never swapped, and moving within the current cell does
			// nothing. For example, dragging from 2 over 5 and then over 4 reorders 2 to 5, then 5
			// to 4.
			if (position != INVALID_POSITION && position != dragPosition
					&& !"addapps".equals(dragAdapter.getItemByPosition(position).getId())) {
				dragAdapter.reorderItems(dragPosition, position);
				dragAdapter.setHideItem(position);
				dragPosition = position;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDrag = false;
			endDragPosition = dragPosition;
			dragAdapter.setHideItem(-1);
			break;
		}
		// While dragging, every event is consumed, so the grid neither scrolls nor clicks.
		return true;
	}

	public boolean isDrag() {
		return isDrag;
	}

	public int getStartDragPosition() {
		return startDragPosition;
	}

	public void setStartDragPosition(int startDragPosition) {
		this.startDragPosition = startDragPosition;
	}

	public int getEndDragPosition() {
		return endDragPosition;
	}

	public void setEndDragPosition(int endDragPosition) {
		this.endDragPosition = endDragPosition;
	}
}
