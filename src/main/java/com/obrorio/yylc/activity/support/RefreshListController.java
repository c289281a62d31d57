/*
 * Builds a pull-to-refresh list with a clickable header and tracks the page last asked for. Pages
 * arrive through setItems, which either restarts at page 1 or appends. onLoadMore then asks for
 * currentPage + 1. The load-more footer is shown only while paging is on and the last page had
 * rows. Header clicks go to the ViewEventListener.
 */
package com.obrorio.yylc.activity.support;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.adapter.DebtAmountAdapter;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtAmountListItemInfo;
import com.obrorio.yylc.common.OnLoadMoreListener;
import com.obrorio.yylc.view.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh list of loans under a header with their total: refreshing asks its screen
 * for page 1 again (through the refresh view's listener), scrolling to the end asks the
 * PageLoadListener for the next page. Enabling refresh starts a first refresh.
 */
public class RefreshListController implements OnLoadMoreListener, View.OnClickListener {

	/** The header: the total amount and a line under it. */
	public static class HeaderView {
		final TextView amountView;
		final TextView subTitleView;

		HeaderView(View root) {
			amountView = (TextView) root.findViewById(R.id.refresh_list_amount);
			subTitleView = (TextView) root.findViewById(R.id.refresh_list_sub_title);
		}

		/**
		 * Hiding uses GONE, so the amount takes no space; the text is set either way.
		 */
		public void setAmount(boolean visible, String amount) {
			amountView.setVisibility(visible ? View.VISIBLE : View.GONE);
			amountView.setText(amount);
		}

		public void setSubTitle(String text) {
			subTitleView.setText(text);
		}
	}

	private final View contentView;
	private final PullListView listView;
	private final HeaderView headerView;
	private final ArrayList<DebtAmountListItemInfo> items = new ArrayList<DebtAmountListItemInfo>();
	private final DebtAmountAdapter adapter;
	private final String refreshKey;
	private ViewEventListener viewEventListener;
	private PageLoadListener pageLoadListener;
	private boolean loadMoreEnabled;
	private int currentPage = 1;

	public RefreshListController(Activity activity, String refreshKey) {
		this.refreshKey = refreshKey;
		contentView = LayoutInflater.from(activity).inflate(R.layout.refresh_list_controller, null);
		listView = (PullListView) contentView.findViewById(R.id.refresh_list_view);
		// Inflated against the list without attaching it, so the header gets the list's layout
		// params before addHeaderView adds it.
		View header = LayoutInflater.from(activity).inflate(R.layout.refresh_list_header, listView, false);
		header.setOnClickListener(this);
		headerView = new HeaderView(header);
		// The header is added as not selectable, so it doesn't act as a list row; its clicks reach
		// this class's onClick instead.
		listView.addHeaderView(header, null, false);
		adapter = new DebtAmountAdapter(activity, DebtAmountAdapter.TYPE_CURRENT, items);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
	}

	public View getContentView() {
		return contentView;
	}

	public PullListView getRefreshView() {
		return listView;
	}

	public HeaderView getHeaderView() {
		return headerView;
	}

	public DebtAmountAdapter getAdapter() {
		return adapter;
	}

	public String getRefreshKey() {
		return refreshKey;
	}

	public void setViewEventListener(ViewEventListener listener) {
		viewEventListener = listener;
	}

	public void setPageLoadListener(PageLoadListener listener) {
		pageLoadListener = listener;
	}

	/** Refresh on: a first refresh starts once the list is shown. */
	public void setRefreshEnabled(boolean enabled) {
		if (enabled) {
			// Posted so the refresh starts after the list is laid out; passing false changes
			// nothing.
			listView.post(new Runnable() {
				public void run() {
					listView.setRefreshing(true);
				}
			});
		}
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	/** Rows of a page: replace drops the rows shown before (page 1). */
	public void setItems(List<DebtAmountListItemInfo> loans, boolean replace) {
		// The refresh indicator is stopped first, whether the page replaces the rows or is
		// appended.
		listView.stopRefresh();
		if (replace) {
			items.clear();
			currentPage = 1;
		}
		items.addAll(loans);
		// An empty page hides the footer: for example, page 3 arriving with no rows leaves no
		// load-more footer.
		if (loadMoreEnabled && !loans.isEmpty()) {
			listView.showLoadMore();
		} else {
			listView.hideLoadMore();
		}
	}

	@Override
	public void onLoadMore() {
		if (loadMoreEnabled && pageLoadListener != null) {
			// Pre-increment: after page 1 was set, the first load-more asks for page 2 and the
			// next for page 3; a replacing setItems resets the count to 1.
			pageLoadListener.pageLoad(++currentPage);
		} else {
			// With paging off or no listener, the indicator is stopped so it doesn't keep
			// spinning.
			listView.stopRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (viewEventListener != null) {
			viewEventListener.onViewClick(v);
		}
	}
}
