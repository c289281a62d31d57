/*
 * Shows the help centre screen, made of four fixed contact rows and a help list fetched from the
 * server. onCreate sets the layout, grabs the clipboard, wires the rows in initViews and then
 * starts loadHelpList. The request's callback hides the loading indicator and shows any error as a
 * toast. It keeps the last non-null result in helpList, and renderList then rebuilds both
 * containers, sending entries flagged top to one container and the rest to the other.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.config.ConfigManager;
import com.obrorio.yylc.busi.jsondata.HelpListInfo;
import com.obrorio.yylc.busi.jsondata.HelpListInfo.HelpListItemInfo;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.ClickListener;
import com.zennevo.appkit.toast.ToastUtil;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity {

  private LinearLayout topItemsLayout;
  private LinearLayout itemsLayout;

  private RelativeLayout hotlineLayout;
  private RelativeLayout qqLayout;
  private RelativeLayout feedbackLayout;
  private RelativeLayout guideLayout;

  private TextView hotlineView;
  private TextView qqView;
  /**
   * Set in onCreate before initViews, so it is ready before any row can be clicked; setText
   * replaces whatever text the clipboard held.
   */
  ClipboardManager clipboard;

  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    }
  };

  /**
   * One listener is shared by the four contact rows registered in initViews and branches on the
   * clicked view's id; any other id does nothing.
   */
  private ClickListener rowClickListener = new ClickListener() {
    @Override
    public void onClickView(View view) {
      int id = view.getId();
      if (id == R.id.hotline_layout) {
        BuyNavigator.dialPhone(HelpActivity.this, ConfigManager.getInstance().getHotline());
      } else if (id == R.id.qq_layout) {
        clipboard.setText(ConfigManager.getInstance().getQqGroup());
      } else if (id == R.id.feedback_layout) {
        startActivity(new Intent(HelpActivity.this, EmailToUsActivity.class));
      } else if (id == R.id.guide_layout) {
        // The splash screen is opened with the extra splash_enter set to 1.
        startActivity(new Intent(HelpActivity.this, SplashNewActivity.class).putExtra("splash_enter", 1));
      }
    }
  };

  /**
   * Inflating with a null parent means layout params declared on the item's root element are not
   * applied when it is added to topItemsLayout.
   */
  private void addTopItem(HelpListItemInfo itemInfo) {
    LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
    View view = inflater.inflate(R.layout.form_list_top_item, null);
    final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.help_item);
    TextView tvHelpItemTitle = (TextView) view.findViewById(R.id.help_item_title);
    TextView tvHelpItemContent = (TextView) view.findViewById(R.id.help_item_content);
    tvHelpItemTitle.setText(itemInfo.title);
    tvHelpItemContent.setText(itemInfo.titleDesc);
    layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    topItemsLayout.addView(view);
  }

  private void addItem(HelpListItemInfo itemInfo) {
    // A thin grey divider, sized by form_line_widget_size, goes in only while the container is
    // empty, so it sits above the first ordinary item; renderList clears the container, so each
    // render adds exactly one.
    if (itemsLayout.getChildCount() == 0) {
      View view = new View(getApplicationContext());
      ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getResources().getDimensionPixelOffset(R.dimen.form_line_widget_size));
      view.setLayoutParams(param);
      view.setBackgroundColor(Color.parseColor("#c9c9c9"));
      itemsLayout.addView(view);
    }

    LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
    View view = inflater.inflate(R.layout.form_list_item, null);
    final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.help_list_item);
    TextView tvHelpItemTitle = (TextView) view.findViewById(R.id.help_list_item_title);
    tvHelpItemTitle.setText(itemInfo.title);
    layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    itemsLayout.addView(view);
  }

  /**
   * Must run after the content layout is set, since every lookup here needs the inflated views;
   * hotline and QQ texts reflect ConfigManager values at this moment only.
   */
  private void initViews() {
    itemsLayout = (LinearLayout) findViewById(R.id.help_items_layout);
    topItemsLayout = (LinearLayout) findViewById(R.id.help_top_items_layout);

    hotlineLayout = (RelativeLayout) findViewById(R.id.hotline_layout);
    hotlineLayout.setOnClickListener(rowClickListener);

    qqLayout = (RelativeLayout) findViewById(R.id.qq_layout);
    qqLayout.setOnClickListener(rowClickListener);

    feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
    feedbackLayout.setOnClickListener(rowClickListener);

    guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
    guideLayout.setOnClickListener(rowClickListener);

    hotlineView = (TextView) findViewById(R.id.widget_hotline);
    hotlineView.setText("客服热线: " + ConfigManager.getInstance().getHotline() + getString(R.string.hotline_timedesc));

    qqView = (TextView) findViewById(R.id.widget_qq);
    qqView.setText("客服QQ群：" + ConfigManager.getInstance().getQqGroup());
  }

  private DataCallback<HelpListInfo> helpListCallback = new DataCallback<HelpListInfo>() {
    @Override
    public void onFinish(HelpListInfo data, String errorDesc) {
      // Runs on both success and failure, balancing showLoading(0) in loadHelpList.
      showLoading(View.GONE);
      if (!TextUtils.isEmpty(errorDesc)) {
        ToastUtil.show(HelpActivity.this, ToastUtil.TYPE_ERROR, errorDesc);
      }
      // A null result keeps the previous helpList, so a failed reload re-renders the earlier list
      // instead of blanking it.
      if (data != null) {
        helpList = data;
      }
      renderList();
    }
  };

  /**
   * With no data it returns before clearing, leaving existing rows in place. For entries [A top,
   * B, C top], topItemsLayout gets A then C, and itemsLayout gets the divider then B.
   */
  final void renderList() {
    if (helpList == null || helpList.datas == null || helpList.datas.isEmpty()) {
      return;
    }
    ArrayList<HelpListItemInfo> list = helpList.datas;
    itemsLayout.removeAllViews();
    topItemsLayout.removeAllViews();
    if (list == null || list.isEmpty()) {
      return;
    }
    for (HelpListItemInfo itemInfo : list) {
      if (itemInfo.top) {
        addTopItem(itemInfo);
      } else {
        addItem(itemInfo);
      }
    }
  }

  /**
   * Holds the latest successful response; written only by helpListCallback and read by renderList.
   */
  HelpListInfo helpList;

  /**
   * 获取帮助列表
   */
  final void loadHelpList() {
    // 0 is View.VISIBLE, so this shows the loading indicator until the callback hides it.
    showLoading(0);
    String api = ApiUrls.BASE_URL + "helpquery.do";
    // The query is sent with no parameters.
    ArrayList<RequestParam> params = new ArrayList<RequestParam>();
    InfoRequest<HelpListInfo> infoRequet = new InfoRequest<HelpListInfo>(this);
    infoRequet.request(api, params, HelpListInfo.class, helpListCallback);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_help);
    setTitleText("帮助中心");
    clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    initViews();
    // Called after initViews because the callback renders into containers that initViews looks up.
    loadHelpList();
  }
}
