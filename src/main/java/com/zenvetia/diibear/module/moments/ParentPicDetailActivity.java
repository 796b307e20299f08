/*
 * Shows one moment, a batch of photos or a single video with its text, read from the serialized
 * MonentItem passed in the "INFANT_PHOTO" extra. The user can like or unlike it, comment or reply,
 * delete their own comments and open the linked album. The owner also gets a menu to edit, delete
 * or revoke the batch. Each action is an HttpManager request whose callback edits monentItem and
 * classCommentsList in place and then refreshes the views. Changes are reported back by posting
 * MonmentRefreshEvent or, after a delete, by returning RESULT_OK with the caller's list position.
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
import com.zenvetia.diibear.http.NetworkBean;
import com.zenvetia.diibear.model.ClassComments;
import com.zenvetia.diibear.model.CommentSucessData;
import com.zenvetia.diibear.model.MomentPhotos;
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
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.Dialog.PicAndVideoDialog;
import com.zenvetia.diibear.view.MyItemClickListener;
import com.zenvetia.diibear.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a single moment. onBindFinish must run first, because every click handler and
 * network callback reads monentItem, which only it fills in, and commentsListAdapter, which only
 * it creates. All callbacks run against these same fields, so a later callback sees the edits made
 * by an earlier one.
 */
public class ParentPicDetailActivity extends BaseActivity {
    @BindView(R.id.text_activity_list_item_date)
    CustomerTextView textActivityListItemDate;
    @BindView(R.id.text_activity_list_item_food)
    CustomerTextView extActivityListItemfood;
    @BindView(R.id.text_activity_list_item_type)
    CustomerTextView textActivityListItemType;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.rv_comments)
    RecyclerView rv_comments;
    @BindView(R.id.iv_prise)
    ImageView iv_prise;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.b_back)
    ImageButton b_back;
    @BindView(R.id.t_service)
    CustomerTextView tService;
    @BindView(R.id.linear_praise)
    LinearLayout linear_praise;
    @BindView(R.id.tv_prise_count)
    TextView tv_prise_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.img_activity_list_item_avatar)
    ImageView imgActivityListItemAvatar;
    @BindView(R.id.text_activity_list_item_food_option)
    CustomerTextView extActivityListItemfoodOption;
    @BindView(R.id.relative_see_more)
    RelativeLayout relative_see_more;
    @BindView(R.id.text_private)
    CustomerTextView text_private;
    @BindView(R.id.text_activity_list_item_time)
    CustomerTextView textActivityListItemTime;
    @BindView(R.id.tv_moment_comment_count)
    CustomerTextView tv_moment_comment_count;
    @BindView(R.id.text_activity_list_item_desc)
    CustomerTextView textActivityListItemDesc;
    /**
     * Submit button of the comment popup most recently opened; it is replaced each time
     * showPopupComment runs.
     */
    private TextView btn_submit;
    private PopupWindow popupWindow;
    private PopupWindow deletePopupWindow;
    /**
     * EditText of the newest comment popup. showSoft and commentPic read this field rather than a
     * local, so both always act on the last popup created.
     */
    private EditText inputComment;
    @BindView(R.id.tv_theme_name)
    CustomerTextView tv_theme_name;
    @BindView(R.id.relative_more)
    RelativeLayout relative_more;
    @BindView(R.id.iv_album_cover)
    ImageView iv_album_cover;
    @BindView(R.id.tv_album_name)
    CustomerTextView tv_album_name;
    @BindView(R.id.tv_album_count)
    CustomerTextView tv_album_count;
    @BindView(R.id.rl_album)
    RelativeLayout rl_album;

    private MyItemClickListener mOnClickListener;
    /**
     * Spacing in pixels, taken from the dp3 dimension, that SpacesItemDecoration puts between
     * cells of the three-column photo grid.
     */
    @BindDimen(R.dimen.dp3)
    int itemDecoration;
    /**
     * The moment on display. It is deserialized from the launching intent, and the like and
     * comment callbacks then change its praise list, praised flag and comment list in place.
     */
    private MonentItem monentItem;
    /**
     * Local copy of the moment's comments, used as the data of commentsListAdapter. Adding a
     * comment or deleting one writes this list back into monentItem, so row indices here line up
     * with monentItem.getClassCommentsList().
     */
    private List<ClassComments> classCommentsList = new ArrayList<>();
    private Class mCurrentClass;
    /**
     * Index of this moment in the caller's list, read from "edit_position"; -1 means none was
     * given. deletePhoto sends it back only when it is 0 or more.
     */
    private int position = -1;
    private CommentsListAdapter commentsListAdapter;
    private CustomerTextView tv_rename;
    private CustomerTextView tv_delete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_pic_detail;
    }

    /**
     * Fills the whole screen from the intent extras: header text, album row, avatar, photo grid,
     * like row and comment list. It also wires the click listeners on the photo grid and the
     * comment rows.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Reads the extras Bundle; monentItem stays null when the intent carries none.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            monentItem = (MonentItem) bundle.getSerializable("INFANT_PHOTO");
        }
        position = getIntent().getIntExtra("edit_position", -1);
        // Replaces a missing praise list with an empty one, so the size() and add() calls in the
        // display code and in the like callbacks never meet null.
        if (monentItem.getPraiseLists() == null) {
            monentItem.setPraiseLists(new ArrayList<>());
        }

        // The service button in the title bar is not used on this screen.
        tService.setVisibility(View.GONE);

        // The back button takes the same path as the system back key, so it also posts the refresh
        // event.
        b_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mCurrentClass = (Class) (Object) getIntent().getParcelableExtra("class");
        // Copies the comments into this screen's own list before the adapter is created below, so
        // that list holds every existing comment from the start.
        classCommentsList.addAll(monentItem.getClassCommentsList());
        if (monentItem == null) {
            return;
        }
        // Shows only the five characters at indices 11 to 15 of the date string, so the string
        // must have at least 16 characters or substring throws.
        textActivityListItemDate.setText(monentItem.getDate().substring(11, 16));
        extActivityListItemfood.setVisibility(View.VISIBLE);
        extActivityListItemfood.setText(monentItem.getComments_and_observations());
        textActivityListItemType.setText(monentItem.getOwner_name());
        LogUtils.d("zkf monentItem.getComments_and_observations()():" + monentItem.getComments_and_observations());
        // Reads the first photo's caption, so this line assumes the moment has at least one photo.
        LogUtils.d("zkf monentItem.getComments(222):" + monentItem.getMonentPhotos().get(0).getCaption());
        // The album row is shown only when album info exists and its name is non-empty; the count
        // is formatted into the text_record_pic_total string.
        if (monentItem.getAlbum_info() != null && !TextUtils.isEmpty(monentItem.getAlbum_info().getName())) {
            rl_album.setVisibility(View.VISIBLE);
            tv_album_name.setText(monentItem.getAlbum_info().getName());
            tv_album_count.setText(String.format(getResources().getString(R.string.text_record_pic_total), monentItem.getAlbum_info().getCount()));
            // With a cover URL, Glide loads it and falls back to the default album drawable while
            // loading and on error. Without one, the default is set as the view background.
            if (!TextUtils.isEmpty(monentItem.getAlbum_info().getCover())) {
                Glide.with(act)
                        .asBitmap()
                        .load(monentItem.getAlbum_info().getCover())
                        .apply(new RequestOptions().
                                placeholder(R.drawable.ic_time_list_album_default)
                                .error(R.drawable.ic_time_list_album_default)).into(iv_album_cover);
            } else {
                iv_album_cover.setBackground(act.getResources().getDrawable(R.drawable.ic_time_list_album_default));
            }
        } else {
            rl_album.setVisibility(View.GONE);
        }

        // Loads the poster's avatar as a bitmap, using the default avatar drawable as placeholder
        // and on failure.
        Glide.with(act)
                .asBitmap()
                .load(monentItem.getAvator())
                .apply(new RequestOptions().
                        placeholder(R.drawable.default_user_avatar)
                        .error(R.drawable.default_user_avatar)).into(imgActivityListItemAvatar);

        // Three-column grid of the batch's photos, spaced by itemDecoration.
        CommentPicAdapter commentPicAdapter = new CommentPicAdapter(act, monentItem.getMonentPhotos());
        rv_pic.setLayoutManager(new GridLayoutManager(this, 3));
        rv_pic.addItemDecoration(new SpacesItemDecoration(itemDecoration));
        rv_pic.setAdapter(commentPicAdapter);
        commentPicAdapter.notifyDataSetChanged();

        // Tapping a cell decides between video and photos by looking at the first item only,
        // whichever cell was tapped.
        commentPicAdapter.setmOnClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Copies the photo list, so the list handed to the next screen is separate from
                // the list inside monentItem.
                List<MomentPhotos> tempLists = new ArrayList<>();
                tempLists.addAll(monentItem.getMonentPhotos());
                // When the first item's URL contains "mp4", the batch is played as a video. The
                // player opens with a shared-element transition from the tapped view, named
                // "sharedView", and gets the URL, thumbnail, theme name and the first item's
                // comments.
                if (tempLists.get(0).getPhoto().contains("mp4")) {
                    Intent intent = new Intent(act, VideoPlayActivity.class);
                    intent.putExtra("videoPath", tempLists.get(0).getPhoto());
                    intent.putExtra("thumePath", tempLists.get(0).getThumb());
                    intent.putExtra("theme", monentItem.getTheme_name());
                    intent.putExtra("desc", tempLists.get(0).getComments());
                    act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act, view, "sharedView").toBundle());
                } else {
                    // For photos, the preview screen gets the whole list and starts at the tapped
                    // cell; hide_text asks it to hide caption text.
                    Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putParcelableArrayList("photos", (ArrayList<? extends Parcelable>) tempLists);
                    bundle.putBoolean("hide_text", true);
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }

            }
        });

        // The "more" menu (edit, delete, revoke) is shown only when the moment's owner id equals
        // the logged-in user's id.
        if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId()) {
            relative_more.setVisibility(View.VISIBLE);
        } else {
            relative_more.setVisibility(View.GONE);
        }

        // The like icon starts in the pressed state when the server marked this moment as praised
        // by the current user.
        if (monentItem.isPraised()) {
            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
        } else {
            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
        }
        // Builds the like line from the likers' names. With up to four likers, the names are
        // joined with "、"; for example A, B and C give "A、B、C". With more than four, the first
        // four names are joined the same way and passed, together with the total count, into
        // string_txt_praise_count; seven likers give "A、B、C、D" and "7". An empty list hides the
        // row.
        if (monentItem.getPraiseLists() != null) {
            if (monentItem.getPraiseLists().size() > 0) {
                linear_praise.setVisibility(View.VISIBLE);
                if (monentItem.getPraiseLists().size() > 4) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < 4; i++) {
                        // Index 3 is the fourth and last name shown, so no separator follows it.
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
                    int j = 0;
                    while (j < monentItem.getPraiseLists().size()) {
                        // The last name gets no trailing separator; each earlier one is followed
                        // by "、".
                        if (j + 1 == monentItem.getPraiseLists().size()) {
                            stringBuffer.append(monentItem.getPraiseLists().get(j).name);
                        } else {
                            stringBuffer.append(monentItem.getPraiseLists().get(j).name);
                            stringBuffer.append("、");
                        }
                        j++;
                    }
                    tv_prise_count.setText(stringBuffer.toString());
                }
            } else {
                linear_praise.setVisibility(View.GONE);
            }
        } else {
            linear_praise.setVisibility(View.GONE);
        }

        // Vertical list of comments, backed by classCommentsList.
        rv_comments.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        commentsListAdapter = new CommentsListAdapter(classCommentsList);
        rv_comments.setAdapter(commentsListAdapter);
        commentsListAdapter.notifyDataSetChanged();
        // Tapping a comment written by the current user (matching user id) opens the delete popup.
        // Any other comment opens the reply popup for that row. The lookup indexes monentItem's
        // comment list, which matches the adapter's rows as described on classCommentsList.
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
     * Posts the refresh event after the default back handling, so every exit through back asks
     * listeners to reload moments, whether or not anything changed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        postEvent(new MonmentRefreshEvent(true));
    }

    /**
     * Click handler for the four views bound by ButterKnife.
     */
    @OnClick({R.id.iv_prise, R.id.iv_comment, R.id.relative_more, R.id.rl_album})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_prise:
                // The batch id is cast to int because praiseOrUnPraise takes an int.
                praiseOrUnPraise((int) monentItem.getBanchid());
                break;
            case R.id.iv_comment:
                // -1 opens the popup as a new top-level comment rather than a reply.
                showPopupComment(-1);
                break;
            case R.id.relative_more:
                showPhotoPickMenu();
                break;
            // Opens the album that this moment belongs to. getAll is set to true, and the album id
            // and name come from album_info, which the album row only shows when it exists.
            case R.id.rl_album:
                Intent intent1 = new Intent(act, PortfolioPhotosActivity.class);
                intent1.putExtra("albumid", monentItem.getAlbum_info().getId());
                intent1.putExtra("albumName", monentItem.getAlbum_info().getName());
                intent1.putExtra("getAll", true);
                startActivity(intent1);
                break;

        }
    }

    /**
     * Bottom-sheet menu for the owner with edit, delete, revoke and cancel. Every entry shares one
     * listener, which runs the chosen action and then cancels the dialog.
     */
    private void showPhotoPickMenu() {
        View menu = LayoutInflater.from(this).inflate(R.layout.popup_edit_record, null);
        final Dialog dialog = new Dialog(act, R.style.Theme_Light_Dialog);

        CustomerTextView tv_back = menu.findViewById(R.id.tv_back);
        // status: 0 shows the revoke entry, 1/2/3 hide it
        if (monentItem.getStatus() == 0) {
            tv_back.setVisibility(View.VISIBLE);
        } else if (monentItem.getStatus() == 1) {
            tv_back.setVisibility(View.GONE);
        } else if (monentItem.getStatus() == 2) {
            tv_back.setVisibility(View.GONE);
        } else if (monentItem.getStatus() == 3) {
            tv_back.setVisibility(View.GONE);
        }


        // The dialog window is pinned to the bottom of the screen, spans the full width and wraps
        // its height; its padding is cleared so the menu reaches the screen edges.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置弹出位置
        window.setWindowAnimations(R.style.dialogStyle);//设置动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setContentView(menu);
        dialog.show();

        // Cancel matches no case in the switch, so tapping it only reaches dialog.cancel() below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                switch (id) {
                    // Opens the edit screen with the whole moment serialized under "INFANT_PHOTO".
                    // isVideo is decided by FileUtil.isVideo on the first item's URL.
                    case R.id.tv_edit:
                        Intent intent = new Intent(ParentPicDetailActivity.this.act, EditUploadPhoto2Activity.class);
                        if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {
                            intent.putExtra("isVideo", true);
                        } else {
                            intent.putExtra("isVideo", false);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INFANT_PHOTO", monentItem);
                        intent.putExtras(bundle);
                        ParentPicDetailActivity.this.startActivity(intent);
                        break;
                    // Delete and revoke each open a confirmation dialog first; the request goes
                    // out only from that dialog's positive button.
                    case R.id.tv_delete:
                        showDeleteConfirm(ParentPicDetailActivity.this.act, monentItem.getBanchid(), position);
                        break;
                    case R.id.tv_back:
                        showBackConfirm(ParentPicDetailActivity.this.act, monentItem.getBanchid(), position);
                        break;
                }
                dialog.cancel();
            }
        };

        CustomerTextView tv_delete = menu.findViewById(R.id.tv_delete);
        CustomerTextView tv_edit = menu.findViewById(R.id.tv_edit);
        CustomerTextView tv_cancel = menu.findViewById(R.id.tv_cancel);
        tv_edit.setOnClickListener(listener);
        tv_delete.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
        tv_back.setOnClickListener(listener);
    }

    /**
     * Confirmation dialog for deleting the whole batch. Cancel only dismisses it; confirm calls
     * deletePhoto with the same batch id and list position.
     */
    private void showDeleteConfirm(Context context, long banchid, int position) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(context);
        // The cancel label comes from the resources of the com.chinaums.pppay library, not from
        // this app's R.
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
     * Confirmation dialog for revoking the batch, worded with hint_change_leave. Confirm calls
     * backPhoto, and cancel only dismisses.
     */
    private void showBackConfirm(Context context, long banchid, int position) {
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
     * Sends a review request with batch_ids set to a one-element array holding this batch and
     * status 3. The position argument is not used in the request.
     */
    private void backPhoto(long banchid, int position) {
        String url = "/api/gallerycn/moments/review";
        JsonObject params = new JsonObject();
        JsonArray array = new JsonArray();
        array.add(banchid);
        params.add("batch_ids", array);
        params.addProperty("status", 3);

        // The start, complete and fail overrides only call through to HttpManager.OnResponse's
        // defaults.
        HttpManager.post(url, params, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errorCode, String message, String details) {
                super.onFailed(errorCode, message, details);
            }

            // Success means the JSON body has "status" equal to 1. A body that is not a JSON
            // object would make getAsJsonObject throw.
            @Override
            public Boolean analyseResult(String responseBody) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(responseBody).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            // On success the screen posts a refresh event and closes, with no result intent. On
            // false it stays open with no message.
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    postEvent(new MonmentRefreshEvent(true));
                    finish();
                }
            }
        });

    }

    /**
     * Sends a DELETE to the batch URL with the id formatted as a decimal. On status 1 the activity
     * returns RESULT_OK and closes.
     */
    private void deletePhoto(long banchid, int position) {
        String url = String.format("/api/photobatch/%1$d/", banchid);
        HttpManager.delete(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errorCode, String message, String details) {
                super.onFailed(errorCode, message, details);
            }

            @Override
            public Boolean analyseResult(String responseBody) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(responseBody).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                // edit_position is added to the result only when the screen was opened with a
                // valid index, so the caller can tell which list entry to drop.
                if (result) {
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
     * Opens the comment input at the bottom of the screen. popPosition is the index of the comment
     * being answered, or -1 for a new top-level comment. Each call inflates a fresh view and
     * replaces the popupWindow, inputComment and btn_submit fields.
     */
    private void showPopupComment(int popPosition) {
        View contentView = LayoutInflater.from(act).inflate(
                R.layout.layout_comment_popupwindow, null);
        inputComment = contentView.findViewById(R.id.et_discuss);
        inputComment.getText().clear();
        btn_submit = contentView.findViewById(R.id.tv_confirm);
        // The last constructor argument makes the window start non-focusable; setFocusable(true)
        // below changes that so the EditText can take input.
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // Outside touches close the popup. Returning false lets the event carry on to the default
        // PopupWindow handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Replies are hinted with "回复" followed by the author's name. A top-level comment, or a
        // reply to a comment with no author name, gets the generic text_comments hint.
        if (popPosition >= 0) {
            if (!TextUtils.isEmpty(monentItem.getClassCommentsList().get(popPosition).getComment_by_name())) {
                inputComment.setHint("回复" + monentItem.getClassCommentsList().get(popPosition).getComment_by_name());
            } else {
                inputComment.setHint(R.string.text_comments);
            }
        } else {
            inputComment.setHint(R.string.text_comments);
        }
        // Focusable lets the EditText take keyboard input, and ADJUST_RESIZE keeps the popup above
        // the keyboard. The transparent background drawable is what lets setOutsideTouchable(true)
        // take effect on a PopupWindow.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 在底部显示
        popupWindow.showAtLocation(contentView,
                Gravity.BOTTOM, 0, 0);

        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed text must be non-empty, so a comment of only spaces does nothing and
                // the popup stays open.
                String discuss = inputComment.getText().toString().trim();
                if (discuss != null && !"".equals(discuss)) {
                    // replyTo stays empty for a top-level comment, or when the target comment's
                    // author name equals the current user's name. Otherwise it holds that author's
                    // name, which is stored only on the local entry.
                    String replyTo = "";
                    if (popPosition >= 0) {
                        if (monentItem.getClassCommentsList().get(popPosition).getComment_by_name() != null && !monentItem.getClassCommentsList().get(popPosition).getComment_by_name().equals(GlobalParams.currentUser.getName())) {
                            replyTo = monentItem.getClassCommentsList().get(popPosition).getComment_by_name();
                        }
                    }

                    // A reply sends the target comment's id as replyId; any other case sends -1,
                    // which commentPic treats as no reply because it only adds be_comment_to when
                    // the id is above 0.
                    if (popPosition >= 0) {

                        if (monentItem.getClassCommentsList() != null && monentItem.getClassCommentsList().size() > 0) {
                            commentPic(popPosition, monentItem.getClassCommentsList().get(popPosition).getId(), replyTo);
                        } else {
                            commentPic(popPosition, -1, replyTo);
                        }

                    } else {
                        commentPic(popPosition, -1, replyTo);
                    }
                    // The popup closes as soon as the request is started, without waiting for the
                    // response.
                    popupWindow.dismiss();

                }
            }
        });
        // Asks for the keyboard once the popup is shown.
        showSoft();
    }

    /**
     * Waits 600 ms on a new main-thread Handler, then asks InputMethodManager to show the keyboard
     * for inputComment. Calling showSoftInput right away, before the new popup's EditText is laid
     * out and focused, may have no effect.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }
        }, 600);
    }

    /**
     * Posts a comment on this batch for the current child. replyId is the id of the comment
     * being replied to, or -1. replyToName is not sent; it is only stored locally as reply_to on
     * the new entry.
     */
    private void commentPic(int clickPosition, int replyId, String replyToName) {
        // Checks the untrimmed text. The request sends it untrimmed as well, so leading and
        // trailing spaces reach the server.
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        // The comment is posted under the currently selected child's id, with the batch id and
        // text in the JSON body.
        String url = String.format("/api/student/%1$d/postcomment/", GlobalParams.currentChild.getId());
        JsonObject params = new JsonObject();
        params.addProperty("batch_number_id", monentItem.getBanchid());
        params.addProperty("comment_text", inputComment.getText().toString());
        if (replyId > 0) {
            params.addProperty("be_comment_to", replyId);
        }
        LogUtils.d("zkf comment params:" + params.toString());
        HttpManager.post(url, params, this, new HttpManager.OnResponse<CommentSucessData.CommentBean>() {

            @Override
            public CommentSucessData.CommentBean analyseResult(String responseBody) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(responseBody).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(object.get("comment").getAsJsonObject(), CommentSucessData.CommentBean.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(CommentSucessData.CommentBean result) {
                // The refresh event is posted for every delivered response, including one with
                // status other than 1, which yields null.
                postEvent(new MonmentRefreshEvent(true));
                if (result != null) {
                    // Builds a local comment from the server's copy, with reply_to taken from the
                    // name worked out in showPopupComment. It is appended to classCommentsList,
                    // which then replaces monentItem's list, and the whole adapter is redrawn.
                    ClassComments classComments = new ClassComments();
                    classComments.setAvatar(result.getAvatar());
                    classComments.setBatch_number(result.getBatch_number());
                    classComments.setComment_by_id(result.getComment_by_id());
                    classComments.setComment_by_name(result.getComment_by_name());
                    classComments.setComment_date(result.getComment_date());
                    classComments.setId(result.getId());
                    classComments.setReply_to(replyToName);
                    classComments.setComment_text(result.getComment_text());
                    classComments.setComment_from(result.getComment_from());
                    classComments.setHumanize_en(result.getHumanize_en());
                    classComments.setHumanize_zh(result.getHumanize_zh());
                    classCommentsList.add(classComments);
                    monentItem.setClassCommentsList(classCommentsList);
                    commentsListAdapter.notifyDataSetChanged();

                }
            }

        });
    }

    /**
     * Likes or unlikes the batch whose id is batchId, depending on monentItem.isPraised().
     * Without a network connection it only shows a toast. Otherwise the loading dialog shown here
     * is closed in onCompleted of either request. Every successful response posts a refresh event,
     * even when status is not 1.
     */
    public void praiseOrUnPraise(int batchId) {
        // With no network only a toast is shown; the loading dialog is never opened in that case,
        // so nothing needs closing.
        if (!CommonUtils.isNetworkConnected()) {
            PromptManager.showToast(R.string.open_network);
        } else {
            showLoadDialog();
            // The praised flag as it is now decides whether the unpraise or the praise URL is
            // called.
            if (monentItem.isPraised()) {
                String url = String.format("/api/photobatch/%1$d/unpraise/", batchId);
                HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.PostToPraiseRsp>() {
                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToPraiseRsp analyseResult(String responseBody) {
                        // Parses the whole response body as PostToPraiseRsp; onSuccess reads only
                        // its status field.
                        return JsonUtils.fromJson(responseBody, NetworkBean.PostToPraiseRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToPraiseRsp result) {
                        postEvent(new MonmentRefreshEvent(true));
                        // The local state and views change only when status is 1.
                        if (result.status == 1) {
                            // The flag is read again when the response arrives; in the usual case
                            // it is still set, so this clears it and swaps the icon to the
                            // unpressed drawable.
                            if (monentItem.isPraised()) {
                                monentItem.setPraised(false);
                                iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
                                if (monentItem.getPraiseLists().size() > 0) {
                                    linear_praise.setVisibility(View.VISIBLE);
                                    // Drops every entry with the current user's id from a copy and
                                    // stores the copy. Removing from the copy while looping over
                                    // the original avoids a ConcurrentModificationException from
                                    // changing the list being iterated.
                                    List<PraiseListData> temp = new ArrayList<>();
                                    temp.addAll(monentItem.getPraiseLists());
                                    for (PraiseListData data : monentItem.getPraiseLists()) {
                                        if (data.id == GlobalParams.currentUser.getUserId()) {
                                            temp.remove(data);
                                        }
                                    }
                                    monentItem.setPraiseLists(temp);
                                    // Redraws the names with the same four-name rule as
                                    // onBindFinish. If no likers remain, the row is hidden instead
                                    // of showing empty text.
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
                                        int j = 0;
                                        while (j < monentItem.getPraiseLists().size()) {
                                            if (j + 1 == monentItem.getPraiseLists().size()) {
                                                stringBuffer.append(monentItem.getPraiseLists().get(j).name);
                                            } else {
                                                stringBuffer.append(monentItem.getPraiseLists().get(j).name);
                                                stringBuffer.append("、");
                                            }
                                            j++;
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
                            } else {
                                // Runs only when the flag reads false at response time. It sets
                                // the flag and pressed icon, appends the current user, removes
                                // entries with the current user's id from a copy, stores that copy
                                // and redraws the names.
                                monentItem.setPraised(true);
                                iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
                                monentItem.getPraiseLists().add(new PraiseListData((int) GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFullName()));
                                if (monentItem.getPraiseLists().size() > 0) {
                                    linear_praise.setVisibility(View.VISIBLE);
                                    List<PraiseListData> temp = new ArrayList<>();
                                    temp.addAll(monentItem.getPraiseLists());
                                    for (PraiseListData data : monentItem.getPraiseLists()) {
                                        if (data.id == GlobalParams.currentUser.getUserId()) {
                                            temp.remove(data);
                                        }
                                    }
                                    monentItem.setPraiseLists(temp);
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
                                        int j = 0;
                                        while (j < monentItem.getPraiseLists().size()) {
                                            if (j + 1 == monentItem.getPraiseLists().size()) {
                                                stringBuffer.append(monentItem.getPraiseLists().get(j).name);
                                            } else {
                                                stringBuffer.append(monentItem.getPraiseLists().get(j).name);
                                                stringBuffer.append("、");
                                            }
                                            j++;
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
                // Reports a like to the analytics helper before sending the praise request.
                MobclickAgentHelper.postLikeMoments();
                String url = String.format("/api/photobatch/%1$d/praise/", batchId);
                HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.PostToPraiseRsp>() {
                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToPraiseRsp analyseResult(String responseBody) {
                        return JsonUtils.fromJson(responseBody, NetworkBean.PostToPraiseRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToPraiseRsp result) {
                        // Posts the refresh event for every delivered response, then applies local
                        // changes only when status is 1.
                        postEvent(new MonmentRefreshEvent(true));
                        if (result.status == 1) {
                            // Runs only when the flag reads true at response time. It clears the
                            // flag and icon and redraws the names from the list as it stands, with
                            // no entry removed.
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
                                        int j = 0;
                                        while (j < monentItem.getPraiseLists().size()) {
                                            if (j + 1 == monentItem.getPraiseLists().size()) {
                                                stringBuffer.append(monentItem.getPraiseLists().get(j).name);
                                            } else {
                                                stringBuffer.append(monentItem.getPraiseLists().get(j).name);
                                                stringBuffer.append("、");
                                            }
                                            j++;
                                        }
                                            tv_prise_count.setText(stringBuffer.toString());

                                    }
                                } else {
                                    linear_praise.setVisibility(View.GONE);
                                }
                            } else {
                                // The usual praise case: the flag and pressed icon are set, and
                                // the names are drawn from a copy of the list with the current
                                // user appended. monentItem's own list is not changed here.
                                monentItem.setPraised(true);
                                iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
                                List<PraiseListData> temp = new ArrayList<>(monentItem.getPraiseLists());
                                temp.add(new PraiseListData((int) GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFullName()));
                                if (temp.size() > 0) {
                                    linear_praise.setVisibility(View.VISIBLE);

                                    if (temp.size() > 4) {
                                        StringBuffer stringBuffer = new StringBuffer();
                                        for (int i = 0; i < 4; i++) {
                                            if (i == 3) {
                                                stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                            } else {
                                                stringBuffer.append(monentItem.getPraiseLists().get(i).name);
                                                stringBuffer.append("、");
                                            }
                                        }
                                        // The total passed to the format is temp.size(), so it
                                        // includes the current user.
                                        tv_prise_count.setText(String.format(getResources().getString(R.string.string_txt_praise_count), stringBuffer.toString(), String.valueOf(temp.size())));
                                    } else {
                                        StringBuffer stringBuffer = new StringBuffer();
                                        int j = 0;
                                        // With four or fewer names after the append, they are
                                        // joined from the copy with "、" between them and none
                                        // after the last.
                                        while (j < temp.size()) {
                                            if (j + 1 == temp.size()) {
                                                stringBuffer.append(temp.get(j).name);
                                            } else {
                                                stringBuffer.append(temp.get(j).name);
                                                stringBuffer.append("、");
                                            }
                                            j++;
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
    }


    /**
     * Bottom popup that offers to delete one of the user's own comments. commentId picks the
     * comment on the server, and position is its row in the comment list.
     */
    private void showPopupDeleteComment(long commentId, long position) {
        View contentView = LayoutInflater.from(act).inflate(
                R.layout.layout_delete_comments, null);
        TextView tv_delete_comment = contentView.findViewById(R.id.tv_delete);
        TextView tv_pop_cancel_comment = contentView.findViewById(R.id.tv_cancel);
        deletePopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        // As in the comment popup, an outside touch dismisses the window and returning false lets
        // the touch continue.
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
        // 在底部显示
        deletePopupWindow.showAtLocation(contentView,
                Gravity.BOTTOM, 0, 0);

        deletePopupWindow.update();
        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        tv_pop_cancel_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePopupWindow.dismiss();
            }
        });
        // Starts the delete request and closes the popup without waiting for the response, so the
        // row disappears only after the server confirms.
        tv_delete_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteComments(commentId, position);
                deletePopupWindow.dismiss();
            }
        });

    }


    /**
     * Deletes one comment by id. On status 1 it removes row itemPosition locally and animates the
     * removal, so itemPosition must still be that row's index when the response arrives.
     */
    private void deleteComments(long commentId, long itemPosition) {
        // Sends a DELETE to the comment URL with the id formatted as a decimal.
        String url = String.format("/api/photocomment/%1$d/", commentId);
        HttpManager.delete(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String responseBody) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(responseBody).getAsJsonObject();
                // Success means the JSON body has status 1; any other body leaves the list as it
                // is.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    LogUtils.d("zkf remove position:" + itemPosition);
                    // The long index is narrowed to int, and classCommentsList.remove(int) deletes
                    // by index, not by object. The shorter list is then written back to
                    // monentItem, and the adapter is told to animate the removal at that index.
                    classCommentsList.remove((int) itemPosition);
                    monentItem.setClassCommentsList(classCommentsList);
                    commentsListAdapter.notifyItemRemoved((int) itemPosition);
                }

            }
        });
    }

}
