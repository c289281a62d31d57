/*
 * Shows a pick list of one kind (bank, province, city or branch) and returns the chosen entry's
 * position in the list it was given. onCreate reads the type, the display strings and a parallel
 * code list from the launching Intent, then initViews builds the adapter, search box watcher and
 * click handlers. filterItems narrows the shown rows by substring and swaps in a new adapter. A
 * tap maps the tapped row back to its index in the unfiltered list and returns it with RESULT_OK
 * together with both lists, while the back key and the toolbar back button return RESULT_CANCELED.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 银行卡绑定界面，包括银行列表、省份、城市、支行等选择
 */
public class BankSelectActivity extends Activity implements android.widget.AdapterView.OnItemClickListener {
    private ImageView backButton;//界面左上角返回图标

    private ListView listView;//显示列表

    /**
     * Per typeTitle, 1 is bank, 2 province, 3 city and 4 branch; it is -1 when the "type" extra is
     * missing, which gives an empty title.
     */
    private int type;//列表类型:银行、省、市、支行
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static BankSelectActivity instance = null;//当前Activity单例

    /**
     * Replaced in onCreate by the "list" extra; indexes returned to the caller always refer to
     * this unfiltered list.
     */
    private ArrayList items = new ArrayList();//各列表原始数据，上级界面传递的数据
    /**
     * Not read here; it is handed back unchanged under "back_code_list" with each selection.
     */
    private ArrayList codes = new ArrayList();//代码列表，上级界面传递的数据
    private EditText searchEdit;//附属搜索框
    private TextWatcher searchWatcher = new SearchTextWatcher(this);//搜索框监听器
    /**
     * Reused across searches and cleared at the start of each filterItems call.
     */
    private java.util.ArrayList filteredItems = new ArrayList();//搜索框内容筛选后的显示内容
    /**
     * Points at whichever list is currently shown, so row positions from a click are positions in
     * that list, not in items.
     */
    private BankListAdapter adapter = null;//列表数据Adapter

    private ActionListener backClickListener = new BankSelectClickListener(this);//顶部button点击事件监听

    /**
     * 获取界面控件
     */
    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.toolbar_left_bt);
        this.listView = (ListView) findViewById(R.id.fund_list);
        this.searchEdit = (EditText) findViewById(R.id.bsl_search);

        searchEdit.addTextChangedListener(searchWatcher);
        // typeTitle reads type, so initViews must run after onCreate has read the extras.
        AppUtils.setTitleText(this, typeTitle());
        // The first adapter shows the full list; filterItems later replaces it.
        adapter = new BankListAdapter(this, this, items);
        listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        backButton.setOnClickListener(backClickListener);
        this.listView.setOnTouchListener(new ListTouchListener(this));
    }

    /**
     * Only the left toolbar button is handled; any other id is ignored.
     */
    final void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_bt:
            	Intent it = new Intent();
                setResult(Activity.RESULT_CANCELED, it);
                finish();
                break;
        }
    }

    /**
     * 筛选列表数据,根据搜索栏输入来筛选
     */
    final void filterItems(String filter) {
        // Keeps entries containing the trimmed filter, case-sensitive, in original order; a blank
        // filter keeps everything because contains("") is true. Example: items ["Bank A", "Bank
        // B"], filter " B " gives ["Bank B"].
        filteredItems.clear();
        Iterator iterator = items.iterator();

        while (iterator.hasNext())
        {
            String s = (String)iterator.next();
            if (s.contains(filter.trim())){
                filteredItems.add(s);
            }
        }
        
        // A fresh adapter is built rather than updating the old one, so adapter and the ListView
        // stay pointed at the same list.
        adapter = new BankListAdapter(this, this, filteredItems);
        listView.setAdapter(adapter);
    }

    /**
     * 返回选择的列表数据在原始列表中的位置,不在原始列表返回-1
     */
    private int indexOfItem(String item) {
        // Linear search by equals; with duplicate entries the first index wins, and an entry not
        // in items gives -1.
        int size = items.size();

        for (int i = 0; i < size; i++) {
            if (items.get(i).equals(item)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 根据列表类型确定列表上方的标题文字
     */
    private String typeTitle() {
        // Any type outside 1 to 4 leaves the title empty.
        String title = "";
        switch (type) {
        case 1:
            title = "请选择银行";
            break;
        case 2:
            title = "请选择省份";
            break;
        case 3:
            title = "请选择城市";
            break;
        case 4:
            title = "请选择支行";
        }
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set content layout, toolbar title and back bt
        AppUtils.applyContentViewWithBackground(this, R.layout.bind_select_list, R.drawable.gray_bg);
        AppUtils.setupToolbar(this, R.drawable.toolbar_back_bt_selector, R.string.title_fund_list, -1);

        instance = this;

        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        // The caller must supply the "list" extra; the log call just below calls toString on it.
        items = intent.getStringArrayListExtra("list");
        codes = intent.getStringArrayListExtra("code_list");
        AppUtils.log("d", "BankSelectActivity->onCreate,type=" + type 
        		+ ",item:"+ items.toString());

        initViews();
    }

    protected void onDestroy() {
        super.onDestroy();
        AppUtils.log("d", "BankSelectActivity->onDestroy");
        
        instance = null;
    }

    /**
     * 选择列表项时返回选中项在原始列表中的位置
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AppUtils.log("d", "BankSelectActivity->onItemClick,position=" + position);
        AppUtils.hideKeyboard(this);

        // Maps a position in the possibly filtered list back to the original. Example: items [A,
        // B, C], filter leaves [C]; tapping row 0 yields C, so select is 2.
        int resultCode = indexOfItem((String) adapter.getItem(position));

        Intent data = new Intent();
        data.putExtra("select", resultCode);
        // Both lists are sent back with the index so the caller can rebuild its state from the
        // result alone.
        data.putStringArrayListExtra("back_list", items);
        data.putStringArrayListExtra("back_code_list", codes);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.log("d", "BankSelectActivity->onKeyDown");
        // Back sets a cancelled result and finishes, then still passes the key on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent it = new Intent();
	        setResult(Activity.RESULT_CANCELED, it);
	        finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        AppUtils.log("d", "BankSelectActivity->onPause");
    }

    /**
     * The pause and resume hooks only log.
     */
    protected void onResume() {
        super.onResume();
        AppUtils.log("d", "BankSelectActivity->onResume");
    }

}
