/*
 * Builds the moments feed for a RecyclerView that also draws sticky day headers. getItemViewType
 * maps each item's type to one of three layouts. onBindViewHolder sets the whole-card tap and
 * hands off to bindMoment, bindMedicine or bindSimple, which share bindPhotos and loadImage for
 * the photo grid and images. Apart from the delete confirmation, taps are never handled here: the
 * row position and photo index go into view tags and clicks go to listeners the host sets before
 * binding. getHeaderId turns each item's date into a number, so items of one day share a header.
 */
package com.zenvetia.diibear.module.newassessment.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.event.RecordListRefresh;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.ClassComments;
import com.zenvetia.diibear.model.MomentPhotos;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.model.PraiseListData;
import com.zenvetia.diibear.view.CircleImageView;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.MyItemClickListener;
import com.zenvetia.diibear.view.RatioValueImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments feed: one card per row of the merged list, by row type (5/8 a moment batch, 101 medication or an
 * observation, 6 the bracelet, 7 a teaching guide, other types an activity record), under one sticky header per day.
 * Taps go to the fragment's listeners, with the row (and photo index) in the view's tags.
 */
public class MomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * The three layout kinds returned by getItemViewType; onCreateViewHolder inflates one layout
     * per kind.
     */
    private static final int VIEW_MOMENT = 1;
    private static final int VIEW_MEDICINE = 2;
    private static final int VIEW_SIMPLE = 3;

    /**
     * Shared with the host and read on every bind, so changes must be followed by a notify call.
     */
    private final ArrayList<MonentItem> list;
    private final Context context;
    /**
     * Receives whole-card taps and taps on the "see all comments" line, both with the row
     * position.
     */
    private MyItemClickListener itemClickListener;
    /**
     * Called with a RecordListRefresh after the user's own moment was deleted successfully.
     */
    private SubClickListener editItemClick;
    /**
     * Album row taps; the row position is stored in the tag_position_album tag.
     */
    private View.OnClickListener albumInfoClickListener;
    /**
     * Comment icon taps; the row position is stored in the tag_position_comment tag.
     */
    private View.OnClickListener commentItemClick;
    /**
     * Taps on one comment line, reported as the card's row and the comment's index.
     */
    private CommentsClickListener commentsListItemClick;
    /**
     * Like icon taps; the row position is stored in the tag_prise tag.
     */
    private View.OnClickListener priseClickListener;
    /**
     * Photo taps on every card kind. tag_position holds the row and tag_index the photo's index, 0
     * to 8.
     */
    private View.OnClickListener photoClickListener;

    public interface SubClickListener {
        void OnClickListener(RecordListRefresh refresh);
    }

    /**
     * Receives a tapped comment as the card's row position plus the comment's index within that
     * card.
     */
    public interface CommentsClickListener {
        void OnClickListener(int itemPosition, int commentPosition);
    }

    public MomentAdapter(ArrayList<MonentItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnEditItemClick(SubClickListener listener) {
        this.editItemClick = listener;
    }

    public void setAlbumInfoClickListener(View.OnClickListener listener) {
        this.albumInfoClickListener = listener;
    }

    public void setOnCommentItemClick(View.OnClickListener listener) {
        this.commentItemClick = listener;
    }

    public void setOnCommentsListItemClick(CommentsClickListener listener) {
        this.commentsListItemClick = listener;
    }

    public void setOnPriseClickListener(View.OnClickListener listener) {
        this.priseClickListener = listener;
    }

    public void setOnPhotoClickListener(View.OnClickListener listener) {
        this.photoClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type not listed here, 6 and 7 included, falls to the simple layout, and bindSimple
        // then tells those types apart.
        int type = list.get(position).getType();
        if (type == 5 || type == 8) {
            return VIEW_MOMENT;
        } else if (type == 101) {
            return VIEW_MEDICINE;
        }
        return VIEW_SIMPLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_MOMENT) {
            return new ParentUploadHolder(inflater.inflate(R.layout.item_moment_parent_upload, parent, false));
        } else if (viewType == VIEW_MEDICINE) {
            return new ActivityListNewMedicineHolder(inflater.inflate(R.layout.item_moment_medicine, parent, false));
        }
        return new SimpleHolder(inflater.inflate(R.layout.item_moment_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MonentItem item = list.get(position);
        // The listener keeps the position passed to this bind, so a row that moves without being
        // rebound reports its old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // The holder's class picks the binder. It always matches the item, because
        // onCreateViewHolder created the holder for this view type.
        if (holder instanceof ParentUploadHolder) {
            bindMoment((ParentUploadHolder) holder, item, position);
        } else if (holder instanceof ActivityListNewMedicineHolder) {
            bindMedicine((ActivityListNewMedicineHolder) holder, item, position);
        } else {
            bindSimple((SimpleHolder) holder, item, position);
        }
    }

    private void bindMoment(ParentUploadHolder h, final MonentItem item, final int position) {
        loadImage(item.getAvator(), h.imgActivityListItemAvatar, R.drawable.ic_avatar_default);
        h.textActivityListItemType.setText(item.getTeachername());
        // The card's day is the first ten characters of the date, and its time is "HH:mm" taken
        // through time().
        h.textActivityListItemDate.setText(day(item.getDate()));
        h.textActivityListItemTime.setText(time(item.getDate()));
        h.extActivityListItemfood.setText(item.getComments_and_observations());
        h.extActivityListItemfoodOption.setText(item.getTheme_name());
        // The tag line hides when name_other is empty.
        showText(h.text_record_tag, item.getName_other());
        // The moment card passes rl_num as the overflow box, so the "+N" badge can appear on this
        // card.
        bindPhotos(item.getMonentPhotos(), position,
                new RatioValueImageView[]{h.photo_one, h.photo_two, h.photo_three, h.photo_four, h.photo_five,
                        h.photo_six, h.photo_seven, h.photo_eight, h.photo_nine},
                new LinearLayout[]{h.llActivityListItemPhotoContainer, h.llActivityListItemPhotoContainer_middle,
                        h.llActivityListItemPhotoContainer_bottom},
                h.tv_pic_num, h.rl_num);
        // Only the first three cells have play marks. A photo counts as a video when its URL
        // contains "mp4", so a video in a later cell gets no mark.
        ImageView[] plays = {h.img_video_play_one, h.img_video_play_two, h.img_video_play_three};
        for (int i = 0; i < plays.length; i++) {
            List<MomentPhotos> photos = item.getMonentPhotos();
            boolean video = photos != null && i < photos.size() && photos.get(i).getPhoto() != null
                    && photos.get(i).getPhoto().contains("mp4");
            plays[i].setVisibility(video ? View.VISIBLE : View.GONE);
        }

        // The review state is shown only to the author, and only while status is not 1. Status 2
        // gives denied, 3 gives withdrawn, and any other value gives under review.
        if (item.isMy_create() && item.getStatus() != 1) {
            h.text_status.setVisibility(View.VISIBLE);
            h.text_status.setText(item.getStatus() == 2 ? R.string.moment_denied
                    : item.getStatus() == 3 ? R.string.moment_withdrawn : R.string.moment_under_review);
        } else {
            h.text_status.setVisibility(View.GONE);
        }

        // Without album info the album row hides. With it, the row shows the name, count and cover
        // and passes taps on with its position in the tag.
        MonentItem.AlbumInfo album = item.getAlbum_info();
        if (album != null) {
            h.rl_album.setVisibility(View.VISIBLE);
            h.tv_album_name.setText(album.getName());
            h.tv_album_count.setText(context.getString(R.string.moment_album_count, album.getCount()));
            loadImage(album.getCover(), h.iv_album_cover, R.drawable.ic_moment_photo);
            h.rl_album.setTag(R.id.tag_position_album, position);
            h.rl_album.setOnClickListener(albumInfoClickListener);
        } else {
            h.rl_album.setVisibility(View.GONE);
        }

        // The icon follows isPraised. A tap does not change it here; the host's listener reads the
        // row from tag_prise.
        h.mPraiseCB.setImageResource(item.isPraised() ? R.drawable.ic_moment_praise_on : R.drawable.ic_moment_praise_off);
        h.mPraiseCB.setTag(R.id.tag_prise, position);
        h.mPraiseCB.setOnClickListener(priseClickListener);
        h.iv_comment.setTag(R.id.tag_position_comment, position);
        h.iv_comment.setOnClickListener(commentItemClick);

        // the names line: everyone who liked it
        List<PraiseListData> praises = item.getPraiseLists();
        // Names are joined with a full-width comma, so three likes give three names separated by
        // "，". The line is cleared when empty, so a recycled row shows no old names.
        if (praises != null && !praises.isEmpty()) {
            StringBuilder names = new StringBuilder();
            for (PraiseListData p : praises) {
                if (names.length() > 0) {
                    names.append("，");
                }
                names.append(p.name);
            }
            h.linear_praise.setVisibility(View.VISIBLE);
            h.tv_prise_count.setText(names);
        } else {
            h.linear_praise.setVisibility(View.GONE);
            h.tv_prise_count.setText("");
        }

        final List<ClassComments> comments = item.getClassCommentsList();
        // The layout manager is set only once per recycled holder. A new CommentAdapter is
        // attached on every bind, so the comment lines always belong to this row.
        if (h.rv_comments.getLayoutManager() == null) {
            h.rv_comments.setLayoutManager(new LinearLayoutManager(context));
        }
        h.rv_comments.setAdapter(new CommentAdapter(comments, position));
        // a version-3 moment's comments open in full from this line
        if (item.getVersion() == 3 && comments != null && !comments.isEmpty()) {
            h.relative_see_more.setVisibility(View.VISIBLE);
            // The count goes into the all-comments string, so four comments fill it with 4.
            // Tapping the line reports the row in the same way as a card tap.
            h.tv_comment_count.setText(context.getString(R.string.moment_all_comments, comments.size()));
            h.relative_see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        } else {
            h.relative_see_more.setVisibility(View.GONE);
        }

        // Only the author gets the "more" button, and it opens the delete confirmation.
        if (item.isMy_create()) {
            h.relative_more.setVisibility(View.VISIBLE);
            h.relative_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(item, position);
                }
            });
        } else {
            h.relative_more.setVisibility(View.GONE);
        }
    }

    /** The owner's "more": delete the moment, then tell the fragment to drop the row. */
    private void confirmDelete(final MonentItem item, final int position) {
        // The cancel button has no listener and only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.moment_delete_confirm)
                .setNegativeButton(R.string.moment_cancel, null)
                .setPositiveButton(R.string.moment_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The batch id fills the path through %d, so it must be an integral value.
                        HttpManager.delete(String.format("/api/photobatch/%1$d/", item.getBanchid()), context,
                                new HttpManager.OnResponse<Boolean>() {
                                    @Override
                                    public Boolean analyseResult(String result) {
                                        JsonObject root = new JsonParser().parse(result).getAsJsonObject();
                                        // Any reply without status 1 counts as a failure, and a
                                        // failure shows nothing here.
                                        return root.has("status") && root.get("status").getAsInt() == 1;
                                    }

                                    @Override
                                    public void onSuccess(Boolean ok) {
                                        // The event carries the row position captured at bind
                                        // time. Nothing happens when no listener is set.
                                        if (Boolean.TRUE.equals(ok) && editItemClick != null) {
                                            editItemClick.OnClickListener(new RecordListRefresh(true, position));
                                        }
                                    }
                                });
                    }
                })
                .show();
    }

    private void bindMedicine(ActivityListNewMedicineHolder h, MonentItem item, int position) {
        // Observation type 1012 switches this card into its observation form; any other value
        // keeps the medication form.
        boolean observation = item.getObservationType() == 1012;
        loadImage(item.getAdministered_teacher_avatar(), h.imgActivityListItemAvatar, R.drawable.ic_avatar_default);
        h.textActivityListItemType.setText(observation ? R.string.moment_observation : R.string.txt_activity_type_medication);
        // Shows the first sixteen characters of the date, or the whole string when it is shorter;
        // a null date gives an empty line.
        h.textActivityListItemDate.setText(item.getDate() == null ? "" : item.getDate().substring(0, Math.min(16, item.getDate().length())));
        // Name and avatar come from the current child, not from the item. Without a current child,
        // both keep what the recycled view showed before.
        if (GlobalParams.currentChild != null) {
            h.tv_child_name.setText(GlobalParams.currentChild.getFullname());
            loadImage(GlobalParams.currentChild.getAvatar(), h.img_item_one, R.drawable.ic_avatar_default);
        }
        // showLine hides each row whose text is empty. For observations the note row shows
        // comments and the administered row shows owner_name. The verified row gets null, so it
        // always hides.
        showLine(h.linear_teacher_note, h.tv_teacher_note, observation ? item.getComments() : item.getTeacher_note());
        showLine(h.linear_adminstered, h.tv_administered, observation ? item.getOwner_name() : item.getAdministered_teacher());
        showLine(h.linear_verified, h.tv_verified, observation ? null : item.getVerified_medication_record());
        if (observation) {
            // For observations, the verified_medication_record text moves to the feedback row.
            showLine(h.rl_feedback, h.tv_back_content, item.getVerified_medication_record());
            h.linear_status.setVisibility(View.VISIBLE);
            // isMy_create chooses between the done and the to-do status text.
            h.tv_status.setText(item.isMy_create() ? R.string.moment_observation_done : R.string.moment_observation_todo);
            List<String> modules = item.getDemonstrations();
            // The demonstrations list drives a horizontal strip of text lines. An empty or missing
            // list hides the whole section.
            if (modules != null && !modules.isEmpty()) {
                h.ll_point.setVisibility(View.VISIBLE);
                if (h.rv_model.getLayoutManager() == null) {
                    h.rv_model.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                }
                h.rv_model.setAdapter(new TextAdapter(modules));
            } else {
                h.ll_point.setVisibility(View.GONE);
            }
        } else {
            // The medication form hides all three observation-only sections, so a recycled
            // observation card shows none of them.
            h.rl_feedback.setVisibility(View.GONE);
            h.linear_status.setVisibility(View.GONE);
            h.ll_point.setVisibility(View.GONE);
        }
        // This card passes no overflow box, so only the text shows the extra count.
        bindPhotos(item.getMonentPhotos(), position,
                new RatioValueImageView[]{h.photo_one, h.photo_two, h.photo_three, h.photo_four, h.photo_five,
                        h.photo_six, h.photo_seven, h.photo_eight, h.photo_nine},
                new LinearLayout[]{h.ll_activity_list_item_photo_container, h.llActivityListItemPhotoContainer_middle,
                        h.llActivityListItemPhotoContainer_bottom},
                h.tv_pic_num, null);
    }

    private void bindSimple(SimpleHolder h, MonentItem item, int position) {
        // The same rule as the medication card applies: at most the first sixteen characters of
        // the date, and empty when the date is null.
        h.time.setText(item.getDate() == null ? "" : item.getDate().substring(0, Math.min(16, item.getDate().length())));
        // The photo is hidden first, and only type 7 with illustrations shows it again, so a
        // recycled row never keeps an old image.
        h.photo.setVisibility(View.GONE);
        switch (item.getType()) {
            case 6:
                h.avatar.setImageResource(R.drawable.ic_avatar_default);
                h.title.setText(R.string.moment_bracelet);
                // The five bracelet figures are turned into strings and filled in order: current,
                // maximum and minimum heart rate, then steps, then sleep time.
                h.content.setText(context.getString(R.string.moment_bracelet_content,
                        String.valueOf(item.getCurrent_heart_rate()), String.valueOf(item.getMax_heart_rate()),
                        String.valueOf(item.getMin_heart_rate()), String.valueOf(item.getStep_number()),
                        String.valueOf(item.getSleep_time())));
                break;
            case 7:
                loadImage(item.getCover(), h.avatar, R.drawable.ic_avatar_default);
                h.title.setText(item.getInstruct_name());
                h.content.setText(item.getVice_name());
                List<String> photos = item.getIllustrationsPhotos();
                if (photos != null && !photos.isEmpty()) {
                    h.photo.setVisibility(View.VISIBLE);
                    loadImage(photos.get(0), h.photo, R.drawable.ic_moment_photo);
                    // Uses the same tag pair as the grid cells, with index 0, so the host's photo
                    // listener handles this image the same way.
                    h.photo.setTag(R.id.tag_position, position);
                    h.photo.setTag(R.id.tag_index, 0);
                    h.photo.setOnClickListener(photoClickListener);
                }
                break;
            default:
                loadImage(item.getAvator(), h.avatar, R.drawable.ic_avatar_default);
                // The title is the activity name, a full-width space, then the teacher name, or
                // nothing when the name is null. A type without a name leaves only the space and
                // the teacher.
                h.title.setText(activityName(item.getType()) + "　" + (item.getTeachername() == null ? "" : item.getTeachername()));
                h.content.setText(activityContent(item));
                break;
        }
    }

    /**
     * Types 0 to 3 map to the food, nap, potty and medication labels; any other type gets an empty
     * name.
     */
    private String activityName(int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.txt_activity_type_food);
            case 1:
                return context.getString(R.string.txt_activity_type_nap);
            case 2:
                return context.getString(R.string.txt_activity_type_potty);
            case 3:
                return context.getString(R.string.txt_activity_type_medication);
            default:
                return "";
        }
    }

    private String activityContent(MonentItem item) {
        StringBuilder text = new StringBuilder();
        switch (item.getType()) {
            case 0:
                // amountType 0 reports a food portion through foodAmount. Any other value reports
                // a bottle amount in ml, so 120 gives "…：120ml".
                text.append(item.getAmountType() == 0
                        ? context.getString(R.string.txt_infant_food_single_choice_food) + "：" + foodAmount(item.getFoodAmount())
                        : context.getString(R.string.txt_infant_food_single_choice_bottle) + "：" + item.getBottleAmount() + "ml");
                break;
            case 1:
                // A nap shows its start and end as "HH:mm", taken from date and endTime; either
                // one is blank when its string is shorter than sixteen characters.
                text.append(context.getString(R.string.moment_nap_content, time(item.getDate()), time(item.getEndTime())));
                break;
            case 2:
                // Potty type and potty text are each added only when non-null, with a space after
                // the type.
                if (item.getPottyTypeDisplay() != null) {
                    text.append(item.getPottyTypeDisplay()).append(" ");
                }
                if (item.getPottyDisplay() != null) {
                    text.append(item.getPottyDisplay());
                }
                break;
            default:
                break;
        }
        // Notes go on a new line after the type text. A type that adds no text, such as 3,
        // therefore starts with a newline.
        if (!TextUtils.isEmpty(item.getNots())) {
            text.append("\n").append(item.getNots());
        }
        return text.toString();
    }

    private String foodAmount(int amount) {
        int[] names = {R.string.txt_infant_food_choice_all, R.string.txt_infant_food_choice_most,
                R.string.txt_infant_food_choice_some, R.string.txt_infant_food_choice_none};
        // Indexes 0 to 3 give all, most, some and none, so 2 gives "some". Any value out of that
        // range gives an empty string.
        return amount >= 0 && amount < names.length ? context.getString(names[amount]) : "";
    }

    /** Up to nine cells, three to a row; the ninth says how many more there are. */
    private void bindPhotos(List<MomentPhotos> photos, int position, RatioValueImageView[] cells, LinearLayout[] rows,
                            TextView more, View moreBox) {
        // A null list counts as no photos.
        int count = photos == null ? 0 : photos.size();
        for (int r = 0; r < rows.length; r++) {
            // Row r shows when the count exceeds 3·r. Four photos show the first two rows and hide
            // the third.
            rows[r].setVisibility(count > r * 3 ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < cells.length; i++) {
            if (i < count) {
                cells[i].setVisibility(View.VISIBLE);
                MomentPhotos p = photos.get(i);
                loadImage(TextUtils.isEmpty(p.getThumb()) ? p.getPhoto() : p.getThumb(), cells[i], R.drawable.ic_moment_photo);
                cells[i].setTag(R.id.tag_position, position);
                cells[i].setTag(R.id.tag_index, i);
                cells[i].setOnClickListener(photoClickListener);
            } else {
                // Unused cells turn INVISIBLE rather than GONE, so they still take their place in
                // a partly filled row. Their click listener is cleared.
                cells[i].setVisibility(View.INVISIBLE);
                cells[i].setOnClickListener(null);
            }
        }
        // With twelve photos the first nine show and the text reads "+3". Nine or fewer photos
        // leave the text empty and hide the box.
        boolean extra = count > 9;
        more.setText(extra ? "+" + (count - 9) : "");
        if (moreBox != null) {
            moreBox.setVisibility(extra ? View.VISIBLE : View.GONE);
        }
    }

    private void loadImage(String url, ImageView into, int placeholder) {
        // A null or empty URL sets the placeholder directly instead of starting a Glide load.
        // Otherwise the placeholder also serves as the error image.
        if (TextUtils.isEmpty(url)) {
            into.setImageResource(placeholder);
        } else {
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(into);
        }
    }

    /**
     * showText hides the view itself, while showLine hides a separate row and writes into the
     * inner view. Both set the text even when hidden.
     */
    private static void showText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    private static void showLine(View line, TextView view, String text) {
        line.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * Returns the date part, the first ten characters; a null or shorter string gives "".
     */
    private static String day(String date) {
        return date == null || date.length() < 10 ? "" : date.substring(0, 10);
    }

    /**
     * Needs at least sixteen characters. "T" becomes a space and characters 11 to 15 give "HH:mm",
     * so a stamp ending in "T08:30:00" yields "08:30".
     */
    private static String time(String date) {
        return date == null || date.length() < 16 ? "" : date.replace("T", " ").substring(11, 16);
    }

    // ---- sticky headers: one per day ----

    @Override
    public long getHeaderId(int position) {
        // For a yyyy-MM-dd date, the first ten characters without dashes are read as a long. Items
        // of one day share a header, and a later day gets a larger id. A missing, short or
        // non-numeric date returns -1.
        String date = list.get(position).getDate();
        if (date == null || date.length() < 10) {
            return -1;
        }
        try {
            return Long.parseLong(date.substring(0, 10).replace("-", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_header, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The header shows the same day text as the cards, taken from the first item of its group.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_header_date)).setText(day(list.get(position).getDate()));
    }

    // ---- the rows of a card's comment list ----

    private class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The item's own list, held by reference; null shows no lines.
         */
        private final List<ClassComments> comments;
        /**
         * The card's row position, passed with every comment tap so the host knows which moment
         * the comment belongs to.
         */
        private final int itemPosition;

        CommentAdapter(List<ClassComments> comments, int itemPosition) {
            this.comments = comments;
            this.itemPosition = itemPosition;
        }

        @Override
        public int getItemCount() {
            return comments == null ? 0 : comments.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of item_moment_text is cast to TextView when binding, so that layout's root
            // must be a TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_moment_text, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ClassComments c = comments.get(position);
            // The line is the name, then the reply label and target when reply_to is non-empty,
            // then "：" and the text. A null name gives an empty start.
            StringBuilder text = new StringBuilder(c.getComment_by_name() == null ? "" : c.getComment_by_name());
            if (!TextUtils.isEmpty(c.getReply_to())) {
                text.append(context.getString(R.string.moment_reply_to)).append(c.getReply_to());
            }
            text.append("：").append(c.getComment_text());
            ((TextView) holder.itemView).setText(text);
            // A tap reports both the card's row and this comment's index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentsListItemClick != null) {
                        commentsListItemClick.OnClickListener(itemPosition, position);
                    }
                }
            });
        }
    }

    private static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Must be non-null, since getItemCount reads its size; bindMedicine creates this adapter
         * only for a non-empty list.
         */
        private final List<String> texts;

        TextAdapter(List<String> texts) {
            this.texts = texts;
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_moment_text, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(texts.get(position));
        }
    }

    // ---- holders ----

    static class ParentUploadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_activity_list_item_avatar)
        ImageView imgActivityListItemAvatar;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.text_activity_list_item_time)
        CustomerTextView textActivityListItemTime;
        @BindView(R.id.text_activity_list_item_food)
        CustomerTextView extActivityListItemfood;
        @BindView(R.id.text_activity_list_item_food_option)
        CustomerTextView extActivityListItemfoodOption;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.iv_prise)
        ImageView mPraiseCB;
        @BindView(R.id.iv_comment)
        ImageView iv_comment;
        @BindView(R.id.img_video_play_one)
        ImageView img_video_play_one;
        @BindView(R.id.img_video_play_two)
        ImageView img_video_play_two;
        @BindView(R.id.img_video_play_three)
        ImageView img_video_play_three;
        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout llActivityListItemPhotoContainer;
        @BindView(R.id.rl_num)
        RelativeLayout rl_num;
        @BindView(R.id.photo_four)
        RatioValueImageView photo_four;
        @BindView(R.id.photo_five)
        RatioValueImageView photo_five;
        @BindView(R.id.photo_six)
        RatioValueImageView photo_six;
        @BindView(R.id.photo_seven)
        RatioValueImageView photo_seven;
        @BindView(R.id.photo_eight)
        RatioValueImageView photo_eight;
        @BindView(R.id.photo_nine)
        RatioValueImageView photo_nine;
        @BindView(R.id.tv_pic_num)
        CustomerTextView tv_pic_num;
        @BindView(R.id.ll_activity_list_item_photo_container_middle)
        LinearLayout llActivityListItemPhotoContainer_middle;
        @BindView(R.id.ll_activity_list_item_photo_container_bottom)
        LinearLayout llActivityListItemPhotoContainer_bottom;
        @BindView(R.id.text_record_tag)
        CustomerTextView text_record_tag;
        @BindView(R.id.tv_prise_count)
        TextView tv_prise_count;
        @BindView(R.id.linear_praise)
        LinearLayout linear_praise;
        @BindView(R.id.relative_see_more)
        RelativeLayout relative_see_more;
        @BindView(R.id.tv_comment_count)
        TextView tv_comment_count;
        @BindView(R.id.rv_comments)
        RecyclerView rv_comments;
        @BindView(R.id.text_private)
        CustomerTextView text_private;
        @BindView(R.id.text_status)
        CustomerTextView text_status;
        @BindView(R.id.iv_album_cover)
        ImageView iv_album_cover;
        @BindView(R.id.iv_status_tips)
        ImageView iv_status_tips;
        @BindView(R.id.tv_album_name)
        CustomerTextView tv_album_name;
        @BindView(R.id.tv_album_count)
        CustomerTextView tv_album_count;
        @BindView(R.id.rl_album)
        RelativeLayout rl_album;
        @BindView(R.id.relative_more)
        RelativeLayout relative_more;
        @BindView(R.id.iv_more)
        ImageView iv_more;

        ParentUploadHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field from itemView, so each bound id must exist
            // in item_moment_parent_upload.
            ButterKnife.bind(this, itemView);
        }
    }

    static class ActivityListNewMedicineHolder extends RecyclerView.ViewHolder {
        /**
         * Here the avatar id is bound as a CircleImageView, so the medicine layout must use that
         * view class for it.
         */
        @BindView(R.id.img_activity_list_item_avatar)
        CircleImageView imgActivityListItemAvatar;
        @BindView(R.id.text_activity_list_item_type)
        CustomerTextView textActivityListItemType;
        @BindView(R.id.text_activity_list_item_date)
        CustomerTextView textActivityListItemDate;
        @BindView(R.id.tv_child_name)
        TextView tv_child_name;
        @BindView(R.id.tv_teacher_note)
        TextView tv_teacher_note;
        @BindView(R.id.tv_administered)
        TextView tv_administered;
        @BindView(R.id.tv_verified)
        TextView tv_verified;
        @BindView(R.id.photo_one)
        RatioValueImageView photo_one;
        @BindView(R.id.photo_two)
        RatioValueImageView photo_two;
        @BindView(R.id.photo_three)
        RatioValueImageView photo_three;
        @BindView(R.id.ll_activity_list_item_photo_container_middle)
        LinearLayout llActivityListItemPhotoContainer_middle;
        @BindView(R.id.ll_activity_list_item_photo_container)
        LinearLayout ll_activity_list_item_photo_container;
        @BindView(R.id.ll_activity_list_item_photo_container_bottom)
        LinearLayout llActivityListItemPhotoContainer_bottom;
        @BindView(R.id.photo_four)
        RatioValueImageView photo_four;
        @BindView(R.id.photo_five)
        RatioValueImageView photo_five;
        @BindView(R.id.photo_six)
        RatioValueImageView photo_six;
        @BindView(R.id.photo_seven)
        RatioValueImageView photo_seven;
        @BindView(R.id.photo_eight)
        RatioValueImageView photo_eight;
        @BindView(R.id.photo_nine)
        RatioValueImageView photo_nine;
        @BindView(R.id.tv_pic_num)
        CustomerTextView tv_pic_num;
        @BindView(R.id.img_item_one)
        CircleImageView img_item_one;
        @BindView(R.id.linear_teacher_note)
        LinearLayout linear_teacher_note;
        @BindView(R.id.linear_verified)
        LinearLayout linear_verified;
        @BindView(R.id.linear_adminstered)
        LinearLayout linear_adminstered;
        @BindView(R.id.ll_hide)
        TextView ll_hide;
        @BindView(R.id.tv_view)
        TextView tv_view;
        @BindView(R.id.img_arrow_right)
        RelativeLayout img_arrow_right;
        @BindView(R.id.rl_feedback)
        RelativeLayout rl_feedback;
        @BindView(R.id.ll_point)
        LinearLayout ll_point;
        @BindView(R.id.rv_model)
        RecyclerView rv_model;
        @BindView(R.id.tv_back_content)
        TextView tv_back_content;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.linear_status)
        LinearLayout linear_status;

        ActivityListNewMedicineHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field from itemView, so each bound id must exist
            // in item_moment_medicine.
            ButterKnife.bind(this, itemView);
        }
    }

    static class SimpleHolder extends RecyclerView.ViewHolder {
        /**
         * Found once with findViewById; the simple layout is not bound through ButterKnife.
         */
        final ImageView avatar;
        final TextView title;
        final TextView time;
        final TextView content;
        final ImageView photo;

        SimpleHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_simple_avatar);
            title = itemView.findViewById(R.id.tv_simple_title);
            time = itemView.findViewById(R.id.tv_simple_time);
            content = itemView.findViewById(R.id.tv_simple_content);
            photo = itemView.findViewById(R.id.iv_simple_photo);
        }
    }
}
