/*
 * Shows the detail screen for one moment batch. It loads the batch named by the "batch_id" intent
 * extra, converts the server response first into Moments and then into MonentItem objects, and
 * renders the first resulting item with its photos, tags, praises, comments and observation
 * labels. Control runs from onBindFinish to getDataFromServer2, whose callback feeds
 * handleMomentsRsp2, which calls showData, which may in turn start getObserveEvaluate. The item on
 * screen lives in the monentItem field, and the praise, comment and album handlers all read it, so
 * they depend on showData having run.
 */
package com.zenvetia.diibear.module.moments;

import android.app.ActivityOptions;
import android.content.Context;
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
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.event.MonmentRefreshEvent;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.http.NetworkBean;
import com.zenvetia.diibear.model.CameryPhoto;
import com.zenvetia.diibear.model.ClassComments;
import com.zenvetia.diibear.model.CommentSucessData;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.model.Moments;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.model.ObserveEvaluate;
import com.zenvetia.diibear.model.ObserveStudent;
import com.zenvetia.diibear.model.PraiseListData;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;
import com.zenvetia.diibear.module.moments.adapter.CommentPicAdapter;
import com.zenvetia.diibear.module.moments.adapter.ObserveStudentAdapter;
import com.zenvetia.diibear.module.portfolio.PortfolioPhotosActivity;
import com.zenvetia.diibear.module.record.VideoPlayActivity;
import com.zenvetia.diibear.module.record.adapter.CommentsListAdapter;
import com.zenvetia.diibear.util.CommonUtils;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.MobclickAgentHelper;
import com.zenvetia.diibear.util.PromptManager;
import com.zenvetia.diibear.util.SharePrefUtils;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.util.Utils;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.MyItemClickListener;
import com.zenvetia.diibear.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InteractionDetailActivity extends BaseActivity {

    @BindView(R.id.rl_album)
    RelativeLayout rl_album;
    @BindView(R.id.t_service)
    CustomerTextView tService;
    @BindView(R.id.cb_favourite)
    ImageView cb_favourite;
    @BindView(R.id.ib_share)
    ImageButton ibShare;
    @BindView(R.id.ib_comment)
    ImageButton ibComment;
    @BindView(R.id.iv_album_cover)
    ImageView iv_album_cover;
    @BindView(R.id.tv_album_name)
    CustomerTextView tv_album_name;
    @BindView(R.id.text_owner)
    CustomerTextView text_owner;
    @BindView(R.id.tv_album_count)
    CustomerTextView tv_album_count;
    @BindView(R.id.linear_class_theme)
    LinearLayout linear_class_theme;
    @BindView(R.id.tv_class_theme)
    TextView tv_class_theme;
    @BindView(R.id.linear_class_tags)
    LinearLayout linear_class_tags;
    @BindView(R.id.tv_tags)
    TextView tv_tags;
    @BindView(R.id.text_activity_list_item_date)
    CustomerTextView textActivityListItemDate;
    @BindView(R.id.text_activity_list_item_time)
    CustomerTextView textActivityListItemTime;
    @BindView(R.id.text_record_tag)
    CustomerTextView text_record_tag;
    @BindView(R.id.text_private)
    CustomerTextView text_private;
    @BindView(R.id.tv_theme_name)
    CustomerTextView tv_theme_name;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.text_activity_list_item_desc)
    CustomerTextView textActivityListItemDesc;
    private CustomerTextView tv_delete;
    private CustomerTextView tv_rename;
    @BindView(R.id.linear_praise)
    LinearLayout linear_praise;
    @BindView(R.id.relative_see_more)
    RelativeLayout relative_see_more;
    @BindView(R.id.text_activity_list_item_food)
    CustomerTextView extActivityListItemfood;
    @BindView(R.id.text_activity_list_item_food_option)
    CustomerTextView extActivityListItemfoodOption;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_moment_comment_count)
    CustomerTextView tv_moment_comment_count;
    @BindView(R.id.text_activity_list_item_type)
    CustomerTextView textActivityListItemType;
    @BindView(R.id.img_activity_list_item_avatar)
    ImageView imgActivityListItemAvatar;
    @BindView(R.id.iv_prise)
    ImageView iv_prise;
    @BindView(R.id.tv_prise_count)
    TextView tv_prise_count;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.view_bg)
    View view_bg;
    /**
     * Spacing in pixels, resolved from the dp3 dimension and passed to SpacesItemDecoration for
     * the photo grid.
     */
    @BindDimen(R.dimen.dp3)
    int itemDecoration;
    /**
     * Holds the EditText of the comment popup opened most recently. showPopupComment replaces it
     * on each call, and the submit handler, commentPic and showSoft read the text and focus from
     * whichever popup is current.
     */
    private EditText inputComment;
    private TextView btn_submit;
    @BindView(R.id.rv_comments)
    RecyclerView rv_comments;
    /**
     * Created in showData over classCommentsList. The post and delete callbacks change that list
     * in place and then notify this adapter.
     */
    private CommentsListAdapter commentsListAdapter;
    /**
     * Backing list of the comment RecyclerView. showData appends the server comments, commentPic
     * appends a newly posted one and deleteComments removes by index, so adapter positions always
     * equal indexes here.
     */
    private List<ClassComments> classCommentsList = new ArrayList<>();
    private MyItemClickListener mOnClickListener;
    @BindView(R.id.b_back)
    ImageButton b_back;
    /**
     * Confirmation popup for deleting one's own comment. It is rebuilt on every
     * showPopupDeleteComment call, so the touch and click listeners always refer to the window
     * that is currently shown.
     */
    private PopupWindow deletePopupWindow;

    /**
     * Layout that the bound views above are resolved from.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments_details;
    }

    /**
     * Paging cursor. While it is -1, no "currentid" parameter is sent. After a response that
     * contains photos, it holds the batch id of the last converted moment.
     */
    private long mCurrentId = -1;
    private List<ObserveStudent> observeStudentsList = new ArrayList<>();
    /**
     * Adapter for the ability list, built once over observeStudentsList. getObserveEvaluate adds
     * to that same list instance and only calls notifyDataSetChanged, so the list must never be
     * replaced by another object.
     */
    private ObserveStudentAdapter observeStudentAdapter = new ObserveStudentAdapter(observeStudentsList, act);
    @BindView(R.id.flow_record)
    AutoFlowLayout flow_record;

    @BindView(R.id.rv_ability)
    RecyclerView rv_ability;

    @BindView(R.id.linear_class_teacher)
    LinearLayout linear_class_teacher;

    /**
     * Wires the back button to finish and starts the single network load that fills the whole
     * screen.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        b_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getDataFromServer2();
    }

    private Class mCurrentClass;

    /**
     * Requests the moment list for the current child. With no network it only shows a toast and
     * returns before the loading dialog appears, so no dialog is left open. The dialog shown here
     * is closed in onCompleted, and parsing happens in analyseResult before onSuccess passes the
     * result to handleMomentsRsp2.
     */
    private void getDataFromServer2() {
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
            return;
        }
        showLoadDialog();

        ArrayMap<String, String> params = new ArrayMap<>();
        // The cursor is sent only after an earlier response has set it. On the first load it is
        // still -1 and is omitted.
        if (mCurrentId != -1) {
            params.put("currentid", "" + mCurrentId);
        }
        params.put("praise_details", "1");
        params.put("show_comments", "1");

        params.put("upload_type", "galleryv3");
        params.put("status", "-1");
        params.put("who_created", "0");
        // A missing extra is not left out; it is sent as the string "-1".
        params.put("batch_id", "" + getIntent().getIntExtra("batch_id", -1));

        // %1$d is replaced by the current child's id, so GlobalParams.currentChild must be set
        // before this screen opens.
        HttpManager.get(String.format("/api/student/%1$d/moments_video_v2/", GlobalParams.currentChild.getId()), params, this, new HttpManager.OnResponse<NetworkBean.GetMomentRsp2>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            // Returns the parsed response unchanged, so handleMomentsRsp2 still receives results
            // whose status is not 1. The status check there decides whether anything is shown.
            @Override
            public NetworkBean.GetMomentRsp2 analyseResult(String dataStr) {
                NetworkBean.GetMomentRsp2 result = JsonUtils.fromJson(dataStr, NetworkBean.GetMomentRsp2.class);
                // The permission flags are refreshed only for a parsed response with status 1. Any
                // other result leaves the stored values as they were.
                if (result != null) {
                    if (result.status == 1) {
                        SharePrefUtils.saveBoolean("Properties_Canreply", result.canReply == 1);
                        SharePrefUtils.saveBoolean("Properties_Canshare", result.canShare == 1);
                        // The globals are read back from preferences rather than from the
                        // response, so they match what was just saved. For example, canReply 1
                        // stores true and any other value stores false.
                        GlobalParams.canReply = SharePrefUtils.getBoolean("Properties_Canreply");
                        GlobalParams.canShare = SharePrefUtils.getBoolean("Properties_Canshare");
                    }
                }
                return result;
            }

            @Override
            public void onSuccess(NetworkBean.GetMomentRsp2 result) {
                handleMomentsRsp2(result);
            }
        });
    }

    private ArrayList<Moments> mList2 = new ArrayList<>();
    private ArrayList<MonentItem> monentItemList = new ArrayList<>();

    /**
     * Converts the response in two passes. First every Moment2 becomes a Moments object in mList2;
     * then each Moments that the parent has validated becomes a MonentItem in monentItemList. Both
     * lists are cleared first, so a response that is not status 1 or has no photos leaves
     * monentItemList empty and showData draws nothing. A null result returns before anything is
     * cleared and before showData is called.
     */
    private void handleMomentsRsp2(NetworkBean.GetMomentRsp2 result) {
        if (result == null) {
            return;
        }
        if (mList2.size() > 0) {
            mList2.clear();
        }
        monentItemList.clear();
        if (result.status == 1 && result.photos != null && result.photos.length != 0) {
            List<Moments> list = new ArrayList<>();

            // Each uploaded photo must carry center_tag and assessment_subject, because both are
            // dereferenced without a null check. The moment's theme name ends up as that of its
            // last photo.
            for (NetworkBean.Moment2 rspItem : result.photos) {
                Moments momentsItem = new Moments();
                momentsItem.setAlbumInfo(rspItem.album_info);
                momentsItem.setAnswers(rspItem.answers);
                momentsItem.setApproved_date(rspItem.approved_date);
                momentsItem.setAvatar(rspItem.avatar);
                momentsItem.setBack_date(rspItem.back_date);
                momentsItem.setBatchId(rspItem.batch_id);
                momentsItem.setParents_type(rspItem.parents_type);
                momentsItem.setStatus(rspItem.status);
                momentsItem.setMy_create(rspItem.my_create);
                momentsItem.setDeny_reason(rspItem.deny_reason);
                ArrayList<MomentPhotos> photos = new ArrayList<>();
                ArrayList<Integer> photoIds = new ArrayList<>();
                for (NetworkBean.MomentPhoto photo : rspItem.uploaded_photos) {
                    MomentPhotos momentPhotos = new MomentPhotos();
                    momentPhotos.setCaption(photo.caption);
                    momentPhotos.setComments(photo.comments);
                    momentPhotos.setLocation(photo.location);
                    momentPhotos.setPhoto(photo.photo);
                    momentPhotos.setTakendate(photo.takendate);
                    momentPhotos.setThumb(photo.thumb);
                    momentPhotos.setId(photo.id);
                    momentPhotos.setName_en(photo.center_tag.name_en);
                    momentPhotos.setName_other(photo.center_tag.name_other);
                    // A photo is flagged as selected when its id appears in the moment's
                    // selected_photos. For example, selected ids [4, 9] flag only photos 4 and 9.
                    for (Integer selectedPhotoId : rspItem.selected_photos) {
                        if (selectedPhotoId == photo.id) {
                            momentPhotos.setRecord_selected(true);
                        }
                    }

                    photos.add(momentPhotos);
                    photoIds.add(photo.id);
                    momentsItem.setTheme_name(photo.assessment_subject.name);
                }
                // The list of photo ids collected above is what gets stored through setStudents.
                momentsItem.setStudents(photoIds);
                momentsItem.setBatch_id(rspItem.batch_id);
                momentsItem.setValidated_by_parent(rspItem.validated_by_parent);
                momentsItem.setBatch_number(rspItem.batch_number);
                momentsItem.setpList(photos);
                momentsItem.setComAndObse(rspItem.comments_and_observations);
                // The owner's nickname is shown when it is non-empty; otherwise the plain owner
                // name is used.
                if (!StringUtil.isEmpty(rspItem.owner_nickname)) {
                    momentsItem.setOwnerName(rspItem.owner_nickname);
                } else {
                    momentsItem.setOwnerName(rspItem.owner_name);
                }
                momentsItem.setPublishAt(rspItem.publish_at);
                momentsItem.setCommentsCount(rspItem.comments_count);
                momentsItem.setTimestamp(rspItem.timestamp);
                momentsItem.setPraised(rspItem.is_praised == 1 ? true : false);
                momentsItem.setPraisesCount(rspItem.praise_count);
                momentsItem.setHumanizeEn(rspItem.publish_at_humanize_en);
                momentsItem.setHumanizeZh(rspItem.publish_at_humanize_zh);
                momentsItem.setVersion(rspItem.version);
                // Arrays.asList gives a fixed-size view of the tag array, which is later read only
                // to build the tag text.
                momentsItem.setTagsArrays(Arrays.asList(rspItem.tags_array));
                momentsItem.setAdditional_status(rspItem.additional_status);
                momentsItem.setComments_and_observations(rspItem.comments_and_observations);
                momentsItem.setOwner_id(rspItem.owner_id);
                if (rspItem.comments != null) {
                    momentsItem.setClassCommentsList(Arrays.asList(rspItem.comments));
                }

                if (rspItem.is_praised == 0) {
                    momentsItem.setPraised(false);
                } else {
                    momentsItem.setPraised(true);
                }
                // When praise_list is absent, nothing is set here. showData later substitutes an
                // empty list if the item's praise list is null.
                if (rspItem.praise_list != null) {
                    momentsItem.setPraiseLists(Arrays.asList(rspItem.praise_list));
                }
                list.add(momentsItem);
            }
            mList2.addAll(list);
            // Stores the batch id of the last moment in the response as the cursor for a later
            // request.
            mCurrentId = mList2.get(mList2.size() - 1).getBatchId();
        }
        for (Moments momentsItem : mList2) {
            // Moments whose validated_by_parent is 0 are dropped here and never displayed.
            if (momentsItem.getValidated_by_parent() != 0) {
                MonentItem monentItem = new MonentItem();
                if (momentsItem.getVersion() == 3) {
                    //版本3數據，增加類型8
                    monentItem.setType(8);
                } else {
                    monentItem.setType(5);
                }

                monentItem.setDate(momentsItem.getPublishAt());
                monentItem.setAvator(momentsItem.getAvatar());
                monentItem.setParents_type(momentsItem.getParents_type());
                monentItem.setTeachername(momentsItem.getOwnerName());
                monentItem.setcList(momentsItem.getcList());
                monentItem.setCommentsCount(momentsItem.getCommentsCount());
                monentItem.setPraisesCount(momentsItem.getPraisesCount());
                monentItem.setPraised(momentsItem.isPraised());
                monentItem.setHumanizeEn(momentsItem.getHumanizeEn());
                monentItem.setHumanizeZh(momentsItem.getHumanizeZh());
                monentItem.setVersion(momentsItem.getVersion());
                monentItem.setBatch_number(momentsItem.getBatch_number());
                monentItem.setTagsArrays(momentsItem.getTagsArrays());
                monentItem.setTheme_name(momentsItem.getTheme_name());
                monentItem.setAdditional_status(momentsItem.getAdditional_status());
                monentItem.setPraiseLists(momentsItem.getPraiseLists());
                monentItem.setCommentList(momentsItem.getcList());
                monentItem.setClassCommentsList(momentsItem.getClassCommentsList());
                monentItem.setComments_and_observations(momentsItem.getComments_and_observations());
                monentItem.setOwner_name(momentsItem.getOwnerName());
                monentItem.setOwner_id(momentsItem.getOwner_id());
                monentItem.setStatus(momentsItem.getStatus());
                monentItem.setDeny_reason(momentsItem.getDeny_reason());
                monentItem.setMy_create(momentsItem.isMy_create());
                // Album info is copied only when it has a non-empty name. showData uses its
                // presence to choose the album layout instead of the theme and tag rows.
                if (momentsItem.getAlbumInfo() != null && !TextUtils.isEmpty(momentsItem.getAlbumInfo().name)) {
                    MonentItem.AlbumInfo albumInfo = new MonentItem.AlbumInfo();
                    albumInfo.setCount(momentsItem.getAlbumInfo().count);
                    albumInfo.setCover(momentsItem.getAlbumInfo().cover);
                    albumInfo.setId(momentsItem.getAlbumInfo().id);
                    albumInfo.setName(momentsItem.getAlbumInfo().name);
                    monentItem.setAlbum_info(albumInfo);
                }

                monentItem.setAnswers(momentsItem.getAnswers());
                // Each photo is copied with only thumb, photo, comments, caption, record_selected
                // and id. The item's name_en and name_other are overwritten for every photo, so
                // the last photo's values remain.
                List<MomentPhotos> momentPhotos = new ArrayList<>();
                if (momentsItem.getpList() != null && momentsItem.getpList().size() > 0) {
                    for (MomentPhotos photo : momentsItem.getpList()) {
                        MomentPhotos photoCopy = new MomentPhotos();
                        photoCopy.setThumb(photo.getThumb());
                        photoCopy.setPhoto(photo.getPhoto());
                        photoCopy.setComments(photo.getComments());
                        photoCopy.setCaption(photo.getCaption());
                        photoCopy.setRecord_selected(photo.isRecord_selected());
                        photoCopy.setId(photo.getId());
                        momentPhotos.add(photoCopy);
                        monentItem.setName_en(photo.getName_en());
                        monentItem.setName_other(photo.getName_other());
                    }
                }
                // This batch id is later used both for praising and as the batch_number_id of
                // posted comments.
                monentItem.setBanchid(momentsItem.getBatchId());
                monentItem.setMonentPhotos(momentPhotos);
                monentItemList.add(monentItem);
            }
        }
        showData();
    }

    /**
     * Renders only the first MonentItem; an empty list leaves every view as inflated. Album
     * moments show the album name, count and cover and hide the theme, tag and teacher rows. Other
     * moments do the reverse.
     */
    private void showData() {
        if (monentItemList != null && !monentItemList.isEmpty()) {
            monentItem = monentItemList.get(0);
            if (this.monentItem.getPraiseLists() == null) {
                // A null praise list is replaced by an empty one, so the praise handlers can call
                // size and add on it without checks.
                monentItem.setPraiseLists(new ArrayList<>());
            }
            if (monentItem.getAlbum_info() != null && !TextUtils.isEmpty(monentItem.getAlbum_info().getName())) {
                rl_album.setVisibility(View.VISIBLE);
                text_owner.setVisibility(View.VISIBLE);
                linear_class_theme.setVisibility(View.GONE);
                linear_class_tags.setVisibility(View.GONE);
                linear_class_teacher.setVisibility(View.GONE);
                text_owner.setText(monentItem.getTeachername());
                tv_album_name.setText(monentItem.getAlbum_info().getName());
                // The album's photo count is inserted into the text_record_pic_total format
                // string.
                tv_album_count.setText(String.format(getResources().getString(R.string.text_record_pic_total), monentItem.getAlbum_info().getCount()));
                if (!TextUtils.isEmpty(monentItem.getAlbum_info().getCover())) {
                    // Glide loads the cover as a bitmap and shows the default album image both
                    // while loading and when loading fails.
                    Glide.with(act)
                            .asBitmap()
                            .load(monentItem.getAlbum_info().getCover())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_time_list_album_default)
                                    .error(R.drawable.ic_time_list_album_default))
                            .into(iv_album_cover);
                } else {
                    // Without a cover URL, Glide is not called and the default album image is set
                    // as the view's background.
                    iv_album_cover.setBackground(getResources().getDrawable(R.drawable.ic_time_list_album_default));
                }
            } else {
                rl_album.setVisibility(View.GONE);
                text_owner.setVisibility(View.GONE);
                linear_class_theme.setVisibility(View.VISIBLE);
                linear_class_tags.setVisibility(View.VISIBLE);
                linear_class_teacher.setVisibility(View.VISIBLE);
            }
            // The comment, service, share and favourite controls are hidden on this screen
            // whatever the moment contains.
            ibComment.setVisibility(View.GONE);
            tService.setVisibility(View.GONE);
            ibShare.setVisibility(View.GONE);
            cb_favourite.setVisibility(View.GONE);
            mCurrentClass = (Class) (Object) getIntent().getParcelableExtra("class");
            // Copies the item's comments into the adapter's backing list, which is appended to
            // rather than cleared.
            classCommentsList.addAll(monentItem.getClassCommentsList());
            if (monentItem == null) return;
            // The publish date must be at least 16 characters long, or substring throws
            // StringIndexOutOfBoundsException. Characters 11 to 15 are shown, which for a string
            // shaped like "yyyy-MM-dd HH:mm:ss" is the "HH:mm" part.
            textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
            text_record_tag.setText(monentItem.getTeachername());
            extActivityListItemfood.setVisibility(View.VISIBLE);
            extActivityListItemfood.setText(monentItem.getComments_and_observations());
            LogUtils.d("zkf monentItem.getComments_and_observations()():" + monentItem.getComments_and_observations());
            // A moment without photos logs no caption.
            LogUtils.d("zkf monentItem.getComments(222):" + (monentItem.getMonentPhotos().isEmpty() ? "" : monentItem.getMonentPhotos().get(0).getCaption()));
            CommentPicAdapter commentPicAdapter = new CommentPicAdapter(act, monentItem.getMonentPhotos());
            // Photos are laid out in a three-column grid, with itemDecoration pixels of spacing
            // between cells.
            rv_pic.setLayoutManager(new GridLayoutManager(this, 3));
            rv_pic.addItemDecoration(new SpacesItemDecoration(itemDecoration));
            rv_pic.setAdapter(commentPicAdapter);
            commentPicAdapter.notifyDataSetChanged();
            // If the first photo's URL contains "mp4", a tap plays that first photo as a video,
            // whatever cell was tapped, using a shared-element transition named "sharedView".
            // Otherwise the tap opens the preview at the tapped position with all photos and with
            // hide_text set.
            commentPicAdapter.setmOnClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    List<MomentPhotos> photosList = new ArrayList<>();
                    photosList.addAll(monentItem.getMonentPhotos());
                    if (photosList.get(0).getPhoto().contains("mp4")) {
                        Intent intent = new Intent(act, VideoPlayActivity.class);
                        intent.putExtra("videoPath", photosList.get(0).getPhoto());
                        intent.putExtra("thumePath", photosList.get(0).getThumb());
                        intent.putExtra("theme", monentItem.getTheme_name());
                        intent.putExtra("desc", photosList.get(0).getComments());
                        act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act, view, "sharedView").toBundle());
                    } else {
                        Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        // The cast holds because photosList was created as an ArrayList just
                        // above.
                        bundle.putParcelableArrayList("photos", (ArrayList<? extends Parcelable>) photosList);
                        bundle.putBoolean("hide_text", true);
                        intent.putExtras(bundle);
                        act.startActivity(intent);
                    }
                }
            });
            // The praise icon follows the server's is_praised value: the pressed drawable when
            // praised, the plain one otherwise.
            if (monentItem.isPraised()) {
                iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
            } else {
                iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
            }

            tv_class_theme.setText(monentItem.getTheme_name());

            // Each tag becomes "#" followed by its name_other, with no separator. For example,
            // tags "Art" and "Music" give "#Art#Music".
            StringBuffer tags = new StringBuffer();
            for (NetworkBean.TagsArray tagsArray : monentItem.getTagsArrays()) {
                tags.append("#");
                tags.append(tagsArray.name_other);
            }
            tv_tags.setText(tags.toString());

            // Praisers are joined with "、", with no separator after the last one. A praiser with a
            // relationship shows its name plus the relation, joined directly in Chinese and with
            // "'s " otherwise; name "Tom" with relation "Dad" gives "Tom's Dad". Without a
            // relationship, the plain name field is used, so three praisers read "A、B、C".
            if (monentItem.getPraiseLists() != null) {
                if (monentItem.getPraiseLists().size() > 0) {
                    linear_praise.setVisibility(View.VISIBLE);
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < monentItem.getPraiseLists().size(); i++) {
                        String userName = "";
                        if (monentItem.getPraiseLists().get(i).getRelationship() != null) {
                            userName = monentItem.getPraiseLists().get(i).getRelationship().getName();
                            if (!TextUtils.isEmpty(monentItem.getPraiseLists().get(i).getRelationship().getRelation())) {
                                if (Utils.isZh(act)) {
                                    userName = userName + monentItem.getPraiseLists().get(i).getRelationship().getRelation();
                                } else {
                                    userName = userName + "'s " + monentItem.getPraiseLists().get(i).getRelationship().getRelation();
                                }
                            }
                        } else {
                            userName = monentItem.getPraiseLists().get(i).name;
                        }

                        int position = i + 1;
                        if (position == monentItem.getPraiseLists().size()) {
                            stringBuffer.append(userName);
                        } else {
                            stringBuffer.append(userName);
                            stringBuffer.append("、");
                        }
                    }
                    tv_prise_count.setText(stringBuffer.toString());
                } else {
                    linear_praise.setVisibility(View.GONE);
                }
            } else {
                linear_praise.setVisibility(View.GONE);
            }

            //评论
            rv_comments.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
            commentsListAdapter = new CommentsListAdapter(classCommentsList);
            rv_comments.setAdapter(commentsListAdapter);
            commentsListAdapter.notifyDataSetChanged();
            // Tapping one's own comment (comment_by_id equal to the current user id) offers
            // deletion; tapping anyone else's opens a reply popup. The position indexes
            // monentItem's comment list, which holds the same comments in the same order as
            // classCommentsList. After any post or delete, the two become one list instance.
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
            // An additional_status of 1 selects the first label; any other value selects the
            // second.
            if (monentItem.getAdditional_status() == 1) {
                text_private.setText("(定向发送)");
            } else {
                text_private.setText("(班级圈)");
            }
            //渲染评估标签
            if (monentItem.getAnswers() != null && monentItem.getAnswers().getFrame_id() > 0) {
                // This branch runs only for answers with a positive frame_id. That frame id
                // selects which evaluation tree getObserveEvaluate downloads.
                flow_record.setVisibility(View.VISIBLE);
                getObserveEvaluate(monentItem.getAnswers().getFrame_id());

                //标签
                final List<String> showTags = new ArrayList<>();
                for (String tagStr : monentItem.getAnswers().getModules()) {
                    showTags.add(tagStr);
                }

                // Views from any earlier adapter are removed before the new module tags are set.
                flow_record.clearViews();
                flow_record.setAdapter(new FlowAdapter(showTags) {
                    @Override
                    public View getView(int position) {
                        // Each module name is inflated into its own item_record_tags view without
                        // a parent, so the flow layout attaches each tag view itself.
                        View convertView = LayoutInflater.from(act).inflate(R.layout.item_record_tags, null);
                        TextView tv_btn = convertView.findViewById(R.id.btn_record);
                        tv_btn.setText(showTags.get(position));

                        return convertView;
                    }
                });
            } else {
                flow_record.setVisibility(View.GONE);
            }

            // The ability list is attached here while still empty. It fills when
            // getObserveEvaluate's response arrives.
            rv_ability.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
            rv_ability.setAdapter(observeStudentAdapter);
        }
    }

    /**
     * Downloads the evaluation tree for a frame and matches it against each observed student's
     * chosen option ids. analyseResult returns the evaluate_info array only for status 1 and null
     * otherwise, and onSuccess does nothing for a null or empty list.
     */
    private void getObserveEvaluate(int id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("frame_id", String.valueOf(id));

        HttpManager.get("/api/observe_evaluate/evaluate/list/", params, this, new HttpManager.OnResponse<List<ObserveEvaluate.DataBean.EvaluateInfoBean>>() {
            @Override
            public List<ObserveEvaluate.DataBean.EvaluateInfoBean> analyseResult(String dataStr) {
                //json转对象
                List<ObserveEvaluate.DataBean.EvaluateInfoBean> evaluateInfoBeans = null;
                // The body must be a JSON object. With status 1, its data object must contain an
                // evaluate_info array, otherwise getAsJsonObject or getAsJsonArray throws.
                JsonObject result = new JsonParser().parse(dataStr).getAsJsonObject();
                if (result.has("status") && result.get("status").getAsInt() == 1) {
                    evaluateInfoBeans = Arrays.asList(JsonUtils.fromJson(
                            result.get("data").getAsJsonObject()
                                    .get("evaluate_info").getAsJsonArray(),
                            ObserveEvaluate.DataBean.EvaluateInfoBean[].class));
                }
                return evaluateInfoBeans;
            }

            @Override
            public void onSuccess(List<ObserveEvaluate.DataBean.EvaluateInfoBean> evaluateInfos) {
                if (evaluateInfos != null && evaluateInfos.size() > 0) {
                    // For each student, the three-level tree (top, middle and leaf entries) is
                    // walked. Each leaf whose id appears in the student's options yields one
                    // entry, with the leaf title as answers, the middle title as options and the
                    // top title as moudel. For example, option id 12 found under middle "Speaking"
                    // in top "Language" gives one entry. Students with no matching leaf are not
                    // added.
                    for (CameryPhoto.PhotosBean.StudentInfosBean studentInfosBean : monentItem.getAnswers().getStudent_infos()) {
                        ObserveStudent observeStudent = new ObserveStudent();
                        observeStudent.setAvatar(studentInfosBean.getStudent().getAvatar());
                        observeStudent.setStuName(studentInfosBean.getStudent().getName());

                        List<ObserveStudent.ObserveEvaluateBean> observeEvaluateBeans = new ArrayList<>();
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfosBean : evaluateInfos) {
                            for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX : evaluateInfosBean.getSub()) {
                                for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                                    if (studentInfosBean.getOptions().contains(subBean.getId())) {
                                        LogUtils.d("zkf contain id:" + subBean.getId());
                                        ObserveStudent.ObserveEvaluateBean observeEvaluateBean = new ObserveStudent.ObserveEvaluateBean();
                                        observeEvaluateBean.setAnswers(subBean.getTitle());
                                        observeEvaluateBean.setOptions(subBeanX.getTitle());
                                        observeEvaluateBean.setMoudel(evaluateInfosBean.getTitle());
                                        observeEvaluateBeans.add(observeEvaluateBean);
                                    }
                                }
                            }
                        }
                        observeStudent.setObserveEvaluateList(observeEvaluateBeans);
                        if (observeEvaluateBeans.size() > 0) {
                            observeStudentsList.add(observeStudent);
                        }
                    }
                    // The adapter already holds observeStudentsList, so this notify is enough to
                    // show the added students. The list is appended to, not cleared.
                    observeStudentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the album row, the praise icon and the comment icon. The album row is visible only
     * when album info exists, so getAlbum_info is non-null in that case. The comment icon opens
     * the popup with position -1, which means a new top-level comment.
     */
    @OnClick({R.id.iv_prise, R.id.iv_comment, R.id.rl_album})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_album:
                Intent intent = new Intent(act, PortfolioPhotosActivity.class);
                intent.putExtra("albumid", monentItem.getAlbum_info().getId());
                intent.putExtra("albumName", monentItem.getAlbum_info().getName());
                intent.putExtra("getAll", true);
                startActivity(intent);
                break;
            case R.id.iv_prise:
                // The batch id is stored as a long and narrowed to int for the URL.
                praiseOrUnPraise((int) monentItem.getBanchid());
                break;
            case R.id.iv_comment:
                showPopupComment(-1);
                break;
        }
    }

    /**
     * Opens the comment input at the bottom of the screen. Position -1 writes a new comment;
     * position 0 or more replies to the comment at that index and sets the hint to the reply
     * prefix plus the author's name when one exists. Each call builds a new popup and replaces
     * popupWindow and inputComment, which the submit handler and commentPic read.
     */
    private void showPopupComment(int position) {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_comment_popupwindow, null);
        inputComment = view.findViewById(R.id.et_discuss);
        inputComment.getText().clear();
        btn_submit = view.findViewById(R.id.tv_confirm);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setTouchable(true);
        // A touch outside the popup dismisses it. Returning false lets the popup still handle
        // every touch in the normal way.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    popupWindow.dismiss();
                }

                return false;

            }
        });
        if (position >= 0) {
            if (!TextUtils.isEmpty(monentItem.getClassCommentsList().get(position).getComment_by_name())) {
                inputComment.setHint("回复" + monentItem.getClassCommentsList().get(position).getComment_by_name());
            } else {
                inputComment.setHint(R.string.text_comments);
            }
        } else {
            inputComment.setHint(R.string.text_comments);
        }
        // Focusable is needed for the EditText to receive keyboard input. SOFT_INPUT_ADJUST_RESIZE
        // keeps the popup above the keyboard. A background drawable is set because older platform
        // versions dismiss a popup on outside touches only when it has one.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace does nothing and leaves the popup open. A
                // reply names its target only when the target's name differs from the current
                // user's, so replying to oneself sends an empty replyToName. When replying, the
                // target comment's id is passed on; a top-level comment passes -1.
                String message = inputComment.getText().toString().trim();
                if (message != null && !"".equals(message)) {
                    String replyToName = "";
                    if (position >= 0) {
                        if (monentItem.getClassCommentsList().get(position).getComment_by_name() != null) {
                            if (!monentItem.getClassCommentsList().get(position).getComment_by_name().equals(GlobalParams.currentUser.getName())) {
                                replyToName = monentItem.getClassCommentsList().get(position).getComment_by_name();
                            }
                        }
                    }
                    if (position >= 0) {
                        if (monentItem.getClassCommentsList() != null && monentItem.getClassCommentsList().size() > 0) {
                            commentPic(position, monentItem.getClassCommentsList().get(position).getId(), replyToName);
                        } else {
                            commentPic(position, -1, replyToName);
                        }

                    } else {
                        commentPic(position, -1, replyToName);
                    }

                    popupWindow.dismiss();
                }
            }
        });
        showSoft();
    }

    /**
     * Focuses the input and opens the keyboard 600 ms later, after the popup has had time to
     * appear. The Handler is bound to the calling thread's looper, so this must be called from the
     * UI thread.
     */
    private void showSoft() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputComment.requestFocus();
                InputMethodManager imm = (InputMethodManager) inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }
        }, 600);
    }

    /**
     * Posts the text currently in inputComment to the batch on screen. The untrimmed text is sent,
     * and empty text returns before any request. be_comment_to is included only for an id above 0,
     * so both -1 and 0 post a top-level comment.
     */
    private void commentPic(int position, int id, String replyToName) {
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        String url = String.format("/api/student/%1$d/postcomment/", GlobalParams.currentChild.getId());

        JsonObject obj = new JsonObject();
        obj.addProperty("batch_number_id", monentItem.getBanchid());
        obj.addProperty("comment_text", inputComment.getText().toString());
        if (id > 0) {
            obj.addProperty("be_comment_to", id);
        }
        LogUtils.d("zkf comment params:" + obj.toString());
        HttpManager.post(url, obj, this, new HttpManager.OnResponse<CommentSucessData.CommentBean>() {
            @Override
            public CommentSucessData.CommentBean analyseResult(String dataStr) {
                //json转对象
                CommentSucessData.CommentBean commentBean = null;
                JsonObject result = new JsonParser().parse(dataStr).getAsJsonObject();
                // A status of 1 maps the returned "comment" object into a CommentBean; any other
                // status yields null.
                if (result.has("status") && result.get("status").getAsInt() == 1) {
                    commentBean = JsonUtils.fromJson(
                            result.get("comment").getAsJsonObject(),
                            CommentSucessData.CommentBean.class);
                }
                return commentBean;
            }

            @Override
            public void onSuccess(CommentSucessData.CommentBean commentBean) {
                // The refresh event is posted every time onSuccess runs, including when
                // commentBean is null.
                postEvent(new MonmentRefreshEvent(true));
                if (commentBean != null) {
                    ClassComments classComments = new ClassComments();
                    classComments.setAvatar(commentBean.getAvatar());
                    classComments.setBatch_number(commentBean.getBatch_number());
                    classComments.setComment_by_id(commentBean.getComment_by_id());
                    classComments.setComment_by_name(commentBean.getComment_by_name());
                    classComments.setComment_date(commentBean.getComment_date());
                    classComments.setId(commentBean.getId());
                    // replyToName comes from the popup, not from the server response.
                    classComments.setReply_to(replyToName);
                    classComments.setComment_text(commentBean.getComment_text());
                    classComments.setComment_from(commentBean.getComment_from());
                    classComments.setHumanize_en(commentBean.getHumanize_en());
                    classComments.setHumanize_zh(commentBean.getHumanize_zh());
                    classCommentsList.add(classComments);
                    // From here on, the item and the adapter share one list, so later click
                    // positions index exactly what the adapter shows.
                    monentItem.setClassCommentsList(classCommentsList);

                    commentsListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Chooses the request from the current isPraised value. A praised item calls the unpraise
     * endpoint with no body; any other item calls praise with the child's id as a form field. Both
     * paths show the loading dialog, close it in onCompleted and post a refresh event before
     * checking the status.
     */
    public void praiseOrUnPraise(int batchId) {
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
            return;
        }
        showLoadDialog();
        if (monentItem.isPraised()) {
            String url = String.format("/api/photobatch/%1$d/unpraise/", batchId);
            HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.PostToPraiseRsp>() {
                @Override
                public void onCompleted() {
                    cancelLoadDialog();
                }

                @Override
                public NetworkBean.PostToPraiseRsp analyseResult(String dataStr) {
                    return JsonUtils.fromJson(dataStr, NetworkBean.PostToPraiseRsp.class);
                }

                @Override
                public void onSuccess(NetworkBean.PostToPraiseRsp result) {
                    postEvent(new MonmentRefreshEvent(true));
                    if (result.status == 1) {

                        if (monentItem.isPraised()) {
                            monentItem.setPraised(false);
                            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
                            if (monentItem.getPraiseLists().size() > 0) {
                                linear_praise.setVisibility(View.VISIBLE);
                                // The current user's entries, matched by id, are removed from a
                                // copy while the original is iterated, so the list being iterated
                                // is never modified. The remaining names are rejoined with "、"
                                // using only the name field, without relationship text. For
                                // example, [me, A, B] becomes "A、B", and the row is hidden when no
                                // name remains.
                                List<PraiseListData> praiseListData = new ArrayList<>();
                                praiseListData.addAll(monentItem.getPraiseLists());
                                for (PraiseListData praiseListData1 : monentItem.getPraiseLists()) {
                                    if (praiseListData1.id == GlobalParams.currentUser.getUserId()) {
                                        praiseListData.remove(praiseListData1);
                                    }
                                }
                                monentItem.setPraiseLists(praiseListData);
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < monentItem.getPraiseLists().size(); i++) {
                                    int position = i + 1;
                                    if (position == monentItem.getPraiseLists().size()) {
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

                            } else {
                                linear_praise.setVisibility(View.GONE);
                            }

                        } else {
                            monentItem.setPraised(true);
                            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
                            monentItem.getPraiseLists().add(new PraiseListData((int) GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFullName()));
                            if (monentItem.getPraiseLists().size() > 0) {
                                linear_praise.setVisibility(View.VISIBLE);
                                List<PraiseListData> praiseListData = new ArrayList<>();
                                praiseListData.addAll(monentItem.getPraiseLists());
                                for (PraiseListData praiseListData1 : monentItem.getPraiseLists()) {
                                    if (praiseListData1.id == GlobalParams.currentUser.getUserId()) {
                                        praiseListData.remove(praiseListData1);
                                    }
                                }
                                monentItem.setPraiseLists(praiseListData);
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < monentItem.getPraiseLists().size(); i++) {
                                    int position = i + 1;
                                    if (position == monentItem.getPraiseLists().size()) {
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

                            } else {
                                linear_praise.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });


        } else {
            // The analytics event is recorded only when praising, not when a praise is removed.
            MobclickAgentHelper.postLikeMoments();
            String url = String.format("/api/photobatch/%1$d/praise/", batchId);
            ArrayMap<String, String> params = new ArrayMap<>();
            // The praise is sent on behalf of the current child, as the form field "student".
            params.put("student", "" + GlobalParams.currentChild.getId());
            HttpManager.postForm(url, params, this, new HttpManager.OnResponse<NetworkBean.PostToPraiseRsp>() {
                @Override
                public void onCompleted() {
                    cancelLoadDialog();
                }

                @Override
                public NetworkBean.PostToPraiseRsp analyseResult(String dataStr) {
                    return JsonUtils.fromJson(dataStr, NetworkBean.PostToPraiseRsp.class);
                }

                @Override
                public void onSuccess(NetworkBean.PostToPraiseRsp result) {
                    postEvent(new MonmentRefreshEvent(true));
                    if (result.status == 1) {

                        if (monentItem.isPraised()) {
                            monentItem.setPraised(false);
                            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
                            if (monentItem.getPraiseLists().size() > 0) {
                                linear_praise.setVisibility(View.VISIBLE);
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < monentItem.getPraiseLists().size(); i++) {
                                    int position = i + 1;
                                    if (position == monentItem.getPraiseLists().size()) {
                                        stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                    } else {
                                        stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                        stringBuffer.append("、");
                                    }
                                }
                                tv_prise_count.setText(stringBuffer.toString());
                            } else {
                                linear_praise.setVisibility(View.GONE);
                            }
                        } else {
                            // The new praiser's label is built from the response's relationship in
                            // the same way showData builds labels, or from the user's full name
                            // when the response has none. It is appended to a copy of the praise
                            // list, and the whole list is rendered again with the same
                            // name-and-relation rules.
                            monentItem.setPraised(true);
                            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
                            String userName = "";
                            List<PraiseListData> praiseListData1 = new ArrayList<>(monentItem.getPraiseLists());
                            if (result.getRelationship() != null) {
                                userName = result.getRelationship().getName();
                                if (Utils.isZh(act)) {
                                    userName = userName + result.getRelationship().getRelation();
                                } else {
                                    userName = userName + "'s " + result.getRelationship().getRelation();
                                }
                            } else {
                                userName = GlobalParams.currentUser.getFullName();
                            }
                            praiseListData1.add(new PraiseListData((int) GlobalParams.currentUser.getUserId(), userName));
                            if (praiseListData1.size() > 0) {
                                linear_praise.setVisibility(View.VISIBLE);
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < praiseListData1.size(); i++) {
                                    String userName1 = "";
                                    if (praiseListData1.get(i).getRelationship() != null) {
                                        userName1 = praiseListData1.get(i).getRelationship().getName();
                                        if (!TextUtils.isEmpty(praiseListData1.get(i).getRelationship().getRelation())) {
                                            if (Utils.isZh(act)) {
                                                userName1 = userName1 + praiseListData1.get(i).getRelationship().getRelation();
                                            } else {
                                                userName1 = userName1 + "'s " + praiseListData1.get(i).getRelationship().getRelation();
                                            }
                                        }
                                    } else {
                                        userName1 = praiseListData1.get(i).name;
                                    }
                                    int position = i + 1;
                                    if (position == praiseListData1.size()) {
                                        stringBuffer.append(userName1);
                                    } else {
                                        stringBuffer.append(userName1);
                                        stringBuffer.append("、");
                                    }
                                }
                                tv_prise_count.setText(stringBuffer.toString());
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
     * The single moment on screen, set by showData. It stays null until the first response is
     * shown, and the click handlers and network callbacks all read it.
     */
    private MonentItem monentItem;
    private PopupWindow popupWindow;

    private int position;

    /**
     * Shows a bottom sheet with delete and cancel; delete sends the request and closes the sheet
     * at once, without waiting for the response. id is the comment's server id, and item_position
     * is its index in classCommentsList at the time of the tap.
     */
    private void showPopupDeleteComment(long id, long item_position) {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_delete_comments, null);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        deletePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    deletePopupWindow.dismiss();
                }
                return false;
            }
        });
        deletePopupWindow.setFocusable(true);
        deletePopupWindow.setOutsideTouchable(true);
        deletePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deletePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        deletePopupWindow.update();
        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Cancel only closes the sheet and leaves the comment list untouched.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopupWindow.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteComments(id, item_position);
                deletePopupWindow.dismiss();
            }
        });
    }

    /**
     * Deletes a comment on the server. analyseResult reports true only for status 1, and only then
     * is the local row removed.
     */
    private void deleteComments(long comment_id, long item_position) {
        String delete_url = String.format("/api/photocomment/%1$d/", comment_id);
        HttpManager.delete(delete_url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String dataStr) {
                Boolean isDelete = false;
                JsonObject result = new JsonParser().parse(dataStr).getAsJsonObject();
                if (result.has("status") && result.get("status").getAsInt() == 1) {
                    isDelete = true;
                }
                return isDelete;
            }

            @Override
            public void onSuccess(Boolean isDelete) {
                if (isDelete) {
                    LogUtils.d("zkf remove position:" + item_position);
                    // The cast to int selects List.remove(int index). Passing the long would box
                    // it and call remove(Object), which finds no Long among the ClassComments
                    // entries and removes nothing.
                    classCommentsList.remove((int) item_position);
                    monentItem.setClassCommentsList(classCommentsList);
                    // notifyItemRemoved animates just that row instead of rebinding the whole
                    // list. The index must still match the list, so no other change may have
                    // shifted it since the tap.
                    commentsListAdapter.notifyItemRemoved((int) item_position);
                }
            }
        });

    }
}
