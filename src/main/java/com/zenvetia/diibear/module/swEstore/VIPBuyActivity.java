/*
 * Screen where the user picks one VIP card from a horizontal list and pays for it with Alipay or
 * WeChat Pay. onBindFinish fills the profile header from GlobalParams.currentUser, builds the
 * payment helper and the card list, then loads the cards from the server. A tap on a card makes it
 * the only selected one and stores it in inviteChild. The pay button opens a bottom popup and dims
 * the window, and the chosen option posts an order for that card and hands the returned order data
 * to PayUtils. refreshPay answers a PaySuccessEvent by reloading the cards and the due date.
 */
package com.zenvetia.diibear.module.swEstore;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.VipCardBean;
import com.zenvetia.diibear.model.pay.AlipayEntity;
import com.zenvetia.diibear.model.pay.WxPayEntity;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.newestore.event.PaySuccessEvent;
import com.zenvetia.diibear.module.swEstore.adapter.VipChoiceAdapter;
import com.zenvetia.diibear.util.BitmapUtils;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.PayUtils;
import com.zenvetia.diibear.view.CircleImageView;
import com.zenvetia.diibear.view.CustomerButton;
import com.zenvetia.diibear.view.CustomerTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PayUtils.PayResultListener so the helper built in onBindFinish can report Alipay
 * success or cancel back to this screen.
 */
public class VIPBuyActivity extends BaseActivity implements PayUtils.PayResultListener {

    @BindView(R.id.img_title_left_action)
    ImageView imgTitleLeftAction;
    @BindView(R.id.text_time)
    CustomerTextView textTime;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    CustomerTextView tvUserName;
    @BindView(R.id.vip_date)
    CustomerTextView vipDate;
    @BindView(R.id.rl_profile_top)
    RelativeLayout rlProfileTop;
    @BindView(R.id.tv_child)
    TextView tvChild;
    @BindView(R.id.rv_vip)
    RecyclerView rvVip;
    @BindView(R.id.btn_logout)
    CustomerButton btnLogout;
    @BindView(R.id.ll_menu)
    RelativeLayout llMenu;
    /**
     * Backing list shared with vipChoiceAdapter; showData clears and refills this same instance,
     * so the adapter and the selection loop in onItemClick work on the same card objects.
     */
    private List<VipCardBean.DataBean.CardsListBean> detailList = new ArrayList<>();
    private VipChoiceAdapter vipChoiceAdapter;
    private PayUtils payUtils;
    /**
     * The selected card. It is null until a card is tapped and again after the cards reload, and
     * the popup and both payment requests read it without checking, so they are reached only
     * through the null check in onClick.
     */
    private VipCardBean.DataBean.CardsListBean inviteChild;

    /**
     * Popup state is rebuilt on every showPayPop call; these fields keep the latest popup for its
     * own click handlers.
     */
    private View popupView;
    private PopupWindow popupWindow;
    private TranslateAnimation animation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_buy;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // With no current user, the name and avatar keep whatever the layout shows; an empty
        // avatar URL likewise skips loading.
        if (GlobalParams.currentUser != null) {
            tvUserName.setText(GlobalParams.currentUser.getFullName());
            String avatar = GlobalParams.currentUser.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                BitmapUtils.loadBitmap(act, avatar, ivUserAvatar, R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
            }
        }

        // The WeChat API object is created and registered under the app id before PayUtils
        // receives it, so payUtils is ready before any card can be paid for.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, PayUtils.WECHAT_APP_ID);
        msgApi.registerApp(PayUtils.WECHAT_APP_ID);
        payUtils = new PayUtils(msgApi, this);
        payUtils.setResultListener(this);
        // initRv must run before getDataList, because showData writes to vipChoiceAdapter, which
        // initRv creates.
        initRv();
        getDataList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRv() {
        // Cards scroll sideways; nested scrolling is turned off so the list does not take part in
        // nested scrolling with the rest of the screen.
        rvVip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvVip.setNestedScrollingEnabled(false);
        vipChoiceAdapter = new VipChoiceAdapter(R.layout.item_vip_card, detailList, act);
        rvVip.setAdapter(vipChoiceAdapter);
        vipChoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Every card is unselected first and then the tapped one is selected, so exactly
                // one flag is true; with three cards and a tap on position 2 the flags become
                // false, false, true, and notifyDataSetChanged redraws them all.
                inviteChild = (VipCardBean.DataBean.CardsListBean) adapter.getItem(position);
                for (VipCardBean.DataBean.CardsListBean itemBean : detailList) {
                    itemBean.setSelect(false);
                }
                inviteChild.setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick({R.id.img_title_left_action, R.id.btn_logout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_left_action:
                finish();
                break;
            case R.id.btn_logout:
                // Without a tapped card the popup is never built, so the pay code below never sees
                // a null inviteChild.
                if (inviteChild != null) {
                    showPayPop();
                    // The window stays dimmed until the popup is dismissed, whose listener calls
                    // lighton.
                    lightoff();
                } else {
                    showToast(getResources().getString(R.string.txt_application_select));

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getDataList() {
        String url = "/api/courseact/vip/card_course/";
        // The card request sends no query parameters.
        Map<String, String> map = new ArrayMap<>();

        HttpManager.get(url, map, act, new HttpManager.OnResponse<VipCardBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in both onFailed and onCompleted, so it
                // is closed whichever of the two runs.
                showLoadDialog();
            }

            @Override
            public VipCardBean analyseResult(String result) {
                VipCardBean vipCardBean = JsonUtils.fromJson(result, VipCardBean.class);
                return vipCardBean;
            }

            @Override
            public void onSuccess(VipCardBean data) {
                // A null response leaves the current cards, selection and due date untouched.
                if (data != null) {
                    // The due date is formatted into the string resource; without a date the
                    // previous text stays.
                    if (!TextUtils.isEmpty(data.getDate())) {
                        vipDate.setText(String.format(getResources().getString(R.string.string_vip_hy_due_title), data.getDate()));

                    }
                    showData(data);
                }
            }

            @Override
            public void onFailed(int code, String result, String msg) {
                super.onFailed(code, result, msg);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void showData(VipCardBean data) {
        // Returning here, before the list is cleared, keeps the earlier cards and selection when
        // the payload has no data section.
        if (data.getData() == null) {
            return;
        }
        List<VipCardBean.DataBean.CardsListBean> cards_list = data.getData().getCards_list();
        // a reload after payment replaces the cards instead of appending them again
        detailList.clear();
        // the reloaded cards are all unselected, so no earlier choice is paid for
        inviteChild = null;
        if (cards_list != null) {
            detailList.addAll(cards_list);
        }
        vipChoiceAdapter.setNewData(detailList);
        vipChoiceAdapter.notifyDataSetChanged();

        // When the server sends no cards, the adapter shows the empty layout in place of the list.
        if (detailList != null && detailList.isEmpty()) {
            vipChoiceAdapter.setEmptyView(getEmptyView());
            vipChoiceAdapter.notifyDataSetChanged();
        }
    }


    private View getEmptyView() {
        // Inflated without a parent, so the adapter decides how the empty view is laid out.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty, null);
    }

    @Override
    public void aliPayCallBack() {
        // Reports a finished Alipay payment as a PaySuccessEvent, which refreshPay turns into a
        // reload of the cards.
        postEvent(new PaySuccessEvent());
    }

    @Override
    public void aliPayCancle() {
        showToast(getResources().getString(R.string.pay_cancel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPay(PaySuccessEvent event) {
        getDataList();
    }

    private void showPayPop() {
        // Each call inflates a fresh popup view and window filled from the current inviteChild.
        popupView = View.inflate(this, R.layout.layout_pop_pay, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();

            }
        });
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it, which restores brightness through the dismiss
        // listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The content starts one full parent height below its final place and slides up to it over
        // 200 ms, speeding up as it goes.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        ((TextView) popupView.findViewById(R.id.tv_price)).setText("￥" + inviteChild.getVip_lowprice());
        popupView.findViewById(R.id.rl_close).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        lighton();
                    }
                });
        popupView.findViewById(R.id.rl_alipay).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The order request is sent first, then the popup closes and the window is
                        // brightened again.
                        payAlipay();
                        popupWindow.dismiss();
                        lighton();
                    }
                });
        popupView.findViewById(R.id.rl_wechat).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        payWechat();
                        popupWindow.dismiss();
                        lighton();
                    }
                });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lighton();
            }
        });

        // Shown at the bottom centre of the window that holds btnLogout, then the slide-in
        // animation starts on the popup content.
        popupWindow.showAtLocation(btnLogout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    private void lightoff() {
        // Window alpha 0.3 leaves the whole activity at 30 percent opacity behind the popup;
        // lighton sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    private void payAlipay() {
        // Order body for one unit of the selected card: app id, order_type "6", the card id,
        // quantity 1, the card's low price as unit_price and a fixed description.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appid", PayUtils.Ali_APP_ID);
        jsonObject.addProperty("order_type", "6");
        jsonObject.addProperty("id", inviteChild.getCard_id());
        jsonObject.addProperty("quantity", 1);
        jsonObject.addProperty("unit_price", inviteChild.getVip_lowprice());
        jsonObject.addProperty("desc", "会员卡");
        Log.e("mcl", new Gson().toJson(jsonObject));
        HttpManager.post("/api/estore/ali/app_pay/", jsonObject, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                Log.e("mcl", result);
                JsonParser parser = new JsonParser();
                // Only the "data" object of the reply is passed on, serialized back to a string;
                // without that key the result is null. Gson throws if the reply is not a JSON
                // object or "data" is not an object.
                JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                if (jsonObject.has("data")) {
                    return jsonObject.get("data").getAsJsonObject().toString();
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(String data) {
                if (data == null) return; // an answer without an order: nothing to pay (and Log.e refuses null)
                Log.e("mcl", data);
                payByAliPay(data);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    private void payWechat() {
        // Same order body as payAlipay, but under the WeChat app id and sent to the WeChat payment
        // endpoint.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appid", PayUtils.WECHAT_APP_ID);
        jsonObject.addProperty("order_type", "6");
        jsonObject.addProperty("id", inviteChild.getCard_id());
        jsonObject.addProperty("quantity", 1);
        jsonObject.addProperty("unit_price", inviteChild.getVip_lowprice());
        jsonObject.addProperty("desc", "会员卡");
        HttpManager.post("/api/estore/we_chat/app_pay/", jsonObject, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                Log.e("mcl", result);
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                if (jsonObject.has("data")) {
                    return jsonObject.get("data").getAsJsonObject().toString();
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(String data) {
                if (data == null) return; // an answer without an order: nothing to pay (and Log.e refuses null)
                Log.e("mcl", data);
                payByWeChat(data);
            }
        });

    }

    private void payByAliPay(String result) {
        // The order data becomes an AlipayEntity, which PayUtils uses to start the Alipay payment.
        AlipayEntity entity = JsonUtils.fromJson(result, AlipayEntity.class);
        payUtils.payByAliPay(entity);
    }

    private void payByWeChat(String result) {
        // Guards against a null order string before it reaches JsonUtils and PayUtils.
        if (result == null) {
            return;
        }
        WxPayEntity entity = JsonUtils.fromJson(result, WxPayEntity.class);
        payUtils.payByWechat(entity);
    }


}
