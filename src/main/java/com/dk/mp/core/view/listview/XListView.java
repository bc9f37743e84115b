/*
 * List with a pull-down refresh header and a tap-to-load footer, both guarded by flags before the
 * IXListViewListener is called. A pull at the top stretches the header, and releasing it past the
 * ready height starts a refresh that lasts until stopRefresh. A footer tap starts a load that
 * lasts until stopLoadMore.
 */
package com.dk.mp.core.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.core.R;

/**
 * 下拉刷新、点击底部加载更多的列表。头部占第0行，所以条目位置要减1。
 */
public class XListView extends ListView {
	private static final int PULL_READY = 60;
	private final View header, headerContent, footer, footerContent;
	private final TextView headerHint, footerHint;
	private IXListViewListener listener;
	private boolean pullRefresh = true, pullLoad = false, refreshing = false, loading = false;
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.core_xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		addHeaderView(header, null, false);
		footer = inflater.inflate(R.layout.core_xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setVisibility(View.GONE);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while a load is running, so onLoadMore is not called twice.
				if (pullLoad && !loading && listener != null) {
					loading = true;
					footerHint.setText(R.string.xlistview_header_hint_loading);
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
		headerHint.setText(R.string.xlistview_header_hint_normal);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void showFooter() {
		pullLoad = true;
		footerContent.setVisibility(View.VISIBLE);
	}

	public void hideFooter() {
		pullLoad = false;
		footerContent.setVisibility(View.GONE);
	}

	public void hideHeader() {
		pullRefresh = false;
		headerContent.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a refresh runs, the header is left alone, but touches still reach ListView for
		// scrolling.
		if (pullRefresh && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// The header stretches only while the header row is visible at the top. A lastY
				// below 0 means no DOWN was seen, so the move is ignored.
				if (lastY >= 0 && getFirstVisiblePosition() == 0) {
					// The finger travel is divided by 1.8. At density 3 the ready height is 180
					// px, so a 360 px pull gives 200 and shows the ready hint.
					int height = (int) ((ev.getRawY() - lastY) / 1.8f);
					setHeaderHeight(Math.max(height, 0));
					headerHint.setText(height > ready() ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				}
				break;
			default:
				// Any other action, such as UP or CANCEL, ends the pull: past the ready height it
				// starts a refresh, otherwise the header collapses.
				if (headerContent.getLayoutParams().height > ready() && listener != null) {
					refreshing = true;
					headerHint.setText(R.string.xlistview_header_hint_loading);
					listener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
				lastY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private int ready() {
		return (int) (PULL_READY * getResources().getDisplayMetrics().density);
	}

	private void setHeaderHeight(int height) {
		headerContent.getLayoutParams().height = height;
		headerContent.requestLayout();
	}

	/**
	 * 列表界面实现的刷新与加载
	 */
	public interface IXListViewListener {
		/**
		 * Called when a pull is released past the ready height; stopRefresh ends the refresh.
		 */
		void onRefresh();

		/**
		 * Called on a footer tap while loading is enabled and idle; stopLoadMore ends the load.
		 */
		void onLoadMore();

		void stopLoad();

		void getList();
	}
}
