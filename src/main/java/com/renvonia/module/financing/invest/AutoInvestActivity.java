/*
 * Loads the auto-invest options, then the user's current setting, and keeps the screen in step
 * with the user's picks. Every change of a tag, spinner or the agreement box calls
 * onSelectionChanged, which recomputes texts and flags in the InvestViewStore, and the store's
 * LiveData pushes them back into the views. Submit and close send a request whose ConfigCallback
 * applies the server's setting and shows a toast. bindData must run before onSelectionChanged does
 * anything, since it fills the arrays that spinner positions index.
 */
package com.renvonia.module.financing.invest;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.invest.api.InvestApi;
import com.renvonia.module.financing.invest.api.model.InvestConfig;
import com.renvonia.module.financing.invest.api.model.InvestData;
import com.renvonia.module.financing.invest.api.model.InvestItem;
import com.renvonia.module.financing.invest.view.FlowLayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自动投资: the repay types, the period range and the balance kept that auto invest buys with,
 * the figures of the repay types picked, and turning it on (or saving it) and off.
 * Reached by yylc://app.example/investaide/autoinvest.
 */
public class AutoInvestActivity extends BizActivity<InvestViewStore> {

    /**
     * Every request of the screen goes through this API: the options, the current setting, saving
     * and closing.
     */
    private final InvestApi api = new InvestApi();

    /**
     * Views bound once in bindView; most of the text views are filled only through TextObserver
     * instances.
     */
    private TextView statusView;
    private TextView balanceView;
    private TextView rateView;
    private TextView tipView;
    private FlowLayout repayTypesLayout;
    private TextView repayTypeView;
    private Spinner minPeriodSpinner;
    private Spinner maxPeriodSpinner;
    private TextView periodView;
    private TextView periodHintView;
    private Spinner balanceAmountSpinner;
    private CheckBox agreementBox;
    private TextView submitButton;
    private TextView closeButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_invest;
    }

    @Override
    public void bindView(View contentView) {
        statusView = (TextView) findViewById(R.id.tv_auto_invest_status);
        balanceView = (TextView) findViewById(R.id.tv_auto_invest_balance);
        rateView = (TextView) findViewById(R.id.tv_auto_invest_rate);
        tipView = (TextView) findViewById(R.id.tv_auto_invest_tip);
        repayTypesLayout = (FlowLayout) findViewById(R.id.fl_auto_invest_repay_types);
        repayTypeView = (TextView) findViewById(R.id.tv_auto_invest_repay_type);
        minPeriodSpinner = (Spinner) findViewById(R.id.sp_auto_invest_min_period);
        maxPeriodSpinner = (Spinner) findViewById(R.id.sp_auto_invest_max_period);
        periodView = (TextView) findViewById(R.id.tv_auto_invest_period);
        periodHintView = (TextView) findViewById(R.id.tv_auto_invest_period_hint);
        balanceAmountSpinner = (Spinner) findViewById(R.id.sp_auto_invest_balance_amount);
        agreementBox = (CheckBox) findViewById(R.id.cb_auto_invest_agreement);
        submitButton = (TextView) findViewById(R.id.btn_auto_invest_submit);
        closeButton = (TextView) findViewById(R.id.btn_auto_invest_close);
    }

    @Override
    public void afterViewBind(View contentView, Bundle savedInstanceState) {
        setTitle("自动投资");
        // Shared by both period spinners; a spinner also reports its initial selection once laid
        // out, and onSelectionChanged ignores that until data is bound.
        AdapterView.OnItemSelectedListener selected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onSelectionChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        minPeriodSpinner.setOnItemSelectedListener(selected);
        maxPeriodSpinner.setOnItemSelectedListener(selected);
        agreementBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored first, then the submit state is recomputed from the box.
                getViewModel().actions.setAgreementChecked(isChecked);
                onSelectionChanged();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading shows before the close request, and ConfigCallback hides it when the
                // request finishes, whatever the outcome.
                getViewModel().actions.setLoading(true);
                api.closeInvest(new ConfigCallback("自动投资已关闭"));
            }
        });
    }

    @Override
    public void onViewModelObserver() {
        // All observers are attached before the first request, so the values bindData posts reach
        // the views.
        InvestViewStore.Observer observers = getViewModel().observers;
        observers.observeAmountHint(this, new TextObserver(balanceView));
        observers.observeRateText(this, new TextObserver(rateView));
        observers.observeTipText(this, new TextObserver(tipView));
        observers.observeRepayTypeText(this, new TextObserver(repayTypeView));
        observers.observePeriodText(this, new TextObserver(periodView));
        observers.observePeriodHint(this, new TextObserver(periodHintView));
        observers.observeRepayTypeOptions(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> options) {
                showRepayTypeOptions(options);
            }
        });
        observers.observeAutoInvestEnabled(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enabled) {
                // A null value counts as off, which also hides the close button.
                boolean open = enabled != null && enabled;
                statusView.setText(open ? "自动投资已开启" : "自动投资未开启");
                submitButton.setText(open ? "保存设置" : "开启自动投资");
                closeButton.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        });
        observers.observeSubmitEnabled(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enabled) {
                submitButton.setEnabled(enabled != null && enabled);
            }
        });
        observers.observeLoading2(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                if (loading != null && loading) {
                    getLoading().showDialog();
                } else {
                    getLoading().dismissDialog();
                }
            }
        });
        // Submit stays disabled until onSelectionChanged finds the picks complete.
        getViewModel().actions.setSubmitEnabled(false);
        api.loadData(new PageCallback2<InvestData>(getPageView()) {
            @Override
            protected void onSuccess(@NonNull InvestData result) {
                bindData(result);
                // The current setting is read only after the options are bound, because
                // ConfigCallback selects spinner entries by their values; done is null, so this
                // read shows no toast.
                api.queryInvest(new ConfigCallback(null));
            }

            @Override
            protected ViewState createViewState() {
                // Unlike ConfigCallback, this load builds a view state and shows no toast.
                return ViewState.create();
            }

            @Override
            protected boolean isEmptyResult() {
                return false;
            }

            @Override
            protected boolean shouldShowToast() {
                return false;
            }
        });
    }

    private void bindData(InvestData data) {
        InvestViewStore store = getViewModel();
        // data is set first because it is the flag onSelectionChanged checks.
        store.data = data;
        store.title = data.title;
        if (!TextUtils.isEmpty(data.title)) {
            setTitle(data.title);
        }
        store.balance = data.balance;
        store.actions.setAmountHint("可用余额" + data.balance + "元");
        store.summary = data.summary;
        // A missing item list becomes empty, so lookups by name simply find nothing.
        store.items = data.items != null ? data.items : new ArrayList<InvestItem>();
        store.itemsByName = new ArrayMap<>();
        for (InvestItem item : store.items) {
            // Keyed by name; a repeated name keeps the last item.
            store.itemsByName.put(item.name, item);
        }
        store.filter = data.filter;
        // data.filter must be present, and each value array must match its label array in length,
        // since one spinner position indexes both.
        store.minPeriods = data.filter.minPeriods;
        store.minPeriodLabels = data.filter.minPeriodLabels;
        store.maxPeriods = data.filter.maxPeriods;
        store.maxPeriodLabels = data.filter.maxPeriodLabels;
        store.balanceAmounts = data.filter.balanceAmounts;
        // Picks start empty on each bind; a saved setting refills them in ConfigCallback.
        store.repayTypes = new ArrayList<>();
        minPeriodSpinner.setAdapter(adapter(store.minPeriodLabels));
        maxPeriodSpinner.setAdapter(adapter(store.maxPeriodLabels));
        // Selects the last maximum so the initial range is the widest: with maxPeriods {3, 6, 12}
        // it selects 12.
        maxPeriodSpinner.setSelection(store.maxPeriods.length - 1);
        String[] amounts = new String[store.balanceAmounts.length];
        for (int i = 0; i < amounts.length; i++) {
            // Amounts become spinner labels as plain numbers, so 1000 shows as "1000".
            amounts[i] = String.valueOf(store.balanceAmounts[i]);
        }
        balanceAmountSpinner.setAdapter(adapter(amounts));
        // setValue reaches an active observer at once, so the tags exist before the next line
        // colours them.
        store.actions.setRepayTypeOptions(data.filter.repayTypes);
        onSelectionChanged();
    }

    private ArrayAdapter<String> adapter(String[] labels) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** One tag a repay type; a tap picks or drops it. */
    private void showRepayTypeOptions(List<String> options) {
        repayTypesLayout.removeAllViews();
        if (options == null) return;
        // 8 dp in pixels: at density 2.0 this is 16, giving each tag 32 pixels of side padding, 16
        // above and below, and 16-pixel gaps to the right and below.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (final String option : options) {
            final TextView tag = new TextView(this);
            tag.setText(option);
            tag.setPadding(padding * 2, padding, padding * 2, padding);
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                    FlowLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, padding, padding);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> picked = getViewModel().repayTypes;
                    // remove returns false when the type was not picked, and then it is added, so
                    // each tap toggles; picks keep their tap order.
                    if (!picked.remove(option)) picked.add(option);
                    onSelectionChanged();
                }
            });
            repayTypesLayout.addView(tag, lp);
        }
    }

    /** Shows what is picked: tags, repay types, figures, period range, and whether it can be saved. */
    private void onSelectionChanged() {
        InvestViewStore store = getViewModel();
        // Spinner callbacks can arrive before the options are bound, when the arrays below are
        // still null.
        if (store.data == null) return;
        for (int i = 0; i < repayTypesLayout.getChildCount(); i++) {
            TextView tag = (TextView) repayTypesLayout.getChildAt(i);
            boolean picked = store.repayTypes.contains(tag.getText().toString());
            tag.setSelected(picked);
            tag.setTextColor(picked ? Color.WHITE : Color.DKGRAY);
            // Picked tags are white on orange, the others dark grey on light grey.
            tag.setBackgroundColor(picked ? Color.rgb(0xFF, 0x5D, 0x26) : Color.rgb(0xEE, 0xEE, 0xEE));
        }
        // The display text joins with "、"; submit joins the same list with commas.
        store.repayType = TextUtils.join("、", store.repayTypes);
        store.actions.setRepayTypeText(store.repayTypes.isEmpty() ? "请选择还款方式" : "已选：" + store.repayType);
        store.filteredItems = new ArrayList<>();
        for (String name : store.repayTypes) {
            // Picked names without a matching item are skipped.
            if (store.itemsByName.get(name) != null) store.filteredItems.add(store.itemsByName.get(name));
        }
        // The first picked type that has an item supplies the figures, else the summary does;
        // picking B then A shows B's rate.
        InvestData.InvestDetail shown = store.filteredItems.isEmpty() ? store.summary : store.filteredItems.get(0);
        store.actions.setSelectedItem(shown);
        // A rate of 6.5 shows as "6.5%"; with nothing to show, both texts are cleared.
        store.actions.setRateText(shown == null ? "" : shown.rate + "%");
        store.actions.setTipText(shown == null ? "" : shown.tip);

        // Positions index the value arrays; the labels serve only for display.
        int min = store.minPeriods[minPeriodSpinner.getSelectedItemPosition()];
        int max = store.maxPeriods[maxPeriodSpinner.getSelectedItemPosition()];
        store.actions.setPeriodText(store.minPeriodLabels[minPeriodSpinner.getSelectedItemPosition()] + " 至 "
                + store.maxPeriodLabels[maxPeriodSpinner.getSelectedItemPosition()]);
        // Example: a minimum of 12 and a maximum of 6 show the hint and disable submit.
        store.actions.setPeriodHint(min > max ? "最短期限不能长于最长期限" : "");
        // Submit needs the agreement checked, at least one repay type, and a minimum that does not
        // exceed the maximum.
        store.actions.setSubmitEnabled(agreementBox.isChecked() && !store.repayTypes.isEmpty() && min <= max);
    }

    private void submit() {
        InvestViewStore store = getViewModel();
        // Loading shows here and is hidden in ConfigCallback.onRequestFinished.
        store.actions.setLoading(true);
        // Sends the picks as values: repay types joined by commas (A and B as "A,B"), the period
        // values at the spinner positions, and the balance amount as text.
        api.loadConfig(TextUtils.join(",", store.repayTypes),
                store.minPeriods[minPeriodSpinner.getSelectedItemPosition()],
                store.maxPeriods[maxPeriodSpinner.getSelectedItemPosition()],
                String.valueOf(store.balanceAmounts[balanceAmountSpinner.getSelectedItemPosition()]),
                new ConfigCallback("自动投资设置已保存"));
    }

    /** Shows the setting answered; a saved or closed one with its toast, a refused one with the server's. */
    private class ConfigCallback extends PageCallback2<InvestConfig> {
        /**
         * Toast text on success; null for the initial read, which shows none.
         */
        private final String done;

        ConfigCallback(String done) {
            super(getPageView());
            this.done = done;
        }

        @Override
        protected void onSuccess(@NonNull InvestConfig config) {
            InvestViewStore store = getViewModel();
            // A closed setting leaves the picks as they are and changes only the status.
            store.actions.setAutoInvestEnabled(config.open);
            if (config.open) {
                store.repayTypes.clear();
                if (!TextUtils.isEmpty(config.repayTypes)) {
                    // Splitting on commas reverses submit's join: "A,B" picks A and B in that
                    // order.
                    store.repayTypes.addAll(Arrays.asList(config.repayTypes.split(",")));
                }
                select(minPeriodSpinner, store.minPeriods, config.minPeriod);
                select(maxPeriodSpinner, store.maxPeriods, config.maxPeriod);
                // The amount arrives as text and is truncated before matching: "1000.00" selects
                // the entry 1000.
                select(balanceAmountSpinner, store.balanceAmounts, (int) Double.parseDouble(config.balanceAmount));
            }
            // Runs for open and closed answers alike, so the texts and the submit button follow
            // the new state.
            onSelectionChanged();
            if (done != null) {
                getToast().showToast(3, done);
            }
        }

        @Override
        public void onRequestFinished(boolean success) {
            // Loading is hidden here, after success and failure alike.
            super.onRequestFinished(success);
            getViewModel().actions.setLoading(false);
        }

        @Override
        protected ViewState createViewState() {
            return null;
        }

        @Override
        protected boolean isEmptyResult() {
            return false;
        }

        @Override
        protected boolean shouldShowToast() {
            return true;
        }
    }

    /**
     * Leaves the spinner unchanged when no value matches; with a repeated value the last match is
     * selected.
     */
    private static void select(Spinner spinner, int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) spinner.setSelection(i);
        }
    }

    private static class TextObserver implements Observer<String> {
        private final TextView view;

        TextObserver(TextView view) {
            this.view = view;
        }

        @Override
        public void onChanged(@Nullable String text) {
            // A null text shows as empty, as TextView does.
            view.setText(text);
        }
    }
}
