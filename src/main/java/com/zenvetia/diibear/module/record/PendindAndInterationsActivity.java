/*
 * Hosts a two-tab header over a FrameLayout in which fragments are swapped by hiding and showing
 * rather than replacing. onBindFinish builds mFragments and adds the first page, taps on rl_01 or
 * rl_02 call setIndexSelected and restyle the tab labels, and setIndexSelected keeps mIndex
 * pointing at the page on screen. mFragments and mIndex must agree: every index passed to
 * setIndexSelected has to be valid for the array.
 */
package com.zenvetia.diibear.module.record;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.record.fragment.InterationsFragment;
import com.zenvetia.diibear.view.TitleBar;

public class PendindAndInterationsActivity extends BaseActivity {
    @BindView(com.zenvetia.diibear.china.R.id.my_attenance)
    TextView myAttenance;
    @BindView(com.zenvetia.diibear.china.R.id.label_01)
    TextView label01;
    @BindView(com.zenvetia.diibear.china.R.id.rl_01)
    RelativeLayout rl01;
    @BindView(com.zenvetia.diibear.china.R.id.employee_attenance)
    TextView employeeAttenance;
    @BindView(com.zenvetia.diibear.china.R.id.label_02)
    TextView label02;
    @BindView(com.zenvetia.diibear.china.R.id.rl_02)
    RelativeLayout rl02;
    /**
     * R here is the imported picker library's R, so "content" is that library's id; the app's own
     * ids are written with the full com.zenvetia.diibear.china.R.
     */
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(com.zenvetia.diibear.china.R.id.title_bar)
    TitleBar title_bar;

    private int mIndex = 0;//The currently shown page index
    private Class mCurrentClass;
    /**
     * Starts empty until initFragment runs, so no page switch can happen before onBindFinish.
     */
    private Fragment[] mFragments = {};

    @Override
    protected int getLayoutId() {
        return com.zenvetia.diibear.china.R.layout.activity_pending_interations;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initFragment();

    }

    private void initFragment() {
        InterationsFragment interationsFragment = new InterationsFragment();

        mFragments = new Fragment[]{interationsFragment};
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, mFragments[0])
                .commit();

        // mIndex is already 0 here, so this call returns at once; the first page is shown because
        // the transaction above added it, not because of this call.
        setIndexSelected(0);
    }
    @OnClick({com.zenvetia.diibear.china.R.id.rl_01, com.zenvetia.diibear.china.R.id.rl_02})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.zenvetia.diibear.china.R.id.rl_01:
                setIndexSelected(0);
                myAttenance.setTextColor(getResources().getColor(com.zenvetia.diibear.china.R.color.color_262626));
                employeeAttenance.setTextColor(getResources().getColor(com.zenvetia.diibear.china.R.color.color_595959));
                // Sizes are in sp, the unit TextView.setTextSize(float) uses; the selected tab is
                // drawn at 16 and the other at 14, with only the selected tab's label visible.
                myAttenance.setTextSize(16);
                employeeAttenance.setTextSize(14);
                label01.setVisibility(View.VISIBLE);
                label02.setVisibility(View.GONE);
                break;
            case com.zenvetia.diibear.china.R.id.rl_02:
                // The second tab switches only when a second fragment exists; with the single page
                // initFragment creates, this branch leaves everything as it is.
                if (mFragments.length == 2) {
                    setIndexSelected(1);
                    myAttenance.setTextColor(getResources().getColor(com.zenvetia.diibear.china.R.color.color_595959));
                    employeeAttenance.setTextColor(getResources().getColor(com.zenvetia.diibear.china.R.color.color_262626));
                    myAttenance.setTextSize(14);
                    employeeAttenance.setTextSize(16);
                    label01.setVisibility(View.GONE);
                    label02.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
    private void setIndexSelected(int index) {
        // Re-selecting the shown page returns early, which avoids hiding and re-showing the same
        // fragment in one transaction.
        if (mIndex == index) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        //Open the transaction
        FragmentTransaction ft = fm.beginTransaction();
        //Hide the current page
        ft.hide(mFragments[mIndex]);
        //Show next page
        if (!mFragments[index].isAdded()) {
            // A page not yet added is put into the container on its first selection; later
            // selections only show it, so the same fragment instance is reused.
            ft.add(R.id.content, mFragments[index]).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        // commit schedules the transaction to run later; mIndex is updated right away, so a quick
        // second tap already hides the newly chosen page.
        ft.commit();

        //Re-set the index of the current page
        mIndex = index;
    }
}
