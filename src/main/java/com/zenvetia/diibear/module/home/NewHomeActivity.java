/*
 * Builds the home screen: a title bar with a child picker filled from the current user, and two
 * tab fragments switched by a RadioGroup. Both fragments are created once in onBindFinish and
 * swapped by showTab, which records the visible one in shownTab. The static instance points to
 * this activity from onBindFinish until its onDestroy.
 */
package com.zenvetia.diibear.module.home;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.home.fragments.HomeFragment2;
import com.zenvetia.diibear.module.record.fragment.NewMomentFragment;
import com.zenvetia.diibear.view.TitleBar;

/**
 * The home: the title bar with the child chooser, and the home and moments tabs.
 */
public class NewHomeActivity extends BaseActivity {

    /**
     * onDestroy clears this field only while it still points to this object, so destroying an
     * older activity does not wipe a newer one's reference.
     */
    public static NewHomeActivity instance;

    private TitleBar titleBar;
    private Fragment homeFragment;
    private Fragment momentFragment;
    private Fragment shownTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_home;
    }

    @Override
    protected void onBindFinish() {
        instance = this;
        titleBar = findViewById(R.id.title_bar);
        titleBar.getTitleLeftActionImg().setVisibility(android.view.View.GONE);
        titleBar.setTitle(R.string.menu_home);
        if (GlobalParams.currentChild != null) {
            titleBar.setChildName(GlobalParams.currentChild.getFullname());
        }
        titleBar.setCanSelectChild(true);
        // GlobalParams.currentUser must already be set here, or this line throws a
        // NullPointerException.
        titleBar.setChildren(GlobalParams.currentUser.getChildren());
        homeFragment = new HomeFragment2();
        momentFragment = new NewMomentFragment();
        RadioGroup tabs = findViewById(R.id.radio_tabs);
        // Any checked id other than the moments tab shows the home tab.
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId == R.id.tab_moments ? momentFragment : homeFragment));
        showTab(homeFragment);
    }

    /** Tabs are added once and then hidden and shown, so each keeps its view and its loaded rows. */
    private void showTab(Fragment fragment) {
        // Selecting the tab that is already visible commits nothing.
        if (fragment == null || fragment == shownTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (shownTab != null) {
            ft.hide(shownTab);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.home_container, fragment);
        }
        // commit() runs later, but shownTab is updated at once, so the next call hides the right
        // fragment.
        ft.commit();
        shownTab = fragment;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
