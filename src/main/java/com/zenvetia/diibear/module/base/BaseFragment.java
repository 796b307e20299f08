/*
 * Base tab that keeps its host activity from onAttach, inflates and binds its layout in
 * onCreateView, registers on the EventBus and then calls onBindFinish. onDestroyView unregisters,
 * cancels HTTP work given this fragment and unbinds. Views and registration therefore last only as
 * long as the view, and the loading dialog belongs to the host.
 */
package com.zenvetia.diibear.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvetia.diibear.event.CurrentChildChangeEvent;
import com.zenvetia.diibear.http.HttpManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every tab: inflates {@link #getLayoutId()}, binds it, then calls {@link #onBindFinish()}.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity act;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void onBindFinish() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        act = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws on a second register, and this check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onBindFinish();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        HttpManager.cancel(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildChangedEvent(CurrentChildChangeEvent event) {
    }

    public void showLoadDialog() {
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).showLoadDialog();
        }
    }

    public void cancelLoadDialog() {
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).cancelLoadDialog();
        }
    }
}
