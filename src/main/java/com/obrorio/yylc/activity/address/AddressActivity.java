/*
 * Shows the user's saved addresses in a list and keeps that list in step with the add, edit and
 * delete results returned from the edit screen. The JSON string given to onDataLoaded is parsed
 * into AddressListInfo. That data fills a new AddressAdapter and reveals the content view that
 * initViews hid. After that, onActivityResult changes the adapter in place using the "func", "id"
 * and "info" extras instead of reloading, and updateEmptyView shows or hides the empty placeholder
 * based on the adapter count. In plugin mode, set through the isPlugin extra, rows become
 * clickable and an EventBus event can close the screen.
 */
package com.obrorio.yylc.activity.address;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.busi.jsondata.address.AddressListInfo;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.common.BaseActivity2;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.google.gson.Gson;
import de.greenrobot.event.EventBus;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

/**
 * 地址列表Activity
 *
 */
public class AddressActivity extends BaseActivity2 {

	private ListView listView;
	private View emptyView;
	private Button addButton;
	private View contentView;

	/**
	 * Null until the first data load; updateEmptyView treats a null adapter the same as an empty
	 * list.
	 */
	AddressAdapter adapter = null;

	int selectedPosition = -1;
	int pendingPosition = -1;
	/**
	 * Copied from maxAddressNum each time a response is parsed.
	 */
	int maxAddressCount = 0;// 最大地址个数

	private View.OnClickListener addClickListener = new AddClickListener(this);

	public static Intent createIntent(Context context) {
		ExtraParamsInfo params = new ExtraParamsInfo();
		return buildIntent(context, AddressActivity.class, params);
	}

	// 插件方式下的Intent
	public static Intent createPluginIntent(Context context, String selectId) {
		// The flag is stored as the string form of true, which isPluginMode turns back into a
		// boolean with BooleanUtils.toBoolean.
		ExtraParamsInfo params = new ExtraParamsInfo();
		params.addParam("isPlugin", String.valueOf(true));
		params.addParam("selectId", selectId);
		return buildIntent(context, AddressActivity.class, params);
	}

	final boolean isPluginMode() {
		// A missing or non-boolean isPlugin value reads as false, so intents from createIntent
		// open in management mode.
		return BooleanUtils.toBoolean(extraParams.getParam("isPlugin"));
	}

	private void initViews() {
		contentView = findViewById(R.id.content_layout);
		listView = (ListView) findViewById(R.id.listview);
		emptyView = findViewById(R.id.empty_view);
		addButton = (Button) findViewById(R.id.add_button);

		addButton.setOnClickListener(addClickListener);
		// 默认View隐藏，请求完成后才显示
		contentView.setVisibility(View.GONE);

		// 根据使用场景处理标题
		initTitle();
	}

	private void initTitle() {
		// 插件情况下显示【收货地址】，并可点击选择
		if (isPluginMode()) {
			// Only plugin mode attaches a list-level item click listener; in management mode none
			// is set here.
			listView.setOnItemClickListener(new AddressItemClickListener(this));
			setTitleText("收货地址");
		} else {
			setTitleText("地址管理");
		}
	}

	// 更新空布局的显示（空时显示）
	private void updateEmptyView() {
		if (adapter == null || adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	// 返回String的Json数据
	@Override
	protected void onDataLoaded(String result) {
		// 解析返回的结果
		Gson parser = new Gson();
		// Each load builds a new adapter from the parsed list rather than merging into the old
		// one.
		AddressListInfo listInfo = parser.fromJson(result, AddressListInfo.class);
		maxAddressCount = listInfo.maxAddressNum;
		contentView.setVisibility(View.VISIBLE);
		adapter = new AddressAdapter(this, this, listInfo.addressList);
		listView.setAdapter(adapter);
		updateEmptyView();

	}
	/**
	 * 设置界面布局
	 */
	@Override
	protected void setupLayout() {
		setContentLayout(R.layout.activity_address_list);
		initViews();
		// Paired with unregister in onDestroy; without this registration onEventMainThread would
		// never receive the finish event.
		EventBus.getDefault().register(this);

	}

	@Override
	protected boolean isHomeAsUpEnabled() {
		return true;
	}

	/**
	 * 获取请求参数列表
	 */
	@Override
	protected ArrayList<RequestParam> getRequestParams() {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		String userId = AppUtils.getUserId(getApplicationContext());
		params.add(new RequestParam("userId", userId));
		return params;
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	/**
	 * 获取请求URL
	 */
	@Override
	protected String getRequestUrl() {
		// 用户地址列表查询
		return ApiUrls.SERVER_URL + "address/queryAddressList.do";
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 100 that return RESULT_OK with a non-null intent are
		// handled; any other result is ignored.
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			String function = data.getStringExtra("func");
			// 删除返回
			if ("del".equalsIgnoreCase(function)) {
				/**
				 * 删除地址成功
				 * 1.找到相应的地址ID
				 * 2.从adapter中移除相应的地址数据
				 * 3.adapter刷新
				 * 4.根据是否为空，设置提示信息的显示隐藏
				 */
				int count = adapter.getCount();
				String deleteAddressId = data.getStringExtra("id");
				// Removes only the first item whose id matches case-insensitively; if none
				// matches, the list is left as it was but is still refreshed.
				for (int i = 0; i < count; i++) {
					AddressListInfo.AddressInfoItem item = (AddressListInfo.AddressInfoItem) adapter.getItem(i);
					if (StringUtils.equalsIgnoreCase(deleteAddressId, item.id)) {
						adapter.removeItem(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();
				// 空的显示
				updateEmptyView();

			} else if ("add".equalsIgnoreCase(function)) {
				// 添加新地址
				String newAddressJson = data.getStringExtra("info");
				AddressListInfo.AddressInfoItem newItem = new Gson().fromJson(newAddressJson, AddressListInfo.AddressInfoItem.class);
				// 如果这个地址是默认地址，需要将默认地址标识去掉
				if (newItem.defaultFlag) {
					int total = adapter.getCount();
					for (int i = 0; i < total; i++) {
						AddressListInfo.AddressInfoItem existItem = (AddressListInfo.AddressInfoItem) adapter.getItem(i);
						if (existItem.defaultFlag) {
							existItem.defaultFlag = false;
						}
					}
				}
				adapter.addItem(newItem);
				adapter.notifyDataSetChanged();
				updateEmptyView();
			} else if ("edit".equalsIgnoreCase(function)) {
				// 编辑
				// 1.解析出新的数据，json
				// 2.如果这个地址是默认地址，取消其它的默认地址标识，
				// 3.移除原来的位置，把新的数据放到这个位置上
				// 4.提示adapter刷新
				String updateJson = data.getStringExtra("info");
				AddressListInfo.AddressInfoItem updateItem = new Gson().fromJson(updateJson, AddressListInfo.AddressInfoItem.class);
				// 找到其它的默认地址变成非默认
				int count = adapter.getCount();
				int updateIndex = 0;
				// The loop records the matching index and, if the edited item is now the default,
				// clears every existing flag, including the old copy's. The entry at that index is
				// then replaced. Example: editing the item at index 2 into the default clears the
				// flags at 0 through count-1, removes index 2, and inserts the new item at 2.
				for (int i = 0; i < count; i++) {
					AddressListInfo.AddressInfoItem addressItem = (AddressListInfo.AddressInfoItem) adapter.getItem(i);
					if (StringUtils.equalsIgnoreCase(addressItem.id, updateItem.id)) {
						updateIndex = i;
					}
					// 默认地址变成非默认
					if (updateItem.defaultFlag) {
						addressItem.defaultFlag = false;
					}
				}
				adapter.removeItem(updateIndex);
				adapter.insertItem(updateItem, updateIndex);
				adapter.notifyDataSetChanged();
			}

		}
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread because of its onEventMainThread name. In plugin
	 * mode, the edit screen posts event_finish_address_activity after a save, which closes this
	 * list as well.
	 */
	public void onEventMainThread(CommonEventInfo eventInfo) {
		if (StringUtils.equals(eventInfo.action, "event_finish_address_activity")) {
			finish();
		}
	}

}
