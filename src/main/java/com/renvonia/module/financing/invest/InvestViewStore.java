/*
 * Holds the invest page's UI state as live data fields, plus plain public fields for loaded data.
 * Views subscribe through Observer and page logic writes through Updater. Each observe method
 * drops the owner's observers from the current live data, puts a new instance in the field and
 * attaches the observer there. Each setter writes to whichever instance the field holds at that
 * moment. So an Updater call made before the matching observe call is never delivered, and each
 * field must be observed before it is set.
 */
package com.renvonia.module.financing.invest;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.util.ArrayMap;

import com.renvonia.module.base.page.viewstore.PageViewModel;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.financing.invest.api.model.InvestData;
import com.renvonia.module.financing.invest.api.model.InvestFilter;
import com.renvonia.module.financing.invest.api.model.InvestItem;
import com.renvonia.module.financing.invest.api.model.InvestSummary;

import java.util.List;

/**
 * The two type arguments are the inner classes below. They are non-static, so they read and
 * replace this store's private fields directly.
 */
public class InvestViewStore extends PageViewModel<InvestViewStore.Observer, InvestViewStore.Updater> {

    /**
     * These four fields and the twelve declared at the end are not final because every observe
     * method replaces them. Anything still holding an older instance stops seeing updates.
     */
    private MutableLiveData<String>     errorMessage  = new MutableLiveData<>();
    private MutableLiveData<Boolean>    loading       = new MutableLiveData<>();
    private MutableLiveData<Boolean>    refreshing    = new MutableLiveData<>();
    private MutableLiveData<Boolean>    empty         = new MutableLiveData<>();

    // Each observe call swaps in a fresh live data, so a newly registered observer gets no earlier value.
    public class Observer extends PageViewModel.ViewObservers {

        /**
         * Only this owner's observers are removed. An observer registered by another owner stays
         * on the discarded instance, which no setter reaches again, so on each field only the
         * latest registration receives values. The observer parameter is the raw Observer type, so
         * the value type is not checked at compile time.
         */
        public void observeErrorMessage(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            errorMessage.removeObservers(owner);
            errorMessage = new MutableLiveData<>();
            errorMessage.observe(owner, observer);
        }

        public void observeLoading2(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            loading.removeObservers(owner);
            loading = new MutableLiveData<>();
            loading.observe(owner, observer);
        }

        public void observeRefreshing2(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            refreshing.removeObservers(owner);
            refreshing = new MutableLiveData<>();
            refreshing.observe(owner, observer);
        }

        public void observeEmpty(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            empty.removeObservers(owner);
            empty = new MutableLiveData<>();
            empty.observe(owner, observer);
        }

        public void observeSelectedItem(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            selectedItem.removeObservers(owner);
            selectedItem = new MutableLiveData<>();
            selectedItem.observe(owner, observer);
        }

        public void observeAmountHint(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            amountHint.removeObservers(owner);
            amountHint = new MutableLiveData<>();
            amountHint.observe(owner, observer);
        }

        public void observePeriodHint(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            periodHint.removeObservers(owner);
            periodHint = new MutableLiveData<>();
            periodHint.observe(owner, observer);
        }

        public void observePeriodText(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            periodText.removeObservers(owner);
            periodText = new MutableLiveData<>();
            periodText.observe(owner, observer);
        }

        public void observeRepayTypeText(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            repayTypeText.removeObservers(owner);
            repayTypeText = new MutableLiveData<>();
            repayTypeText.observe(owner, observer);
        }

        public void observeAutoInvestEnabled(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            autoInvestEnabled.removeObservers(owner);
            autoInvestEnabled = new MutableLiveData<>();
            autoInvestEnabled.observe(owner, observer);
        }

        public void observeRepayTypeOptions(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            repayTypeOptions.removeObservers(owner);
            repayTypeOptions = new MutableLiveData<>();
            repayTypeOptions.observe(owner, observer);
        }

        public void observeRateText(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            rateText.removeObservers(owner);
            rateText = new MutableLiveData<>();
            rateText.observe(owner, observer);
        }

        public void observeTipText(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            tipText.removeObservers(owner);
            tipText = new MutableLiveData<>();
            tipText.observe(owner, observer);
        }

        public void observeAgreementChecked(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            agreementChecked.removeObservers(owner);
            agreementChecked = new MutableLiveData<>();
            agreementChecked.observe(owner, observer);
        }

        public void observeSubmitEnabled(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            submitEnabled.removeObservers(owner);
            submitEnabled = new MutableLiveData<>();
            submitEnabled.observe(owner, observer);
        }

        public void observeParams(LifecycleOwner owner, android.arch.lifecycle.Observer observer) {
            params.removeObservers(owner);
            params = new MutableLiveData<>();
            params.observe(owner, observer);
        }
    }

    /**
     * Each setter calls LiveData.setValue, which must run on the main thread. Observers attached
     * through Observer are notified only while their owner is at least started.
     */
    public class Updater extends PageViewModel.ViewActions {

        public void setErrorMessage(String value) {
            errorMessage.setValue(value);
        }

        /**
         * The boolean is boxed before it is stored. The field itself has no value until the first
         * set, and observers are not called before then.
         */
        public void setLoading(boolean value) {
            loading.setValue(value);
        }

        public void setRefreshing(boolean value) {
            refreshing.setValue(value);
        }

        public void setEmpty(boolean value) {
            empty.setValue(value);
        }

        /**
         * A null detail is accepted and passed to observers unchanged.
         */
        public void setSelectedItem(InvestData.InvestDetail value) {
            selectedItem.setValue(value);
        }

        public void setAmountHint(String value) {
            amountHint.setValue(value);
        }

        public void setPeriodHint(String value) {
            periodHint.setValue(value);
        }

        public void setPeriodText(String value) {
            periodText.setValue(value);
        }

        public void setRepayTypeText(String value) {
            repayTypeText.setValue(value);
        }

        public void setAutoInvestEnabled(boolean value) {
            autoInvestEnabled.setValue(value);
        }

        /**
         * setValue keeps the given list reference. Later changes to that list do not count as a
         * new value and do not notify observers.
         */
        public void setRepayTypeOptions(List<String> value) {
            repayTypeOptions.setValue(value);
        }

        public void setRateText(String value) {
            rateText.setValue(value);
        }

        public void setTipText(String value) {
            tipText.setValue(value);
        }

        public void setAgreementChecked(boolean value) {
            agreementChecked.setValue(value);
        }

        public void setSubmitEnabled(boolean value) {
            submitEnabled.setValue(value);
        }

        /**
         * The MapUtil object is stored by reference, like the list above, so changing it in place
         * does not notify observers.
         */
        public void setParams(MapUtil value) {
            params.setValue(value);
        }
    }

    /**
     * These public fields are plain state with no notification. Views read them directly, or learn
     * of a change only through one of the live data setters.
     */
    public InvestFilter filter;
    public InvestSummary summary;
    public List<InvestItem> items;
    public List<InvestItem> filteredItems;
    public ArrayMap<String, InvestItem> itemsByName;
    public InvestData data;
    public String title;
    public String balance;
    public List<String> repayTypes;
    public String repayType;
    public int[] minPeriods;
    public String[] minPeriodLabels;
    public int[] maxPeriods;
    public String[] maxPeriodLabels;
    public int[] balanceAmounts;

    /**
     * Each field starts as an empty instance, so setters have a target even before any observe
     * call.
     */
    private MutableLiveData<InvestData.InvestDetail> selectedItem = new MutableLiveData<>();
    private MutableLiveData<String> amountHint = new MutableLiveData<>();
    private MutableLiveData<String> periodHint = new MutableLiveData<>();
    private MutableLiveData<String> periodText = new MutableLiveData<>();
    private MutableLiveData<String> repayTypeText = new MutableLiveData<>();
    private MutableLiveData<Boolean> autoInvestEnabled = new MutableLiveData<>();
    private MutableLiveData<List<String>> repayTypeOptions = new MutableLiveData<>();
    private MutableLiveData<String> rateText = new MutableLiveData<>();
    private MutableLiveData<String> tipText = new MutableLiveData<>();
    private MutableLiveData<Boolean> agreementChecked = new MutableLiveData<>();
    private MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();
    private MutableLiveData<MapUtil> params = new MutableLiveData<>();
}
