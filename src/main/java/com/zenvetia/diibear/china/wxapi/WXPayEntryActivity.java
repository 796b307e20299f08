/*
 * Creates the WeChat API handle with the pay app id and hands each incoming intent to it, which
 * calls onResp back with the result. The screen sets no layout and finishes after a response, or
 * at once when the first intent is not one the handle accepts.
 */
package com.zenvetia.diibear.china.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.newestore.event.PaySuccessEvent;
import com.zenvetia.diibear.util.PayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its pay result to this screen (the package WeChat requires: the app's id + ".wxapi").
 * Paid: a PaySuccessEvent tells the screens; otherwise a toast says it was not paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayUtils.WECHAT_APP_ID);
        // handleIntent returns false for an intent it can't handle; nothing would then call
        // onResp, so the screen closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this screen is reused and gets onNewIntent
        // instead of onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses to any other command are ignored, but the screen still finishes below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new PaySuccessEvent());
            } else {
                // Only a user cancel gets its own text; every other error code shows the general
                // failure text.
                Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.pay_cancel : R.string.pay_fail,
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Finishing on every response, paid or not, keeps this layout-less relay screen off the
        // back stack.
        finish();
    }
}
