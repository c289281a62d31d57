/*
 * State holder shared by MyViewModel and the user centre page. The plain fields keep the latest
 * values for reading at any time, while each MutableLiveData in LiveEvents pushes changes to
 * observers. The live data fields are package-private, so only code in this package can set them;
 * code outside can only subscribe through the observe methods.
 */
package com.renvonia.module.index.tab;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.renvonia.module.index.tab.data.model.MyPageData;
import com.renvonia.module.index.tab.data.model.MyUserInfoData;
import com.renvonia.module.index.tab.data.model.MyWelfareData;

/** What the user centre shows: login state, the page, and the events that change it. */
public class MyFragmentState {
    public boolean loggedIn;
    public MyPageData pageData;
    /**
     * Final and created with the state, so observers registered once keep receiving values across
     * every refresh.
     */
    public final LiveEvents liveEvents = new LiveEvents();

    /**
     * Each observe method ties the observer to the owner's lifecycle. The observer gets values
     * only while the owner is started, receives the latest value again when it becomes active, and
     * is removed when the owner is destroyed.
     */
    public static class LiveEvents {
        final MutableLiveData<MyPageData> page = new MutableLiveData<>();
        final MutableLiveData<Boolean> loginState = new MutableLiveData<>();
        final MutableLiveData<MyUserInfoData> userInfo = new MutableLiveData<>();
        final MutableLiveData<Integer> messageCount = new MutableLiveData<>();
        final MutableLiveData<MyWelfareData> welfare = new MutableLiveData<>();
        final MutableLiveData<String> title = new MutableLiveData<>();
        final MutableLiveData<Boolean> appBarListen = new MutableLiveData<>();
        final MutableLiveData<Boolean> appBarStop = new MutableLiveData<>();
        /**
         * Each stream holds only its latest value, so an observer added late sees just the most
         * recent one, not earlier ones.
         */
        final MutableLiveData<Long> scrollTo = new MutableLiveData<>();

        public void observePage(LifecycleOwner owner, Observer<MyPageData> observer) { page.observe(owner, observer); }

        public void observeLoginState(LifecycleOwner owner, Observer<Boolean> observer) { loginState.observe(owner, observer); }

        public void observeUserInfo(LifecycleOwner owner, Observer<MyUserInfoData> observer) { userInfo.observe(owner, observer); }

        public void observeMessageCount(LifecycleOwner owner, Observer<Integer> observer) { messageCount.observe(owner, observer); }

        public void observeWelfare(LifecycleOwner owner, Observer<MyWelfareData> observer) { welfare.observe(owner, observer); }

        public void observeTitle(LifecycleOwner owner, Observer<String> observer) { title.observe(owner, observer); }

        public void observeAppBarListen(LifecycleOwner owner, Observer<Boolean> observer) { appBarListen.observe(owner, observer); }

        public void observeAppBarStop(LifecycleOwner owner, Observer<Boolean> observer) { appBarStop.observe(owner, observer); }

        public void observeScrollTo(LifecycleOwner owner, Observer<Long> observer) { scrollTo.observe(owner, observer); }
    }
}
