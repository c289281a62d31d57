/*
 * Shows one trade's details. onCreate reads the trade id and type from the intent, binds the views
 * and starts a detail query whose callback object holds this activity. fillDetail renders
 * detailInfo as a header, one row per data entry and one bullet row per string in bulletItems. A
 * contract PDF can be saved to a folder on external storage, and isContractCached sets pdfFile for
 * it. showDownloadProgress must run before showDownloadComplete or showDownloadFailed, because it
 * creates the notification builder those two reuse under the same notification id.
 */
package com.obrorio.yylc.activity.trade;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.trade.ProfitDetailInfo;
import com.obrorio.yylc.busi.jsondata.trade.TradeDetailInfo;
import com.obrorio.yylc.busi.trade.TradeRequester;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.net.DownloadListener;
import com.obrorio.yylc.net.NetHelper;
import com.obrorio.yylc.utility.AppUtils;
import com.zennevo.appkit.encode.EncodeUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 交易详情
 */
public class TradeDetailInforActivity extends BaseActivity
{
	private LinearLayout bulletContainer;
	private LinearLayout dataContainer;
	private TextView titleView;
	private TextView valueView;
	private String tradeId;
	private String tradeType;

	private TradeRequester detailRequester;
	/* package */ArrayList<String> bulletItems;
	/* package */TradeDetailInfo detailInfo;
	/* package */File pdfFile;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;

	/**
	 * Stores the type and id under the extra keys that readIntentExtras reads back; the screen
	 * loads only when the id is not empty.
	 */
	public static Intent newIntent(Context context, String tradeType, String tradeId)
	{
		Intent intent = new Intent();
		intent.setClass(context, TradeDetailInforActivity.class);
		intent.putExtra("extra_type", tradeType);
		intent.putExtra("extra_id", tradeId);
		return intent;
	}

	/**
	 * Inflates one label/value row. A non-null item shows a link whose click handler gets the item
	 * and flag. A null item sets the link to GONE rather than INVISIBLE, so the row keeps no space
	 * for it.
	 */
	private LinearLayout createDetailRow(String name, String value, ProfitDetailInfo.TradeProfitDetailItemInfo item, boolean flag)
	{
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(2130903306, null);
		TextView nameTextView = (TextView) view.findViewById(R.id.name_view);
		TextView valueTextView = (TextView) view.findViewById(R.id.value_view);
		TextView linkTextView = (TextView) view.findViewById(R.id.link_view);
		nameTextView.setText(name);
		valueTextView.setText(value);
		if (item != null)
		{
			linkTextView.setText(item.name);
			linkTextView.setVisibility(View.VISIBLE);
			linkTextView.setOnClickListener(new DetailLinkClickListener(this, item, flag));
		} else
		{
			linkTextView.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Points pdfFile at the local copy of the contract and tells whether it already exists.
	 */
	boolean isContractCached(String contractId)
	{
		// The encoded id forms part of the file name. The folder is created when needed so the
		// file path below has an existing parent directory.
		String encodeContractId = EncodeUtil.encode(contractId);
		File sdCard = new File(Environment.getExternalStorageDirectory(), "电子协议");
		if (!sdCard.exists())
			sdCard.mkdirs();
		// pdfFile is assigned even when no file exists yet, so this call also sets the path that
		// showDownloadComplete later opens.
		pdfFile = new File(sdCard, "电子协议" + "-" + encodeContractId + ".pdf");
		return pdfFile.exists();
	}

	private LinearLayout createBulletRow(String name)
	{
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.HORIZONTAL);
		TextView bullet = new TextView(this);
		bullet.setText("• ");
		// getDimensionPixelSize already returns pixels, so the size is applied in PX units to
		// avoid scaling it twice.
		bullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131230761));
		bullet.setTextColor(getResources().getColor(2131558444));
		view.addView(bullet);

		TextView text = new TextView(this);
		text.setText(name);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131230762));
		text.setTextColor(getResources().getColor(2131558444));
		view.addView(text);

		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(2130903307);

		initTitleBar();

		detailRequester = new TradeRequester();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Only a missing id stops setup. bulletItems, the view bindings and the request are
		// created only on the valid path, so fillDetail depends on that path having run.
		if (!readIntentExtras())
		{
			AccountSecurity.handleInvalidParams(this);
		} else
		{
			bulletItems = new ArrayList<String>();
			// Views are bound before the request is sent so they exist when the result is
			// rendered.
			bindViews();
			requestDetail();
		}

	}

	private boolean readIntentExtras()
	{
		tradeType = getIntent().getStringExtra("extra_type");
		tradeId = getIntent().getStringExtra("extra_id");
		// tradeType is not checked and may be null when it is passed to the query.
		return !AppUtils.isEmpty(tradeId);
	}

	private void initTitleBar()
	{
		setTitleText(getString(2131165648));
	}

	private void bindViews()
	{
		titleView = (TextView) findViewById(R.id.trade_detail_title_view);
		valueView = (TextView) findViewById(R.id.trade_detail_value_view);
		bulletContainer = (LinearLayout) findViewById(R.id.trade_detail_bullet_container);
		dataContainer = (LinearLayout) findViewById(R.id.trade_detail_data_container);
	}

	NetHelper netHelper = new NetHelper();
	DownloadListener downloadListener = new ContractDownloadListener(this);

	private void requestDetail()
	{
		// The loading indicator is shown before the query starts.
		showLoading(0, -1);
		detailRequester.queryTradeDetail(this, tradeId, tradeType, new TradeDetailCallback(this));
	}

	/**
	 * Needs detailInfo with a non-null head and data. The title keeps its layout text when
	 * head.name is empty, but the value is always set. Rows are appended without clearing the
	 * containers: 3 data entries and 2 bullets add 3 detail rows and 2 bullet rows on each call.
	 */
	final void fillDetail()
	{
		if (!AppUtils.isEmpty(detailInfo.head.name))
			titleView.setText(detailInfo.head.name);
		valueView.setText(detailInfo.head.value);
		for (int i = 0; i < detailInfo.data.size(); ++i)
		{
			// Each data entry's url object becomes the row's link, and an entry with a null url
			// gets no link.
			LinearLayout dataRow = createDetailRow(detailInfo.data.get(i).name, detailInfo.data.get(i).value, detailInfo.data.get(i).url, detailInfo.data.get(i).flag);
			dataContainer.addView(dataRow);
		}

		for (int j = 0; j < bulletItems.size(); ++j)
		{
			LinearLayout bulletRow = createBulletRow(bulletItems.get(j));
			bulletContainer.addView(bulletRow);
		}
	}

	final void initDownloadButton()
	{
		setRightButton(2131165334, new DownloadClickListener(this));
	}

	final void showDownloadProgress()
	{
		// The builder is kept in a field because the completion and failure notices update this
		// same builder.
		notificationBuilder = new NotificationCompat.Builder(this);
		notificationBuilder.setContentTitle("下载中").setLargeIcon(BitmapFactory.decodeResource(this.getResources(), 2130838107)).setSmallIcon(2130838193).setTicker("开始下载");

		Intent notificationIntent = new Intent();
		notificationIntent.setClass(this, BaseApplication.instance.homeTabActivityClass);
		// Tapping the in-progress notice opens the home tab activity in a fresh task and clears
		// the existing one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(contentIntent);

		// Indeterminate progress while downloading
		notificationBuilder.setProgress(0, 0, true);

		// Emit the notification on a special notification ID
		notificationManager.notify(0x1001, notificationBuilder.build());
	}

	final void showDownloadComplete()
	{
		// setProgress(0, 0, false) removes the progress bar, and the content text tells the user
		// where the file is saved.
		notificationBuilder.setContentTitle("下载完成").setAutoCancel(true).setContentText("保存位置:sdcard/电子协议 目录下").setTicker("下载完成").setProgress(0, 0, false);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A tap now opens pdfFile with a PDF viewer, so pdfFile must already point to the
		// downloaded file.
		intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(contentIntent);

		// Uses the same id as showDownloadProgress, so this replaces that notice instead of adding
		// a second one.
		notificationManager.notify(0x1001, notificationBuilder.build());
	}

	final void showDownloadFailed()
	{
		// Only the title, auto-cancel and progress change. The content intent from
		// showDownloadProgress stays, so a tap still opens the home tab.
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setContentTitle("下载出错").setProgress(0, 0, false);

		notificationManager.notify(0x1001, notificationBuilder.build());
	}

	@Override
	protected void onDestroy()
	{
		// Cancels the pending detail query before the base teardown.
		detailRequester.cancelDetail();
		super.onDestroy();
	}
}
