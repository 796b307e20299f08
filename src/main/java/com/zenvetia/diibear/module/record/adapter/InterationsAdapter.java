/*
 * Binds each InterationsModel into one row view. A kind of 1 shows the prise block; any other kind
 * shows the reply block with the comment, prefixed by the reply text and a highlighted recipient
 * when there is one. The avatar goes through BitmapUtils with a default drawable, and the photo
 * goes through Glide. The Context given to the constructor drives both image loads, while the
 * reply string is read through the base adapter's mContext.
 */
package com.zenvetia.diibear.module.record.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.InterationsModel;
import com.zenvetia.diibear.util.BitmapUtils;
import com.zenvetia.diibear.view.CircleImageView;

import java.util.List;

public class InterationsAdapter extends BaseQuickAdapter<InterationsModel, BaseViewHolder> {

    /**
     * Context handed to BitmapUtils and Glide for every row; held for the adapter's lifetime.
     */
    private Context context;

    public InterationsAdapter(int layoutResId, List<InterationsModel> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InterationsModel item) {
        LinearLayout ll_prise = helper.getView(R.id.ll_prise);
        LinearLayout ll_replay = helper.getView(R.id.ll_replay);
        // Only kind 1 takes the prise branch; every other value, including 0 or negative, is
        // treated as a reply.
        if(item.getKind() == 1){
            ll_prise.setVisibility(View.VISIBLE);
            ll_replay.setVisibility(View.GONE);
        }else{
            ll_prise.setVisibility(View.GONE);
            ll_replay.setVisibility(View.VISIBLE);
            // A null or empty recipient shows the comment as plain text, with no HTML parsing and
            // no prefix.
            if(TextUtils.isEmpty(item.getComment_to())){
                helper.setText(R.id.tv_end_time,item.getComment());
            }else{
                // With a recipient, the text is the reply prefix, then the recipient in colour,
                // then ": ", then the comment, rendered through Html.fromHtml. The names and the
                // comment are escaped, so they show as typed.
                String text = mContext.getResources().getString(R.string.reply);
                helper.setText(R.id.tv_end_time, Html.fromHtml(text + "<font color='#FF7655'>" + TextUtils.htmlEncode(item.getComment_to()) + "</font>" +":"+ " "+ TextUtils.htmlEncode(item.getComment())));
            }
        }
        String avatar = item.getAvatar();
        // A null or empty avatar skips the image request and shows the default drawable directly;
        // otherwise the same default is passed to BitmapUtils twice.
        if(TextUtils.isEmpty(avatar)){
            CircleImageView img_avatar = helper.getView(R.id.img_avatar);
            img_avatar.setImageResource(R.drawable.ic_avatar_default);
        }else{
            CircleImageView img_avatar = helper.getView(R.id.img_avatar);
            BitmapUtils.loadBitmap(context, avatar, img_avatar, R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
        }
        helper.setText(R.id.tv_time,item.getCreated_time());
        helper.setText(R.id.tv_title_lease,item.getOperator());
        // Scaled to fit inside the view, kept in the disk cache in both source and transformed
        // form, and shown without a fade; the target id is resolved from the picture library's R
        // class.
        Glide.with(context)
            .load(item.getPhoto())
            .apply(new RequestOptions()
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate())
            .into((ImageView) helper.getView(com.luck.picture.lib.R.id.iv_photo));
    }
}
