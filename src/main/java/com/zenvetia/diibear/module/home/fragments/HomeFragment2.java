/*
 * Home tab: a paged module menu and a pull-to-refresh list of the current child's sign-in records.
 * onBindFinish builds the menu entries, a ViewPager of 4-column grids holding MENU_PAGE_SIZE
 * entries each, and one dot per page whose id equals the page index. It then loads records through
 * HttpManager into the shared records list that SignedAdapter reads. The load repeats on swipe
 * refresh and when the chosen child changes. The view and string fields are read as already set
 * when onBindFinish runs.
 */
package com.zenvetia.diibear.module.home.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.event.CurrentChildChangeEvent;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.module.base.BaseFragment;
import com.zenvetia.diibear.module.camera.EZCameraListActivity;
import com.zenvetia.diibear.module.newassessment.newassessment.AssessmentDetailActivity;
import com.zenvetia.diibear.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab: the module menu (pages of entries with page dots) and the current child's day attendance.
 */
public class HomeFragment2 extends BaseFragment {

    /**
     * The 16 entries, 8 to a page in 4 columns, make two pages of 4 by 2.
     */
    private static final int MENU_PAGE_SIZE = 8;

    RecyclerView rvEvent;
    SwipeRefreshLayout ptrEvent;
    TextView noDataText;
    NestedScrollView nestedScroll;
    ViewPager menu_viewPager;
    RadioGroup radioPoint;
    String home_msg_sign_in;
    String home_msg_sign_out;
    String menuHome;
    String menuSchoolAttendance;
    String menuMessage;
    String menuSchoolPortfolio;
    String menuSchoolNewPortfolio;
    String menuSchoolMoments;
    String menuSchoolFinance;
    String menuSchoolAssessment;
    String menuSchoolAbout;
    String menuWeeklyUpdate;
    String feedBack;
    String treeOfTime;
    String momentForMenu;

    /**
     * Page order follows list order, so entries 0 to 7 fill page 0 and 8 to 15 fill page 1.
     */
    private final List<MenuEntry> menus = new ArrayList<>();
    /**
     * This list is cleared and refilled in place, so SignedAdapter always reads the same list
     * object.
     */
    private final List<SignedRecord> records = new ArrayList<>();
    private SignedAdapter signedAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void onBindFinish() {
        initMenus();
        menu_viewPager.setAdapter(new MenuPagerAdapter());
        menu_viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                radioPoint.check(position);
            }
        });
        // Ceiling division: 16 entries give (16 + 7) / 8 = 2 pages, and 17 entries would give 3.
        int pages = (menus.size() + MENU_PAGE_SIZE - 1) / MENU_PAGE_SIZE;
        // Dots are added only when there is more than one page. With one page no dot exists, and
        // check(0) below matches nothing.
        for (int i = 0; i < pages && pages > 1; i++) {
            RadioButton dot = new RadioButton(act);
            // Because the id equals the page index, onPageSelected can call
            // radioPoint.check(position) directly.
            dot.setId(i);
            // The dots only show the current page, so tapping one does nothing.
            dot.setClickable(false);
            radioPoint.addView(dot);
        }
        radioPoint.check(0);
        signedAdapter = new SignedAdapter();
        rvEvent.setLayoutManager(new LinearLayoutManager(act));
        // Turning off nested scrolling lets the outer NestedScrollView scroll the list along with
        // the rest of the page.
        rvEvent.setNestedScrollingEnabled(false);
        rvEvent.setAdapter(signedAdapter);
        ptrEvent.setOnRefreshListener(this::getHomeSigned);
        getHomeSigned();
    }

    /** Each module's first screen: label, and the screen it opens. */
    private void initMenus() {
        // Clearing first keeps a second onBindFinish from adding every entry twice.
        menus.clear();
        // Some labels come from the string fields and others from getString, but all are read when
        // initMenus runs.
        menus.add(new MenuEntry(getString(R.string.home_menu_course), com.zenvetia.diibear.module.course.CommonCourseHomeActivity.class));
        menus.add(new MenuEntry(menuSchoolAttendance, com.zenvetia.diibear.module.home.attendance_confirm.MyAttendanceConfirmActivity.class));
        menus.add(new MenuEntry(getString(R.string.string_child_and_parent), com.zenvetia.diibear.module.profile.ChildAndParentActivity.class));
        menus.add(new MenuEntry(getString(R.string.account_kill), com.zenvetia.diibear.module.profile.DeleteAccountActivity.class));
        menus.add(new MenuEntry(menuSchoolFinance, com.zenvetia.diibear.module.swEstore.VIPBuyActivity.class));
        menus.add(new MenuEntry(getString(R.string.event_application), com.zenvetia.diibear.module.newestore.AddActivity.class));
        menus.add(new MenuEntry(getString(R.string.community_question_add), com.zenvetia.diibear.module.newestore.AddCommunityQuestionActivity.class));
        menus.add(new MenuEntry(getString(R.string.show_video_add), com.zenvetia.diibear.module.newestore.AddShowVideoActivity.class));
        menus.add(new MenuEntry(getString(R.string.menu_school_camera), EZCameraListActivity.class));
        menus.add(new MenuEntry(menuSchoolAssessment, AssessmentDetailActivity.class));
        menus.add(new MenuEntry(getString(R.string.string_yiqing_title_daily), com.zenvetia.diibear.module.epidemic_clock.CommitDailyInfoActivity.class));
        menus.add(new MenuEntry(getString(R.string.title_survey), com.zenvetia.diibear.module.newsurvey.NewSurveyListActivity.class));
        menus.add(new MenuEntry(getString(R.string.event_mission), com.zenvetia.diibear.module.mycalendar.EventPointmentActivity.class));
        menus.add(new MenuEntry(getString(R.string.home_menu_center_study_tour), com.zenvetia.diibear.module.study_tour.StudyTourListActivity.class));
        menus.add(new MenuEntry(getString(R.string.menu_school_happenings), com.zenvetia.diibear.module.message.HappeningActivity.class));
        menus.add(new MenuEntry(menuSchoolPortfolio, com.zenvetia.diibear.module.moments.MomentByDateActivity.class));
    }

    /**
     * Scrolls the outer NestedScrollView smoothly back to the top. The view argument is ignored.
     */
    void click(View v) {
        nestedScroll.smoothScrollTo(0, 0);
    }

    @Override
    public void onChildChangedEvent(CurrentChildChangeEvent event) {
        // Reloads for the newly chosen child. The old records stay until a success replaces them.
        getHomeSigned();
    }

    private void getHomeSigned() {
        // With no chosen child, no request is sent, but the refresh spinner still stops and the
        // earlier records stay.
        if (GlobalParams.currentChild == null) {
            ptrEvent.setRefreshing(false);
            return;
        }
        // The current child's id is formatted into GET_HOME_SIGNED, so the records belong to that
        // child.
        HttpManager.get(String.format(ApiContainer.GET_HOME_SIGNED, GlobalParams.currentChild.getId()), this,
                new HttpManager.OnResponse<SignedRecord[]>() {
                    @Override
                    public SignedRecord[] analyseResult(String body) {
                        // The body must be a JSON object whose "data" holds the array of records.
                        // Any other shape makes getAsJsonObject throw.
                        JsonObject root = JsonParser.parseString(body).getAsJsonObject();
                        return JsonUtils.fromJson(root.get("data"), SignedRecord[].class);
                    }

                    @Override
                    public void onSuccess(SignedRecord[] result) {
                        // Clearing first means a null result leaves an empty list and shows the
                        // no-data text.
                        records.clear();
                        if (result != null) {
                            records.addAll(Arrays.asList(result));
                        }
                        signedAdapter.notifyDataSetChanged();
                        noDataText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        // The null check guards the case where ptrEvent is null when the request
                        // ends.
                        if (ptrEvent != null) {
                            ptrEvent.setRefreshing(false);
                        }
                    }
                });
    }

    static class MenuEntry {
        final String label;
        final Class<?> target;

        MenuEntry(String label, Class<?> target) {
            this.label = label;
            this.target = target;
        }
    }

    /** One enrichment-course sign-in of the day (GET_HOME_SIGNED). */
    static class SignedRecord {
        String course_name;
        String sign_in_time;
        String sign_out_time;
    }

    private class MenuPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // This is the same ceiling as the dot count, so the number of pages and the number of
            // dots always match.
            return (menus.size() + MENU_PAGE_SIZE - 1) / MENU_PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GridLayout page = new GridLayout(act);
            // With 4 columns, a full page of 8 fills two rows, and a last page with 3 entries
            // fills part of one row.
            page.setColumnCount(4);
            // Page p covers indices from 8p up to min(size, 8p + 8) - 1. For example, 10 entries
            // put indices 8 and 9 on page 1.
            for (int i = position * MENU_PAGE_SIZE; i < Math.min(menus.size(), (position + 1) * MENU_PAGE_SIZE); i++) {
                final MenuEntry entry = menus.get(i);
                TextView item = (TextView) LayoutInflater.from(act).inflate(R.layout.item_home_menu, page, false);
                item.setText(entry.label);
                // entry is captured fresh on each pass, so each item opens its own target screen.
                item.setOnClickListener(v -> startActivity(new Intent(act, entry.target)));
                page.addView(item);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private class SignedAdapter extends RecyclerView.Adapter<SignedAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(act).inflate(R.layout.item_home_signed, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            SignedRecord r = records.get(position);
            holder.name.setText(r.course_name);
            // A missing sign-in time still shows the label followed by a space.
            holder.signIn.setText(home_msg_sign_in + " " + (r.sign_in_time == null ? "" : r.sign_in_time));
            // The sign-out line shows only for a non-empty time; null or "" hides it.
            boolean out = r.sign_out_time != null && !r.sign_out_time.isEmpty();
            holder.signOut.setVisibility(out ? View.VISIBLE : View.GONE);
            // The text is reset even when the line is hidden, so a recycled row never keeps
            // another record's time.
            holder.signOut.setText(home_msg_sign_out + " " + (out ? r.sign_out_time : ""));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView signIn;
            final TextView signOut;

            Holder(View v) {
                super(v);
                name = v.findViewById(R.id.text_course_name);
                signIn = v.findViewById(R.id.text_sign_in);
                signOut = v.findViewById(R.id.text_sign_out);
            }
        }
    }
}
