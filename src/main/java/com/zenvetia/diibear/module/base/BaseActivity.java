/*
 * Base screen whose onCreate gets the shared DAOManager, sets and binds the subclass layout and
 * registers on the default EventBus before it calls onBindFinish. Overrides of that hook therefore
 * find views, dbManager and event delivery ready. onDestroy unregisters, cancels HTTP work given
 * this activity and dismisses the loading dialog, then calls super.
 */
package com.zenvetia.diibear.module.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.db.DAOManager;
import com.zenvetia.diibear.event.CurrentChildChangeEvent;
import com.zenvetia.diibear.http.HttpManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Every screen: sets the layout from {@link #getLayoutId()}, binds it, then calls {@link #onBindFinish()}.
 * It is registered on the EventBus while it lives, and hears the current child change.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Same object as this; subclasses pass it as the Context from inside anonymous classes, where
     * this means the inner object.
     */
    protected Activity act = this;
    protected DAOManager dbManager;
    private ProgressDialog loadDialog;

    protected abstract int getLayoutId();

    protected void onBindFinish() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = DAOManager.getInstance(this);
        setContentView(getLayoutId());
        // Must follow setContentView, because the bound views are looked up in that layout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        onBindFinish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        HttpManager.cancel(this);
        cancelLoadDialog();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so onChildChanged overrides may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentChildChange(CurrentChildChangeEvent event) {
        onChildChanged();
    }

    /** The current child changed; screens that show one child's data reload here. */
    public void onChildChanged() {
    }

    public void showLoadDialog() {
        // Made once and reused; it is not cancelable, so only cancelLoadDialog or onDestroy hides
        // it.
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(this);
            loadDialog.setMessage(getString(R.string.loading));
            loadDialog.setCancelable(false);
        }
        // A second show is skipped, and nothing shows on a finishing activity.
        if (!loadDialog.isShowing() && !isFinishing()) {
            loadDialog.show();
        }
    }

    public void cancelLoadDialog() {
        // Does nothing when the dialog was never made or is already hidden.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        startActivity(new Intent(this, cls).putExtras(extras));
    }
}
