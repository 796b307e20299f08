/*
 * A title bar inflated from a layout, holding a back icon, a title, a right-hand text action and a
 * child-name label. The back icon finishes the host Activity by default, and callers can swap that
 * listener out. Tapping the child label opens the chooser only after setCanSelectChild(true) and
 * setChildren with a non-empty list have both been called. The chooser writes the shared
 * GlobalParams.currentChild, and every screen listening on the default EventBus or for the
 * broadcast reacts to it.
 */
package com.zenvetia.diibear.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.event.CurrentChildChangeEvent;
import com.zenvetia.diibear.model.Child;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The title bar: back icon, title, right text, and the child chooser. Choosing a child sets
 * {@link GlobalParams#currentChild}, posts {@link CurrentChildChangeEvent} and sends the "chang_child" broadcast.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView leftImg;
    private final TextView titleText;
    private final TextView childText;
    private final TextView rightText;
    /**
     * Starts as false, so the child label ignores taps until a screen turns selection on.
     */
    private boolean canSelectChild;
    /**
     * The list is held by reference and read twice: when the dialog is built, and again when an
     * item is picked. The picked index is looked up in that same list, so replacing the list while
     * the dialog is open changes which child a row maps to.
     */
    private List<Child> children;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        leftImg = findViewById(R.id.title_left_img);
        titleText = findViewById(R.id.title_text);
        childText = findViewById(R.id.title_child);
        rightText = findViewById(R.id.title_right_text);
        // The default back action only works when the view was inflated with an Activity context;
        // with any other context the tap does nothing.
        leftImg.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        childText.setOnClickListener(v -> chooseChild());
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setLeftIcon(int resId) {
        leftImg.setImageResource(resId);
    }

    /**
     * This replaces the default finish-on-tap listener instead of adding to it, as both
     * setLeftAction overloads also do.
     */
    public void setLeftIconClick(OnClickListener l) {
        leftImg.setOnClickListener(l);
    }

    public void setLeftAction(OnClickListener l) {
        leftImg.setOnClickListener(l);
    }

    public void setLeftAction(int iconRes, OnClickListener l) {
        leftImg.setImageResource(iconRes);
        leftImg.setOnClickListener(l);
    }

    public ImageView getTitleLeftActionImg() {
        return leftImg;
    }

    /**
     * The right text starts hidden in the layout handling here, so setting it also shows it.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightAction(OnClickListener l) {
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(l);
    }

    public void setRightAction(int textRes, OnClickListener l) {
        rightText.setText(textRes);
        setRightAction(l);
    }

    /**
     * Shows the label as well as setting it, so calling this is also what makes the chooser
     * reachable.
     */
    public void setChildName(String name) {
        childText.setText(name);
        childText.setVisibility(VISIBLE);
    }

    public void setCanSelectChild(boolean can) {
        canSelectChild = can;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }

    private void chooseChild() {
        // With selection off, no list, or an empty list, a tap on the label does nothing.
        if (!canSelectChild || children == null || children.isEmpty()) {
            return;
        }
        String[] names = new String[children.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = children.get(i).getFullname();
        }
        // The dialog rows follow list order, so which is a direct index into children.
        new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
            Child child = children.get(which);
            setChildName(child.getFullname());
            // Picking the child already current only refreshes the label, with no event and no
            // broadcast. When no child is set yet, any pick counts as a change.
            if (GlobalParams.currentChild == null || GlobalParams.currentChild.getId() != child.getId()) {
                GlobalParams.currentChild = child;
                EventBus.getDefault().post(new CurrentChildChangeEvent());
                getContext().sendBroadcast(new Intent("chang_child"));
            }
        }).show();
    }
}
