/*
 * Shows one child's feed as a single newest-first list that mixes moments, activity records,
 * medication, bracelet, teaching-guide and observation entries under sticky day headers. Each load
 * round fires the requests of the current filter, and the callbacks put their pages into
 * per-source buffers. When the round's last answer arrives, mHandler's 107 or 108 message turns
 * the buffers into MonentItem rows, sorts them and empties the buffers. Paging uses pageCount plus
 * the mCurrentId and lastActivityItemId cursors. Praise and comment calls patch rows in place, and
 * a second Handler spins an upload indicator while RecordUploadService works through pending
 * uploads.
 */
package com.zenvetia.diibear.module.record.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.db.DAOManager;
import com.zenvetia.diibear.event.CurrentChildChangeEvent;
import com.zenvetia.diibear.event.MonmentRefreshEvent;
import com.zenvetia.diibear.event.PhotoUploadProgressEvent;
import com.zenvetia.diibear.event.RecordListRefresh;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.http.NetworkBean;
import com.zenvetia.diibear.model.ActivityItem;
import com.zenvetia.diibear.model.ClassComments;
import com.zenvetia.diibear.model.CommentSucessData;
import com.zenvetia.diibear.model.Common;
import com.zenvetia.diibear.model.FurmPendingModel;
import com.zenvetia.diibear.model.HandActivityRsp;
import com.zenvetia.diibear.model.InstructionAct;
import com.zenvetia.diibear.model.MomentComment;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.model.Moments;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.model.NewMedicineAct;
import com.zenvetia.diibear.model.PraiseListData;
import com.zenvetia.diibear.model.RecordUploadPhoto;
import com.zenvetia.diibear.model.study_tour.StudyTourBean;
import com.zenvetia.diibear.module.base.BaseFragment;
import com.zenvetia.diibear.module.handring.HandRingActivity;
import com.zenvetia.diibear.module.home.PhotoAndVideoPreviewActivity;
import com.zenvetia.diibear.module.instruction.MoudleDetailActivity;
import com.zenvetia.diibear.module.instruction.PhotoActivity;
import com.zenvetia.diibear.module.moments.CommentsDetailActivity;
import com.zenvetia.diibear.module.moments.MomentCommentsActivity;
import com.zenvetia.diibear.module.moments.ParentPicDetailActivity;
import com.zenvetia.diibear.module.newassessment.adapter.MomentAdapter;
import com.zenvetia.diibear.module.photo.MediaToUploadActivity;
import com.zenvetia.diibear.module.portfolio.PortfolioPhotosActivity;
import com.zenvetia.diibear.module.record.CollectionActivity;
import com.zenvetia.diibear.module.record.PendindAndInterationsActivity;
import com.zenvetia.diibear.module.record.UploadPhotoActivity;
import com.zenvetia.diibear.module.record.ValidatedActivity;
import com.zenvetia.diibear.module.record.VideoPlayActivity;
import com.zenvetia.diibear.module.record.adapter.TypeSelectorAdapter;
import com.zenvetia.diibear.module.record.service.RecordUploadService;
import com.zenvetia.diibear.module.study_tour.StudyTourDetailActivity;
import com.zenvetia.diibear.util.CommonUtils;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.MobclickAgentHelper;
import com.zenvetia.diibear.util.PromptManager;
import com.zenvetia.diibear.util.SharePrefUtils;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.util.Utils;
import com.zenvetia.diibear.util.ViewUtils;
import com.zenvetia.diibear.view.CustomerButton;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.Dialog.CustomDialog;
import com.zenvetia.diibear.view.MyItemClickListener;
import com.zenvetia.diibear.view.WrapContentLinearLayoutManager;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.io.File;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表界面
 */
public class NewMomentFragment extends BaseFragment {
    /**
     * Swipe-to-refresh container. Its listener, set in initWidgetProperty, starts a reload that
     * replaces the rows, and each merge message turns its spinner off again at the end.
     */
    @BindView(R.id.ref_swiperefreshlayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * The feed list. Its adapter is bound to monentItemList, so every row position read from a
     * click tag indexes that list directly.
     */
    @BindView(R.id.rv_moment)
    RecyclerView rvActivityList;
    /**
     * Empty-state layout. SHOW_NODATA shows it when no rows remain after a sort, and any non-null
     * activity-list answer hides it again.
     */
    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @BindView(R.id.text_no_data)
    TextView noDataText;
    /**
     * Made visible by getCollectionNum when the server reports batches that the parents have not
     * yet validated; tapping it opens CollectionActivity.
     */
    @BindView(R.id.btn_collect)
    CustomerButton btn_collect;
    /**
     * Pending-interactions bar. getInteractions fills it on each resume, and tapping it opens
     * PendindAndInterationsActivity.
     */
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.tv_tips_count)
    TextView tv_tips_count;
    /**
     * mHandler message codes. START_REFRESH shows the loading dialog and END_REFRESH cancels it;
     * every merge post in this class is followed by an END_REFRESH post.
     */
    private static final int START_REFRESH = 1001;
    private static final int END_REFRESH = 1002;
    /**
     * Set only in onBindFinish, so the elapsed time logged at each 107 merge counts from the first
     * bind, not from the start of the current round.
     */
    private long beginLoading;
    /**
     * Request codes for startActivityForResult. onActivityResult patches one row's comments for
     * REQUEST_COMMENTS, reloads the whole feed for REQUEST_CHANGES and removes one row for
     * REQUEST_EDIT_PHOTO.
     */
    public static final int REQUEST_COMMENTS = 4;
    public static final int REQUEST_CHANGES = 5;
    public static final int REQUEST_EDIT_PHOTO = 0x0C;
    /**
     * Page size, sent as "number" to the moments requests, "page_size" to the activity list and
     * "limit" to the teaching guide. The medication and observation requests put a literal 10
     * instead.
     */
    private final int pageSize = 10;
    /**
     * Moments cursor. At -1 the "currentid" parameter is left out, which asks for the first page;
     * the moment handlers set it to the batch id of the last moment received, and resets put it
     * back to -1.
     */
    private long mCurrentId = -1;
    private int mOrder = -1; // -1 descending order; 0 ascending order;

    /**
     * Buffer filled by handleMomentsRsp. Merge 107 reads only its size, for the sort's range
     * notification and for totalCount, and builds no rows from it.
     */
    private ArrayList<Moments> mList = new ArrayList<Moments>();
    /**
     * Moments page filled by handleMomentsRsp2. Merge 107 turns only the entries whose
     * validated_by_parent is not 0 into rows; the rest are dropped.
     */
    private ArrayList<Moments> mList2 = new ArrayList<Moments>();
    /**
     * One page of activity-list records from fetchActivityItemList. Both merges turn it into rows
     * and then clear it.
     */
    private ArrayList<ActivityItem> activityItemList = new ArrayList<ActivityItem>();
    /**
     * Filled by getObservationData; merge 107 turns each entry into a type 101 row marked with
     * observationType 1012.
     */
    private ArrayList<StudyTourBean.DataBean.ResultsBean> resultsBeans = new ArrayList<StudyTourBean.DataBean.ResultsBean>();//观察

    /**
     * Activity-list cursor: the id of the last record on the latest non-empty page. It is sent as
     * "current_id" once it is above 0 and goes back to -1 on reset.
     */
    private long lastActivityItemId = -1;
    /**
     * Holds the "count" field of the latest activity-list answer; -1 after a reset.
     */
    private int totalActivityItemCount = -1;
    /**
     * One-based page number sent to the activity-list, bracelet, teaching-guide, medication and
     * observation requests. loadMoreData adds one, and resets set it back to 1.
     */
    private int pageCount = 1;
    /**
     * Sticky header decoration. The adapter observer invalidates its cached headers on each full
     * data change, so day headers follow the re-sorted rows.
     */
    private StickyRecyclerHeadersDecoration headersDecor;
    /**
     * Counts completed requests in the current load round. It is compared with 6 in "all" mode and
     * with 2 in medication mode, and reset to 0 after each merge and when a reload starts. Every
     * request of a round must add exactly one count, or the merge for that round is never posted.
     */
    private int numTag = 0;
    /**
     * Rows shown by the adapter, which holds this same list object. Merges append to it and
     * re-sort the whole list, so a load-more page is interleaved by time with earlier pages. It is
     * emptied only by a merge that runs while isDoingRefresh is set.
     */
    private ArrayList<MonentItem> monentItemList = new ArrayList<MonentItem>();
    /**
     * Cleared by the medication and observation success callbacks during a refresh.
     */
    private ArrayList<MonentItem> tempItemList = new ArrayList<MonentItem>();
    private MomentAdapter activityListAdapter;
    /**
     * Marks that the next merge must replace the rows instead of appending. The merge clears
     * monentItemList and then this flag, so the old rows stay on screen until new data has
     * arrived.
     */
    private boolean isDoingRefresh;
    /**
     * Active filter, 4 ("all") at start. The menus switch it after issuing the new requests, and
     * the callbacks read it when they run to decide whether to count toward numTag or post a merge
     * directly.
     */
    private int currentSelectedActivityType = 4;

    @BindView(R.id.tv_select_type)
    CustomerTextView tv_select_type;
    @BindView(R.id.tv_select_type_ptm)
    CustomerTextView tv_select_type_ptm;
    @BindView(R.id.choose_bar)
    RelativeLayout choose_bar;
    @BindView(R.id.relative_select)
    RelativeLayout relative_select;
    @BindView(R.id.relative_select_ptm)
    RelativeLayout relative_select_ptm;
    @BindView(R.id.tv_collection_num)
    CustomerTextView tv_collection_num;

    /**
     * Adapters of the type menu and the creator menu, built from the two option lists below.
     */
    private TypeSelectorAdapter adapter, adapterPTM;
    /**
     * Type menu, comment box, delete confirmation and creator menu. The comment box and delete
     * confirmation are rebuilt each time they open; the two menus are built once in initSelect.
     */
    private PopupWindow popWindow, popupWindow, deletePopupWindow, popPTMWindow;
    /**
     * Input field and submit button of the most recent comment box. commentPic reads inputComment,
     * so it relies on the box just opened still holding the typed text.
     */
    private EditText inputComment;
    private TextView btn_submit;
    /**
     * Type menu options as string resource ids. The menu click switches on the id rather than the
     * position, so options can be added or reordered without changing the switch.
     */
    private ArrayList<Integer> activityTypeList = new ArrayList<Integer>();
    private ArrayList<Integer> activityTypePtmList = new ArrayList<Integer>();//图片的筛选类型

    /**
     * Medication page filled by getMedicineData; both merges turn each entry into a type 101 row.
     */
    private ArrayList<NewMedicineAct.DataBean> newMedicineItemList = new ArrayList<NewMedicineAct.DataBean>();

    /**
     * Sent as "who_created" with every getDataFromServer2 request. Only the creator menu changes
     * it, so a creator choice still applies to moment requests made later under the type menu's
     * "all" filter.
     */
    private String who_created = "0"; // 0 全部 1老师 2家长 3我的
    /**
     * Bracelet entries are kept only in "all" mode; merge 107 turns them into type 6 rows.
     */
    private List<HandActivityRsp.DateBean> mHandList = new ArrayList<HandActivityRsp.DateBean>();//节奏
    /**
     * Merge 107 turns these into type 7 rows.
     */
    private List<InstructionAct.DateBean> mInstructionList = new ArrayList<InstructionAct.DateBean>();//课程

    /**
     * Intent extra key, passed as true each time a row opens MomentCommentsActivity through
     * goToCommentsActivity.
     */
    public static final String TAG_COMMON_ALL = "monent_common_all";

    /**
     * Registered in onAttach and unregistered in onDetach. A matching broadcast is handed to
     * mHandler as UPDATE_BY_CHILD, so the reload runs as a handler message on the main thread.
     */
    private BroadcastReceiver changChildStudentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; the filter registered in onAttach holds only this action.
            if ("chang_child".equals(intent.getAction())) {
                mHandler.sendEmptyMessage(UPDATE_BY_CHILD);
            }
        }
    };

    private static final int UPDATE_BY_CHILD = 101;
    private static final int SHOW_NODATA = 1011;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public NewMomentFragment() {

    }

    /**
     * Upload status bar with a spinner icon and "done/total" counters. It is shown while uploads
     * are pending and hidden when the pending count reaches 0.
     */
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;
    @BindView(R.id.img_photo_list_upload_rotate)
    ImageView imgPhotoListUploadAnim;
    /**
     * Local database access for pending uploads, set in initWidgetProperty and used by the upload
     * query and by the deletes in the progress handler.
     */
    protected DAOManager daoManager;

    /**
     * Pending uploads known here, at most one entry per uuid. querySavedUploadPhoto fills it from
     * the database on resume, and success events shrink it.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<RecordUploadPhoto>();
    /**
     * Pending upload count: -1 before the first database query and 0 when none are left. The value
     * 0 is also what stops the spinner loop.
     */
    private int uploadNum = -1;
    /**
     * Uploads finished in the current batch, shown as the left side of "done/total" and reset to 0
     * when the batch empties.
     */
    private int current = 0;

    /**
     * Drives the spinner. Each message rotates the icon one step and reposts itself after 300 ms
     * until uploadNum is 0, then hides the bar and stops. querySavedUploadPhoto starts it only
     * when no message 1 is queued, so only one loop runs at a time.
     */
    private Handler handler = new Handler(){

        // Starts at 45 and grows by 45 on each tick without wrapping: after the third tick the
        // icon sits at 180 degrees, after the eighth at 405.
        private int degree = 360/8;

        @Override
        public void handleMessage(Message msg) {
            // With nothing pending the bar is hidden and no follow-up message is queued, which
            // ends the loop until the next resume starts it again.
            if(uploadNum == 0){
                linear_photo_list_upload.setVisibility(View.GONE);
            }else{
                degree += 45;
                // Both pivots use the width, which centres the rotation when the icon is square.
                imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth()/2);
                imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth()/2);
                // A 1 ms animation to an absolute angle makes each tick a jump of 45 degrees
                // rather than a smooth turn.
                ObjectAnimator animator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
                animator.setDuration(1);
                animator.start();

                // Uses the same what value, 1, that querySavedUploadPhoto checks with hasMessages.
                sendEmptyMessageDelayed(1,300);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monents_new;
    }

    /**
     * Main-thread dispatcher for load rounds. Request callbacks post 107, 108 and END_REFRESH
     * here, so a merge runs after the posting callback has returned and in queue order with any
     * other messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_REFRESH:
                    // run() is called directly, so showLoadDialog runs on this handler's thread
                    // and no new thread starts.
                    new UIShowThread().run();
                    break;
                case END_REFRESH:
                    cancelLoadDialog();
                    break;
                case UPDATE_BY_CHILD:
                    // Drops the cursors and paging, then reloads every source of the current
                    // filter for the newly selected child, replacing the old child's rows.
                    isDoingRefresh = true;
                    resetLocalActivityRecordStatus();
                    reloadCurrentFilter();
                    getCollectionNum();
                    break;
                case 1006:
                    showLoadDialog();
                    break;
                // Builds the feed from every buffer, sorts it newest first and then empties the
                // buffers. In "all" mode it is posted when numTag reaches 6. Each of six requests
                // adds one count: moments, activity list, bracelet, teaching guide, medication and
                // observations. Single-type filters post it directly from their own callback
                // instead of counting; the medication filter has 108.
                case 107:
                    // Rows are cleared here rather than at reset, so after a refresh the old list
                    // stays visible until this merge and is then replaced in one step.
                    if (isDoingRefresh) {
                        monentItemList.clear();
                        isDoingRefresh = false;
                        refreshLayout.setRefreshing(false);
                    }
                    // Moments not yet validated by a parent produce no row, though they still
                    // count toward mList2's size for nothing else here.
                    for (Moments info : mList2) {
                        if (info.getValidated_by_parent() != 0) {
                            MonentItem itemData = new MonentItem();
                            // Version 3 batches become type 8 rows, which open the parent photo
                            // detail screen on tap; any other version becomes a type 5 row.
                            if (info.getVersion() == 3) {
                                itemData.setType(8);
                            } else {
                                itemData.setType(5);
                            }
                            // The publish time is the row's sort key and decides which day header
                            // the row falls under.
                            itemData.setDate(info.getPublishAt());
                            itemData.setAvator(info.getAvatar());
                            itemData.setParents_type(info.getParents_type());
                            itemData.setTeachername(info.getOwnerName());
                            List<MomentPhotos> momentPhotos = info.getpList();
                            // Both cList and commentList take the moment's cList. One comment
                            // click handler reads commentList, while the in-place comment patches
                            // update classCommentsList.
                            itemData.setcList(info.getcList());
                            itemData.setCommentsCount(info.getCommentsCount());
                            itemData.setPraisesCount(info.getPraisesCount());
                            itemData.setPraised(info.isPraised());

                            itemData.setHumanizeEn(info.getHumanizeEn());
                            itemData.setHumanizeZh(info.getHumanizeZh());
                            itemData.setVersion(info.getVersion());
                            itemData.setBatch_number(info.getBatch_number());
                            itemData.setTagsArrays(info.getTagsArrays());
                            itemData.setTheme_name(info.getTheme_name());
                            itemData.setAdditional_status(info.getAdditional_status());
                            itemData.setPraiseLists(info.getPraiseLists());

                            itemData.setCommentList(info.getcList());
                            itemData.setClassCommentsList(info.getClassCommentsList());
                            itemData.setComments_and_observations(info.getComments_and_observations());
                            itemData.setOwner_name(info.getOwnerName());
                            itemData.setOwner_id(info.getOwner_id());
                            itemData.setStatus(info.getStatus());
                            itemData.setDeny_reason(info.getDeny_reason());
                            itemData.setMy_create(info.isMy_create());
                            // Album info is attached only when it has a non-empty name; the photo
                            // handler later needs that name to send the ninth tile to the batch
                            // screen.
                            if(info.getAlbumInfo()!=null && !TextUtils.isEmpty(info.getAlbumInfo().name)){
                                MonentItem.AlbumInfo albumInfo = new MonentItem.AlbumInfo();
                                albumInfo.setCount(info.getAlbumInfo().count);
                                albumInfo.setCover(info.getAlbumInfo().cover);
                                albumInfo.setId(info.getAlbumInfo().id);
                                albumInfo.setName(info.getAlbumInfo().name);
                                itemData.setAlbum_info(albumInfo);
                            }
                            itemData.setAnswers(info.getAnswers());

                            // Photos are copied into new objects. The row's name_en and name_other
                            // are set from each photo in turn, so the last photo's tag names are
                            // the ones kept.
                            List<MomentPhotos> tempPhotoItemList = new ArrayList<MomentPhotos>();
                            if (momentPhotos != null && momentPhotos.size() > 0) {
                                MomentPhotos itemPhoto = null;
                                for (MomentPhotos photos : momentPhotos) {
                                    itemPhoto = new MomentPhotos();
                                    itemPhoto.setThumb(photos.getThumb());
                                    itemPhoto.setPhoto(photos.getPhoto());
                                    itemPhoto.setComments(photos.getComments());
                                    itemPhoto.setCaption(photos.getCaption());
                                    itemPhoto.setRecord_selected(photos.isRecord_selected());
                                    itemPhoto.setId(photos.getId());
                                    tempPhotoItemList.add(itemPhoto);
                                    itemData.setName_en(photos.getName_en());
                                    itemData.setName_other(photos.getName_other());
                                }
                            }
                            // The batch id becomes banchid: the id in the praise and unpraise
                            // URLs, the "batch_number_id" when commenting and the key for matching
                            // results from the comments screen.
                            itemData.setBanchid(info.getBatchId());
                            itemData.setMonentPhotos(tempPhotoItemList);
                            monentItemList.add(itemData);
                        }
                    }
                    //添加最新用药数据
                    for (NewMedicineAct.DataBean info : newMedicineItemList) {
                        // Medication and observation rows both use type 101; observation rows are
                        // told apart by observationType.
                        MonentItem itemData = new MonentItem();
                        itemData.setType(101);
                        // record_time must be non-null. "T" becomes a space and "Z" is dropped so
                        // Utils.utc2Local receives a space-separated date and time to convert to
                        // local time.
                        itemData.setDate(Utils.utc2Local(info.getRecord_time().replace("T", " ").replace("Z", "")));
                        itemData.setAdministered_teacher_avatar(info.getAdministered_teacher_avatar());
                        itemData.setRecord_time(info.getRecord_time());
                        itemData.setTeacher_note(info.getTeacher_note());
                        itemData.setVerified_medication_record(info.getVerified_medication_record());
                        // A non-empty nickname wins; otherwise the teacher's full name is shown.
                        if (!StringUtil.isEmpty(info.getAdministered_teacher_nickname())) {
                            itemData.setAdministered_teacher(info.getAdministered_teacher_nickname());
                        } else {
                            itemData.setAdministered_teacher(info.getAdministered_teacher());
                        }
                        itemData.setMedication_request_id(info.getMedication_request_id());
                        List<MomentPhotos> tempPhotoItemList = new ArrayList<MomentPhotos>();
                        MomentPhotos itemPhoto = null;
                        if (info.getRecord_image_list() != null && info.getRecord_image_list().size() > 0) {
                            for (NewMedicineAct.DataBean.RecordImageListBean photos : info.getRecord_image_list()) {
                                itemPhoto = new MomentPhotos();
                                itemPhoto.setThumb(photos.getWeb_image_url());
                                itemPhoto.setPhoto(photos.getImage_url());
                                LogUtils.d("dev sssss222 :" + photos.getImage_url());
                                tempPhotoItemList.add(itemPhoto);
                            }
                        }
                        itemData.setBanchid(info.getPhotobatch());
                        itemData.setMonentPhotos(tempPhotoItemList);
                        monentItemList.add(itemData);
                    }

                    //添加观察数据
                    for (StudyTourBean.DataBean.ResultsBean info : resultsBeans) {
                        // Observation rows share type 101 with medication rows; observationType
                        // 1012 is what routes a tap on them to StudyTourDetailActivity.
                        MonentItem itemData = new MonentItem();
                        itemData.setType(101);
                        itemData.setObservationType(1012);
                        // The observation id is kept in the medication-request id field, and the
                        // tap handler passes it on as "id".
                        itemData.setMedication_request_id(info.getId());
                        itemData.setOwner_name(info.getViewer());
                        itemData.setComments(info.getComment());
                        // Feedback goes into the verified-medication field and record_or_not into
                        // my_create.
                        itemData.setVerified_medication_record(info.getFeedback());
                        itemData.setMy_create(info.isRecord_or_not());
                        itemData.setDemonstrations(info.getModules());
                        // Only a day is known, so " 00:00:00" is appended. In the newest-first
                        // order the row then sorts after every timed row of the same day.
                        itemData.setDate(info.getRecord_date() + " 00:00:00");
                        itemData.setRecord_time(itemData.getDate());
                        List<MomentPhotos> tempPhotoItemList = new ArrayList<MomentPhotos>();
                        MomentPhotos itemPhoto = null;
                        if (info.getPhotos() != null && info.getPhotos().size() > 0) {
                            for (StudyTourBean.DataBean.ResultsBean.PhotosBean photos : info.getPhotos()) {
                                itemPhoto = new MomentPhotos();
                                itemPhoto.setThumb(photos.getUrl());
                                itemPhoto.setPhoto(photos.getUrl());
                                tempPhotoItemList.add(itemPhoto);
                            }
                        }
                        itemData.setBanchid(info.getPhoto_batch());
                        itemData.setMonentPhotos(tempPhotoItemList);
                        monentItemList.add(itemData);
                    }

                    //加载最新活动数据
                    for (ActivityItem info : activityItemList) {
                        MonentItem itemData = new MonentItem();
                        // The row type is the activity type, so rows of types 0, 1 and 2 feed the
                        // meal, nap and potty parts of the daily report dialog.
                        itemData.setType(info.getActivityType());
                        // can_update arrives as a string and must hold an integer for parseInt.
                        itemData.setCan_update(Integer.parseInt(info.getCan_update()));
                        itemData.setActivityid(info.getId());
                        itemData.setAvator(info.getCreated_by());
                        if (!StringUtil.isEmpty(info.getCreate_by_nickname())) {
                            itemData.setTeachername(info.getCreate_by_nickname());
                        } else {
                            itemData.setTeachername(info.getCreate_by_name());
                        }
                        // Type-specific fields are copied only for their own type; getActivity
                        // must be non-null for types 0, 1 and 2.
                        if (info.getActivityType() == 0) {
                            itemData.setAmountType(info.getActivity().getAmountType());
                            itemData.setMealType(info.getActivity().getMealType());
                            itemData.setBottleAmount(info.getActivity().getBottleAmount());
                            itemData.setMealTypeDisplay(info.getActivity().getMealTypeDisplay());
                            itemData.setAmountTypeDisplay(info.getActivity().getAmountTypeDisplay());
                            itemData.setFoodAmount(info.getActivity().getFoodAmount());
                            itemData.setMealItemList(info.getActivity().getMealItemList());
                        }
                        if (1 == info.getActivityType()) {
                            if (info.getActivity().getEnd_time() != null)
                                itemData.setEndTime(info.getActivity().getEnd_time());
                            itemData.setTag(info.getActivity().getTag());
                        }
                        if (2 == info.getActivityType()) {
                            itemData.setPottyType(info.getActivity().getPottyType());
                            itemData.setPottyDisplay(info.getActivity().getPottyDisplay());
                            itemData.setPottyStubList(info.getActivity().getPottyStubList());
                            itemData.setPottyTypeDisplay(info.getActivity().getPottyTypeDisplay());
                        }
                        itemData.setDate(info.getActiveTime());
                        itemData.setNots(info.getNote());
                        List<MomentPhotos> tempPhotoItemList = new ArrayList<MomentPhotos>();
                        List<MonentItem.StudentInfo> studentInfoList = new ArrayList<MonentItem.StudentInfo>();
                        // When the photo batch is null, the photo lookup throws inside this try.
                        // The catch keeps the row with the students already collected and no
                        // photos.
                        try {

                            MonentItem.StudentInfo inner;
                            if(info.getStudentList() != null && info.getStudentList().size() > 0){
                                for(ActivityItem.Student student : info.getStudentList()){
                                    inner = new MonentItem.StudentInfo();
                                    inner.setAvatar_url(student.getAvatar_url());
                                    inner.setId(student.getId());
                                    studentInfoList.add(inner);
                                }
                            }

                            if (info.getPhotoBatch() != null)
                                itemData.setBanchid(info.getPhotoBatch().getIdX());
                            if (info.getPhotoBatch().getUploadedPhotos() != null
                                    && info.getPhotoBatch().getUploadedPhotos().size() > 0) {
                                MomentPhotos itemPhoto = null;
                                for (ActivityItem.UploadedPhoto photos : info.getPhotoBatch().getUploadedPhotos()) {
                                    itemPhoto = new MomentPhotos();
                                    itemPhoto.setThumb(photos.getThumb());
                                    itemPhoto.setPhoto(photos.getPhotoUrl());
                                    tempPhotoItemList.add(itemPhoto);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        itemData.setStudentInfo(studentInfoList);
                        itemData.setMonentPhotos(tempPhotoItemList);
                        monentItemList.add(itemData);
                    }

                    //加载手环数据
                    for (HandActivityRsp.DateBean info : mHandList) {
                        MonentItem itemData = new MonentItem();
                        // Bracelet rows sort by the current heart-rate time. create_time is what a
                        // tap passes to HandRingActivity as "current_date".
                        itemData.setType(6);
                        itemData.setMax_heart_rate(info.getMax_heart_rate());
                        itemData.setMin_heart_rate(info.getMin_heart_rate());
                        itemData.setMax_heart_rate_time(info.getMax_heart_rate_time());
                        itemData.setMin_heart_rate_time(info.getMin_heart_rate_time());
                        itemData.setCurrent_heart_rate(info.getCurrent_heart_rate());
                        itemData.setCurrent_heart_rate_time(info.getCurrent_heart_rate_time());
                        itemData.setSleep_time(info.getSleep_time());
                        itemData.setStep_number(info.getStep_number());
                        itemData.setCreate_time(info.getCreate_time());
                        itemData.setDate(info.getCurrent_heart_rate_time());
                        monentItemList.add(itemData);
                    }

                    //加载教学指引数据
                    for (InstructionAct.DateBean info : mInstructionList) {
                        MonentItem itemData = new MonentItem();
                        itemData.setType(7);
                        itemData.setInstruct_name(info.getName());
                        itemData.setDirect_purpose(info.getDirect_purpose());
                        itemData.setError_control(info.getError_control());
                        itemData.setVice_name(info.getVice_name());
                        itemData.setCover(info.getCover());
                        itemData.setLanguage(info.getLanguage());
                        itemData.setPoint_of_consciousness(info.getPoint_of_consciousness());
                        // Teaching-guide rows sort by their creation time.
                        itemData.setDate(info.getCreated_time());
                        itemData.setInstruct_id(info.getId());
                        itemData.setIndirect_purpose(info.getIndirect_purpose());
                        itemData.setDemonstrations(info.getDemonstrations());
                        itemData.setPre_works(info.getPre_works());
                        itemData.setPractices(info.getPractices());
                        itemData.setGames(info.getGames());
                        itemData.setIllustrations(info.getIllustrations());
                        itemData.setTeaching_aids(info.getTeaching_aids());
                        // Illustration photo URLs are flattened into one list in illustration
                        // order; getIllustrations and each illustration's photo list must be
                        // non-null.
                        List<String> illustrationPhotos = new ArrayList<String>();
                        for (InstructionAct.DateBean.IllustrationsBean illustration : info.getIllustrations()) {
                            for (InstructionAct.DateBean.IllustrationsBean.IllustrationPhotosBean illustrationPhoto : illustration.getIllustration_photos()) {
                                illustrationPhotos.add(illustrationPhoto.getImg());
                            }
                        }
                        itemData.setIllustrationsPhotos(illustrationPhotos);
                        monentItemList.add(itemData);
                    }
                    // The first argument is the row count after appending, the second the number
                    // of new moments plus activity records, which the sort uses for its range
                    // notification.
                    sortActivityListByTime(monentItemList.size(), mList.size() + activityItemList.size());
                    Log.v("loadingTime", "endLoading-" + (System.currentTimeMillis() - beginLoading));
                    // Ends the round, so the counter starts again from 0 for the next page or
                    // reload.
                    numTag = 0;
                    totalCount = activityItemList.size() + mList.size();

                    // Buffers hold one page only; emptying them keeps the next round from adding
                    // rows that are already in monentItemList.
                    activityItemList.clear();
                    mList.clear();
                    mList2.clear();
                    newMedicineItemList.clear();
                    mHandList.clear();
                    resultsBeans.clear();
                    mInstructionList.clear();
                    refreshLayout.setRefreshing(false);
                    break;
                // The medication filter (3) posts this merge when numTag reaches 2 in the
                // medication or activity-list callbacks. It builds medication rows and
                // activity-list rows only. Moment, bracelet, observation and teaching-guide rows
                // are not added in this path. After a refresh it replaces the rows, as 107 does.
                case 108:
                    if (isDoingRefresh) {
                        monentItemList.clear();
                        isDoingRefresh = false;
                    }
                    // Medication rows are built exactly as in the 107 merge.
                    for (NewMedicineAct.DataBean info : newMedicineItemList) {
                        MonentItem itemData = new MonentItem();
                        itemData.setType(101);
                        itemData.setDate(Utils.utc2Local(info.getRecord_time().replace("T", " ").replace("Z", "")));
                        itemData.setAdministered_teacher_avatar(info.getAdministered_teacher_avatar());
                        itemData.setRecord_time(info.getRecord_time());
                        itemData.setTeacher_note(info.getTeacher_note());
                        itemData.setVerified_medication_record(info.getVerified_medication_record());
                        if (!StringUtil.isEmpty(info.getAdministered_teacher_nickname())) {
                            itemData.setAdministered_teacher(info.getAdministered_teacher_nickname());
                        } else {
                            itemData.setAdministered_teacher(info.getAdministered_teacher());
                        }
                        itemData.setMedication_request_id(info.getMedication_request_id());
                        List<MomentPhotos> tempPhotoItemList = new ArrayList<MomentPhotos>();
                        MomentPhotos itemPhoto = null;
                        if (info.getRecord_image_list() != null && info.getRecord_image_list().size() > 0) {
                            for (NewMedicineAct.DataBean.RecordImageListBean photos : info.getRecord_image_list()) {
                                itemPhoto = new MomentPhotos();
                                itemPhoto.setThumb(photos.getWeb_image_url());
                                itemPhoto.setPhoto(photos.getImage_url());
                                LogUtils.d("dev sssss222 :" + photos.getImage_url());
                                tempPhotoItemList.add(itemPhoto);
                            }
                        }
                        itemData.setBanchid(info.getPhotobatch());
                        itemData.setMonentPhotos(tempPhotoItemList);
                        monentItemList.add(itemData);
                    }
                    //加载最新活动数据
                    for (ActivityItem info : activityItemList) {
                        MonentItem itemData = new MonentItem();
                        itemData.setType(info.getActivityType());
                        itemData.setCan_update(Integer.parseInt(info.getCan_update()));
                        itemData.setActivityid(info.getId());
                        itemData.setAvator(info.getCreated_by());
                        if (!StringUtil.isEmpty(info.getCreate_by_nickname())) {
                            itemData.setTeachername(info.getCreate_by_nickname());
                        } else {
                            itemData.setTeachername(info.getCreate_by_name());
                        }
                        if (info.getActivityType() == 0) {
                            itemData.setAmountType(info.getActivity().getAmountType());
                            itemData.setMealType(info.getActivity().getMealType());
                            itemData.setBottleAmount(info.getActivity().getBottleAmount());
                            itemData.setMealTypeDisplay(info.getActivity().getMealTypeDisplay());
                            itemData.setAmountTypeDisplay(info.getActivity().getAmountTypeDisplay());
                            itemData.setFoodAmount(info.getActivity().getFoodAmount());
                            itemData.setMealItemList(info.getActivity().getMealItemList());
                        }
                        if (1 == info.getActivityType()) {
                            if (info.getActivity().getEnd_time() != null)
                                itemData.setEndTime(info.getActivity().getEnd_time());
                            itemData.setTag(info.getActivity().getTag());
                        }
                        if (2 == info.getActivityType()) {
                            itemData.setPottyType(info.getActivity().getPottyType());
                            itemData.setPottyDisplay(info.getActivity().getPottyDisplay());
                            itemData.setPottyStubList(info.getActivity().getPottyStubList());
                            itemData.setPottyTypeDisplay(info.getActivity().getPottyTypeDisplay());
                        }
                        itemData.setDate(info.getActiveTime());
                        itemData.setNots(info.getNote());
                        List<MomentPhotos> tempPhotoItemList = new ArrayList<MomentPhotos>();
                        List<MonentItem.StudentInfo> studentInfoList = new ArrayList<MonentItem.StudentInfo>();
                        try {

                            MonentItem.StudentInfo inner;
                            if(info.getStudentList() != null && info.getStudentList().size() > 0){
                                for(ActivityItem.Student student : info.getStudentList()){
                                    inner = new MonentItem.StudentInfo();
                                    inner.setAvatar_url(student.getAvatar_url());
                                    inner.setId(student.getId());
                                    studentInfoList.add(inner);
                                }
                            }

                            if (info.getPhotoBatch() != null)
                                itemData.setBanchid(info.getPhotoBatch().getIdX());
                            if (info.getPhotoBatch().getUploadedPhotos() != null && info.getPhotoBatch().getUploadedPhotos().size() > 0) {
                                MomentPhotos itemPhoto = null;
                                for (ActivityItem.UploadedPhoto photos : info.getPhotoBatch().getUploadedPhotos()) {
                                    itemPhoto = new MomentPhotos();
                                    itemPhoto.setThumb(photos.getThumb());
                                    itemPhoto.setPhoto(photos.getPhotoUrl());
                                    tempPhotoItemList.add(itemPhoto);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        itemData.setStudentInfo(studentInfoList);
                        itemData.setMonentPhotos(tempPhotoItemList);
                        monentItemList.add(itemData);
                    }
                    // The second argument counts the medication and activity records just added.
                    sortActivityListByTime(monentItemList.size(), newMedicineItemList.size() + activityItemList.size());
                    numTag = 0;
                    // Counts the activity and medication records of this page.
                    totalCount = activityItemList.size() + newMedicineItemList.size();

                    activityItemList.clear();
                    // Every buffer is cleared, including ones this branch did not read, so data
                    // left by another filter cannot reach the next round.
                    mList.clear();
                    mList2.clear();
                    newMedicineItemList.clear();
                    resultsBeans.clear();
                    mHandList.clear();
                    mInstructionList.clear();
                    refreshLayout.setRefreshing(false);
                    break;
                // Reload used when uploads finish and on a child change. The senders set
                // isDoingRefresh themselves, so the merge replaces the rows.
                case 1007:
                    resetLocalActivityRecordStatus();
                    reloadCurrentFilter();
                    getCollectionNum();
                    break;
                case SHOW_NODATA:
                    // Only the empty layout toggles; noDataText stays hidden either way, and the
                    // list is made visible again when rows exist.
                    if (monentItemList.size() == 0) {
                        noDataText.setVisibility(View.GONE);
                        layout_empty.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        layout_empty.setVisibility(View.GONE);
                        rvActivityList.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * Item count at which the scroll listener last re-armed. Resets put it back to 0 so that a
     * fresh list can trigger loading again.
     */
    private int previousTotal = 0;

    /**
     * 初始化控件的属性并加载数据
     */
    @Override
    protected void onBindFinish() {
        // The menus come first because their click handlers need the popup windows.
        // initWidgetProperty then creates the adapter that resets and merges use, and only after
        // that does the default "all" filter load its first page.
        initSelect();
        initWidgetProperty();
        mHandler.sendEmptyMessage(START_REFRESH);
        beginLoading = System.currentTimeMillis();
        Log.v("loadingTime", "beginLoading-" + beginLoading);
        reloadCurrentFilter();
        getCollectionNum();
    }

    /**
     * 获取待办事项条数
     */
    private void getInteractions() {

        // Asks for the number of unread interactions. The tips bar appears only for status 1 and a
        // count above 0; a null answer or another status hides it, and a failure leaves it as it
        // was.
        HttpManager.get("/api/gallery/unread_interactions_number/", new ArrayMap<String, String>(), this, new HttpManager.OnResponse<FurmPendingModel>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public FurmPendingModel analyseResult(String result) {
                return JsonUtils.fromJson(result, FurmPendingModel.class);
            }

            @Override
            public void onSuccess(FurmPendingModel response) {
                if (response != null) {
                    if (response.getStatus() == 1) {
                        if (response.getData() > 0) {
                            ll_tips.setVisibility(View.VISIBLE);
                            // The text is the count, a space and the localized suffix.
                            tv_tips_count.setText(String.valueOf(response.getData()) + " " + getResources().getString(R.string.moment_new_interations_count));
                        } else {
                            ll_tips.setVisibility(View.GONE);
                        }
                    } else {
                        ll_tips.setVisibility(View.GONE);
                    }
                } else {
                    ll_tips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int code, String message, String errorMessage) {
                super.onFailed(code, message, errorMessage);
            }
        });
    }

    /**
     * 初始化选中数据
     */
    private void initSelect() {
        // Both menus open on their "all" options, matching the default filter 4 and who_created
        // "0".
        initTypeSelectPopWindow();
        tv_select_type.setText(R.string.txt_activity_type_all);
        initPTMTypeSelectPopWindow();
        tv_select_type_ptm.setText(R.string.txt_activity_type_all_send);
    }

    /**
     * Restores first-page state: cursors, page number and scroll threshold go back to their start
     * values, in-flight requests are cancelled and every buffer is emptied. The rows stay; a merge
     * run with isDoingRefresh set replaces them. activityListAdapter must exist, so this can run
     * only after initWidgetProperty.
     */
    private void resetLocalActivityRecordStatus() {
        totalActivityItemCount = -1;
        lastActivityItemId = -1;
        previousTotal = 0;
        mCurrentId = -1;
        // A new round: answers still due from the last one, or already buffered, would count toward
        // it.
        HttpManager.cancel(this);
        numTag = 0;
        mList.clear();
        mList2.clear();
        activityItemList.clear();
        newMedicineItemList.clear();
        mHandList.clear();
        mInstructionList.clear();
        resultsBeans.clear();
        // The rows themselves are unchanged, so this only redraws them.
        activityListAdapter.notifyDataSetChanged();
        pageCount = 1;
    }

    /**
     * Sets up the refresh control, the list and adapter callbacks, endless scrolling and the
     * day-report header click. It is run once from onBindFinish.
     */
    protected void initWidgetProperty() {

        // Needed by querySavedUploadPhoto and the upload progress handler.
        daoManager = DAOManager.getInstance(act);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_green_color));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Same order as every reload: flag, reset, requests, then the collection count.
                isDoingRefresh = true;
                resetLocalActivityRecordStatus();
                reloadCurrentFilter();
                getCollectionNum();
            }
        });

        // The cast of the layout manager below relies on this class extending LinearLayoutManager.
        rvActivityList.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        // The adapter is handed monentItemList itself, so a change to the list followed by a
        // notify call updates the rows.
        activityListAdapter = new MomentAdapter(monentItemList, act);
        rvActivityList.setAdapter(activityListAdapter);
        headersDecor = new StickyRecyclerHeadersDecoration(activityListAdapter);
        rvActivityList.addItemDecoration(headersDecor);

        // Only full changes reach onChanged; item-range notifications leave the header cache as it
        // is.
        activityListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        final LinearLayoutManager layoutManager = (LinearLayoutManager) rvActivityList
                .getLayoutManager();

        rvActivityList.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Each trigger shows the loading dialog and asks for the next page under the
                // current filter.
                mHandler.sendEmptyMessage(START_REFRESH);
                loadMoreData();
            }
        });

        activityListAdapter.setOnItemClickListener(new MyItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Row types on tap: 5 is a moment, opened by version (3 the comments screen, 2
                // comment detail, others the validation screen); a version-3 moment (type 8) reaches
                // the comments screen from its "all comments" line. 6 is a bracelet row, 7 the
                // teaching guide, 8 parent photos, and observation rows are found by
                // observationType 1012. Other rows do nothing.
                if (5 == monentItemList.get(position).getType() || view.getId() == R.id.relative_see_more) {
                    if (monentItemList.get(position).getVersion() == 3) {
                        goToCommentsActivity(position);
                    } else if (monentItemList.get(position).getVersion() == 2) {
                        Intent intent = new Intent(act, CommentsDetailActivity.class);
                        MonentItem item = monentItemList.get(position);
                        Bundle extras = new Bundle();
                        extras.putSerializable("INFANT_PHOTO", item);
                        intent.putExtra("edit_position", position);
                        intent.putExtras(extras);
                        startActivityForResult(intent, REQUEST_EDIT_PHOTO);
                    } else {
                        goToChangesActivity(position);
                    }
                } else if (6 == monentItemList.get(position).getType()) {
                    Intent intent = new Intent(act, HandRingActivity.class);
                    intent.putExtra("current_date", monentItemList.get(position).getCreate_time());
                    startActivity(intent);
                } else if (7 == monentItemList.get(position).getType()) {
                    Intent intent = new Intent(act, MoudleDetailActivity.class);
                    intent.putExtra("hasData", false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("moment", monentItemList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (8 == monentItemList.get(position).getType()) {
                    Intent intent = new Intent(act, ParentPicDetailActivity.class);
                    MonentItem item = monentItemList.get(position);
                    Bundle extras = new Bundle();
                    extras.putSerializable("INFANT_PHOTO", item);
                    intent.putExtra("edit_position", position);
                    intent.putExtras(extras);
                    startActivityForResult(intent, REQUEST_EDIT_PHOTO);
                } else if ((1012 == monentItemList.get(position).getObservationType())) {
                    MonentItem item = monentItemList.get(position);
                    Intent intent = new Intent(act, StudyTourDetailActivity.class);
                    intent.putExtra("id", item.getMedication_request_id());
                    act.startActivity(intent);
                }
            }
        });

        activityListAdapter.setOnEditItemClick(new MomentAdapter.SubClickListener() {
            @Override
            public void OnClickListener(RecordListRefresh refresh) {
                // The adapter reports which row to drop; the list shrinks and every row is
                // rebound.
                if (refresh.isRefresh()) {
                    monentItemList.remove(refresh.getRemovePosition());
                    activityListAdapter.notifyDataSetChanged();
                }
            }
        });

        activityListAdapter.setAlbumInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view carries its row position as an Integer tag; a missing or
                // non-Integer tag is ignored.
                Object tag = v.getTag(R.id.tag_position_album);
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof Integer)) {
                    return;
                }
                int adapterPosition = (int) tag;
                Intent intent = new Intent(act, PortfolioPhotosActivity.class);
                // Opens the album the row points at with getAll set; the row must carry album
                // info.
                intent.putExtra("albumid", monentItemList.get(adapterPosition).getAlbum_info().getId());
                intent.putExtra("albumName", monentItemList.get(adapterPosition).getAlbum_info().getName());
                intent.putExtra("getAll", true);
                startActivity(intent);
            }
        });

        activityListAdapter.setOnCommentItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_position_comment);
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof Integer)) {
                    return;
                }
                int adapterPosition = (int) tag;
                LogUtils.d("dev comment click :" + adapterPosition);
                // -1 as the comment index opens a new comment on the row rather than a reply.
                showPopupComment(adapterPosition, adapterPosition, -1);
            }
        });

        activityListAdapter.setOnCommentsListItemClick(new MomentAdapter.CommentsClickListener() {
            @Override
            public void OnClickListener(int item_position, int comment_position) {
                // Uses the row's commentList: the current user's own comment opens the delete
                // confirmation, any other comment opens the reply box.
                if (monentItemList.get(item_position).getCommentList().get(comment_position).getById() == GlobalParams.currentUser.getUserId()) {
                    showPopupDeleteComment(monentItemList.get(item_position).getCommentList().get(comment_position).getCommentId(),
                            item_position, comment_position);
                } else {
                    showPopupComment(item_position, item_position, comment_position);
                }
            }
        });

        activityListAdapter.setOnPriseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be an Integer here, since it is unboxed without a check.
                int position = (int) v.getTag(R.id.tag_prise);
                LogUtils.d("dev position:" + position);
                praiseOrUnPraise(position);
            }
        });


        activityListAdapter.setOnCommentsListItemClick(new MomentAdapter.CommentsClickListener() {
            @Override
            public void OnClickListener(int item_position, int comment_position) {
                LogUtils.d("dev item_position :" + item_position + " comment_position:" + comment_position);
                // The same rule applied to classCommentsList: the user's own comment is deleted by
                // its id, another author's comment gets a reply.
                if (monentItemList.get(item_position).getClassCommentsList().get(comment_position).getComment_by_id() == GlobalParams.currentUser.getUserId()) {
                    showPopupDeleteComment(monentItemList.get(item_position).getClassCommentsList().get(comment_position).getId(),
                            item_position, comment_position);
                } else {
                    showPopupComment(item_position, item_position, comment_position);
                }
            }
        });

        activityListAdapter.setOnPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tagPosition = v.getTag(R.id.tag_position);
                Object tagPhotoPosition = v.getTag(R.id.tag_index);
                if (tagPosition == null || tagPhotoPosition == null) {
                    return;
                }
                if ((!(tagPosition instanceof Integer)) || !(tagPhotoPosition instanceof Integer)) {
                    return;
                }
                int position = (int) tagPosition;
                int photoIndex = (int) tagPhotoPosition;
                // Out-of-range positions are dropped before the row is read.
                if (position > monentItemList.size() - 1 || position < 0) {
                    return;
                }
                MonentItem itemData = monentItemList.get(position);
                if (itemData == null) {
                    return;
                }
                //如果是教学指引直接跳转到看大图
                if (7 == itemData.getType()) {
                    ArrayList<String> ills = new ArrayList<String>();
                    for (InstructionAct.DateBean.IllustrationsBean illustration : itemData.getIllustrations()) {
                        for (InstructionAct.DateBean.IllustrationsBean.IllustrationPhotosBean illustrationPhoto : illustration.getIllustration_photos()) {
                            ills.add(illustrationPhoto.getImg());
                        }
                    }
                    Intent intent = new Intent(act, PhotoActivity.class);
                    intent.putExtra("index", photoIndex);
                    intent.putStringArrayListExtra("photos", ills);
                    startActivity(intent);
                } else {
                    List<MomentPhotos> tempPhotos = new ArrayList<MomentPhotos>();
                    tempPhotos.addAll(itemData.getMonentPhotos());
                    // An index outside the row's photos is ignored; with no photos at all every
                    // index ends here.
                    if (photoIndex > tempPhotos.size() - 1 || photoIndex < 0) {
                        return;
                    }
                    // With more than nine photos and a named album, the ninth tile opens the whole
                    // batch. For 12 photos, tapping index 8 goes to ParentPicDetailActivity, while
                    // index 3 opens the preview.
                    if (tempPhotos.size() > 9 && photoIndex == 8 && itemData.getAlbum_info() != null && itemData.getAlbum_info().getName() != null) {
                        Intent intent = new Intent(act, ParentPicDetailActivity.class);
                        MonentItem item = monentItemList.get(position);
                        Bundle extras = new Bundle();
                        extras.putSerializable("INFANT_PHOTO", item);
                        intent.putExtra("edit_position", position);
                        intent.putExtras(extras);
                        startActivityForResult(intent, REQUEST_EDIT_PHOTO);
                    } else if (tempPhotos.get(0).getPhoto().contains("mp4")) {
                        Intent intent = new Intent(act, VideoPlayActivity.class);
                        intent.putExtra("videoPath", tempPhotos.get(0).getPhoto());
                        intent.putExtra("thumePath", tempPhotos.get(0).getThumb());
                        intent.putExtra("theme", itemData.getTheme_name());
                        intent.putExtra("desc", tempPhotos.get(0).getComments());
                        act.startActivity(intent, ActivityOptions
                                .makeSceneTransitionAnimation(act, v, "sharedView").toBundle());
                    } else {
                        // Other photos open the preview at the tapped index with captions hidden.
                        Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", photoIndex);
                        bundle.putParcelableArrayList("photos", (ArrayList<? extends Parcelable>) tempPhotos);
                        bundle.putBoolean("hide_text", true);
                        intent.putExtras(bundle);
                        act.startActivity(intent);
                    }
                }
            }
        });

        // Tapping a day header builds that day's care report from the meal, nap and potty rows of
        // the same date and shows it in a dialog.
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(rvActivityList, headersDecor);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {

                int firstVisiblePosition = ((LinearLayoutManager) rvActivityList.getLayoutManager()).findFirstVisibleItemPosition();
                // A position of 0 is replaced by the first visible row, so the report uses the day
                // shown at the top of the list.
                if (position == 0) {
                    position = firstVisiblePosition;
                }

                final int truePosition = position;

                final CustomDialog.Builder builder = new CustomDialog.Builder(
                        act);

                builder.setTitle(getResources().getString(R.string.txt_infant_report));

                // The first ten characters of the row date, its day part, select the rows. Every
                // row whose date contains them is counted, wherever it sits in the list.
                String compareString = monentItemList.get(truePosition).getDate().substring(0, 10);
                StringBuffer napMessage = new StringBuffer();
                StringBuffer foodMessage = new StringBuffer();
                StringBuffer pottyMessage = new StringBuffer();
                StringBuffer lastPottyTimeMessage = new StringBuffer();

                String lastNapTimeMessage = null;
                long napCount = 0;
                boolean hasNap = false;
                boolean hasFirstNap = true;
                boolean hasFood = false;
                boolean hasToilet = false;
                boolean hasPottyType = true;

                int diaperCount = 0, pottyCount = 0, accidentCount = 0;
                int accidentPee = 0, accidentBm = 0, pottyBm = 0;
                int diaperWet = 0, diaperBm = 0, diaperPee = 0, pottyPee = 0;
                // Rows are visited in list order, newest first, which makes the first nap and the
                // first potty row found the latest ones.
                for (MonentItem item : monentItemList) {
                    if (!item.getDate().contains(compareString))
                        continue;
                    LogUtils.d("compare:" + item.getDate() + "。。。" + compareString);
                    switch (item.getType()) {
                        case 0:
                            if (true) {
                                // Food levels 0 to 3 map to the all, most, some and none choice
                                // strings. Any other level adds the time and label but no amount
                                // and no line break.
                                if (item.getAmountType() == 0) {
                                    foodMessage.append(item.getDate().substring(11, 16));
                                    foodMessage.append(getString(R.string.txt_infant_food_single_choice_food) + ":");
                                    switch (item.getFoodAmount()) {
                                        case 0:
                                            foodMessage.append(getString(R.string.txt_infant_food_choice_all));
                                            foodMessage.append("\n");
                                            break;
                                        case 1:
                                            foodMessage.append(getString(R.string.txt_infant_food_choice_most));
                                            foodMessage.append("\n");
                                            break;
                                        case 2:
                                            foodMessage.append(getString(R.string.txt_infant_food_choice_some));
                                            foodMessage.append("\n");
                                            break;
                                        case 3:
                                            foodMessage.append(getString(R.string.txt_infant_food_choice_none));
                                            foodMessage.append("\n");
                                            break;
                                    }
                                } else {
                                    // Bottle feeds show the amount up to the first '.', so "120.0"
                                    // becomes "120ml"; bottleAmount must contain a '.'.
                                    foodMessage.append(item.getDate().substring(11, 16));
                                    foodMessage.append(getString(R.string.txt_infant_food_single_choice_bottle) + ":");
                                    foodMessage.append(item.getBottleAmount().substring(0, item.getBottleAmount().indexOf(".")) + "ml");
                                    foodMessage.append("\n");
                                }
                                hasFood = true;
                            }
                            break;
                        case 1:
                            if (true) {
                                String startDate = item.getDate();
                                String endDate = item.getEndTime();
                                // The first nap with an end time of at least 16 characters
                                // supplies the last wake-up time (its HH:mm part), since it is the
                                // newest.
                                if (hasFirstNap && endDate != null && endDate.length() >= 16) {
                                    lastNapTimeMessage = endDate.substring(11, 16);
                                    hasFirstNap = false;
                                }
                                if (startDate != null && endDate != null && endDate.length() >= 16) {
                                    // Each nap adds its length in milliseconds, compared at minute
                                    // precision after "T" is replaced by a space.
                                    napCount += millisBetween(startDate.replace("T", " ").substring(0, 16), endDate.replace("T", " ").substring(0, 16));
                                }
                                hasNap = true;
                            }
                            break;
                        case 2:
                            // Only the first, newest potty row builds the "last" line. The dialog
                            // title also switches to the list-header string as soon as any potty
                            // row is found.
                            if (hasPottyType) {
                                pottyMessage = new StringBuffer();
                                lastPottyTimeMessage = new StringBuffer();
                                builder.setTitle(getResources().getString(R.string.txt_infant_list_header_item));

                                StringBuffer lastPottyStubs = new StringBuffer();
                                if (hasPottyType) {
                                    switch (item.getPottyType()) {
                                        case 0:
                                            // Stubs 0 to 4 become labels joined by commas, and the
                                            // trailing comma is cut; stubs 0 and 1 give the wet
                                            // and bm labels as 'a,b' followed by the time. With no
                                            // recognised stubs the diaper label is used.
                                            for (Integer stub : item.getPottyStubList()) {
                                                if (stub == 0) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 1) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 2) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 3) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 4) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                    lastPottyStubs.append(",");
                                                }
                                            }

                                            if (lastPottyStubs.toString() != null && !(lastPottyStubs.toString().equals(""))) {
                                                lastPottyTimeMessage.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyTimeMessage.append("'").append(lastPottyStubs.toString().substring(0, lastPottyStubs.lastIndexOf(","))).append("'");
                                                lastPottyTimeMessage.append(item.getDate().substring(11, 16));
                                            } else {
                                                lastPottyTimeMessage.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyTimeMessage.append("'").append(getResources().getString(R.string.txt_infant_toilet_diaper)).append("'");
                                                lastPottyTimeMessage.append(item.getDate().substring(11, 16));
                                            }
                                            break;
                                        // Potty types 1 and 2 build the line exactly as type 0
                                        // does; any other type leaves it empty.
                                        case 1:
                                            for (Integer stub : item.getPottyStubList()) {
                                                if (stub == 0) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 1) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 2) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 3) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 4) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                    lastPottyStubs.append(",");
                                                }
                                            }
                                            if (lastPottyStubs.toString() != null && !(lastPottyStubs.toString().equals(""))) {
                                                lastPottyTimeMessage.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyTimeMessage.append("'").append(lastPottyStubs.toString().substring(0, lastPottyStubs.lastIndexOf(","))).append("'");
                                                lastPottyTimeMessage.append(item.getDate().substring(11, 16));
                                            } else {
                                                lastPottyTimeMessage.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyTimeMessage.append("'").append(getResources().getString(R.string.txt_infant_toilet_diaper)).append("'");
                                                lastPottyTimeMessage.append(item.getDate().substring(11, 16));
                                            }
                                            break;
                                        case 2:
                                            for (Integer stub : item.getPottyStubList()) {
                                                if (stub == 0) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 1) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 2) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 3) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                    lastPottyStubs.append(",");
                                                } else if (stub == 4) {
                                                    lastPottyStubs.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                    lastPottyStubs.append(",");
                                                }
                                            }
                                            if (lastPottyStubs.toString() != null && !(lastPottyStubs.toString().equals(""))) {
                                                lastPottyTimeMessage.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyTimeMessage.append("'").append(lastPottyStubs.toString().substring(0, lastPottyStubs.lastIndexOf(","))).append("'");
                                                lastPottyTimeMessage.append(item.getDate().substring(11, 16));
                                            } else {
                                                lastPottyTimeMessage.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyTimeMessage.append("'").append(getResources().getString(R.string.txt_infant_toilet_diaper)).append("'");
                                                lastPottyTimeMessage.append(item.getDate().substring(11, 16));
                                            }
                                            break;
                                    }
                                }
                                hasPottyType = false;
                            }

                            // Tallies per kind: diaper rows count stubs 0, 1 and 3, while potty
                            // and accident rows count stubs 3 and 1.
                            switch (item.getPottyType()) {
                                case 0:

                                    diaperCount++;

                                    for (Integer stub : item.getPottyStubList()) {
                                        if (stub == 0) {
                                            diaperWet++;
                                        }
                                        if (stub == 1) {
                                            diaperBm++;
                                        }
                                        if (stub == 3) {
                                            diaperPee++;
                                        }
                                    }
                                    break;
                                case 1:
                                    pottyCount++;

                                    for (Integer stub : item.getPottyStubList()) {
                                        if (stub == 3) {
                                            pottyPee++;
                                        }
                                        if (stub == 1) {
                                            pottyBm++;
                                        }
                                    }
                                    break;
                                case 2:
                                    accidentCount++;

                                    for (Integer stub : item.getPottyStubList()) {
                                        if (stub == 3) {
                                            accidentPee++;
                                        }
                                        if (stub == 1) {
                                            accidentBm++;
                                        }
                                    }
                                    break;
                            }

                            hasToilet = true;

                            break;
                    }
                }
                // Whole hours and leftover minutes: 5,400,000 ms of naps gives 1 hour and 30
                // minutes.
                long hour = napCount / (60 * 60 * 1000);
                long subMill = napCount % (60 * 60 * 1000);
                long min = subMill / (60 * 1000);
                if (hasFood)
                    builder.setFoodMessage(foodMessage.toString());
                // The nap summary needs a wake-up time, so naps that lack a usable end time are
                // left out.
                if (hasNap && lastNapTimeMessage != null)

                    builder.setNapMessage(napMessage.append(getString(R.string.txt_infant_total)).append(String.valueOf(hour))
                            .append(getResources().getString(R.string.txt_infant_report_hour)).append(String.valueOf(min)).append(getResources().getString(R.string.txt_infant_report_min))
                            .append("\n").append(getResources().getString(R.string.txt_infant_report_lastwakeup)).append(String.valueOf(lastNapTimeMessage)).toString());
                if (hasToilet) {
                    if (diaperCount > 0) {
                        // The diaper line lists the wet and bm counts when either is above 0;
                        // otherwise it shows the pee count.
                        if ((diaperWet > 0 || diaperBm > 0)) {
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_diaper) + ":");
                            if (diaperWet > 0) {
                                pottyMessage.append(String.valueOf(diaperWet)).append(getResources().getString(R.string.txt_infant_total)).append(" ").append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                if (diaperBm > 0)
                                    pottyMessage.append(",");
                            }
                            if (diaperBm > 0) {
                                pottyMessage.append(String.valueOf(diaperBm)).append(getResources().getString(R.string.txt_infant_total)).append(" ").append(getResources().getString(R.string.txt_infant_toilet_potty_bm))
                                        .append("\n");
                            } else {
                                pottyMessage.append("\n");
                            }
                        } else if (diaperCount > 0 && diaperBm <= 0 && diaperWet <= 0) {
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_diaper) + ":");
                            if (diaperPee > 0) {
                                pottyMessage.append(String.valueOf(diaperPee)).append(getResources().getString(R.string.txt_infant_total)).append(" ").append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                if (diaperWet > 0)
                                    pottyMessage.append(",");
                            }
                            if (diaperWet > 0) {
                                pottyMessage.append(String.valueOf(diaperWet)).append(getResources().getString(R.string.txt_infant_total)).append("   ").append(getResources().getString(R.string.txt_infant_toilet_deaper_wet))

                                        .append("\n");
                            } else {
                                pottyMessage.append("\n");
                            }

                        }
                    }

                    if (pottyCount > 0) {

                        if ((pottyPee > 0 || pottyBm > 0)) {
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_potty) + ":");

                            if (pottyPee > 0) {
                                pottyMessage.append(String.valueOf(pottyPee)).append(getResources().getString(R.string.txt_infant_total))
                                        .append(" ").append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                if (pottyBm > 0)
                                    pottyMessage.append(",");
                            }
                            if (pottyBm > 0) {
                                pottyMessage.append(String.valueOf(pottyBm)).append(getResources().getString(R.string.txt_infant_total)).append(" ").append(getResources().getString(R.string.txt_infant_toilet_potty_bm))

                                        .append("\n");

                            } else {
                                pottyMessage.append("\n");
                            }

                        }
                    }

                    if (accidentCount > 0) {
                        if ((accidentPee > 0 || accidentBm > 0)) {
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_accident) + ":");

                            if (accidentPee > 0) {
                                pottyMessage.append(String.valueOf(accidentPee)).append(getResources().getString(R.string.txt_infant_total)).append(" ").append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                if (accidentBm > 0)
                                    pottyMessage.append(",");
                            }
                            if (accidentBm > 0) {
                                pottyMessage.append(String.valueOf(accidentBm)).append(getResources().getString(R.string.txt_infant_total)).append(" ").append(getResources().getString(R.string.txt_infant_toilet_potty_bm))
                                        .append("\n");

                            } else {
                                pottyMessage.append("\n");
                            }
                        }
                    }
                    // The last-potty line is appended after the tallies.
                    builder.setPottyMessage(pottyMessage.append(lastPottyTimeMessage).toString());
                }
                builder.setNegativeButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // The dialog opens only when the day has at least one meal, nap or potty row.
                boolean noCareRow = true;
                for (MonentItem row : monentItemList) {
                    if (row.getDate().contains(compareString.substring(0, 10))
                            && (row.getType() == 2 || row.getType() == 1 || row.getType() == 0)) {
                        noCareRow = false;
                        break;
                    }
                }
                if (!noCareRow) {
                    builder.create().show();
                }

                switch (header.getId()) {
                    case R.id.child_report:
                        Toast.makeText(act, "click," + position, Toast.LENGTH_SHORT);
                        break;
                    case R.id.textview_report:
                        Toast.makeText(act, "click1" + position, Toast.LENGTH_SHORT);
                        break;

                    default:
                        break;
                }
            }
        });
        rvActivityList.addOnItemTouchListener(touchListener);
    }

    /**
     * Fetches how many of the child's batches await parent validation; a missing "amounts" counts
     * as 0. A count above 0 shows the collect button, and any other count leaves its visibility as
     * it was.
     */
    private void getCollectionNum() {
        HttpManager.get(String.format("/api/student/%1$d/not_validate_by_parents_amounts/",
                        GlobalParams.currentChild.getId()),
                this, new HttpManager.OnResponse<Integer>() {
                    @Override
                    public Integer analyseResult(String result) {
                        JsonObject rootObj = new JsonParser().parse(result).getAsJsonObject();
                        if (rootObj.has("amounts")) {
                            return rootObj.get("amounts").getAsInt();
                        } else {
                            return 0;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(Integer response) {
                        if (response > 0) {
                            btn_collect.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 日志数据 正常节奏，显示
     */
    private void getHandData() {

        // Bracelet history for page pageCount.
        HttpManager.get(String.format("/api/braceletrecord/record_list/student_history_bracelet_record?id=%1$d&page=%2$d",
                        GlobalParams.currentChild.getId(), pageCount), this,
                new HttpManager.OnResponse<List<HandActivityRsp.DateBean>>() {
                    @Override
                    public List<HandActivityRsp.DateBean> analyseResult(String result) {
                        JsonObject rootObj = new JsonParser().parse(result)
                                .getAsJsonObject();
                        // Only status 1 yields the "date" array; any other answer gives null and
                        // nothing is buffered.
                        if (rootObj.has("status") && rootObj.get("status").getAsInt() == 1) {
                            HandActivityRsp.DateBean[] items = JsonUtils.fromJson(
                                    rootObj.get("date").getAsJsonArray(), HandActivityRsp.DateBean[].class);
                            return Arrays.asList(items);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // In "all" mode success and failure each give one of the six counts.
                        if (currentSelectedActivityType == 4) {
                            numTag += 1;
                            if (numTag == 6) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(final List<HandActivityRsp.DateBean> handActivityRsp) {
                        // Results are kept only in "all" mode, so an answer that arrives after a
                        // switch to another filter is not buffered.
                        if (currentSelectedActivityType == 4 && handActivityRsp != null && handActivityRsp.size() > 0) {
                            mHandList.addAll(handActivityRsp);
                        }
                    }
                });
    }

    /**
     * 获取教学指引
     */
    private void getInstructionData() {

        // Teaching-guide page for the child, with page and limit.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("student_id", String.valueOf(GlobalParams.currentChild.getId()));
        map.put("page", String.valueOf(pageCount));
        map.put("limit", String.valueOf(pageSize));
        HttpManager.get("/api/instructionguide/activity/iga_view/", map, this,
                new HttpManager.OnResponse<List<InstructionAct.DateBean>>() {
                    @Override
                    public List<InstructionAct.DateBean> analyseResult(String result) {
                        JsonObject rootObj = new JsonParser().parse(result)
                                .getAsJsonObject();
                        if (rootObj.has("status") && rootObj.get("status").getAsInt() == 1) {
                            InstructionAct.DateBean[] items = JsonUtils.fromJson(
                                    rootObj.get("date").getAsJsonArray(), InstructionAct.DateBean[].class);
                            return Arrays.asList(items);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // In "all" mode this answer is one of the six counts; filter 7 posts the
                        // merge directly.
                        if (currentSelectedActivityType == 4) {
                            numTag += 1;
                            if (numTag == 6) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        } else if (currentSelectedActivityType == 7) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    }

                    @Override
                    public void onSuccess(final List<InstructionAct.DateBean> instructions) {
                        // Kept under any filter, unlike the bracelet data.
                        if (instructions != null && instructions.size() > 0) {
                            mInstructionList.addAll(instructions);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error, String message) {
                    }
                });
    }

    /**
     * Time between two "yyyy-MM-dd HH:mm" strings in milliseconds, end minus start: 08:00 to 09:30
     * gives 5,400,000, a reversed pair gives a negative value and an unparsable string gives 0.
     */
    private long millisBetween(String startDate, String endDate) {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1;
        Date date2;
        try {
            date1 = myFmt.parse(startDate);
            date2 = myFmt.parse(endDate);
            return date2.getTime() - date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sorts every row newest first, then notifies the adapter and queues the empty-state check.
     */
    private synchronized void sortActivityListByTime(int monentItemSize, int size) {
        Collections.sort(monentItemList, new Comparator<MonentItem>() {
            @Override
            public int compare(MonentItem lhs, MonentItem rhs) {
                // Each date loses "-", ":", "T", "Z" and spaces, and its first 12 digits (year to
                // minute) become a number compared in descending order. An empty or shorter date
                // gets 0 and sorts last, and Collections.sort is stable, so rows with the same
                // minute keep their earlier order.
                long dateLeft = 0L, dateRight = 0L;
                if (!TextUtils.isEmpty(lhs.getDate())) {
                    String tempLeftDate = lhs.getDate().replace("-", "").replace(":", "")
                            .replace("T", "").replace("Z", "").replace(" ", "");
                    if (tempLeftDate != null && tempLeftDate.length() >= 12) {
                        dateLeft = Long.parseLong(tempLeftDate.substring(0, 12));
                    }
                }
                if (!TextUtils.isEmpty(rhs.getDate())) {
                    String tempRightDate = rhs.getDate().replace("-", "").replace(" ", "")
                            .replace(":", "")
                            .replace("T", "").replace("Z", "");
                    if (tempRightDate != null && tempRightDate.length() >= 12) {
                        dateRight = Long.parseLong(tempRightDate.substring(0, 12));
                    }
                }
                if (dateLeft > dateRight) {
                    return -1;
                } else if (dateLeft < dateRight) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // The range start is rows minus one minus size: with 25 rows and size 10 it is 14. The
        // full notify that follows rebinds every row.
        activityListAdapter.notifyItemRangeInserted(monentItemSize - 1 - size, size);
        activityListAdapter.notifyDataSetChanged();
        // Posted rather than called, so the empty-state check runs after the current message
        // finishes.
        mHandler.sendEmptyMessage(SHOW_NODATA);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.diibear.teacher.send_student_id");
        filter.addAction("com.diibear.teacher.refresh");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The spinner loop touches the upload bar, which is unbound from here on.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // The cursors already point past the last items received and isDoingRefresh is not set, so
        // the merge appends this page.
        pageCount++;
        reloadCurrentFilter();
    }

    /**
     * Asks every source of the current filter for the page the cursors and pageCount select: 4
     * all six, 5 the moments, 3 the activity list and medication, 7 the teaching guide, 9 the
     * observations, any other the activity list of that type.
     */
    private void reloadCurrentFilter() {
        if (currentSelectedActivityType == 4) {
            getDataFromServer2();
            fetchActivityItemList(currentSelectedActivityType);
            getMedicineData();
            getHandData();
            getInstructionData();
            getObservationData();
        } else if (currentSelectedActivityType == 5) {
            getDataFromServer2();
        } else if (currentSelectedActivityType == 3) {
            fetchActivityItemList(currentSelectedActivityType);
            getMedicineData();
        } else if (currentSelectedActivityType == 7) {
            getInstructionData();
        } else if (currentSelectedActivityType == 9) {
            getObservationData();
        } else {
            fetchActivityItemList(currentSelectedActivityType);
        }
    }

    private void getDataFromServer() {
        // When offline, only a toast is shown and no callback runs.
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
            return;
        }
        // Same query as getDataFromServer2 without upload_type, status or who_created; results go
        // to mList through handleMomentsRsp.
        ArrayMap<String, String> map = new ArrayMap<>();
        if (mCurrentId != -1) {
            map.put("currentid", String.valueOf(mCurrentId));
        }
        map.put("number", String.valueOf(pageSize));
        map.put("order", "" + mOrder);
        map.put("praise_details", "1");
        map.put("show_comments", "1");

        HttpManager.get(String.format("/api/student/%1$d/moments_video_v2/",
                        GlobalParams.currentChild.getId()),
                map, this, new HttpManager.OnResponse<NetworkBean.GetMomentRsp>() {

                    @Override
                    public void onCompleted() {
                        if (currentSelectedActivityType == 4) {
                            numTag += 1;
                            if (numTag == 4) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        } else if (currentSelectedActivityType == 5) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    }

                    @Override
                    public NetworkBean.GetMomentRsp analyseResult(String string) {
                        NetworkBean.GetMomentRsp rsp = JsonUtils.fromJson(string, NetworkBean.GetMomentRsp.class);
                        // With status 1, the reply and share permissions are saved to preferences
                        // and copied into GlobalParams.
                        if (rsp != null && rsp.status == 1) {
                            SharePrefUtils.saveBoolean("Properties_Canreply", rsp.canReply == 1 ? true
                                    : false);
                            SharePrefUtils.saveBoolean("Properties_Canshare", rsp.canShare == 1 ? true
                                    : false);
                            GlobalParams.canReply = SharePrefUtils.getBoolean("Properties_Canreply");
                            GlobalParams.canShare = SharePrefUtils.getBoolean("Properties_Canshare");
                        }
                        return rsp;
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetMomentRsp rsp) {
                        handleMomentsRsp(rsp);
                    }

                });
    }

    /**
     * Handle Moments rsp
     */
    private void handleMomentsRsp(NetworkBean.GetMomentRsp rsp) {
        // A null answer leaves mList untouched. Otherwise the buffer is emptied first, and a bad
        // status or an empty page leaves it empty without moving the cursor.
        if (rsp == null) {
            return;
        }

        if (mList.size() > 0) {
            mList.clear();
        }

        if (rsp.status != 1 || rsp.photos == null
                || rsp.photos.length == 0) {
            return;
        }

        ArrayList<Moments> list = new ArrayList<Moments>();
        for (NetworkBean.Moment iter : rsp.photos) {
            Moments item = new Moments();
            item.setApproved_date(iter.approved_date);
            item.setAvatar(iter.avatar);
            item.setBack_date(iter.back_date);
            item.setBatchId(iter.batch_id);
            item.setParents_type(iter.parents_type);
            ArrayList<MomentPhotos> tempPhotoItemList = new ArrayList<MomentPhotos>();
            ArrayList<Integer> tempPhotoIdList = new ArrayList<Integer>();
            // uploaded_photos, selected_photos, center_tag and assessment_subject must be
            // non-null; the batch's theme name ends up as the last photo's subject.
            for (NetworkBean.MomentPhoto ele : iter.uploaded_photos) {
                MomentPhotos itemPhoto = new MomentPhotos();
                itemPhoto.setCaption(ele.caption);
                itemPhoto.setComments(ele.comments);
                itemPhoto.setLocation(ele.location);
                itemPhoto.setPhoto(ele.photo);
                itemPhoto.setTakendate(ele.takendate);
                itemPhoto.setThumb(ele.thumb);
                itemPhoto.setId(ele.id);
                itemPhoto.setName_en(ele.center_tag.name_en);
                itemPhoto.setName_other(ele.center_tag.name_other);
                for (Integer temp : iter.selected_photos) {
                    if (temp == ele.id) {
                        itemPhoto.setRecord_selected(true);
                    }
                }
                tempPhotoItemList.add(itemPhoto);
                tempPhotoIdList.add(ele.id);
                item.setTheme_name(ele.assessment_subject.name);
            }
            item.setStudents(tempPhotoIdList);
            item.setBatch_id(iter.batch_id);
            item.setValidated_by_parent(iter.validated_by_parent);
            item.setBatch_number(iter.batch_number);
            item.setpList(tempPhotoItemList);
            item.setComAndObse(iter.comments_and_observations);
            item.setOwnerName(iter.owner_name);
            item.setPublishAt(iter.publish_at);
            item.setCommentsCount(iter.comments_count);
            item.setTimestamp(iter.timestamp);
            item.setPraised(iter.is_praised == 1 ? true : false);
            item.setPraisesCount(iter.praise_count);
            item.setHumanizeEn(iter.publish_at_humanize_en);
            item.setHumanizeZh(iter.publish_at_humanize_zh);
            item.setVersion(iter.version);
            item.setTagsArrays(Arrays.asList(iter.tags_array));
            item.setAdditional_status(iter.additional_status);
            item.setComments_and_observations(iter.comments_and_observations);
            if (iter.comments != null) {
                item.setClassCommentsList(Arrays.asList(iter.comments));
            }
            // is_praised 0 means not praised and any other value praised; this replaces the == 1
            // test made above.
            if (iter.is_praised == 0) {
                item.setPraised(false);
            } else {
                item.setPraised(true);
            }
            if (iter.praise_list != null) {
                item.setPraiseLists(Arrays.asList(iter.praise_list));
            }
            list.add(item);
        }
        mList.addAll(list);
        // The last moment's batch id becomes the cursor for the next page.
        mCurrentId = mList.get(mList.size() - 1)
                .getBatchId();
    }


    /**
     * The screen returns moment_id and comments_list, which onActivityResult uses to patch the
     * matching row.
     */
    public void goToCommentsActivity(int position) {
        Bundle extras = new Bundle();
        extras.putSerializable("moment_comment", monentItemList.get(position));
        Intent intent = new Intent(act,
                MomentCommentsActivity.class);
        intent.putExtra(TAG_COMMON_ALL, true);
        intent.putExtras(extras);
        startActivityForResult(intent, REQUEST_COMMENTS);

    }


    /**
     * Wraps the row as a moment-type Common with its photos, and the photo ids fill its students
     * list. A REQUEST_CHANGES result reloads the whole feed.
     */
    private void goToChangesActivity(int position) {

        Bundle extras = new Bundle();
        MonentItem item = monentItemList.get(position);
        Common common = new Common();
        common.setSubmitByUrl(item.getAvator());
        common.setId(item.getBanchid());
        common.setType("moment");
        common.setHumanizeZh(item.getHumanizeZh());
        common.setHumanizeEn(item.getHumanizeEn());
        ArrayList<MomentPhotos> tempPhotoItemList = new ArrayList<MomentPhotos>();
        ArrayList<Integer> tempPhotoIdList = new ArrayList<Integer>();
        tempPhotoItemList.addAll(item.getMonentPhotos());
        for (MomentPhotos p : item.getMonentPhotos()) {
            tempPhotoIdList.add(p.getId());
        }
        common.setStudents(tempPhotoIdList);
        // The batch id is narrowed to int here.
        common.setBatch_id((int) item.getBanchid());
        common.setBatch_number(item.getBatch_number());
        common.setpList(tempPhotoItemList);
        common.setSubmitBy(item.getTeachername());
        common.setParents_type(item.getParents_type());
        extras.putSerializable("moment_data", common);
        Intent intent = new Intent(act, ValidatedActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("theme", item.getTheme_name());
        intent.putExtras(extras);
        startActivityForResult(intent, REQUEST_CHANGES);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_COMMENTS) {
                Bundle bundle = data == null ? null : data.getExtras();

                if (bundle != null) {
                    // The id is narrowed to int and compared with each row's banchid; only the
                    // first matching row is updated.
                    int momentId = (int) bundle.getLong("moment_id");
                    ArrayList<MomentComment> commentsList = (ArrayList<MomentComment>) bundle.getSerializable("comments_list");

                    for (int i = 0; i < monentItemList.size(); i++) {
                        if (monentItemList.get(i).getBanchid() == momentId) {
                            monentItemList.get(i).setcList(commentsList);
                            // the card shows classCommentsList
                            monentItemList.get(i).setClassCommentsList(new ArrayList<ClassComments>(commentsList));
                            // The count follows the size of the returned list.
                            monentItemList.get(i).setCommentsCount(commentsList.size());
                            notifyDataChanged(i);
                            return;
                        }
                    }
                }
            } else if (requestCode == REQUEST_CHANGES) {
                // Edits can change any row, so the feed restarts from the first page with the
                // spinner showing.
                isDoingRefresh = true;
                resetLocalActivityRecordStatus();
                refreshLayout.setRefreshing(true);
                reloadCurrentFilter();
                getCollectionNum();
            } else if (requestCode == REQUEST_EDIT_PHOTO) {
                // Rows after the removed one shift down by one, and notifyItemRangeChanged asks
                // the adapter to rebind them.
                int position = data == null ? -1 : data.getIntExtra("edit_position", -1);
                if(position >= 0)
                {
                    monentItemList.remove(position);
                    activityListAdapter.notifyItemRemoved(position);
                    activityListAdapter.notifyItemRangeChanged(position,monentItemList.size());
                }
            }
        }
    }

    /**
     * Position of the latest praise tap. The callbacks read it for the praised flag and the count,
     * and use their captured position for the praise list.
     */
    private int mCurrentPosition;

    /**
     * A negative position redraws every row, any other just that row.
     */
    private void notifyDataChanged(int position) {
        if (position < 0)
            activityListAdapter.notifyDataSetChanged();
        else
            activityListAdapter.notifyItemChanged(position);

        if (monentItemList != null)
            mList.size();
    }

    public void praiseOrUnPraise(final int position) {

        mCurrentPosition = position;
        // Offline taps return after a toast and send nothing.
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
            return;
        }

        // The dialog closes in onCompleted of whichever request is sent.
        showLoadDialog();

        MonentItem moment = monentItemList.get(position);
        // A praised row sends unpraise; otherwise praise is posted as a form that carries the
        // child id.
        if (moment.isPraised()) {
            HttpManager.post(String.format("/api/photobatch/%1$d/unpraise/",
                            moment.getBanchid()), NewMomentFragment.this,
                    new HttpManager.OnResponse<NetworkBean.PostToPraiseRsp>() {

                        @Override
                        public void onCompleted() {
                            cancelLoadDialog();
                        }

                        @Override
                        public NetworkBean.PostToPraiseRsp analyseResult(String result) {
                            return JsonUtils.fromJson(result,
                                    NetworkBean.PostToPraiseRsp.class);
                        }

                        @Override
                        public void onSuccess(NetworkBean.PostToPraiseRsp rsp) {
                            // Status 1 clears the flag, takes the server's count and drops the
                            // current user's entries from the praise list, which must be non-null
                            // here.
                            if (rsp.status == 1) {
                                monentItemList.get(mCurrentPosition).setPraised(false);
                                monentItemList.get(mCurrentPosition).setPraisesCount(rsp.praise_count);

                                List<PraiseListData> temp = new ArrayList<PraiseListData>();
                                for(PraiseListData info : monentItemList.get(position).getPraiseLists())
                                {
                                    if(info.id != GlobalParams.currentUser.getUserId()){
                                        temp.add(info);
                                    }
                                }
                                monentItemList.get(position).setPraiseLists(temp);

                                notifyDataChanged(position);
                            }
                        }
                    });
        } else {

            // Records an analytics event before the praise request.
            MobclickAgentHelper.postLikeMoments();

            String praiseUrl = String.format("/api/photobatch/%1$d/praise/",
                    moment.getBanchid());
            ArrayMap map = new ArrayMap<>();
            map.put("student", "" + GlobalParams.currentChild.getId());
            HttpManager.postForm(praiseUrl, map,
                    NewMomentFragment.this,
                    new HttpManager.OnResponse<NetworkBean.PostToPraiseRsp>() {
                        @Override
                        public void onCompleted() {
                            cancelLoadDialog();
                        }

                        @Override
                        public NetworkBean.PostToPraiseRsp analyseResult(String result) {
                            return JsonUtils.fromJson(result, NetworkBean.PostToPraiseRsp.class);
                        }

                        @Override
                        public void onSuccess(NetworkBean.PostToPraiseRsp rsp) {

                            if (rsp.status == 1) {
                                monentItemList.get(mCurrentPosition).setPraised(true);
                                monentItemList.get(mCurrentPosition).setPraisesCount(rsp.praise_count);
                                // Name added to the praise list: the guardian name plus the
                                // relation, run together in Chinese and joined by "'s " otherwise.
                                // Without a relationship the user's full name is used.
                                String name = null;
                                if (rsp.getRelationship() != null) {
                                    String guardianName = rsp.getRelationship().getName();
                                    if (Utils.isZh(act)) {//中文
                                        name = guardianName + rsp.getRelationship().getRelation();
                                    } else {
                                        name = guardianName + "'s " + rsp.getRelationship().getRelation();
                                    }
                                } else {
                                    name = GlobalParams.currentUser.getFullName();
                                }
                                // A new list is built because the row's list may come from
                                // Arrays.asList, whose size is fixed.
                                if (monentItemList.get(position).getPraiseLists() != null) {
                                    List<PraiseListData> temp = new ArrayList<PraiseListData>();
                                    temp.addAll(monentItemList.get(position).getPraiseLists());
                                    // The user id is narrowed to int for PraiseListData.
                                    temp.add(new PraiseListData((int) GlobalParams.currentUser.getUserId(), name));
                                    monentItemList.get(position).setPraiseLists(temp);
                                } else {
                                    List<PraiseListData> temp = new ArrayList<PraiseListData>();
                                    temp.add(new PraiseListData((int) GlobalParams.currentUser.getUserId(), name));
                                    monentItemList.get(position).setPraiseLists(temp);
                                }

                                notifyDataChanged(position);
                            }
                        }
                    });
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Pairs with the unregister in onDetach, so the receiver only hears broadcasts while the
        // fragment is attached.
        IntentFilter filter = new IntentFilter();
        filter.addAction("chang_child");
        getActivity().registerReceiver(changChildStudentReceiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(changChildStudentReceiver);
    }

    /**
     * 选择上传图片或视频的弹窗
     */
    private void showAddMediaAlert() {
        // Bottom dialog offering a photo and a video choice; each opens UploadPhotoActivity with
        // isShowVideo set accordingly and closes the dialog.
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        View contentView = LayoutInflater.from(act).inflate(R.layout.layout_show_select_media, null);
        // Stores a quarter of the screen width as "phoneWidth" when the stored value is 0.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int itemWidth = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", itemWidth);
        }
        ImageView selectPic = contentView.findViewById(R.id.iv_select_pic);
        ImageView selectVideo = contentView.findViewById(R.id.iv_select_video);
        selectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, UploadPhotoActivity.class);
                intent.putExtra("isShowVideo", false);
                startActivity(intent);
                mEventDialog.dismiss();
            }
        });
        selectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, UploadPhotoActivity.class);
                intent.putExtra("isShowVideo", true);
                startActivity(intent);
                mEventDialog.dismiss();
            }
        });
        mEventDialog.setContentView(contentView);
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Full screen width, and the height of the content measured without constraints.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * START_REFRESH calls run() on this class; exceptions from showLoadDialog are printed and not
     * passed on.
     */
    private class UIShowThread extends Thread {
        @Override
        public void run() {
            try {
                showLoadDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Bound by ButterKnife to the five views listed.
     */
    @OnClick({R.id.ll_tips, R.id.img_upload_photo, R.id.btn_collect, R.id.relative_select, R.id.relative_select_ptm})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_upload_photo:
                startActivity(new Intent(act, MediaToUploadActivity.class));
                break;
            case R.id.relative_select:
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    // The adapter is refreshed before each showing, and the menu drops down under
                    // choose_bar; a second tap closes it.
                    adapter.notifyDataSetChanged();
                    popWindow.showAsDropDown(choose_bar);
                }
                break;
            case R.id.relative_select_ptm:
                if (popPTMWindow.isShowing()) {
                    popPTMWindow.dismiss();
                } else {
                    adapterPTM.notifyDataSetChanged();
                    popPTMWindow.showAsDropDown(choose_bar);
                }
                break;
            case R.id.btn_collect:
                startActivity(new Intent(act, CollectionActivity.class));
                break;
            case R.id.ll_tips:
                startActivity(new Intent(act, PendindAndInterationsActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts pending uploads and refreshes the interactions count.
        querySavedUploadPhoto();
        getInteractions();
    }

    /**
     * Activity records plus moments (medication records in merge 108) of the last merged page.
     */
    private int totalCount = 0;

    /**
     * 获取数据
     */
    private void fetchActivityItemList(final int requestType) {
        // Activity-list page for the child, sent as a POST with a JSON body; page and page_size go
        // into both the query string and the body.
        StringBuffer requestUrl = new StringBuffer();

        requestUrl.append("/api/infanttracking/activity/listactivity/")
                .append("?page=").append(pageCount)
                .append("&page_size=").append(pageSize);

        JsonObject jsonMap = new JsonObject();
        // After page 1 current_id is sent, and the check below writes the same key whenever the
        // cursor is above 0. Page 2 after a page ending with id 57 sends "57"; page 2 with the
        // cursor still -1 sends "-1".
        if (1 != pageCount) {
            jsonMap.addProperty("current_id", String.valueOf(lastActivityItemId));
        }
        JsonArray students = new JsonArray();
        // studentid is a JSON array holding the single child id.
        students.add(GlobalParams.currentChild.getId());
        jsonMap.add("studentid", students);

        // Filter 4 leaves out activity_type, which asks for every type.
        if (requestType != 4) {//all 4
            jsonMap.addProperty("activity_type", String.valueOf(requestType));
        }
        jsonMap.addProperty("page", String.valueOf(pageCount));
        jsonMap.addProperty("page_size", String.valueOf(pageSize));

        if (lastActivityItemId > 0) {
            jsonMap.addProperty("current_id", String.valueOf(lastActivityItemId));
        }

        HttpManager.post(requestUrl.toString(), jsonMap, this,
                new HttpManager.OnResponse<ArrayList<ActivityItem>>() {
                    @Override
                    public void onCompleted() {
                        // In "all" mode this is one of the six counts, in medication mode one of
                        // the two. Moments mode posts nothing from here, and every other filter
                        // posts the merge directly.
                        if (currentSelectedActivityType == 4) {
                            numTag += 1;
                            if (numTag == 6) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        } else if (currentSelectedActivityType == 3) {
                            numTag += 1;
                            if (numTag == 2) {
                                mHandler.sendEmptyMessage(108);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        } else if (currentSelectedActivityType == 5 || currentSelectedActivityType == 4) {
                        } else {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }

                    }
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public ArrayList<ActivityItem> analyseResult(String result) {
                        JsonObject rootObj = new JsonParser().parse(result)
                                .getAsJsonObject();

                        // Kept as the total record count.
                        if (rootObj.has("count"))
                            totalActivityItemCount = rootObj.get("count").getAsInt();

                        ArrayList<ActivityItem> list = null;
                        // A missing "results" field or a parse error gives null, and onSuccess
                        // then buffers nothing.
                        try {
                            if (rootObj.has("results")) {
                                ActivityItem[] items = JsonUtils.fromJson(
                                        rootObj.get("results").getAsJsonArray(),
                                        ActivityItem[].class);
                                list = new ArrayList<ActivityItem>(Arrays.asList(items));
                            }
                        } catch (Exception ex) {
                            ex.getStackTrace();
                        }
                        return list;
                    }

                    @Override
                    public void onSuccess(final ArrayList<ActivityItem> list) {

                        if (list == null) {
                            return;
                        }

                        // Any non-null answer, even an empty page, hides the empty state before
                        // the merge runs.
                        noDataText.setVisibility(View.GONE);
                        layout_empty.setVisibility(View.GONE);
                        activityItemList.addAll(list);
                        if (list.size() > 0) {
                            // The last record's id becomes the cursor; an empty page keeps the
                            // previous one.
                            lastActivityItemId = list.get(list.size() - 1).getId();
                        }
                    }

                    @Override
                    public void onFailed(int code, String error, String msg) {
                    }
                });
    }

    /**
     * 初始化类型选择PopWindow
     */
    private void initTypeSelectPopWindow() {

        // Builds the type menu: a full-width popup list that closes on outside touches.
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View contentView = inflater.inflate(R.layout.layout_child_selector, null);
        popWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable((new ColorDrawable(Color.parseColor("#eeeeee"))));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);

        // Option order in the menu; the click handler maps each id to a filter value.
        activityTypeList.add(R.string.txt_activity_type_all);
        activityTypeList.add(R.string.txt_infant_menu_camera);
        activityTypeList.add(R.string.txt_activity_type_food);
        activityTypeList.add(R.string.txt_activity_type_nap);
        activityTypeList.add(R.string.txt_activity_type_potty);
        activityTypeList.add(R.string.txt_activity_type_medication);
        activityTypeList.add(R.string.home_menu_center_study_tour);

        // The teaching-guide option is added only when the user's centre id equals 379.
        if (GlobalParams.currentUser.getCenterId() == 379L) {
            activityTypeList.add(R.string.txt_activity_type_instruction);
        }

        ListView categoryListView = contentView.findViewById(R.id.list_child_selector);

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the option list are ignored.
                if (position < 0 || position > activityTypeList.size() - 1)
                    return;
                int itemType = activityTypeList.get(position);
                tv_select_type.setText(itemType);
                // Picking a different type restarts from the first page with the spinner and a
                // replacing merge; picking the current type only updates the label and closes the
                // menu.
                switch (itemType) {
                    case R.string.txt_activity_type_all:
                        // The creator menu stays visible only for "all" and the moment type.
                        relative_select_ptm.setVisibility(View.VISIBLE);
                        if (currentSelectedActivityType != 4) {
                            refreshLayout.setRefreshing(true);
                            isDoingRefresh = true;
                            resetLocalActivityRecordStatus();
                            // The same six sources as reloadCurrentFilter's "all" case; the filter
                            // becomes 4 after they are issued.
                            fetchActivityItemList(4);
                            getDataFromServer2();
                            getHandData();
                            getMedicineData();
                            getInstructionData();
                            getObservationData();
                            currentSelectedActivityType = 4;
                        }

                        break;
                    case R.string.txt_infant_menu_camera:
                        relative_select_ptm.setVisibility(View.VISIBLE);
                        if (currentSelectedActivityType != 5) {
                            refreshLayout.setRefreshing(true);
                            isDoingRefresh = true;
                            resetLocalActivityRecordStatus();
                            getDataFromServer2();
                            mHandler.sendEmptyMessage(1010);
                            currentSelectedActivityType = 5;
                        }

                        break;
                    case R.string.txt_activity_type_food:
                        relative_select_ptm.setVisibility(View.GONE);
                        if (currentSelectedActivityType != 0) {
                            refreshLayout.setRefreshing(true);
                            isDoingRefresh = true;
                            resetLocalActivityRecordStatus();
                            fetchActivityItemList(0);
                            currentSelectedActivityType = 0;
                        }

                        break;
                    case R.string.txt_activity_type_nap:
                        relative_select_ptm.setVisibility(View.GONE);
                        if (currentSelectedActivityType != 1) {
                            refreshLayout.setRefreshing(true);
                            isDoingRefresh = true;
                            resetLocalActivityRecordStatus();
                            fetchActivityItemList(1);
                            currentSelectedActivityType = 1;
                        }

                        break;
                    case R.string.txt_activity_type_potty:
                        relative_select_ptm.setVisibility(View.GONE);
                        if (currentSelectedActivityType != 2) {
                            refreshLayout.setRefreshing(true);
                            isDoingRefresh = true;
                            resetLocalActivityRecordStatus();
                            fetchActivityItemList(2);
                            currentSelectedActivityType = 2;
                        }

                        break;
                    case R.string.txt_activity_type_medication:
                        relative_select_ptm.setVisibility(View.GONE);
                        if (currentSelectedActivityType != 3) {
                            refreshLayout.setRefreshing(true);
                            isDoingRefresh = true;
                            resetLocalActivityRecordStatus();
                            // Medication mode needs both answers, medication and activity list,
                            // before merge 108 runs.
                            getMedicineData();
                            fetchActivityItemList(3);
                            mHandler.sendEmptyMessage(1010);
                            currentSelectedActivityType = 3;
                        }

                        break;
                    case R.string.txt_activity_type_instruction:
                        relative_select_ptm.setVisibility(View.GONE);
                        if (currentSelectedActivityType != 7) {
                            refreshLayout.setRefreshing(true);
                            isDoingRefresh = true;
                            resetLocalActivityRecordStatus();
                            getInstructionData();
                            mHandler.sendEmptyMessage(1010);
                            currentSelectedActivityType = 7;
                        }
                        break;
                    case R.string.home_menu_center_study_tour:
                        relative_select_ptm.setVisibility(View.GONE);
                        if (currentSelectedActivityType != 9) {
                            refreshLayout.setRefreshing(true);
                            isDoingRefresh = true;
                            resetLocalActivityRecordStatus();
                            getObservationData();
                            mHandler.sendEmptyMessage(1010);
                            currentSelectedActivityType = 9;
                        }
                        break;
                    default:
                        break;
                }
                popWindow.dismiss();
            }
        });
        adapter = new TypeSelectorAdapter(activityTypeList);
        categoryListView.setAdapter(adapter);
    }

    private void initPTMTypeSelectPopWindow() {

        // Builds the creator menu with the same popup setup as the type menu.
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View contentView = inflater.inflate(R.layout.layout_child_selector, null);
        popPTMWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popPTMWindow.setOutsideTouchable(true);
        popPTMWindow.setBackgroundDrawable((new ColorDrawable(Color.parseColor("#eeeeee"))));
        popPTMWindow.setFocusable(true);
        popPTMWindow.setTouchable(true);
        popPTMWindow.setAnimationStyle(R.style.ChildSelectPopAnim);

        activityTypePtmList.add(R.string.txt_activity_type_all_send);
        activityTypePtmList.add(R.string.txt_infant_teacher_send);
        activityTypePtmList.add(R.string.txt_infant_parent_send);
        activityTypePtmList.add(R.string.txt_infant_mine_send);

        ListView categoryListView = contentView.findViewById(R.id.list_child_selector);

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position > activityTypePtmList.size() - 1)
                    return;
                int itemType = activityTypePtmList.get(position);
                tv_select_type_ptm.setText(itemType);
                switch (itemType) {
                    case R.string.txt_activity_type_all_send:
                        // "All" reloads only when the filter is not already 4, and only then
                        // resets who_created to "0". From filter 5 it loads all six sources.
                        if (currentSelectedActivityType != 4) {
                            who_created = "0";
                            refreshLayout.setRefreshing(true);
                            isDoingRefresh = true;
                            resetLocalActivityRecordStatus();
                            fetchActivityItemList(4);
                            getDataFromServer2();
                            getHandData();
                            getMedicineData();
                            getInstructionData();
                            getObservationData();
                            currentSelectedActivityType = 4;
                        }
                        break;
                    case R.string.txt_infant_teacher_send:
                        // Each creator choice reloads, even when chosen again, and switches to the
                        // moment filter.
                        who_created = "1";
                        refreshLayout.setRefreshing(true);
                        isDoingRefresh = true;
                        resetLocalActivityRecordStatus();
                        getDataFromServer2();
                        mHandler.sendEmptyMessage(1010);
                        currentSelectedActivityType = 5;
                        break;
                    case R.string.txt_infant_parent_send:
                        who_created = "2";
                        refreshLayout.setRefreshing(true);
                        isDoingRefresh = true;
                        resetLocalActivityRecordStatus();
                        getDataFromServer2();
                        mHandler.sendEmptyMessage(1010);
                        currentSelectedActivityType = 5;
                        break;
                    case R.string.txt_infant_mine_send:
                        who_created = "3";
                        refreshLayout.setRefreshing(true);
                        isDoingRefresh = true;
                        resetLocalActivityRecordStatus();
                        getDataFromServer2();
                        mHandler.sendEmptyMessage(1010);
                        currentSelectedActivityType = 5;
                        break;
                }
                popPTMWindow.dismiss();
            }
        });
        adapterPTM = new TypeSelectorAdapter(activityTypePtmList);
        categoryListView.setAdapter(adapterPTM);
    }

    /**
     * Confirmation popup for deleting one's own comment. commentId is the comment id; the
     * other two locate the comment in monentItemList.
     */
    private void showPopupDeleteComment(final long commentId, final long itemPosition, final long commentPosition) {

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View contentView = inflater.inflate(R.layout.layout_delete_comments, null);

        TextView deleteComment = contentView.findViewById(R.id.tv_delete);
        TextView cancelComment = contentView.findViewById(R.id.tv_cancel);

        // Built non-focusable and then made focusable; the interceptor closes it on an outside
        // touch and still lets the event through.
        deletePopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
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
        // Color.TRANSPARENT has zero alpha, so the background is transparent. PopupWindow needs a
        // background drawable for outside touches to dismiss it on older platform versions.
        deletePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown at the bottom across the full width.
        deletePopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        deletePopupWindow.update();

        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        cancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopupWindow.dismiss();
            }
        });

        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent and the popup closes without waiting for the answer.
                deleteComments(commentId, itemPosition, commentPosition);

                deletePopupWindow.dismiss();
            }
        });
    }

    /**
     * Deletes by comment id. On status 1 the entry at commentPosition is removed from the row's
     * class comments and only that row is redrawn.
     */
    private void deleteComments(long commentId, final long itemPosition, final long commentPosition) {

        HttpManager.delete(String.format("/api/photocomment/%1$d/",
                commentId), NewMomentFragment.this, new HttpManager.OnResponse<Boolean>() {

            @Override
            public Boolean analyseResult(String result) {
                JsonObject rootObj = new JsonParser().parse(result)
                        .getAsJsonObject();
                // Only status 1 counts as deleted.
                if (rootObj.has("status") && rootObj.get("status").getAsInt() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean rsp) {
                if (rsp) {
                    List<ClassComments> classComments = new ArrayList<ClassComments>();
                    // A copy is edited because handleMomentsRsp2 sets this list with
                    // Arrays.asList, whose fixed size makes remove throw.
                    classComments.addAll(monentItemList.get((int) itemPosition).getClassCommentsList());
                    // The int cast selects removal by index, not removal of an equal object.
                    classComments.remove((int) commentPosition);
                    monentItemList.get((int) itemPosition).setClassCommentsList(classComments);
                    activityListAdapter.notifyItemChanged((int) itemPosition);

                }
            }
        });
    }

    /**
     * Opens the comment box. commentPosition -1 means a new comment on the row. A value of 0 or
     * more means a reply to that class comment, whose author's name becomes the hint.
     */
    private void showPopupComment(final int position, final int itemPosition, final int commentPosition) {
        //加载布局
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A new popup and field are made on each call, replacing the previous references.
        final View contentView = inflater.inflate(R.layout.layout_comment_popupwindow, null);
        inputComment = contentView.findViewById(R.id.et_discuss);
        inputComment.getText().clear();
        btn_submit = contentView.findViewById(R.id.tv_confirm);

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches dismiss; returning false lets the popup still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // For a reply the hint names the replied author after a fixed prefix; when that name is
        // empty it falls back to the generic hint.
        if (commentPosition >= 0) {
            if (!TextUtils.isEmpty(monentItemList.get(position).getClassCommentsList().get(commentPosition).getComment_by_name())) {
                inputComment.setHint("回复" + monentItemList.get(position).getClassCommentsList().get(commentPosition).getComment_by_name());
            } else {
                inputComment.setHint(R.string.text_comments);
            }

        } else {
            inputComment.setHint(R.string.text_comments);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Resizes with the keyboard so that the box stays above it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text that is empty leaves the box open and sends nothing.
                String str = inputComment.getText().toString().trim();
                if (str != null) {
                    if (!"".equals(str)) {
                        // The author's name is recorded as replyTo unless it equals the current
                        // user's name, in which case it stays empty.
                        String replyTo = "";
                        if (commentPosition >= 0 && monentItemList.get(position).getClassCommentsList().get(commentPosition).getComment_by_name() != null
                                && !monentItemList.get(position).getClassCommentsList().get(commentPosition).getComment_by_name().equals(GlobalParams.currentUser.getName())) {
                            replyTo = monentItemList.get(position).getClassCommentsList().get(commentPosition).getComment_by_name();
                        }
                        // 评论
                        if (commentPosition >= 0) {
                            // A reply passes the replied comment's id; a new comment passes -1,
                            // which commentPic leaves out of the request.
                            if (monentItemList.get(position).getClassCommentsList() != null && monentItemList.get(position).getClassCommentsList().size() > 0) {
                                commentPic(position, itemPosition, monentItemList.get(position).getClassCommentsList().get(commentPosition).getId(), replyTo);
                            } else {
                                commentPic(position, itemPosition, -1, replyTo);
                            }
                        } else {// 点评论
                            commentPic(position, itemPosition, -1, replyTo);
                        }
                        popupWindow.dismiss();
                    }
                }
            }
        });

        showSoft();
    }

    /**
     * 上传点评
     *
     * @param position
     */
    private void commentPic(int position, final int itemPosition, int replyToCommentId, final String replyTo) {
        // The untrimmed text is what gets sent.
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        String url = String.format(
                "/api/student/%1$d/postcomment/",
                GlobalParams.currentChild.getId());
        JsonObject jsonMap = new JsonObject();
        jsonMap.addProperty("batch_number_id", monentItemList.get(position).getBanchid());
        jsonMap.addProperty("comment_text", inputComment.getText().toString());
        // Only ids above 0 are sent as be_comment_to.
        if (replyToCommentId > 0) {
            jsonMap.addProperty("be_comment_to", replyToCommentId);
        }
        LogUtils.d("dev comment params:" + jsonMap.toString());
        HttpManager.post(url, jsonMap, NewMomentFragment.this,
                new HttpManager.OnResponse<CommentSucessData.CommentBean>() {

                    @Override
                    public CommentSucessData.CommentBean analyseResult(String result) {
                        JsonObject rootObj = new JsonParser().parse(result).getAsJsonObject();
                        // Only status 1 yields the comment object; anything else gives null, and
                        // nothing is added.
                        if (rootObj.has("status") && rootObj.get("status").getAsInt() == 1) {
                            return JsonUtils.fromJson(rootObj.get("comment")
                                    .getAsJsonObject(), CommentSucessData.CommentBean.class);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onSuccess(CommentSucessData.CommentBean mComment) {


                        // The returned comment is appended to a copy of the row's class comments
                        // with the locally known replyTo, and only that row is redrawn.
                        if (mComment != null) {
                            ClassComments classComment = new ClassComments();

                            classComment.setAvatar(mComment.getAvatar());
                            classComment.setBatch_number(mComment.getBatch_number());
                            classComment.setComment_by_id(mComment.getComment_by_id());
                            classComment.setComment_by_name(mComment.getComment_by_name());
                            classComment.setComment_date(mComment.getComment_date());
                            classComment.setId(mComment.getId());
                            classComment.setReply_to(replyTo);
                            classComment.setComment_text(mComment.getComment_text());
                            classComment.setComment_from(mComment.getComment_from());
                            classComment.setHumanize_en(mComment.getHumanize_en());
                            classComment.setHumanize_zh(mComment.getHumanize_zh());

                            // A new list is filled, since the row's list may come from
                            // Arrays.asList and cannot grow.
                            List<ClassComments> classComments = new ArrayList<ClassComments>();
                            if (monentItemList.get(itemPosition).getClassCommentsList() != null) {
                                classComments.addAll(monentItemList.get(itemPosition).getClassCommentsList());
                            }
                            classComments.add(classComment);
                            monentItemList.get(itemPosition).setClassCommentsList(classComments);
                            activityListAdapter.notifyItemChanged(itemPosition);
                        }
                    }
                });
    }

    /**
     * 弹出软键盘
     */
    private void showSoft() {
        // Runs 600 ms later on a Handler of the calling thread's looper, after the popup has been
        // shown, and then requests focus and the keyboard for the field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputComment.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(inputComment, 0);
            }
        }, 600);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonmentRefresh(MonmentRefreshEvent event) {
        // The same replacing reload as a swipe, without turning the spinner on.
        if (event.isRefresh()) {
            isDoingRefresh = true;
            resetLocalActivityRecordStatus();
            reloadCurrentFilter();
            getCollectionNum();
        }
    }

    /**
     * loadMore delegate method
     */
    private void getDataFromServer2() {
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
            // The round still counts this request, as onCompleted below would, once the filter
            // menus have set the filter they ask for.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Parsed as (filter 4 and ++numTag == 6) or filter 5, so the counter moves
                    // only in "all" mode, and filter 5 merges at once.
                    if (currentSelectedActivityType == 4 && ++numTag == 6 || currentSelectedActivityType == 5) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
            });
            return;
        }

        // currentid is the moments cursor; who_created carries the creator menu's choice.
        ArrayMap<String, String> map = new ArrayMap<>();
        if (mCurrentId != -1) {
            map.put("currentid", String.valueOf(mCurrentId));
        }
        map.put("number", String.valueOf(pageSize));
        map.put("order", "" + mOrder);
        map.put("praise_details", "1");
        map.put("show_comments", "1");
        map.put("upload_type", "galleryv3");
        map.put("status", "-1");
        map.put("who_created", who_created);

        HttpManager.get(String.format("/api/student/%1$d/moments_video_v2/",
                        GlobalParams.currentChild.getId()),
                map, this, new HttpManager.OnResponse<NetworkBean.GetMomentRsp2>() {

                    @Override
                    public void onCompleted() {
                        if (currentSelectedActivityType == 4) {
                            numTag += 1;
                            if (numTag == 6) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        } else if (currentSelectedActivityType == 5) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    }

                    @Override
                    public NetworkBean.GetMomentRsp2 analyseResult(String string) {
                        NetworkBean.GetMomentRsp2 rsp = JsonUtils.fromJson(string, NetworkBean.GetMomentRsp2.class);
                        if (rsp != null && rsp.status == 1) {
                            SharePrefUtils.saveBoolean("Properties_Canreply", rsp.canReply == 1 ? true
                                    : false);
                            SharePrefUtils.saveBoolean("Properties_Canshare", rsp.canShare == 1 ? true
                                    : false);
                            GlobalParams.canReply = SharePrefUtils.getBoolean("Properties_Canreply");
                            GlobalParams.canShare = SharePrefUtils.getBoolean("Properties_Canshare");
                        }
                        return rsp;
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetMomentRsp2 rsp) {
                        handleMomentsRsp2(rsp);
                    }

                });
    }

    /**
     * Handle Moments rsp
     */
    private void handleMomentsRsp2(NetworkBean.GetMomentRsp2 rsp) {
        // Mirrors handleMomentsRsp for the newer answer, additionally copying album info, answers,
        // status, my_create, deny_reason and the owner id.
        if (rsp == null) {
            return;
        }

        if (mList2.size() > 0) {
            mList2.clear();
        }

        if (rsp.status != 1 || rsp.photos == null
                || rsp.photos.length == 0) {
            return;
        }

        ArrayList<Moments> list = new ArrayList<Moments>();
        for (NetworkBean.Moment2 iter : rsp.photos) {
            Moments item = new Moments();
            item.setAlbumInfo(iter.album_info);
            item.setAnswers(iter.answers);
            item.setApproved_date(iter.approved_date);
            item.setAvatar(iter.avatar);
            item.setBack_date(iter.back_date);
            item.setBatchId(iter.batch_id);
            item.setParents_type(iter.parents_type);
            item.setStatus(iter.status);
            item.setMy_create(iter.my_create);
            item.setDeny_reason(iter.deny_reason);
            ArrayList<MomentPhotos> tempPhotoItemList = new ArrayList<MomentPhotos>();
            ArrayList<Integer> tempPhotoIdList = new ArrayList<Integer>();
            for (NetworkBean.MomentPhoto ele : iter.uploaded_photos) {
                MomentPhotos itemPhoto = new MomentPhotos();
                itemPhoto.setCaption(ele.caption);
                itemPhoto.setComments(ele.comments);
                itemPhoto.setLocation(ele.location);
                itemPhoto.setPhoto(ele.photo);
                itemPhoto.setTakendate(ele.takendate);
                itemPhoto.setThumb(ele.thumb);
                itemPhoto.setId(ele.id);
                itemPhoto.setName_en(ele.center_tag.name_en);
                itemPhoto.setName_other(ele.center_tag.name_other);
                for (Integer temp : iter.selected_photos) {
                    if (temp == ele.id) {
                        itemPhoto.setRecord_selected(true);
                    }
                }
                tempPhotoItemList.add(itemPhoto);
                tempPhotoIdList.add(ele.id);
                item.setTheme_name(ele.assessment_subject.name);
            }
            item.setStudents(tempPhotoIdList);
            item.setBatch_id(iter.batch_id);
            item.setValidated_by_parent(iter.validated_by_parent);
            item.setBatch_number(iter.batch_number);
            item.setpList(tempPhotoItemList);
            item.setComAndObse(iter.comments_and_observations);

            // A non-empty nickname wins over the owner's name.
            if (!StringUtil.isEmpty(iter.owner_nickname)) {
                item.setOwnerName(iter.owner_nickname);
            } else {
                item.setOwnerName(iter.owner_name);
            }

            item.setPublishAt(iter.publish_at);
            item.setCommentsCount(iter.comments_count);
            item.setTimestamp(iter.timestamp);
            item.setPraised(iter.is_praised == 1 ? true : false);
            item.setPraisesCount(iter.praise_count);
            item.setHumanizeEn(iter.publish_at_humanize_en);
            item.setHumanizeZh(iter.publish_at_humanize_zh);
            item.setVersion(iter.version);
            item.setTagsArrays(Arrays.asList(iter.tags_array));
            item.setAdditional_status(iter.additional_status);
            item.setComments_and_observations(iter.comments_and_observations);
            item.setOwner_id(iter.owner_id);
            if (iter.comments != null) {
                item.setClassCommentsList(Arrays.asList(iter.comments));
            }
            if (iter.is_praised == 0) {
                item.setPraised(false);
            } else {
                item.setPraised(true);
            }
            if (iter.praise_list != null) {
                item.setPraiseLists(Arrays.asList(iter.praise_list));
            }
            list.add(item);
        }
        mList2.addAll(list);
        // Cursor for the next moments page.
        mCurrentId = mList2.get(mList2.size() - 1)
                .getBatchId();
    }

    /**
     * 获取用药信息
     */
    private void getMedicineData() {

        // Medication records for the child, page pageCount with 10 per page.
        String url = "/api/medication/medication_request/"
                + GlobalParams.currentChild.getId()
                + "/show_record_for_activity/";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", pageCount + "");
        map.put("limit", "10");

        HttpManager.get(url, map, this,
                new HttpManager.OnResponse<List<NewMedicineAct.DataBean>>() {
                    @Override
                    public List<NewMedicineAct.DataBean> analyseResult(String result) {
                        JsonObject rootObj = new JsonParser().parse(result)
                                .getAsJsonObject();
                        // Only status 1 yields a list; any other answer gives null.
                        if (rootObj.has("status") && rootObj.get("status").getAsInt() == 1) {
                            NewMedicineAct.DataBean[] items = JsonUtils.fromJson(
                                    rootObj.get("data").getAsJsonArray(), NewMedicineAct.DataBean[].class);
                            return Arrays.asList(items);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    // A failure still counts for the round: as one of six in "all" mode and one of
                    // two in medication mode.
                    @Override
                    public void onFailed(int code, String error, String message) {
                        if (currentSelectedActivityType == 4) {
                            numTag += 1;
                            if (numTag == 6) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        } else if (currentSelectedActivityType == 3) {
                            numTag += 1;
                            if (numTag == 2) {
                                mHandler.sendEmptyMessage(108);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(final List<NewMedicineAct.DataBean> medicines) {
                        // Refreshes clear tempItemList here.
                        if (isDoingRefresh) {
                            tempItemList.clear();
                        }


                        // An empty page counts like a failure; under filters other than 3, 4 and 5
                        // it posts merge 107 directly.
                        if (medicines == null || medicines.size() == 0) {
                            if (currentSelectedActivityType == 4) {
                                numTag += 1;
                                if (numTag == 6) {
                                    mHandler.sendEmptyMessage(107);
                                    mHandler.sendEmptyMessage(END_REFRESH);
                                }
                            } else if (currentSelectedActivityType == 3) {
                                numTag += 1;
                                if (numTag == 2) {
                                    mHandler.sendEmptyMessage(108);
                                    mHandler.sendEmptyMessage(END_REFRESH);
                                }
                            } else if (currentSelectedActivityType != 3 && currentSelectedActivityType != 5 && currentSelectedActivityType != 4) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                            return;
                        }
                        // A non-empty page is buffered first and then counted, so a merge posted
                        // by this count includes it.
                        if (medicines != null) {
                            newMedicineItemList.addAll(medicines);
                            if (currentSelectedActivityType == 4) {
                                numTag += 1;
                                if (numTag == 6) {
                                    mHandler.sendEmptyMessage(107);
                                    mHandler.sendEmptyMessage(END_REFRESH);
                                }
                            } else if (currentSelectedActivityType == 3) {
                                numTag += 1;
                                if (numTag == 2) {
                                    mHandler.sendEmptyMessage(108);
                                    mHandler.sendEmptyMessage(END_REFRESH);
                                }
                            } else if (currentSelectedActivityType != 3 && currentSelectedActivityType != 5 && currentSelectedActivityType != 4) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        }
                    }
                });
    }

    /**
     * 获取观察数据
     */
    private void getObservationData() {

        // Observation page for the child; the student parameter is added only when a current child
        // is set.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", pageCount + "");
        map.put("page_size", "10");
        if (GlobalParams.currentChild != null)
            map.put("student", String.valueOf(GlobalParams.currentChild.getId()));

        HttpManager.get("/api/learning_journey/parent/record_list/", map, this,
                new HttpManager.OnResponse<StudyTourBean>() {
                    @Override
                    public StudyTourBean analyseResult(String result) {
                        JsonObject rootObj = new JsonParser().parse(result)
                                .getAsJsonObject();
                        // After the status check, the whole answer is parsed again as a
                        // StudyTourBean.
                        if (rootObj.has("status") && rootObj.get("status").getAsInt() == 1) {
                            return JsonUtils.fromJson(result, StudyTourBean.class);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onFailed(int code, String error, String message) {
                        // Filter 9 merges at once on failure; filters 4 and 3 count it toward
                        // their totals.
                        if (currentSelectedActivityType == 4) {
                            numTag += 1;
                            if (numTag == 6) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        } else if (currentSelectedActivityType == 3) {
                            numTag += 1;
                            if (numTag == 2) {
                                mHandler.sendEmptyMessage(108);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        } else if (currentSelectedActivityType == 9) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    }

                    @Override
                    public void onSuccess(final StudyTourBean studyTour) {
                        if (isDoingRefresh) {
                            tempItemList.clear();
                        }


                        // A null or empty result counts like a failure and buffers nothing.
                        if (studyTour == null || studyTour.getData() == null || studyTour.getData().getResults() == null || studyTour.getData().getResults().size() == 0) {
                            if (currentSelectedActivityType == 4) {
                                numTag += 1;
                                if (numTag == 6) {
                                    mHandler.sendEmptyMessage(107);
                                    mHandler.sendEmptyMessage(END_REFRESH);
                                }
                            } else if (currentSelectedActivityType == 3) {
                                numTag += 1;
                                if (numTag == 2) {
                                    mHandler.sendEmptyMessage(108);
                                    mHandler.sendEmptyMessage(END_REFRESH);
                                }
                            } else if (currentSelectedActivityType == 9) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            } else if (currentSelectedActivityType != 3 && currentSelectedActivityType != 5 && currentSelectedActivityType != 4) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                            return;
                        }
                        if (studyTour != null) {
                            // Results are buffered before counting, so a merge that this count
                            // posts includes them.
                            resultsBeans.addAll(studyTour.getData().getResults());
                            if (currentSelectedActivityType == 4) {
                                numTag += 1;
                                if (numTag == 6) {
                                    mHandler.sendEmptyMessage(107);
                                    mHandler.sendEmptyMessage(END_REFRESH);
                                }
                            } else if (currentSelectedActivityType == 3) {
                                numTag += 1;
                                if (numTag == 2) {
                                    mHandler.sendEmptyMessage(108);
                                    mHandler.sendEmptyMessage(END_REFRESH);
                                }
                            } else if (currentSelectedActivityType == 9) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            } else if (currentSelectedActivityType != 3 && currentSelectedActivityType != 5 && currentSelectedActivityType != 4) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            } else if (currentSelectedActivityType == 9) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        }
                    }
                });
    }

    /**
     * Inner class so it can read the fragment's previousTotal and pageCount. onLoadMore fires at
     * most once for each growth of the item count.
     */
    public abstract class EndLessOnScrollListener extends
            RecyclerView.OnScrollListener {
        // use this variable to ensure loading currently status to prevent to
        // loadmore 2 times
        private boolean loading = true;
        private int visibleItemCount;
        private int firstVisibleItem;
        private int totalItemCount;
        private LinearLayoutManager mLinearLayoutManager;

        public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager
                    .findFirstVisibleItemPosition();

            // Once the list has grown past previousTotal, loading is released and the new count
            // recorded.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }

            // End has been reached
            if (!loading
                    && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                // The end is reached when the rows before the first visible one cover all but the
                // visible ones: with 20 items, 5 on screen and the first visible at 15, 15 <= 15
                // triggers. If a load adds no rows, loading stays set and no further page is
                // requested until the count grows or previousTotal is reset.
                onLoadMore(pageCount);
                loading = true;
            }
        }

        public abstract void onLoadMore(int currentPage);
    }


    /**
     * 显示Photo上传进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PhotoUploadProgressEvent event) {
        // Any event shows the upload bar. Type 0 then returns, 1 marks one upload as done and 2
        // updates a progress percentage.
        String uuid = event.getUuid();
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (event.getType()) {
            case 0:
                return;
            case 1:
                //上传成功需要从数据库中删除改条
                current++;
                // Shows finished uploads against uploadNum, such as "3" and "/5".
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Walks backwards so that removing by index does not skip the next entry.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto finishedPhoto = waitingForUploadPhotoList.get(i);
                    if (finishedPhoto.getUuid().equals(uuid)) {
                        finishedPhoto.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            // The finished upload's database row is removed by uuid; once nothing
                            // is pending the whole table is cleared.
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                    }
                }
                if(waitingForUploadPhotoList.size() == 0){
                    // The spinner loop stops at uploadNum 0, and the next batch counts from 0.
                    uploadNum = 0;
                    current = 0;
                    linear_photo_list_upload.setVisibility(View.GONE);
                    // Reloads through 1007 with a replacing merge so that the new uploads appear
                    // in the feed.
                    isDoingRefresh = true;
                    refreshLayout.setRefreshing(true);
                    //update data
                    mHandler.sendEmptyMessage(1007);
                }
                return;
            case 2:
                //返回上传进度
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    // Updates the matching entry's progress; an unknown uuid is ignored.
                    RecordUploadPhoto recordUploadPhoto = waitingForUploadPhotoList.get(i);
                    if (recordUploadPhoto.getUuid().equals(uuid)) {
                        recordUploadPhoto.setFailed(false);
                        recordUploadPhoto.setProgress(event.getPercent());
                        return;
                    }
                }
                return;
        }

    }

    /**
     * 查询是否有未上传完成的图片
     */
    private synchronized void querySavedUploadPhoto() {
        // Starts the spinner loop unless it is already queued; the loop stops by itself on its
        // next tick when uploadNum is 0.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
        List<RecordUploadPhoto> recordUploadPhotoList = null;
        try {
            // A database error leaves the list null and is handled as no pending uploads.
            recordUploadPhotoList = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (recordUploadPhotoList == null || recordUploadPhotoList.size() == 0) {
            uploadNum = 0;
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }
        //开始检测文件是否存在
        for (RecordUploadPhoto info : recordUploadPhotoList) {
            // Entries whose file no longer exists are skipped but stay in the database.
            if (!(new File(info.getPhotoUri()).exists())) {
                continue;
            }
            boolean exist = false;
            // Matching on uuid keeps repeated resumes from adding the same upload twice.
            for (RecordUploadPhoto information : waitingForUploadPhotoList) {
                if (information.getUuid().equals(info.getUuid())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                waitingForUploadPhotoList.add(info);
            }
        }

        //通知继续上传未完成的photo
        if (waitingForUploadPhotoList.size() > 0) {
            linear_photo_list_upload.setVisibility(View.VISIBLE);
            textUploadCurrent.setText(String.valueOf(current));
            textUploadAll.setText("/" + waitingForUploadPhotoList.size());
            /* 启动图片上传service */
            Intent intent = new Intent(act, RecordUploadService.class);
            // The service receives the whole pending list on each resume that finds any.
            intent.putParcelableArrayListExtra("uploadRecordPhotoList", waitingForUploadPhotoList);
            act.startService(intent);
        }
        else {
            linear_photo_list_upload.setVisibility(View.GONE);
        }
        // The total shown beside current, and the spinner's stop condition.
        uploadNum = waitingForUploadPhotoList.size();
    }


    /**
     * Hook from BaseFragment for a child change: shows the spinner, flags a replacing merge and
     * reloads through 1007.
     */
    @Override
    public void onChildChangedEvent(CurrentChildChangeEvent event) {
        super.onChildChangedEvent(event);
        isDoingRefresh = true;
        refreshLayout.setRefreshing(true);
        mHandler.sendEmptyMessage(1007);
    }

}
