package com.zenvetia.diibear.module.home;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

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

    public static NewHomeActivity instance;

    private TitleBar titleBar;
    private Fragment homeFragment;
    private Fragment momentFragment;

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
        titleBar.setChildren(GlobalParams.currentUser.getChildren());
        homeFragment = new HomeFragment2();
        momentFragment = new NewMomentFragment();
        RadioGroup tabs = findViewById(R.id.radio_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId == R.id.tab_moments ? momentFragment : homeFragment));
        showTab(homeFragment);
    }

    private void showTab(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
