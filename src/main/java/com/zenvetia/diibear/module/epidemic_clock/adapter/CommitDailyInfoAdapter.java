/*
 * Renders one card per guardian record in a daily health form: name, relationship, temperature,
 * symptom choices, location, free-text notes and an optional photo grid. Each bind reads the
 * GuardiansBean and sets icons from its nullable Boolean flags. It also registers child clicks
 * that the owner handles, while text edits return through OnTextChangedListener tagged with the
 * row position. Server files are moved once into the bean's upload and selection lists. A
 * VisitingAddSonPictureAdapter per bean is stored on the bean and reused on later binds. Adding
 * photos posts an AdapterEvent on EventBus and then opens the gallery, whose result is requested
 * under PictureConfig.CHOOSE_REQUEST.
 */
package com.zenvetia.diibear.module.epidemic_clock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.RecordMedia;
import com.zenvetia.diibear.model.epidemic.DailyInfoModel;
import com.zenvetia.diibear.module.epidemic_clock.event.AdapterEvent;
import com.zenvetia.diibear.module.newestore.RecordPhotoActivity;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.view.EditTextWithScrollView;
import com.zenvetia.diibear.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommitDailyInfoAdapter extends BaseQuickAdapter<DailyInfoModel.GuardiansBean, BaseViewHolder> {



    /**
     * May be null, in which case MyTextWatcher skips the callback. Set it before rows are bound,
     * because each watcher copies the value that is current at bind time.
     */
    private OnTextChangedListener onTextChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * Buffer of paths handed to the photo viewer, shared by all rows. It is cleared and refilled
     * on each thumbnail tap.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * The photo section shows only when this and can_upload_files are both true.
     */
    private boolean showPic;
    /**
     * Shown after the attachment label, e.g. a description "jpg only" gives "附件上传:jpg only".
     */
    private String upload_desc = "";
    /**
     * Must be an Activity, because selectPicVideo casts it to open the gallery.
     */
    private Context context;
    private boolean can_upload_files;

    public CommitDailyInfoAdapter(int layoutResId, List<DailyInfoModel.GuardiansBean> data, Context context, boolean showPic, String upload_desc, boolean can_upload_files) {
        super(layoutResId, data);
        this.context = context;
        this.showPic = showPic;
        this.upload_desc = upload_desc;
        this.can_upload_files = can_upload_files;


    }

    @Override
    protected void convert(BaseViewHolder helper, DailyInfoModel.GuardiansBean item) {

        // The holder is marked not recyclable, so RecyclerView does not give this row's views,
        // with their watchers and grid, to another item.
        helper.setIsRecyclable(false);
        EditTextWithScrollView addressText = helper.getView(R.id.tv_daily_address);
        // 删除已有的TextWatcher
        if (addressText.getTag() instanceof MyTextWatcher) {
            // The current watcher lives in the view's tag. Removing it first stops repeated binds
            // of the same view from stacking watchers that would each report every change.
            addressText.removeTextChangedListener((MyTextWatcher) addressText.getTag());
        }

        // 添加新的TextWatcher
        MyTextWatcher addressWatcher = new MyTextWatcher(addressText, helper.getLayoutPosition(), onTextChangedListener);
        // The watcher captures the layout position now, so later edits are reported under the
        // position this bind saw.
        addressText.addTextChangedListener(addressWatcher);
        addressText.setTag(addressWatcher);

        EditTextWithScrollView otherInfoText = helper.getView(R.id.et_other_info);

        // The notes field gets the same remove-then-add treatment with its own watcher and tag.
        if (otherInfoText.getTag() instanceof MyTextWatcher) {
            otherInfoText.removeTextChangedListener((MyTextWatcher) otherInfoText.getTag());
        }

        // 添加新的TextWatcher
        MyTextWatcher otherInfoWatcher = new MyTextWatcher(otherInfoText, helper.getLayoutPosition(), onTextChangedListener);
        otherInfoText.addTextChangedListener(otherInfoWatcher);
        otherInfoText.setTag(otherInfoWatcher);

        helper.setText(R.id.tv_child_title, item.getName());

        // The relationship shows in parentheses, e.g. "(mother)". When it is empty, the view is
        // hidden and its text cleared so an earlier value cannot linger.
        if (!StringUtil.isEmpty(item.getRelationship())) {
            helper.getView(R.id.tv_relation).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_relation, "(" + item.getRelationship() + ")");
        } else {
            helper.getView(R.id.tv_relation).setVisibility(View.GONE);
            helper.setText(R.id.tv_relation, "");
        }
        // A null temperature shows blank rather than the text "null". Any other value is shown
        // through String.valueOf.
        if (item.getTemperature() == null) {
            helper.setText(R.id.tv_temperature, "");
        } else {
            helper.setText(R.id.tv_temperature, String.valueOf(item.getTemperature()));
        }
        // has_symptom is tri-state. Null leaves both yes and no unselected, false selects no, and
        // true selects yes; only true reveals the symptom detail section.
        if (item.getHas_symptom() == null) {
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_default);
            helper.setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_default);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.GONE);
        } else if (!item.getHas_symptom()) {
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_default);
            helper.setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_select);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.GONE);
        } else {
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_select);
            helper.setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_default);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.VISIBLE);
        }

        // For each symptom checkbox only true shows the selected icon, so null and false look the
        // same.
        if (item.getHas_dyspnea() == null) {

            helper.setImageResource(R.id.iv_breath, R.drawable.ic_select_more_default);

        } else if (!item.getHas_dyspnea()) {
            helper.setImageResource(R.id.iv_breath, R.drawable.ic_select_more_default);

        } else {
            helper.setImageResource(R.id.iv_breath, R.drawable.ic_select_more_select);
        }

        if (item.getHas_cough() == null) {
            helper.setImageResource(R.id.iv_cough, R.drawable.ic_select_more_default);
        } else if (!item.getHas_cough()) {
            helper.setImageResource(R.id.iv_cough, R.drawable.ic_select_more_default);

        } else {
            helper.setImageResource(R.id.iv_cough, R.drawable.ic_select_more_select);
        }

        if (item.getIs_fever() == null) {
            helper.setImageResource(R.id.iv_fire, R.drawable.ic_select_more_default);
        } else if (!item.getIs_fever()) {
            helper.setImageResource(R.id.iv_fire, R.drawable.ic_select_more_default);

        } else {
            helper.setImageResource(R.id.iv_fire, R.drawable.ic_select_more_select);
        }

        if (item.getHas_other_symptom() == null) {
            helper.setImageResource(R.id.iv_other, R.drawable.ic_select_more_default);
        } else if (!item.getHas_other_symptom()) {
            helper.setImageResource(R.id.iv_other, R.drawable.ic_select_more_default);

        } else {
            helper.setImageResource(R.id.iv_other, R.drawable.ic_select_more_select);
        }


        // This text is set after the watchers are attached, so every bind fires onTextChanged with
        // the stored location and notes for this position.
        helper.setText(R.id.tv_daily_address, item.getLocation());
        helper.setText(R.id.et_other_info, item.getOther_symptom_desc());


        // These clicks go to the owner's child-click listener. The icons above change only when
        // the bean is updated and the row is bound again.
        helper.addOnClickListener(R.id.tv_temperature);
        helper.addOnClickListener(R.id.ll_pass_yes);
        helper.addOnClickListener(R.id.ll_pass_no);
        helper.addOnClickListener(R.id.rl_breath);
        helper.addOnClickListener(R.id.rl_cough);
        helper.addOnClickListener(R.id.rl_fire);
        helper.addOnClickListener(R.id.rl_other);


        // Conversion runs only when the first server file has a non-zero id. Each file becomes a
        // local upload record and a LocalMedia with the same url, so the grid and gallery both
        // start from them. Clearing the list afterwards makes this run once per bean rather than
        // on every bind.
        if (item.getFiles() != null && !item.getFiles().isEmpty() && item.getFiles().get(0).getId() != 0) {
            for (DailyInfoModel.GuardiansBean.FilesBean media : item.getFiles()) {
                RecordMedia model = new RecordMedia();
                model.setImageLocalId(media.getId());
                model.setLocal(true);
                model.setCompressPath(media.getUrl());
                model.setPath(media.getUrl());
                item.getUploadPhotoList().add(model);

                //同步更新本地 图片选择文件
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(media.getUrl());
                localMedia.setPath(media.getUrl());
                item.getSelectList().add(localMedia);


            }
            item.getFiles().clear();

        }


        RecyclerView rvPicture = helper.getView(R.id.rv_picture);
        TextView tvInfo = helper.getView(R.id.tv_info);
        RelativeLayout rl_pic = helper.getView(R.id.rl_pic);
        // Without both flags, the whole photo area and its caption are hidden.
        if(showPic && can_upload_files) {
            rl_pic.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText("附件上传:" + upload_desc);
            // The grid adapter is built once per bean and stored on it, so its state survives
            // rebinds of the row.
            if (item.getVisitingAddSonPictureAdapter() == null) {
                VisitingAddSonPictureAdapter visitingAddSonPictureAdapter = new VisitingAddSonPictureAdapter(context, new VisitingAddSonPictureAdapter.onAddPicClickListener() {
                    @Override
                    public void onAddPicClick(VisitingAddSonPictureAdapter adapter) {


                        // The event is posted before the gallery opens, so the receiver knows
                        // which grid the chosen photos belong to.
                        AdapterEvent adapterEvent = new AdapterEvent();
                        adapterEvent.setVisitingAddSonPictureAdapter(adapter);
                        EventBus.getDefault().post(adapterEvent);
                        // Up to 9 images can be picked, with the bean's current selection passed
                        // in as preselected.
                        selectPicVideo(PictureMimeType.ofImage(), 9, item.getSelectList());
                    }
                });
                visitingAddSonPictureAdapter.setItemId(item.getPerson_id());
                visitingAddSonPictureAdapter.setGuardiansBean(item);
                // Five columns with 5dp spacing. Nested scrolling is off so the grid moves with
                // the outer page instead of scrolling on its own.
                rvPicture.setLayoutManager(new FullyGridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false));
                int spacingInPixels = ScreenUtils.dip2px(mContext, 5);
                rvPicture.addItemDecoration(new GridSpacingItemDecoration(5, spacingInPixels, false));
                // The grid's cap of 9 matches the gallery's maximum selection above.
                visitingAddSonPictureAdapter.setSelectMax(9);
                rvPicture.setNestedScrollingEnabled(false);
                visitingAddSonPictureAdapter.setList(item.getSelectList(), item.getUploadPhotoList());
                rvPicture.setAdapter(visitingAddSonPictureAdapter);


                visitingAddSonPictureAdapter.setOnItemClickListener(new VisitingAddSonPictureAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        // A thumbnail tap collects every selected path in order. If the tapped
                        // item is an image, it opens RecordPhotoActivity at that index with
                        // deletion hidden. Videos and an empty selection do nothing.
                        pictureList.clear();
                        if (item.getSelectList().size() > 0) {
                            for (LocalMedia media : item.getSelectList()) {
                                pictureList.add(media.getPath());
                            }
                            int mediaType = PictureMimeType.pictureToVideo(item.getSelectList().get(position).getPictureType());
                            if (mediaType == PictureConfig.TYPE_IMAGE) {
                                Intent intent = new Intent(mContext, RecordPhotoActivity.class);
                                intent.putExtra("index", position);
                                intent.putExtra("isShowDelete", false);
                                intent.putStringArrayListExtra("photos", pictureList);
                                mContext.startActivity(intent);
                            }


                        }
                    }
                });


                // Stored on the bean so the else branch can reuse it the next time this item is
                // bound.
                item.setVisitingAddSonPictureAdapter(visitingAddSonPictureAdapter);
            } else {

                // On later binds the stored adapter is refilled from the bean's lists and attached
                // to this RecyclerView with a fresh grid layout manager.
                item.getVisitingAddSonPictureAdapter().setList(item.getSelectList(), item.getUploadPhotoList());

                rvPicture.setLayoutManager(new FullyGridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false));
                int spacingInPixels = ScreenUtils.dip2px(mContext, 5);
                rvPicture.addItemDecoration(new GridSpacingItemDecoration(5, spacingInPixels, false));
                rvPicture.setNestedScrollingEnabled(false);
                rvPicture.setAdapter(item.getVisitingAddSonPictureAdapter());

            }
        }else{
            rl_pic.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
        }


    }

    /**
     * Opens the gallery in multi-select mode with camera, preview and compression, requiring at
     * least one pick. Items under 100 KB are not compressed. Throws ClassCastException if context
     * is not an Activity.
     */
    private void selectPicVideo(int pictureMimeType, int maxSelectNum, List<LocalMedia> selectList) {
        PictureSelector.create((Activity) context)
                .openGallery(pictureMimeType)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量  int
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数  int
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片  true or false
                .previewVideo(true)// 是否可预览视频  true or false
                .enablePreviewAudio(false) // 是否可播放音频  true or false
                .isCamera(true)// 是否显示拍照按钮  true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪  true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }
    // 创建一个接口，用于处理用户操作
    public static interface OnTextChangedListener {

        // 当text改变时，调用此方法
        void onTextChanged(View v, int position, String text, boolean isAll);

    }
    /**
     * Forwards edits of one field to the adapter's listener, together with the source view and the
     * row position. Only onTextChanged does any work.
     */
    public static class MyTextWatcher implements TextWatcher {

        private View v;
        private int position; // EditText对应的RecyclerView item位置
        private OnTextChangedListener onTextChangedListener;


        public MyTextWatcher(View v, int position, OnTextChangedListener onTextChangedListener) {
            this.v = v;
            this.position = position;
            this.onTextChangedListener = onTextChangedListener;


        }


        /**
         * Text is trimmed before it is passed on, e.g. "  Room 3 " arrives as "Room 3", and
         * whitespace-only input arrives as "". isAll is always false here.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 判断是否输入的文字全部被删除

            // 获取EditText中的文本内容
            if (s.toString().trim().length() == 0) {

                // 回调OnTextChangedListener的onTextChanged方法，将EditText、位置和文本内容传递给使用方
                if (onTextChangedListener != null) {

                    onTextChangedListener.onTextChanged(v, position, "", false); // 传递文本为空的状态
                }

            } else {

                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(v, position, s.toString().trim(), false); // 传递文本不为空的状态
                }

            }
        }


        /**
         * The before and after hooks are intentionally empty. Reporting happens only in
         * onTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
