/*
 * Builds a bar in code from a 48dp back button pinned to the start edge and a white 18sp title
 * centred over the whole bar. The back button finishes the host Activity.
 */
package com.zenvetia.diibear.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetia.diibear.china.R;

/**
 * A plain title bar: a back icon that finishes the screen, and a centred title.
 */
public class CommonTitleBar extends FrameLayout {
    private final TextView titleText;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 48dp square for the back button; at density 2 that is 96px.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_action_back);
        back.setContentDescription(context.getString(R.string.back));
        back.setScaleType(ImageView.ScaleType.CENTER);
        // The tap does nothing unless the view's context is an Activity.
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(18);
        // The title is centred in the full bar width, so a long title can run under the back
        // button.
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
