/*
 * Loads one moment batch from the server, using the batch_id intent extra, and shows it: photos or
 * video, owner, text, album link, praisers and comments. Signed-in users can praise or unpraise
 * it, comment on it, reply to a comment and delete their own comments; the owner can also edit,
 * delete or revoke the batch. Data flows from onBindFinish through getDataFromServer2 and
 * handleMomentsRsp2 into showData. handleMomentsRsp2 turns each Moment2 into a Moments and then
 * into a MonentItem, and showData binds only the first item. The fields monentItem and
 * classCommentsList are shared state that the comment, praise and delete callbacks change after
 * that first bind. Most actions post a MonmentRefreshEvent so other screens that listen for it can
 * reload.
 */
package com.zenvetia.diibear.module.moments;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.event.MonmentRefreshEvent;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.http.NetworkBean.GetMomentRsp2;
import com.zenvetia.diibear.http.NetworkBean.Moment2;
import com.zenvetia.diibear.http.NetworkBean.MomentPhoto;
import com.zenvetia.diibear.http.NetworkBean.PostToPraiseRsp;
import com.zenvetia.diibear.model.ClassComments;
import com.zenvetia.diibear.model.CommentSucessData.CommentBean;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.model.Moments;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.model.PraiseListData;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;
import com.zenvetia.diibear.module.moments.adapter.CommentPicAdapter;
import com.zenvetia.diibear.module.photo.EditUploadPhoto2Activity;
import com.zenvetia.diibear.module.portfolio.PortfolioPhotosActivity;
import com.zenvetia.diibear.module.record.VideoPlayActivity;
import com.zenvetia.diibear.module.record.adapter.CommentsListAdapter;
import com.zenvetia.diibear.util.CommonUtils;
import com.zenvetia.diibear.util.FileUtil;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.MobclickAgentHelper;
import com.zenvetia.diibear.util.PromptManager;
import com.zenvetia.diibear.util.SharePrefUtils;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.Dialog.PicAndVideoDialog;
import com.zenvetia.diibear.view.MyItemClickListener;
import com.zenvetia.diibear.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InteractionsParentDetailActivity extends BaseActivity {


    @BindView(R.id.img_activity_list_item_avatar)
    ImageView imgActivityListItemAvatar;
    @BindView(R.id.text_activity_list_item_date)
    CustomerTextView textActivityListItemDate;
    @BindView(R.id.text_activity_list_item_time)
    CustomerTextView textActivityListItemTime;
    @BindView(R.id.text_activity_list_item_type)
    CustomerTextView textActivityListItemType;
    /**
     * Shows the comments_and_observations text of the displayed item; showData makes it visible.
     */
    @BindView(R.id.text_activity_list_item_food)
    CustomerTextView extActivityListItemfood;
    @BindView(R.id.text_activity_list_item_food_option)
    CustomerTextView extActivityListItemfoodOption;
    @BindView(R.id.text_activity_list_item_desc)
    CustomerTextView textActivityListItemDesc;
    @BindView(R.id.iv_album_cover)
    ImageView iv_album_cover;
    @BindView(R.id.relative_more)
    RelativeLayout relative_more;


    @BindView(R.id.tv_moment_comment_count)
    CustomerTextView tv_moment_comment_count;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;


    @BindView(R.id.tv_album_name)
    CustomerTextView tv_album_name;
    @BindView(R.id.tv_album_count)
    CustomerTextView tv_album_count;


    @BindView(R.id.rv_comments)
    RecyclerView rv_comments;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.iv_prise)
    ImageView iv_prise;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_prise_count)
    TextView tv_prise_count;
    /**
     * Spacing in pixels from the dp3 dimension, passed to SpacesItemDecoration for the
     * three-column photo grid.
     */
    @BindDimen(R.dimen.dp3)
    int itemDecoration;
    @BindView(R.id.text_private)
    CustomerTextView text_private;
    @BindView(R.id.t_service)
    CustomerTextView tService;
    @BindView(R.id.rl_album)
    RelativeLayout rl_album;
    @BindView(R.id.tv_theme_name)
    CustomerTextView tv_theme_name;
    @BindView(R.id.linear_praise)
    LinearLayout linear_praise;
    @BindView(R.id.relative_see_more)
    RelativeLayout relative_see_more;
    @BindView(R.id.b_back)
    ImageButton b_back;
    /**
     * The comment input popup; showPopupComment builds a new one on each call and its touch
     * interceptor and submit button dismiss it.
     */
    private PopupWindow popupWindow;
    private TextView btn_submit;
    private EditText inputComment;
    /**
     * Passed through the batch menu to showDeleteConfirm and deletePhoto; while it is -1, the
     * result intent from deletePhoto carries no edit_position extra.
     */
    private int position = -1;
    private PopupWindow deletePopupWindow;
    /**
     * Backing list of the comments adapter. showData fills it from the first display item,
     * commentPic appends to it, and deleteComments removes from it by index; each change is set
     * back on monentItem so both refer to the same list.
     */
    private List<ClassComments> classCommentsList = new ArrayList<>();
    private Class mCurrentClass;
    private CommentsListAdapter commentsListAdapter;
    /**
     * The single item on screen, taken from index 0 of monentItemList; every click handler and
     * network callback reads or changes this object.
     */
    private MonentItem monentItem;
    private MyItemClickListener mOnClickListener;
    private CustomerTextView tv_rename;
    private CustomerTextView tv_delete;
    /**
     * Sent as the currentid query parameter when it is not -1; after each successful parse it
     * holds the batch id of the last moment in the response.
     */
    private long mCurrentId = -1;
    /**
     * Intermediate Moments built from the raw response; handleMomentsRsp2 clears it before each
     * rebuild so repeated loads do not stack up.
     */
    private ArrayList<Moments> mList2 = new ArrayList<>();
    /**
     * Display items built from mList2; only moments with a non-zero validated_by_parent reach this
     * list.
     */
    private ArrayList<MonentItem> monentItemList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_pic_detail;
    }

    /**
     * Runs after the views are bound and starts the only data load; every later screen state
     * depends on that response arriving.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // The on-screen back button goes through onBackPressed, so it also posts the refresh event
        // that the system back key posts.
        b_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getDataFromServer2();

    }




    /**
     * With no network it shows a toast and returns before any request is made, so the screen keeps
     * its layout defaults and no adapters are attached.
     */
    private void getDataFromServer2() {
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
            return;
        }
        // The loading dialog shown here is closed in onCompleted below.
        showLoadDialog();
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Only sent once a previous response has set mCurrentId; the first load omits the
        // parameter.
        if (mCurrentId != -1) {
            arrayMap.put("currentid", "" + mCurrentId);
        }
        // Fixed query flags sent on every load; the parsing below reads praise_list and comments
        // from each returned moment.
        arrayMap.put("praise_details", "1");
        arrayMap.put("show_comments", "1");
        arrayMap.put("upload_type", "galleryv3");
        arrayMap.put("status", "-1");
        arrayMap.put("who_created", "0");
        // Sent as a string; a missing extra becomes "-1".
        arrayMap.put("batch_id",""+getIntent().getIntExtra("batch_id",-1));
        // %1$d is filled with the current child's id, so a child id of 42 gives
        // /api/student/42/moments_video_v2/.
        HttpManager.get(String.format("/api/student/%1$d/moments_video_v2/", GlobalParams.currentChild.getId()), arrayMap, this, new HttpManager.OnResponse<GetMomentRsp2>() {

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            // Runs before onSuccess and returns the parsed response as is, which may be null when
            // the JSON cannot be mapped. Only a status of 1 updates the reply and share flags.
            @Override
            public GetMomentRsp2 analyseResult(String rawData) {
                GetMomentRsp2 getMomentsRsp = JsonUtils.fromJson(rawData, GetMomentRsp2.class);
                if (getMomentsRsp != null) {
                    if (getMomentsRsp.status == 1) {
                        // A server value of 1 maps to true and any other value to false; the flags
                        // are saved to preferences and then read back, so GlobalParams matches
                        // what is stored.
                        SharePrefUtils.saveBoolean("Properties_Canreply", getMomentsRsp.canReply == 1);
                        SharePrefUtils.saveBoolean("Properties_Canshare", getMomentsRsp.canShare == 1);
                        GlobalParams.canReply = SharePrefUtils.getBoolean("Properties_Canreply");
                        GlobalParams.canShare = SharePrefUtils.getBoolean("Properties_Canshare");
                    }
                }
                return getMomentsRsp;
            }

            @Override
            public void onSuccess(GetMomentRsp2 rsp) {
                handleMomentsRsp2(rsp);
            }
        });
    }

    /**
     * A null response returns at once and leaves whatever the screen already shows.
     */
    private void handleMomentsRsp2(GetMomentRsp2 rsp) {
        if (rsp == null) {
            return;
        }
        // Both lists are emptied first so a second load replaces the previous items instead of
        // appending to them.
        if (mList2.size() > 0) {
            mList2.clear();
        }
        monentItemList.clear();


        // Moments are built only when the status is 1 and at least one entry came back; otherwise
        // both lists stay empty and showData returns without binding.
        if (rsp.status == 1 &&
                rsp.photos != null && rsp.photos.length != 0) {
            ArrayList<Moments> list = new ArrayList<>();
            for (Moment2 moment : rsp.photos) {
                Moments momen = new Moments();
                momen.setAlbumInfo(moment.album_info);
                momen.setAnswers(moment.answers);
                momen.setApproved_date(moment.approved_date);
                momen.setAvatar(moment.avatar);
                momen.setBack_date(moment.back_date);
                momen.setBatchId(moment.batch_id);
                momen.setParents_type(moment.parents_type);
                momen.setStatus(moment.status);
                momen.setMy_create(moment.my_create);
                momen.setDeny_reason(moment.deny_reason);
                ArrayList<MomentPhotos> photos = new ArrayList<>();
                ArrayList<Integer> photoIds = new ArrayList<>();
                // Copies every uploaded photo. center_tag and assessment_subject are read from
                // each one, so this loop expects both to be present in the response.
                for (MomentPhoto item : moment.uploaded_photos) {
                    MomentPhotos photo = new MomentPhotos();
                    photo.setCaption(item.caption);
                    photo.setComments(item.comments);
                    photo.setLocation(item.location);
                    photo.setPhoto(item.photo);
                    photo.setTakendate(item.takendate);
                    photo.setThumb(item.thumb);
                    photo.setId(item.id);
                    photo.setName_en(item.center_tag.name_en);
                    photo.setName_other(item.center_tag.name_other);
                    // Marks the photo as selected for the record when its id appears anywhere in
                    // the moment's selected_photos.
                    for (Integer selectedPhotoId : moment.selected_photos) {
                        if (selectedPhotoId == item.id) {
                            photo.setRecord_selected(true);
                        }
                    }

                    photos.add(photo);
                    // Photo ids are collected in order and stored on the moment through
                    // setStudents.
                    photoIds.add(item.id);
                    // Set once per photo, so the last photo's subject is the one kept; with
                    // subjects A then B the theme name ends up as B.
                    momen.setTheme_name(item.assessment_subject.name);
                }
                momen.setStudents(photoIds);
                momen.setBatch_id(moment.batch_id);
                momen.setValidated_by_parent(moment.validated_by_parent);
                momen.setBatch_number(moment.batch_number);
                momen.setpList(photos);
                momen.setComAndObse(moment.comments_and_observations);
                // The owner nickname wins when it is not empty; otherwise the plain owner name is
                // shown.
                if (!StringUtil.isEmpty(moment.owner_nickname)) {
                    momen.setOwnerName(moment.owner_nickname);
                } else {
                    momen.setOwnerName(moment.owner_name);
                }
                momen.setPublishAt(moment.publish_at);
                momen.setCommentsCount(moment.comments_count);
                momen.setTimestamp(moment.timestamp);

                momen.setPraised(moment.is_praised == 1);
                momen.setPraisesCount(moment.praise_count);
                momen.setHumanizeEn(moment.publish_at_humanize_en);
                momen.setHumanizeZh(moment.publish_at_humanize_zh);
                momen.setVersion(moment.version);
                // Arrays.asList gives a fixed-size list backed by the tags array, so later code
                // cannot add to or remove from it.
                momen.setTagsArrays(Arrays.asList(moment.tags_array));
                momen.setAdditional_status(moment.additional_status);
                momen.setComments_and_observations(moment.comments_and_observations);
                momen.setOwner_id(moment.owner_id);

                // Comments and praise lists are set only when the server sent them; otherwise the
                // Moments object keeps its own defaults.
                if (moment.comments != null) {
                    momen.setClassCommentsList(Arrays.asList(moment.comments));
                }
                if (moment.is_praised == 0) {
                    momen.setPraised(false);
                } else {
                    momen.setPraised(true);
                }
                if (moment.praise_list != null) {
                    momen.setPraiseLists(Arrays.asList(moment.praise_list));
                }

                list.add(momen);
            }

            mList2.addAll(list);
            // The last moment's batch id becomes the cursor for the next request; for batches 10,
            // 11, 12 it becomes 12.
            mCurrentId = mList2.get(mList2.size() - 1).getBatchId();
        }

        for (Moments item : mList2) {
            // Moments with validated_by_parent equal to 0 are skipped and never shown.
            if (item.getValidated_by_parent() != 0) {
                MonentItem displayItem = new MonentItem();
                // Version 3 moments get display type 8 and all other versions type 5.
                if (item.getVersion() == 3) {
                    displayItem.setType(8);
                } else {
                    displayItem.setType(5);
                }
                displayItem.setDate(item.getPublishAt());
                displayItem.setAvator(item.getAvatar());
                displayItem.setParents_type(item.getParents_type());
                displayItem.setTeachername(item.getOwnerName());
                displayItem.setcList(item.getcList());
                displayItem.setCommentsCount(item.getCommentsCount());
                displayItem.setPraisesCount(item.getPraisesCount());
                displayItem.setPraised(item.isPraised());
                displayItem.setHumanizeEn(item.getHumanizeEn());
                displayItem.setHumanizeZh(item.getHumanizeZh());
                displayItem.setVersion(item.getVersion());
                displayItem.setBatch_number(item.getBatch_number());
                displayItem.setTagsArrays(item.getTagsArrays());
                displayItem.setTheme_name(item.getTheme_name());
                displayItem.setAdditional_status(item.getAdditional_status());
                displayItem.setPraiseLists(item.getPraiseLists());
                displayItem.setCommentList(item.getcList());
                displayItem.setClassCommentsList(item.getClassCommentsList());
                displayItem.setComments_and_observations(item.getComments_and_observations());
                displayItem.setOwner_name(item.getOwnerName());
                displayItem.setOwner_id(item.getOwner_id());
                displayItem.setStatus(item.getStatus());
                displayItem.setDeny_reason(item.getDeny_reason());
                displayItem.setMy_create(item.isMy_create());
                // Album info is copied only when it has a non-empty name; showData uses its
                // absence to hide the album row.
                if (item.getAlbumInfo() != null && !TextUtils.isEmpty(item.getAlbumInfo().name)) {
                    MonentItem.AlbumInfo albumInfo = new MonentItem.AlbumInfo();
                    albumInfo.setCount(item.getAlbumInfo().count);
                    albumInfo.setCover(item.getAlbumInfo().cover);
                    albumInfo.setId(item.getAlbumInfo().id);
                    albumInfo.setName(item.getAlbumInfo().name);
                    displayItem.setAlbum_info(albumInfo);
                }
                displayItem.setAnswers(item.getAnswers());
                // Photos are copied again into fresh objects. name_en and name_other are
                // overwritten per photo, so the last photo's tag names are kept.
                List<MomentPhotos> monentPhotosList = new ArrayList<>();
                if (item.getpList() != null && item.getpList().size() > 0) {
                    for (MomentPhotos photos : item.getpList()) {
                        MomentPhotos monentPhotos = new MomentPhotos();
                        monentPhotos.setThumb(photos.getThumb());
                        monentPhotos.setPhoto(photos.getPhoto());
                        monentPhotos.setComments(photos.getComments());
                        monentPhotos.setCaption(photos.getCaption());
                        monentPhotos.setRecord_selected(photos.isRecord_selected());
                        monentPhotos.setId(photos.getId());
                        monentPhotosList.add(monentPhotos);
                        displayItem.setName_en(photos.getName_en());
                        displayItem.setName_other(photos.getName_other());
                    }

                }
                // This batch id is what the praise, comment, delete and revoke requests send.
                displayItem.setBanchid(item.getBatchId());
                displayItem.setMonentPhotos(monentPhotosList);

                monentItemList.add(displayItem);
            }
        }
        showData();
    }


    private void showData() {
        // Only the first display item is shown. With no items the screen keeps its layout defaults
        // and no adapters are set up.
        if (monentItemList == null || monentItemList.isEmpty()) return;
        // Only the first display item is bound, even when the response holds several.
        monentItem = monentItemList.get(0);
        // A missing praise list is replaced by an empty mutable list, so the size and add calls in
        // the praise callbacks can run.
        if (monentItem.getPraiseLists() == null) {
            monentItem.setPraiseLists(new ArrayList<>());
        }

        tService.setVisibility(View.GONE);

        mCurrentClass = (Class) (Object) getIntent().getParcelableExtra("class");
        // Copies the item's comments into the adapter's backing list before the adapter is created
        // further down.
        classCommentsList.addAll(monentItem.getClassCommentsList());
        if (monentItem == null) {
            return;
        }
        // Expects a date string of at least 16 characters, or substring throws. For a value shaped
        // like yyyy-MM-dd HH:mm:ss, characters 11 to 15 are the HH:mm part.
        textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
        extActivityListItemfood.setVisibility(View.VISIBLE);
        extActivityListItemfood.setText(monentItem.getComments_and_observations());

        textActivityListItemType.setText(monentItem.getOwner_name());

        LogUtils.d("dev monentItem.getComments_and_observations()():"+monentItem.getComments_and_observations());
        LogUtils.d("dev monentItem.getComments(222):"+monentItem.getMonentPhotos().get(0).getCaption());
        if (monentItem.getAlbum_info() != null && !TextUtils.isEmpty(monentItem.getAlbum_info().getName())) {
            rl_album.setVisibility(View.VISIBLE);
            tv_album_name.setText(monentItem.getAlbum_info().getName());
            // The album photo count is formatted into the text_record_pic_total string.
            tv_album_count.setText(String.format(
                    getResources().getString(R.string.text_record_pic_total),
                    monentItem.getAlbum_info().getCount()));
            // A cover URL is loaded with Glide, using the default album image as placeholder and
            // on error. With no cover URL, the default image is set as the background.
            if (!TextUtils.isEmpty(monentItem.getAlbum_info().getCover())) {
                Glide.with(act)
                        .asBitmap()
                        .load(monentItem.getAlbum_info().getCover())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_time_list_album_default)
                                .error(R.drawable.ic_time_list_album_default))
                        .into(iv_album_cover);
            } else {
                iv_album_cover.setBackground(act.getResources().getDrawable(R.drawable.ic_time_list_album_default));
            }
        } else {
            rl_album.setVisibility(View.GONE);
        }



        // The avatar falls back to default_user_avatar while loading and on error.
        Glide.with(act)
                .asBitmap()
                .load(monentItem.getAvator())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_user_avatar)
                        .error(R.drawable.default_user_avatar))
                .into(imgActivityListItemAvatar);

        // Photos are shown in a three-column grid with the bound spacing between cells.
        CommentPicAdapter commentPicAdapter = new CommentPicAdapter(act, this.monentItem.getMonentPhotos());
        rv_pic.setLayoutManager(new GridLayoutManager(this, 3));
        rv_pic.addItemDecoration(new SpacesItemDecoration(itemDecoration));
        rv_pic.setAdapter(commentPicAdapter);
        commentPicAdapter.notifyDataSetChanged();

        // Tap handling looks only at the first photo. If its URL contains "mp4", the whole batch
        // is treated as a video and that first entry is played with a shared-element transition
        // named sharedView. Otherwise the preview opens at the tapped position with a copy of the
        // full photo list.
        commentPicAdapter.setmOnClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<MomentPhotos> list = new ArrayList<>();
                list.addAll(monentItem.getMonentPhotos());
                if (list.get(0).getPhoto().contains("mp4")) {
                    Intent intent = new Intent(act, VideoPlayActivity.class);
                    intent.putExtra("videoPath", list.get(0).getPhoto());
                    intent.putExtra("thumePath", list.get(0).getThumb());
                    intent.putExtra("theme", monentItem.getTheme_name());
                    intent.putExtra("desc", list.get(0).getComments());
                    act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act, view, "sharedView").toBundle());
                } else {
                    Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    // The cast holds because list was created as an ArrayList just above.
                    bundle.putParcelableArrayList("photos", (ArrayList<? extends Parcelable>) list);
                    bundle.putBoolean("hide_text", true);
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }
            }
        });

        // The more menu is shown only when the item's owner id equals the signed-in user's id.
        if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId()) {
            relative_more.setVisibility(View.VISIBLE);
        } else {
            relative_more.setVisibility(View.GONE);
        }
        if (monentItem.isPraised()) {
            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
        } else {
            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
        }
        // Up to four praiser names are joined with "、". With more than four, the first four names
        // and the total count go into string_txt_praise_count: six praisers A to F give "A、B、C、D"
        // and "6". Three praisers A, B, C give just "A、B、C".
        if (monentItem.getPraiseLists() != null) {
            if (monentItem.getPraiseLists().size() > 0) {
                linear_praise.setVisibility(View.VISIBLE);
                if (monentItem.getPraiseLists().size() > 4) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < 4; i++) {
                        if (i == 3) {
                            stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                        } else {
                            stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                            stringBuffer.append("、");
                        }
                    }
                    tv_prise_count.setText(String.format(getResources().getString(R.string.string_txt_praise_count), stringBuffer.toString(), String.valueOf(monentItem.getPraiseLists().size())));
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < monentItem.getPraiseLists().size(); i++) {
                        if (i + 1 == monentItem.getPraiseLists().size()) {
                            stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                        } else {
                            stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                            stringBuffer.append("、");
                        }
                    }
                    tv_prise_count.setText(stringBuffer.toString());
                }
            } else {
                linear_praise.setVisibility(View.GONE);
            }
        } else {
            linear_praise.setVisibility(View.GONE);
        }

        rv_comments.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        commentsListAdapter = new CommentsListAdapter(classCommentsList);
        rv_comments.setAdapter(commentsListAdapter);
        commentsListAdapter.notifyDataSetChanged();
        // Tapping a comment written by the current user opens the delete popup; tapping anyone
        // else's opens a reply popup for that comment's index.
        commentsListAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (monentItem.getClassCommentsList().get(position).getComment_by_id() == GlobalParams.currentUser.getUserId()) {
                    showPopupDeleteComment(monentItem.getClassCommentsList().get(position).getId(), position);
                } else {
                    showPopupComment(position);
                }
            }
        });


    }


    /**
     * A single click handler for the comment, praise, more-menu and album views.
     */
    @OnClick({R.id.iv_comment, R.id.iv_prise, R.id.relative_more, R.id.rl_album})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_more:
                showPhotoPickMenu();
                break;
            case R.id.iv_comment:
                showPopupComment(-1);
                break;
            case R.id.iv_prise:
                // The batch id is narrowed to int before it goes into the praise URL.
                praiseOrUnPraise((int) monentItem.getBanchid());
                break;
            case R.id.rl_album:
                // Only reachable while the album row is visible, which showData allows only when
                // album info with a name exists.
                Intent intent = new Intent(act, PortfolioPhotosActivity.class);
                intent.putExtra("albumid", monentItem.getAlbum_info().getId());
                intent.putExtra("albumName", monentItem.getAlbum_info().getName());
                intent.putExtra("getAll", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a bottom sheet with edit, delete, revoke and cancel options for the owner's batch.
     */
    private void showPhotoPickMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_edit_record, null);
        final Dialog dialog = new Dialog(act,
                R.style.Theme_Light_Dialog);
        CustomerTextView tv_back = view.findViewById(R.id.tv_back);


        // The revoke option stays visible only for status 0 and is hidden for statuses 1 to 3; any
        // other status keeps the layout's default visibility.
        if (monentItem.getStatus() == 0) {
            tv_back.setVisibility(View.VISIBLE);
        } else if (monentItem.getStatus() == 1) {
            tv_back.setVisibility(View.GONE);
        } else if (monentItem.getStatus() == 2) {
            tv_back.setVisibility(View.GONE);
        } else if (monentItem.getStatus() == 3) {
            tv_back.setVisibility(View.GONE);
        }

        // Bottom gravity, zero decor padding, full width and wrap-content height make the dialog
        // span the screen width at the bottom.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.show();
        // One listener serves all four options, and every tap, cancel included, ends by cancelling
        // the dialog.
        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        Intent intent = new Intent(act, EditUploadPhoto2Activity.class);
                        // Whether the editor opens in video mode depends on the first photo's URL;
                        // the whole display item is passed to it as a Serializable under
                        // INFANT_PHOTO.
                        if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {
                            intent.putExtra("isVideo", true);
                        } else {
                            intent.putExtra("isVideo", false);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INFANT_PHOTO", monentItem);
                        intent.putExtras(bundle);
                        startActivity(intent);

                        break;
                    case R.id.tv_delete:
                        showDeleteConfirm(act, monentItem.getBanchid(), position);
                        break;
                    case R.id.tv_back:
                        showBackConfirm(act, monentItem.getBanchid(), position);
                        break;
                    default:
                        break;

                }
                dialog.cancel();

            }
        };
        CustomerTextView tv_delete = view.findViewById(R.id.tv_delete);
        CustomerTextView tv_edit = view.findViewById(R.id.tv_edit);
        CustomerTextView tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_edit.setOnClickListener(mClickListener);
        tv_delete.setOnClickListener(mClickListener);
        tv_cancel.setOnClickListener(mClickListener);
        tv_back.setOnClickListener(mClickListener);
    }


    /**
     * Only the positive button calls deletePhoto; the negative button just closes the dialog.
     */
    private void showDeleteConfirm(Context context, final long banchid, final int
            position) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(context);
        builder.setNegativeButton(context.getResources().getString(com.chinaums.pppay.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(context.getResources().getString(R.string.text_delete_hint));
        builder.setPositiveButton(context.getResources().getString(R.string.text_delete_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePhoto(banchid, position);
                        dialog.dismiss();

                    }
                });
        builder.create().show();
    }

    /**
     * Asks before revoking; only the positive button calls backPhoto.
     */
    private void showBackConfirm(Context context, final long banchid, final int
            position) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(context);
        builder.setNegativeButton(context.getResources().getString(com.chinaums.pppay.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(context.getResources().getString(R.string.hint_change_leave));
        builder.setPositiveButton(context.getResources().getString(R.string.revoke),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backPhoto(banchid, position);
                        dialog.dismiss();

                    }
                });
        builder.create().show();
    }

    /**
     * Posts the batch id in a one-element array with status 3, for example
     * {"batch_ids":[12],"status":3}, to the review endpoint.
     */
    private void backPhoto(final long banchid, final int position) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(banchid);
        jsonObject.add("batch_ids", jsonArray);
        jsonObject.addProperty("status", 3);
        HttpManager.post("/api/gallerycn/moments/review", jsonObject, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int statusCode, String description, String error) {
                super.onFailed(statusCode, description, error);
            }

            @Override
            public Boolean analyseResult(String rawData) {
                // Expects the raw response to be a JSON object; success requires a status field
                // equal to 1.
                JsonObject obj = new JsonParser().parse(rawData).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    return true;
                }

                return false;
            }

            @Override
            public void onSuccess(Boolean success) {
                // On success it posts the refresh event and closes this screen; on a false result
                // nothing changes.
                if (success) {
                    postEvent(new MonmentRefreshEvent(true));
                    finish();
                }
            }
        });
    }

    /**
     * Sends a DELETE for the batch id, for example /api/photobatch/12/.
     */
    private void deletePhoto(final long banchid, final int position) {
        HttpManager.delete(String.format("/api/photobatch/%1$d/", banchid), this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int statusCode, String description, String error) {
                super.onFailed(statusCode, description, error);
            }

            @Override
            public Boolean analyseResult(String rawData) {
                JsonObject obj = new JsonParser().parse(rawData).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    return true;
                }

                return false;
            }

            @Override
            public void onSuccess(Boolean success) {
                // Unlike backPhoto, the caller learns of the deletion through RESULT_OK and the
                // optional edit_position extra, not through a refresh event.
                if (success) {
                    Intent intent = new Intent();
                    if (position >= 0) {
                        intent.putExtra("edit_position", position);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * A position of -1 starts a top-level comment; a position of 0 or more replies to the comment
     * at that index in monentItem's comment list.
     */
    private void showPopupComment(final int position) {


        View contentView = LayoutInflater.from(act).inflate(R.layout.layout_comment_popupwindow, null);
        inputComment = contentView.findViewById(R.id.et_discuss);
        inputComment.getText().clear();
        btn_submit = contentView.findViewById(R.id.tv_confirm);


        // Built unfocusable and made focusable further down, before it is shown, so the edit text
        // can take keyboard input.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // Returning false lets the touch event carry on after an outside touch has dismissed the
        // popup.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dismiss when touched outside the popup
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // For a reply, the hint shows a reply prefix followed by the commenter's name; without a
        // name it falls back to the generic comment hint.
        if (position >= 0) {
            if (!TextUtils.isEmpty(monentItem.getClassCommentsList().get(position).getComment_by_name())) {
                inputComment.setHint("回复" + monentItem.getClassCommentsList().get(position).getComment_by_name());
            } else {
                inputComment.setHint(R.string.text_comments);
            }
        } else {
            inputComment.setHint(R.string.text_comments);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // ADJUST_RESIZE lets the popup sit above the soft keyboard instead of under it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Submitting blank or whitespace-only text does nothing and leaves the popup open.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = inputComment.getText().toString().trim();
                if (content != null) {
                    if (!"".equals(content)) {
                        String replyToName = "";
                        // The reply name is kept only when replying to someone whose name differs
                        // from the current user's name.
                        if (position >= 0 && monentItem.getClassCommentsList().get(position).getComment_by_name() != null &&
                                !monentItem.getClassCommentsList().get(position).getComment_by_name().equals(GlobalParams.currentUser.getName())) {
                            replyToName = monentItem.getClassCommentsList().get(position).getComment_by_name();
                        }
                        // For a reply, the target comment's id becomes the reply id; a top-level
                        // comment passes -1.
                        if (position >= 0) {
                            if (monentItem.getClassCommentsList() != null && monentItem.getClassCommentsList().size() > 0){
                                commentPic(position, monentItem.getClassCommentsList().get(position).getId(), replyToName);
                            }
                            else {
                                commentPic(position, -1, replyToName);
                            }
                        } else {
                            commentPic(position, -1, replyToName);
                        }

                        popupWindow.dismiss();
                    }
                }

            }
        });

        // Asks for the keyboard after the popup is shown, using the delay in showSoft.
        showSoft();

    }

    /**
     * The 600 ms delay lets the popup's window attach before the keyboard is requested for
     * inputComment; the Handler posts on the looper of the calling thread.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) inputComment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputComment, 0);
            }

        }, 600);
    }

    /**
     * replyId of 0 or less posts a top-level comment. replyToName is only stored on the locally
     * added comment, not sent to the server.
     */
    private void commentPic(int position, int replyId, String replyToName) {
        // Reads the text straight from inputComment when the request is built, untrimmed, so
        // leading or trailing spaces are sent as typed.
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }


        String url = String.format("/api/student/%1$d/postcomment/", GlobalParams.currentChild.getId());
        JsonObject jsonObject = new JsonObject();
        // Example body for a reply: {"batch_number_id":12,"comment_text":"hi","be_comment_to":34}.
        // The be_comment_to field is added only when replyId is positive.
        jsonObject.addProperty("batch_number_id", monentItem.getBanchid());
        jsonObject.addProperty("comment_text", inputComment.getText().toString());
        if (replyId > 0)
            jsonObject.addProperty("be_comment_to", replyId);

        LogUtils.d("dev comment params:" + jsonObject.toString());
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<CommentBean>() {
            @Override
            public CommentBean analyseResult(String rawData) {
                // Returns the nested comment object only when status is 1; any other status yields
                // null, and nothing is added to the list.
                JsonObject obj = new JsonParser().parse(rawData).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(obj.get("comment").getAsJsonObject(), CommentBean.class);
                }

                return null;
            }

            @Override
            public void onSuccess(CommentBean bean) {
                // The refresh event is posted before the null check, so other screens are told to
                // reload even when no comment came back.
                postEvent(new MonmentRefreshEvent(true));

                if (bean != null) {
                    ClassComments commentDetails = new ClassComments();
                    commentDetails.setAvatar(bean.getAvatar());
                    commentDetails.setBatch_number(bean.getBatch_number());
                    commentDetails.setComment_by_id(bean.getComment_by_id());
                    commentDetails.setComment_by_name(bean.getComment_by_name());
                    commentDetails.setComment_date(bean.getComment_date());
                    commentDetails.setId(bean.getId());
                    commentDetails.setReply_to(replyToName);


                    commentDetails.setComment_text(bean.getComment_text());
                    commentDetails.setComment_from(bean.getComment_from());
                    commentDetails.setHumanize_en(bean.getHumanize_en());
                    commentDetails.setHumanize_zh(bean.getHumanize_zh());

                    // The new comment goes to the end of the shared list, and the whole adapter is
                    // refreshed.
                    classCommentsList.add(commentDetails);
                    monentItem.setClassCommentsList(classCommentsList);
                    commentsListAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * batchId goes into the URL. Which endpoint is called depends on the local isPraised flag at
     * the time of the tap.
     */
    public void praiseOrUnPraise(final int batchId) {
        // With no network it shows a toast and sends nothing, and the praise state stays as it
        // was.
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
            return;
        }


        // Both branches close this loading dialog in their onCompleted.
        showLoadDialog();
        // The local isPraised flag picks the endpoint: praised calls unpraise and not praised
        // calls praise.
        if (monentItem.isPraised()) {
            HttpManager.post(String.format("/api/photobatch/%1$d/unpraise/", batchId),
                    this, new HttpManager.OnResponse<PostToPraiseRsp>() {
                        @Override
                        public void onCompleted() {
                            cancelLoadDialog();
                        }


                        @Override
                        public PostToPraiseRsp analyseResult(String rawData) {
                            return JsonUtils.fromJson(rawData, PostToPraiseRsp.class);
                        }

                        @Override
                        public void onSuccess(PostToPraiseRsp praiseToMessageRspData) {
                            postEvent(new MonmentRefreshEvent(true));

                            // Local state changes only when the response status is 1; the refresh
                            // event above is posted in either case.
                            if (praiseToMessageRspData.status == 1) {

                                // Unpraise success: clears the flag and removes every entry whose
                                // id matches the current user from a copy of the praise list. For
                                // example [A, me, B] becomes [A, B] and shows "A、B".
                                if (monentItem.isPraised()) {
                                    monentItem.setPraised(false);
                                    iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
                                    if (monentItem.getPraiseLists().size() > 0) {
                                        linear_praise.setVisibility(View.VISIBLE);
                                        List<PraiseListData> list = new ArrayList<>();
                                        list.addAll(monentItem.getPraiseLists());
                                        for (PraiseListData praiseListData : monentItem.getPraiseLists()) {
                                            if (praiseListData.id == GlobalParams.currentUser.getUserId()) {
                                                list.remove(praiseListData);
                                            }
                                        }
                                        monentItem.setPraiseLists(list);
                                        if (monentItem.getPraiseLists().size() > 4) {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            for (int i = 0; i < 4; i++) {
                                                if (i == 3) {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                } else {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                    stringBuffer.append("、");
                                                }
                                            }
                                            tv_prise_count.setText(String.format(getResources().getString(R.string.string_txt_praise_count), stringBuffer.toString(), String.valueOf(monentItem.getPraiseLists().size())));
                                        } else {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            for (int i = 0; i < monentItem.getPraiseLists().size(); i++) {
                                                if (i + 1 == monentItem.getPraiseLists().size()) {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                } else {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                    stringBuffer.append("、");
                                                }
                                            }
                                            // If no praisers are left after the removal, the
                                            // praise row is hidden.
                                            if (monentItem.getPraiseLists().size() > 0) {
                                                tv_prise_count.setText(stringBuffer.toString());
                                            } else {
                                                linear_praise.setVisibility(View.GONE);
                                            }

                                        }
                                    } else {
                                        linear_praise.setVisibility(View.GONE);
                                    }
                                } else {
                                    monentItem.setPraised(true);
                                    iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
                                    monentItem.getPraiseLists().add(new PraiseListData((int) GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFullName()));
                                    if (monentItem.getPraiseLists().size() > 0) {
                                        linear_praise.setVisibility(View.VISIBLE);
                                        List<PraiseListData> list = new ArrayList<>();
                                        list.addAll(monentItem.getPraiseLists());
                                        for (PraiseListData praiseListData : monentItem.getPraiseLists()) {
                                            if (praiseListData.id == GlobalParams.currentUser.getUserId()) {
                                                list.remove(praiseListData);
                                            }
                                        }
                                        monentItem.setPraiseLists(list);
                                        if (monentItem.getPraiseLists().size() > 4) {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            for (int i = 0; i < 4; i++) {
                                                if (i == 3) {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                } else {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                    stringBuffer.append("、");
                                                }
                                            }
                                            tv_prise_count.setText(String.format(getResources().getString(R.string.string_txt_praise_count), stringBuffer.toString(), String.valueOf(monentItem.getPraiseLists().size())));
                                        } else {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            for (int i = 0; i < monentItem.getPraiseLists().size(); i++) {
                                                if (i + 1 == monentItem.getPraiseLists().size()) {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                } else {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                    stringBuffer.append("、");
                                                }
                                            }
                                            if (monentItem.getPraiseLists().size() > 0) {
                                                tv_prise_count.setText(stringBuffer.toString());
                                            } else {
                                                linear_praise.setVisibility(View.GONE);
                                            }

                                        }
                                    } else {
                                        linear_praise.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }
                    });
        } else {
            // Records an analytics event for liking before the praise request is sent.
            MobclickAgentHelper.postLikeMoments();
            HttpManager.post(String.format("/api/photobatch/%1$d/praise/", batchId),
                    this, new HttpManager.OnResponse<PostToPraiseRsp>() {
                        @Override
                        public void onCompleted() {
                            cancelLoadDialog();
                        }


                        @Override
                        public PostToPraiseRsp analyseResult(String rawData) {
                            return JsonUtils.fromJson(rawData, PostToPraiseRsp.class);
                        }

                        @Override
                        public void onSuccess(PostToPraiseRsp praiseToMessageRspData) {
                            postEvent(new MonmentRefreshEvent(true));
                            if (praiseToMessageRspData.status == 1) {
                                if (monentItem.isPraised()) {
                                    monentItem.setPraised(false);
                                    iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
                                    if (monentItem.getPraiseLists().size() > 0) {
                                        linear_praise.setVisibility(View.VISIBLE);
                                        if (monentItem.getPraiseLists().size() > 4) {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            for (int i = 0; i < 4; i++) {
                                                if (i == 3) {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                } else {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                    stringBuffer.append("、");
                                                }
                                            }
                                            tv_prise_count.setText(String.format(getResources().getString(R.string.string_txt_praise_count), stringBuffer.toString(), String.valueOf(monentItem.getPraiseLists().size())));
                                        } else {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            for (int i = 0; i < monentItem.getPraiseLists().size(); i++) {
                                                if (i + 1 == monentItem.getPraiseLists().size()) {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                } else {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                    stringBuffer.append("、");
                                                }
                                            }
                                            tv_prise_count.setText(stringBuffer.toString());
                                        }
                                    } else {
                                        linear_praise.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Praise success: sets the flag and builds pList, a copy of
                                    // the stored list with the current user added. For [A, B] that
                                    // gives three entries and shows "A、B、<own name>".
                                    monentItem.setPraised(true);
                                    iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
                                    List<PraiseListData> pList = new ArrayList<>(monentItem.getPraiseLists());
                                    pList.add(new PraiseListData((int) GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFullName()));
                                    if (pList.size() > 0) {
                                        linear_praise.setVisibility(View.VISIBLE);
                                        // With more than four entries in pList, the count comes
                                        // from pList while the four names come from the stored
                                        // list; five stored praisers plus the current user show
                                        // the first four stored names and "6".
                                        if (pList.size() > 4) {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            for (int i = 0; i < 4; i++) {
                                                if (i == 3) {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                } else {
                                                    stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                    stringBuffer.append("、");
                                                }
                                            }
                                            tv_prise_count.setText(String.format(getResources().getString(R.string.string_txt_praise_count), stringBuffer.toString(), String.valueOf(pList.size())));
                                        } else {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            for (int i = 0; i < pList.size(); i++) {
                                                if (i + 1 == pList.size()) {
                                                    stringBuffer.append(pList.get(i).name);
                                                } else {
                                                    stringBuffer.append(pList.get(i).name);
                                                    stringBuffer.append("、");
                                                }
                                            }
                                            tv_prise_count.setText(stringBuffer.toString());
                                        }
                                    } else {
                                        linear_praise.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
        }

    }

    /**
     * id is the server comment id and itemPosition is its index in classCommentsList; both are
     * passed unchanged to deleteComments.
     */
    private void showPopupDeleteComment(final long id, final long itemPosition) {


        View contentView = LayoutInflater.from(act).inflate(R.layout.layout_delete_comments, null);
        TextView tv_delete = contentView.findViewById(R.id.tv_delete);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);


        deletePopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dismiss when touched outside the popup
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    deletePopupWindow.dismiss();
                }
                return false;
            }
        });

        deletePopupWindow.setFocusable(true);
        deletePopupWindow.setOutsideTouchable(true);


        deletePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deletePopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        deletePopupWindow.update();


        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePopupWindow.dismiss();
            }
        });
        // The popup is dismissed right after the request starts, without waiting for the server's
        // answer.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComments(id, itemPosition);
                deletePopupWindow.dismiss();
            }
        });


    }

    /**
     * Sends a DELETE for the comment id, for example /api/photocomment/34/; the local list changes
     * only when the response status is 1.
     */
    private void deleteComments(long id, final long itemPosition) {
        HttpManager.delete(String.format("/api/photocomment/%1$d/", id), this, new HttpManager.OnResponse<Boolean>() {

            @Override
            public Boolean analyseResult(String rawData) {
                JsonObject obj = new JsonParser().parse(rawData).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {

                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean success) {
                if (success) {
                    LogUtils.d("dev remove position:" + itemPosition);
                    // The cast to int picks List.remove by index rather than remove by object, so
                    // the entry at itemPosition is removed.
                    classCommentsList.remove((int) itemPosition);
                    monentItem.setClassCommentsList(classCommentsList);
                    // notifyItemRemoved updates only the removed row rather than redrawing the
                    // whole list.
                    commentsListAdapter.notifyItemRemoved((int) itemPosition);
                }
            }
        });
    }

    /**
     * Both the system back key and the on-screen back button end here; the refresh event is posted
     * after the superclass handles the back press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        postEvent(new MonmentRefreshEvent(true));
    }
}
