/*
 * Fragment that shows one page of products in a list, loading it once when its view is created.
 * newInstance stores type, code and index in the arguments; onCreateView reads type and code back,
 * wires up the list and its empty view, and posts the request. The response replaces items,
 * refreshes ItemAdapter and is passed on to the album callback. A row click opens the product
 * through BuyNavigator, and the request is cancelled when the view is destroyed.
 */
package com.obrorio.yylc.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.ProductListItemInfo;
import com.obrorio.yylc.busi.jsondata.ProductMoreListInfo;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;

import java.util.ArrayList;

/**
 * A list of products: those of one product type (a tab of the product list) or of one album
 * (type "ALBUM" and the album's product code). The loaded page is also handed to the album
 * callback, if any.
 */
public class AlbumFragment extends Fragment implements AdapterView.OnItemClickListener {
	private String type;
	private String code;
	/**
	 * This must be set before the page loads, because each response is forwarded only once, as it
	 * arrives.
	 */
	private DataCallback<ProductMoreListInfo> albumCallback;
	private InfoRequest<ProductMoreListInfo> request;
	/**
	 * Shared by the adapter and the click handler, so list positions are indexes into it.
	 */
	private final ArrayList<ProductListItemInfo> items = new ArrayList<>();
	private final ItemAdapter adapter = new ItemAdapter();
	private TextView emptyView;

	public static AlbumFragment newInstance(String type, String code, int index) {
		AlbumFragment fragment = new AlbumFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("code", code);
		args.putInt("index", index);
		fragment.setArguments(args);
		return fragment;
	}

	public void setAlbumCallback(DataCallback<ProductMoreListInfo> callback) {
		this.albumCallback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are read here, so the fragment must be created through newInstance; otherwise
		// getArguments returns null and this line fails.
		type = getArguments().getString("type");
		code = getArguments().getString("code");
		View view = inflater.inflate(R.layout.fragment_album, container, false);
		ListView listView = (ListView) view.findViewById(R.id.list_album_products);
		emptyView = (TextView) view.findViewById(R.id.text_album_empty);
		// The empty view shows while items is empty, including before the first response arrives.
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		load();
		return view;
	}

	private void load() {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("type", type));
		params.add(new RequestParam("code", code));
		// Only page 1 is requested; this fragment never loads a later page.
		params.add(new RequestParam("pageNum", "1"));
		request = new InfoRequest<ProductMoreListInfo>(getActivity());
		request.post(ApiUrls.BASE_URL + "product/list.do", params, ProductMoreListInfo.class,
				new DataCallback<ProductMoreListInfo>() {
					@Override
					public void onFinish(ProductMoreListInfo info, String errorDesc) {
						// A response that arrives after the fragment has left its activity is
						// dropped, since getActivity is then null.
						if (getActivity() == null) return;
						items.clear();
						// A failed load (null info) still clears the list, so the empty view
						// shows.
						if (info != null) items.addAll(info.infos);
						adapter.notifyDataSetChanged();
						// The empty text is set only once a response has come, so before that the
						// empty view keeps the text from its layout.
						emptyView.setText(R.string.album_empty);
						if (albumCallback != null) albumCallback.onFinish(info, errorDesc);
					}
				});
	}

	@Override
	public void onDestroyView() {
		// Cancels the request started in load when the view goes away. The getActivity check in
		// the callback guards any answer that still arrives.
		if (request != null) request.cancel();
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header views, so the position indexes items directly.
		ProductListItemInfo item = items.get(position);
		BuyNavigator.openProduct(getActivity(), item.fundType, item.jjdm);
	}

	private class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated with the parent's context and reused when convertView is
				// given; all three cells are rewritten each time.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_product, parent, false);
			}
			// nhsy gets a percent sign appended, e.g. 4.5 becomes "4.5%"; jjmc and jjzq are shown
			// as given.
			ProductListItemInfo item = items.get(position);
			((TextView) convertView.findViewById(R.id.text_product_name)).setText(item.jjmc);
			((TextView) convertView.findViewById(R.id.text_product_rate)).setText(item.nhsy + "%");
			((TextView) convertView.findViewById(R.id.text_product_period)).setText(item.jjzq);
			return convertView;
		}
	}
}
