/*
 * Base for the fragments of one bind-card activity. Each fragment attaches its own view model to
 * an activity-scoped BaseCardViewModel, and finishes the activity once that shared model reports
 * the card bound.
 */
package com.renvonia.module.bankcard.base;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvonia.module.base.page.BizFragment;

/**
 * A page of the bind-card screen: joins its view model to the screen's bind context and closes
 * the screen with RESULT_OK once the card is bound.
 */
public abstract class BaseBindCardFragment<VM extends BaseBindCardViewModel> extends BizFragment<VM> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to the activity, so every fragment of the screen gets the same
        // BaseCardViewModel; the launch intent's extras go with it for the first load.
        getViewModel().attach(new ViewModelProvider(getActivity(),
                        new ViewModelProvider.NewInstanceFactory()).get(BaseCardViewModel.class),
                getActivity().getIntent().getExtras());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Searches inside this fragment's root view, so it works only after that view exists.
        return (T) getRootView().findViewById(id);
    }

    @Override
    public void afterViewBind(View view, Bundle savedInstanceState) {
        getViewModel().getBindContext().boundData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bound) {
                // Any fragment that sees true closes the screen; null or false is ignored.
                if (bound != null && bound) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }
}
