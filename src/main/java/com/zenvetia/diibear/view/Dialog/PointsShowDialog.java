/*
 * Shows an image, a title, a message and one or two buttons from its own layout. The chained
 * setters only store values. onCreate, which runs once when the dialog is first created or shown,
 * copies them onto the views, so the setters must be called before show(). Clicks go only to
 * OnClickBottomListener, and the buttons never close the dialog.
 */
package com.zenvetia.diibear.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetia.diibear.china.R;

/**
 * Tells the parent the points an action earned: an image, a title, a message and one or two buttons.
 * An empty button text keeps the button's own label.
 */
public class PointsShowDialog extends Dialog {
    private String message;
    private String title;
    private String positive;
    private String negative;
    private int imageResId;
    /**
     * True hides the negative button and leaves the positive one in place.
     */
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;

    public PointsShowDialog(Context context) {
        super(context);
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_points_show);
        // An outside tap does not close it, though the back key still cancels it because the
        // dialog stays cancelable.
        setCanceledOnTouchOutside(false);
        ImageView image = findViewById(R.id.iv_points);
        TextView tvTitle = findViewById(R.id.tv_points_title);
        TextView tvMessage = findViewById(R.id.tv_points_message);
        Button btnPositive = findViewById(R.id.btn_points_positive);
        Button btnNegative = findViewById(R.id.btn_points_negative);
        // 0 keeps the image that the layout sets.
        if (imageResId != 0) {
            image.setImageResource(imageResId);
        }
        tvTitle.setText(title);
        // A null or empty title hides its view instead of leaving a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // A null message shows as empty text.
        tvMessage.setText(message);
        if (!TextUtils.isEmpty(positive)) {
            btnPositive.setText(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            btnNegative.setText(negative);
        }
        btnNegative.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // Neither button dismisses the dialog, so the listener must call dismiss(). Without a
        // listener, a tap does nothing.
        btnPositive.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
        });
        btnNegative.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
        });
    }

    public PointsShowDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PointsShowDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PointsShowDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    /**
     * Stores the label of the negative button.
     */
    public PointsShowDialog setNative(String negative) {
        this.negative = negative;
        return this;
    }

    public PointsShowDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public PointsShowDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public PointsShowDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
