/*
 * Shows a booking event's calendar for the current child and lets a parent sign up for a time
 * slot. The month's slots are fetched from the server, days whose slots have status 2 are marked
 * on the schedule layout, and the selected day's time list is shown in the RecyclerView. Month
 * changes come from the scroll listener, the arrow icons and a year-month picker; each one updates
 * mCurrentSelectYear, mCurrentSelectMonth and mCurrentSelectDay and then fetches again. A second
 * tab swaps the list for center-log entries loaded page by page and marks their days instead.
 * Replies post mHandler messages that redraw the marks, and isDoingRefreshEve and
 * isDoingRefreshLog keep at most one activity request and one log request in flight.
 */
package com.zenvetia.diibear.module.mycalendar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.CalendarEve;
import com.zenvetia.diibear.model.CalendarLog;
import com.zenvetia.diibear.model.EventType;
import com.zenvetia.diibear.model.MyCalendarBean;
import com.zenvetia.diibear.model.model.CalendarAppointmentDetailBean;
import com.zenvetia.diibear.model.model.CodeBean;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.mycalendar.adapter.CenterLogAdapter;
import com.zenvetia.diibear.module.mycalendar.adapter.EventCalendarAdapter;
import com.zenvetia.diibear.module.mycalendar.dialog.EventNoticeDialog;
import com.zenvetia.diibear.module.mycalendar.dialog.EventNoticeModifyDialog;
import com.zenvetia.diibear.util.CommonUtils;
import com.zenvetia.diibear.util.DateUtil;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.Utils;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.TitleBar;
import com.zenvetia.diibear.view.calendar.OnCalendarClickListener;
import com.zenvetia.diibear.view.calendar.OnCalendarMonthScrolledListener;
import com.zenvetia.diibear.view.calendar.month.MonthCalendarView;
import com.zenvetia.diibear.view.calendar.schedule.ScheduleLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Day taps reach onClickDate through the OnCalendarClickListener set in initView; onTouch returns
 * false, so it consumes no touch event.
 */
public class EventCalendarActivity extends BaseActivity implements OnCalendarClickListener, View.OnTouchListener {

    @BindView(R.id.mcvCalendar)
    MonthCalendarView mcvCalendar;
    @BindView(R.id.slSchedule)
    ScheduleLayout slSchedule;
    /**
     * Created once with the activity; only its day of month is read, and it is passed to the month
     * view when the picker moves to another month.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * The selected date, with the month zero-based as in Calendar.MONTH, so request parameters and
     * displayed text add one. Every fetch reads these fields when it builds its request.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    @BindView(R.id.tv_select_date)
    CustomerTextView tv_select_date;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.img_select_right)
    ImageView img_select_right;
    @BindView(R.id.img_select_left)
    ImageView img_select_left;
    @BindView(R.id.rg)
    RadioGroup radioGroup;
    @BindView(R.id.rb_act)
    AppCompatRadioButton rb_act;
    @BindView(R.id.rb_log)
    AppCompatRadioButton rb_log;
    @BindView(R.id.calendar_rv)
    RecyclerView mRecyclerView;
    /**
     * Created on the first showData call and reused after that; switchInfo puts it back on the
     * RecyclerView when the event tab is chosen.
     */
    private EventCalendarAdapter slotAdapter;
    /**
     * Month names loaded in initView and indexed by the zero-based month, so the array needs
     * twelve entries.
     */
    private String[] mMonthText;
    private ArrayList<CalendarEve> mCalendarActListr = new ArrayList<>();
    /**
     * Holds server log entries plus date placeholders with time type 1; showLogData lists only
     * entries whose time type is 0.
     */
    private ArrayList<CalendarLog> mCalendarLogListr = new ArrayList<>();
    /**
     * mSelectedType always holds one of these two values; it decides which fetch a month change or
     * date tap runs.
     */
    private static final String SELECTED_EVE = "selected_type_eve";
    private static final String SELECTED_LOG = "selected_type_log";
    /**
     * Message codes handled by mHandler; the handler reads shared fields when the message runs,
     * not when it was sent.
     */
    private static final int MSG_REFRESH_CALENDAR_ACT = 1022;
    private static final int MSG_REFRESH_CALENDAR_LOG = 1023;
    private static final int MSG_REFRESH_CALENDAR_CENTER_LOG = 1024;
    private static final int MSG_REFRESH_CALENDAR_EVENT = 1025;
    private static final int MSG_CHECK_ANNOUNCEMENT = 1026;
    private ArrayList<EventType.DataBean> eventTypes = new ArrayList<>();
    private ArrayList<CalendarEve> mSelectedActList = new ArrayList<>();
    private String mSelectedType = "selected_type_eve";
    /**
     * Set by a month-page scroll and cleared when either fetch completes or fails.
     */
    private boolean isDoingRefresh = false;
    /**
     * Log page to request. It is reset to 1 before a fresh month load so the reply replaces the
     * list; any other page appends to it.
     */
    private int pageCount = 1;
    private boolean isOnChangeMonth;
    /**
     * Sent as the page_siz query value of each log request.
     */
    private final int pageSize = 10;
    /**
     * The month each tab last loaded. switchInfo compares them with the selection to decide
     * whether a tab must fetch again.
     */
    private int eveSelectMonth;
    private int eveSelectYear;
    private int logSelectMonth;
    private int logSelectYear;
    private boolean scrollDown = false;
    /**
     * True after a log page came back non-empty, false after an empty or missing one.
     */
    private boolean hasNext = false;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    private boolean mReceiverTag = false;
    /**
     * Guards for the two fetches; each is set before its request and cleared in onCompleted and
     * onFailed.
     */
    private boolean isDoingRefreshEve = false;
    private boolean isDoingRefreshLog = false;

    @BindView(R.id.ll_appointment)
    LinearLayout llAppointment;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_icon_anno)
    ImageView iv_icon_anno;
    /**
     * The last successfully fetched month's slots, replaced on each successful reply; onClickDate
     * searches them so a tap within the month needs no request.
     */
    private List<CalendarAppointmentDetailBean.SlotsBean> allSlots = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_calendar;
    }


    // 一个月中的所有日期，用于清除日历标记
    private List<Integer> dateList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31);

    /**
     * Both refresh cases pass items_eve. For the event type, the month's hints are cleared and each
     * listed day gets a hint. For the log type, all hints for days 1 to 31 are removed, but only when
     * items_eve is not empty.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handler() binds to the looper of the thread that builds the activity, so these cases
            // run on the main thread after the posting callback returns.
            switch (msg.what) {
                case MSG_REFRESH_CALENDAR_ACT:
                    // items_eve: 解析返回的活动数据列表; the month's old marks go first
                    slSchedule.removeTaskHints(dateList);
                    handleDateTimeRsp(items_eve, SELECTED_EVE);
                    break;
                case MSG_REFRESH_CALENDAR_LOG:
                    handleDateTimeRsp(items_eve, SELECTED_LOG);
                    showLogData();
                    break;
                case MSG_REFRESH_CALENDAR_CENTER_LOG:
                    // Back to page 1 so the reload replaces the log list instead of appending to
                    // it.
                    pageCount = 1;
                    getCenterLogData();
                    break;
                case MSG_REFRESH_CALENDAR_EVENT:
                    getActivityData();
                    break;
                default:
                    break;
            }
        }
    };
    private ArrayList<MyCalendarBean> myCalendarBeans = new ArrayList<>();
    /**
     * Zero-padded month of the latest activity request; that request's reply reuses it to build
     * the selected day's key.
     */
    private String strMonth;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Status 1 shows the booked time passed as "appointment", and status 2 shows the tips
        // text; any other value leaves the layout as inflated. showData later reads
        // llAppointment's visibility to decide whether a slot tap asks for confirmation.
        titleBar.setTitle(getIntent().getStringExtra("title"));
        if (getIntent().getIntExtra("status", -1) == 1) {
            tvTips.setVisibility(View.GONE);
            llAppointment.setVisibility(View.VISIBLE);
            tvAppointmentTime.setText(getIntent().getStringExtra("appointment"));
        } else if (getIntent().getIntExtra("status", -1) == 2) {
            tvTips.setVisibility(View.VISIBLE);
            llAppointment.setVisibility(View.GONE);
        }
        // initView has to run first: it sets the selection to today, and getActivityData builds
        // its year_month from that selection.
        initView();
        // 获取"我的任务--日历活动"/*有活动的日期，并做出事件标记*/
        getActivityData();
    }

    /**
     * A null list is ignored and the old rows stay; an empty list clears the rows and shows the
     * empty view.
     */
    private void showData(List<CalendarAppointmentDetailBean.SlotsBean.TimeListBean> data) {
        if (data == null) {
            return;
        }
        // The adapter and its listeners are set up once; later calls only swap the data.
        if (this.slotAdapter == null) {
            this.slotAdapter = new EventCalendarAdapter(data);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            slotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                // 整个item点击事件
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            slotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                // item中子控件的点击事件
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Slots with fully_booked or signed equal to 1 ignore the tap. With an
                    // appointment already shown, the user confirms first and appointment runs with
                    // type true; otherwise it signs at once with type false.
                    CalendarAppointmentDetailBean.SlotsBean.TimeListBean data = (CalendarAppointmentDetailBean.SlotsBean.TimeListBean) adapter.getItem(position);
                    if (llAppointment.getVisibility() == View.VISIBLE) {
                        if (data.getFully_booked() != 1 && data.getSigned() != 1) {
                            EventNoticeModifyDialog.Builder eventNoticeModifyDialog = new EventNoticeModifyDialog.Builder(act);
                            // The text joins the selected date and the slot's time range; the
                            // month adds one, so index 2 with day 7 shows as "-3-7" without
                            // padding.
                            eventNoticeModifyDialog.setContent(mCurrentSelectYear + "-" + (mCurrentSelectMonth + 1) + "-" + mCurrentSelectDay + ","+ data.getTime_range_str());
                            eventNoticeModifyDialog.setNegativeButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    appointment(data.getId(),true);
                                    dialog.dismiss();
                                }
                            });
                            eventNoticeModifyDialog.create().show();
                        }
                    } else {
                        if (data.getFully_booked() != 1 && data.getSigned() != 1) {
                            appointment(data.getId(),false);
                        }
                    }

                }
            });

            // Nested scrolling is turned off, so the list does not pass its scrolls to a scrolling
            // parent.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setFocusable(false);
            mRecyclerView.setAdapter(slotAdapter);
        } else {
            slotAdapter.setNewData(data);
            slotAdapter.notifyDataSetChanged();
        }
        // The empty view replaces the rows only while the adapter's data is empty.
        if (data != null && data.isEmpty()) {
            slotAdapter.setEmptyView(getEmptyView());
            slotAdapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // Inflated without a parent; the adapter attaches it when it shows the empty state.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_resource, null);
        TextView name = view.findViewById(R.id.name);
        name.setText(getResources().getString(R.string.my_mission_empty));
        name.setVisibility(View.VISIBLE);
        return view;
    }
    /**
     * Posts a sign-up of the current child to slot id. type is true when it comes from the
     * confirmation dialog, and then no success dialog is shown; with false a notice dialog opens
     * on success.
     */
    public void appointment(int id, boolean type) {
        if (!CommonUtils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        showLoadDialog();
        JsonObject param = new JsonObject();
        // GlobalParams.currentChild must be set before this call, since its id is read here.
        param.addProperty("student_id", GlobalParams.currentChild.getId());
        param.addProperty("slot_id", id);


        HttpManager.post("/api/dashboard/parent/booking_event/sign/", param, this, new HttpManager.OnResponse<CodeBean>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public CodeBean analyseResult(String json) {
                return JsonUtils.fromJson(json, CodeBean.class);
            }

            @Override
            public void onSuccess(CodeBean response) {
                if (response == null) {
                    return;
                }
                // A status of 1 means the sign-up succeeded; any other value shows the server's
                // error text as a toast.
                if (response.getStatus() == 1) {
                    if(!type){
                        EventNoticeDialog.Builder eventNoticeDialog = new EventNoticeDialog.Builder(act);
                        eventNoticeDialog.setContent("");
                        eventNoticeDialog.setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        eventNoticeDialog.create().show();
                    }
                    // Fetches the month again so that marks and the slot states reflect the new
                    // booking.
                    getActivityData();
                } else {
                    showToast(response.getError());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        slSchedule.setOnCalendarClickListener(EventCalendarActivity.this);
        // A month scroll moves the selection to the day passed in and reloads whichever tab is
        // active, with the log tab going back to page 1.
        slSchedule.setOnCalendarMonthScrolledListener(new OnCalendarMonthScrolledListener() {
            @Override
            public void onMonthPageChanged(int year, int month, int day) {
                setCurrentSelectDate(year, month, day);
                resetMainTitleDate(year, month, day);
                isDoingRefresh = true;
                if (mSelectedType.equals(SELECTED_EVE)) {
                    getActivityData();
                } else {
                    pageCount = 1;
                    getCenterLogData();
                }
            }
        });
        // Must load before resetMainTitleDate, which indexes this array.
        mMonthText = getResources().getStringArray(R.array.calendar_month);
        Calendar ca = Calendar.getInstance();//获取当前日期
        // Starts on today; both the title and the selection use the current year, month and day.
        setCurrentSelectDate(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
        resetMainTitleDate(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
        // Both tabs count today's month as loaded, so switchInfo fetches only when its list is
        // empty or the month differs.
        eveSelectMonth = ca.get(Calendar.MONTH);
        eveSelectYear = ca.get(Calendar.YEAR);
        logSelectMonth = ca.get(Calendar.MONTH);
        logSelectYear = ca.get(Calendar.YEAR);
        Utils.expandViewTouchDelegate(iv_icon_anno, 20, 20, 20, 20);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> switchInfo(checkedId));
    }

    /**
     * The log tab: marks the shown month's days that have entries and lists the selected day's
     * entries in place of the time slots.
     */
    private void showLogData() {
        slSchedule.removeTaskHints(dateList);
        // Builds the year-month prefix of the selected month; for month index 2 it ends in "-03-".
        // An entry whose createtime holds "07" at characters 8 and 9 then marks day 7.
        String month = String.format("%d-%02d-", mCurrentSelectYear, mCurrentSelectMonth + 1);
        List<CalendarLog> dayLogs = new ArrayList<>();
        for (CalendarLog log : mCalendarLogListr) {
            if (log.getTimeType() == 0 && log.getCreatetime().startsWith(month)) {
                // Assumes createtime begins with a four-digit year, so characters 8 and 9 hold the
                // day.
                int day = Integer.parseInt(log.getCreatetime().substring(8, 10));
                slSchedule.addTaskHint(day);
                if (day == mCurrentSelectDay) {
                    dayLogs.add(log);
                }
            }
        }
        // A fresh adapter each call puts the day's logs in place of slotAdapter; switchInfo
        // reattaches slotAdapter when the event tab is chosen.
        mRecyclerView.setAdapter(new CenterLogAdapter(dayLogs));
    }

    /**
     * Reacts to a change of the tab radio button. Each tab shows what it holds at once and fetches
     * again only when its data is empty or from another month.
     */
    private void switchInfo(int checkId) {
        switch (checkId) {
            case R.id.rb_act:
                mSelectedType = SELECTED_EVE;
                // slotAdapter is null until the first showData call, and then the list has no
                // adapter.
                mRecyclerView.setAdapter(slotAdapter);
                if (mCalendarActListr.size() == 0 || (mCurrentSelectYear - eveSelectYear) != 0 || (mCurrentSelectMonth - eveSelectMonth) != 0) {
                    getActivityData();
                }
                // Sent right after the fetch starts. If that fetch ran, it already cleared
                // items_eve, so this message clears the marks until the reply posts its own
                // refresh.
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_ACT);
                break;
            case R.id.rb_log:
                mSelectedType = SELECTED_LOG;
                // Runs after switchInfo returns, so showLogData shows the current log list; a
                // successful reply posts the message again with the new entries.
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                if (mCalendarLogListr.size() == 0 || (mCurrentSelectYear - logSelectYear) != 0 || (mCurrentSelectMonth - logSelectMonth) != 0) {
                    getCenterLogData();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The two arrow views change the month and the date text opens the year-month picker. The other
     * bound ids reach the default branch and do nothing.
     */
    @OnClick({R.id.img_select_left, R.id.img_select_right, R.id.tv_select_date, R.id.iv_qrcode, R.id.iv_icon_anno})
    void click(View view) {
        // Neither arrow updates the title text; only the month view and the selection move, and
        // both arrows load activity data.
        switch (view.getId()) {
            case R.id.img_select_left:
                isOnChangeMonth = true;
                // Wraps across the year: month 0 stepping back becomes month 11 of the previous
                // year, and month 11 stepping forward becomes month 0 of the next. The selected
                // day is kept as it is.
                mCurrentSelectMonth = mCurrentSelectMonth - 1;
                if (mCurrentSelectMonth < 0) {
                    mCurrentSelectYear = mCurrentSelectYear - 1;
                    mCurrentSelectMonth = 11;
                }
                // The view receives the new year and month with the old day.
                mcvCalendar.setToLastMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                getActivityData();
                break;
            case R.id.img_select_right:
                isOnChangeMonth = true;
                mCurrentSelectMonth = mCurrentSelectMonth + 1;
                if (mCurrentSelectMonth > 11) {
                    mCurrentSelectYear = mCurrentSelectYear + 1;
                    mCurrentSelectMonth = 0;
                }
                mcvCalendar.setToNextMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                getActivityData();
                break;
            case R.id.tv_select_date:
                showTimePicker();
                break;
            default:
                break;
        }

    }

    private void showTimePicker() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted text has the year at characters 0 to 3, the month at 5 and 6 and
                // the day at 8 and 9; the month loses one to become zero-based.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datetime = format.format(date);
                // Runs before setCurrentSelectDate, so the last two arguments are the selection
                // from before the pick.
                mcvCalendar.setToSomedayToView(Integer.valueOf(datetime.substring(0, 4)), Integer.valueOf(datetime.substring(5, 7)) - 1, calendar.get(Calendar.DATE), mCurrentSelectMonth, mCurrentSelectYear);
                resetMainTitleDate(Integer.valueOf(datetime.substring(0, 4)), Integer.valueOf(datetime.substring(5, 7)) - 1, Integer.valueOf(datetime.substring(8, 10)));
                setCurrentSelectDate(Integer.valueOf(datetime.substring(0, 4)), Integer.valueOf(datetime.substring(5, 7)) - 1, Integer.valueOf(datetime.substring(8, 10)));
                if (mSelectedType.equals(SELECTED_EVE)) {
                    getActivityData();
                } else {
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                    getCenterLogData();
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(getResources().getColor(R.color.main_green_color))
                .setSubmitColor(getResources().getColor(R.color.main_green_color)).setRangDate((Calendar) DateUtil.getRangDate().get("start"), (Calendar) DateUtil.getRangDate().get("end"))
                .build();
        // The picker opens at the current time rather than at the selected month, limited to the
        // range DateUtil returns.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * On the log tab the entries are only filtered again. On the event tab the zero-padded key,
     * for example month index 2 and day 7 giving "-03-07", is looked up in allSlots; the first
     * match is shown, and a day with no match shows an empty list without any request.
     */
    @Override
    public void onClickDate(int year, int month, int day) {
        setCurrentSelectDate(year, month, day);
        resetMainTitleDate(year, month, day);
        if (mSelectedType.equals(SELECTED_LOG)) {
            showLogData();
            return;
        }

        String strMonth = String.valueOf(mCurrentSelectMonth + 1);
        String strDay = String.valueOf(mCurrentSelectDay);
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        if (strDay.length() == 1) {
            strDay = "0" + strDay;
        }
        // 选中的日期：
        String selectedDate = year + "-" + strMonth + "-" + strDay;
        boolean find = false;
        for (int i = 0; i < allSlots.size(); i++) {
            if (selectedDate.equals(allSlots.get(i).getDate())) {
                showData(allSlots.get(i).getTime_list());
                find = true;
                break;
            }
        }
        if (!find) {
            showData(new ArrayList<>());
        }
    }

    // 指定位置滚动
    public void moveToPosition(int n) {
        //先获取当前显示的第一项和最后一项的Position
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // Child views are in layout order, so the first and last attached children give the
        // visible range of positions; the list must have laid out at least one child.
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        //然后区分情况
        if (n >= firstItem && n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // A visible target is scrolled by its top offset so it reaches the top. With position
            // 4 first on screen and n equal to 6, the child at index 2 is used.
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            //当要置顶的项不在屏幕上显示时
            mRecyclerView.smoothScrollToPosition(n);
        }
    }

    /**
     * Empty; month changes are handled by the OnCalendarMonthScrolledListener set in initView.
     */
    @Override
    public void onPageChange(int year, int month, int day) {

    }

    /**
     * currentMonth must be 0 to 11 to index mMonthText. The second text is unpadded, so month
     * index 2 and day 7 show as "-3-7".
     */
    public void resetMainTitleDate(int currentYear, int currentMonth, int currentDay) {
        tv_select_date.setText(getResources().getString(R.string.txt_calendar_title, String.valueOf(currentYear), String.valueOf(mMonthText[currentMonth])));
        tv_month.setText(String.format(getResources().getString(R.string.event_you_pointer_daily), String.valueOf(currentYear + "-" + (currentMonth + 1) + "-" + currentDay)));
    }

    /**
     * 设置选中的日期
     *
     * @param year
     * @param month
     * @param day
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        // Stores the selection only; the callers decide whether to fetch or redraw.
        this.mCurrentSelectYear = year;
        this.mCurrentSelectMonth = month;
        this.mCurrentSelectDay = day;
    }

    /**
     * Dates of the last reply's slots with status 2; mHandler turns them into day marks.
     */
    private List<String> items_eve = new ArrayList<>();
    /**
     * Dates taken from the log reply's date_list; insertCenterLogDateData consumes them and clears
     * this list.
     */
    private List<String> items_log = new ArrayList<>();
    /**
     * Filled by transforData with each leave entry's start date.
     */
    private List<String> items_leave = new ArrayList<>();

    /**
     * Loads the selected month's slots for the event whose id came in the intent.
     */
    private void getActivityData() {
        // 标记有活动的日期
        if (isDoingRefreshEve) {
            return;
        }
        // Set before the request and cleared in both onCompleted and onFailed. A call made while a
        // request is in flight is dropped; when that request completes, it loads the month then
        // selected if the selection moved on.
        isDoingRefreshEve = true;
        // Emptied before the request, so a failed or rejected reply leaves no dates to mark.
        if (items_eve != null && items_eve.size() > 0) {
            items_eve.clear();
        }
        StringBuffer v2Url = new StringBuffer();
        // Zero-pads the one-based month: index 2 gives "03" and index 10 gives "11".
        strMonth = String.valueOf(mCurrentSelectMonth + 1);
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        // Captured so onCompleted can tell whether the selection moved while the request ran.
        final int year = mCurrentSelectYear, month = mCurrentSelectMonth;

        v2Url.append(ApiContainer.API_HOST);
        // The event id comes from the "id" extra, with -1 when it is absent.
        v2Url.append(String.format("/api/dashboard/parent/booking_event/%1$d/", getIntent().getIntExtra("id", -1)));

        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("student_id", GlobalParams.currentChild.getId() + "");
        param.put("year_month", mCurrentSelectYear + "-" + strMonth);

        ArrayMap<String, String> header = new ArrayMap<>();

        try {
            // If building the cookie fails, the error is printed and the request is sent without
            // that header.
            header.put("Cookie", HttpManager.cookieHeader(act, v2Url.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(v2Url.toString(), header, param, this, new HttpManager.OnResponse<CalendarAppointmentDetailBean>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                // The requested month is recorded here, after success or failure alike.
                eveSelectMonth = month;
                eveSelectYear = year;
                isDoingRefreshEve = false;
                // Catches up with the selection: another fetch for the newer month starts, and
                // this repeats until the requested and selected months match.
                if (month != mCurrentSelectMonth || year != mCurrentSelectYear) {
                    getActivityData();
                }
            }

            @Override
            public void onFailed(int what, String url, String errorBody) {
                // 网络或其他错误
                cancelLoadDialog();
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                // A failed request leaves eveSelectMonth and eveSelectYear unchanged.
                isDoingRefreshEve = false;
            }

            @Override
            public CalendarAppointmentDetailBean analyseResult(String rawString) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(rawString).getAsJsonObject();
                // 1为成功
                if (!jsonObject.has("status") || jsonObject.get("status").getAsInt() != 1) {
                    // A missing status or any status other than 1 yields null, so onSuccess
                    // changes neither the slots nor the list.
                    return null;
                }
                JsonElement data = jsonObject.get("data");
                return JsonUtils.fromJson(data, CalendarAppointmentDetailBean.class);
            }

            @Override
            public void onSuccess(CalendarAppointmentDetailBean response) {
                if (response != null) {
                    List<CalendarAppointmentDetailBean.SlotsBean> slots = response.getSlots();
                    if (slots != null) {
                        for (CalendarAppointmentDetailBean.SlotsBean slotsBean : slots) {
                            // Only slots with status 2 mark their day.
                            if (slotsBean.getStatus() == 2) {
                                items_eve.add(slotsBean.getDate());
                            }
                        }
                    }
                    // The handler runs after onSuccess returns and redraws the marks from the
                    // items_eve filled above.
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_ACT);

                    // 选中的日期：
                    if (slots != null && !slots.isEmpty()) {
                        // The key uses the selection at reply time together with the strMonth
                        // field.
                        String strDay = String.valueOf(mCurrentSelectDay);
                        if (strDay.length() == 1) {
                            strDay = "0" + strDay;
                        }
                        String selectedDate = mCurrentSelectYear + "-" + strMonth + "-" + strDay;
                        boolean found = false;
                        // There is no break, so if a date appears twice the last slot's time list
                        // is the one shown.
                        for (CalendarAppointmentDetailBean.SlotsBean slotsBean : slots) {
                            if (selectedDate.equals(slotsBean.getDate())) {
                                showData(slotsBean.getTime_list());
                                found = true;
                            }
                        }
                        // A selected day without slots shows an empty list, not the previous times.
                        if (!found) {
                            showData(new ArrayList<>());
                        }
                    } else {
                        showData(new ArrayList<>());
                    }

                    // Replaced after the list is shown, so later taps in this month read this
                    // reply.
                    allSlots.clear();
                    if (slots != null) {
                        allSlots.addAll(slots);
                    }
                    // A non-empty sign_time switches to the appointment panel; an empty one leaves
                    // the panels as they are.
                    if (!TextUtils.isEmpty(response.getSign_time())) {
                        tvTips.setVisibility(View.GONE);
                        llAppointment.setVisibility(View.VISIBLE);
                        tvAppointmentTime.setText(response.getSign_time());
                    }

                }

            }

        });
    }

    /**
     * 比较两个日期的大小
     *
     * @param DATE1
     * @param DATE2
     * @return
     */
    public int compare_date(String DATE1, String DATE2) {

        // Returns 1 when DATE1 is later, -1 when it is earlier, and 0 when they are equal or
        // either fails to parse. parse reads a leading yyyy-MM-dd and ignores any trailing text.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Keeps events starting on or after the selected day, compared as yyyymmdd numbers.
     */
    private void filiteByDate() {
        if (mSelectedType == SELECTED_EVE) {
            ArrayList<CalendarEve> mSelectedActListTempory = new ArrayList<>();
            mSelectedActListTempory.addAll(mCalendarActListr);
            String strMonth = String.valueOf(mCurrentSelectMonth + 1);
            String strDay = String.valueOf(mCurrentSelectDay);
            if (strMonth.length() == 1) {
                strMonth = "0" + strMonth;
            }
            if (strDay.length() == 1) {
                strDay = "0" + strDay;
            }
            // For month index 2 and day 7, the concatenated digits end in "0307" and are parsed as
            // one long.
            String format = String.valueOf(mCurrentSelectYear) + strMonth + strDay;
            long formatTime = Long.parseLong(format);
            // Removing from the copy while looping over the original avoids changing the list
            // being iterated. Stripping '-', ':', 'T' and 'Z' leaves the start date's yyyymmdd as
            // the first eight digits.
            for (CalendarEve calendarEve : mCalendarActListr) {
                String date_fmt = calendarEve.getDate_start().replace("-", "")
                        .replace(":", "").replace("T", "").replace("Z", "").substring(0, 8);
                long start = Long.parseLong(date_fmt);
                if ((start - formatTime) < 0) {
                    mSelectedActListTempory.remove(calendarEve);
                }
            }
            // An empty result keeps the previous mSelectedActList rather than clearing it.
            if (mSelectedActListTempory.size() > 0) {
                if (mSelectedActList.size() > 0) {
                    mSelectedActList.clear();
                }
                mSelectedActList.addAll(mSelectedActListTempory);
            }
        }
    }

    /**
     * 将有数据的坐标添加到recycleview的数据源中
     *
     * @param items_eve
     */
    private void insertDateData(List<String> items_eve) {
        // Each date becomes a placeholder event of time type 1 appended to mCalendarActListr.
        for (String str : items_eve) {
            CalendarEve calendarEve = new CalendarEve();
            calendarEve.setDate_start(str);
            calendarEve.setTimeType(1);
            mCalendarActListr.add(calendarEve);
        }
    }

    /**
     * 获取"中心留言板"数据
     */
    private void getCenterLogData() {
        // Loads one page of center-log entries up to the selected day and merges the reply's date
        // list into items_log.
        if (isDoingRefreshLog) {
            return;
        }
        isDoingRefreshLog = true;
        String strMonth = String.valueOf(mCurrentSelectMonth + 1);
        String strDay = String.valueOf(mCurrentSelectDay);
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        if (strDay.length() == 1) {
            strDay = "0" + strDay;
        }
        StringBuffer v2Url = new StringBuffer();
        // The end value is the selected day zero-padded, for example month index 2 and day 7 end
        // in "-03-07". No cookie header is added here.
        v2Url.append(ApiContainer.API_HOST).append("/api/calendarevent/centerlog/").append("?page=")
                .append(pageCount).append("&page_siz=").append(pageSize).append("&end=").append(mCurrentSelectYear)
                .append("-").append(strMonth).append("-").append(strDay);
        HttpManager.get(v2Url.toString(), this, new HttpManager.OnResponse<ArrayList<CalendarLog>>() {

            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                // Records the selection as it is on completion, which can differ from the one
                // requested.
                logSelectMonth = mCurrentSelectMonth;
                logSelectYear = mCurrentSelectYear;
                isDoingRefreshLog = false;
            }

            @Override
            public void onFailed(int what, String url, String errorBody) {
                // 网络或其他错误
                cancelLoadDialog();
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                isDoingRefreshLog = false;
            }

            @Override
            public ArrayList<CalendarLog> analyseResult(String rawString) {
                // Each top-level key is handled on its own: date_list feeds items_log, paginate is
                // skipped, and any other key is read as an array of log entries.
                ArrayList<CalendarLog> logList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(rawString);
                    Iterator itKeys = jsonObject.keys();
                    String key;
                    while (itKeys.hasNext()) {
                        key = "" + itKeys.next();
                        if (key.equals("date_list")) {
                            String datesString = jsonObject.getString(key);
                            JsonArray dataEveArray = new JsonParser().parse(datesString).getAsJsonArray();
                            String[] arrDate = JsonUtils.fromJson(dataEveArray, String[].class);
                            ArrayList<String> dates = new ArrayList<>(Arrays.asList(arrDate));
                            // removeAll before addAll keeps one copy of each date and moves the
                            // new ones to the end.
                            items_log.removeAll(dates); // 消除掉本地重复的
                            items_log.addAll(dates);
                            continue;
                        }
                        if (key.equals("paginate")) {
                            // 分页信息不处理
                        } else {
                            String value = jsonObject.getString(key);
                            JsonArray dataEveArray = new JsonParser().parse(value).getAsJsonArray();
                            CalendarLog[] logArray = JsonUtils.fromJson(dataEveArray, CalendarLog[].class);
                            logList.addAll(Arrays.asList(logArray));
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException ends the loop, and the entries gathered so far are still
                    // returned.
                    e.printStackTrace();
                }
                return logList;
            }

            @Override
            public void onSuccess(ArrayList<CalendarLog> response) {
                // The handler runs after this callback returns, so showLogData sees the list as
                // updated below.
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                if (response != null && response.size() > 0) {
                    // Page 1 replaces the list; later pages append to it.
                    if (pageCount == 1) {
                        mCalendarLogListr.clear();
                    }
                    // The placeholders go in before the page's entries, and the sort then puts
                    // both in order.
                    insertCenterLogDateData(items_log);
                    mCalendarLogListr.addAll(response);
                    sortActivityListCenterLogByTime();
                    hasNext = true;
                } else {
                    if (pageCount == 1) {
                        mCalendarLogListr.clear();
                    }
                    hasNext = false;

                }
            }
        });
    }

    /**
     * Appends a time type 1 placeholder for each pending date and then empties items_log. Each
     * string must be at least ten characters long.
     */
    private void insertCenterLogDateData(List<String> stringList) {
        String createTime = "";
        if (mCalendarLogListr.size() > 0) {
            createTime = mCalendarLogListr.get(mCalendarLogListr.size() - 1).getCreatetime().substring(0, 10);
        }
        for (String str : stringList) {
            CalendarLog calendarLog = new CalendarLog();
            // Skips a date equal to the day of the list's last entry. If that entry's createtime
            // starts "yyyy-03-07", the date "yyyy-03-07" adds no placeholder.
            if (!(str.substring(0, 10).equals(createTime))) {
                calendarLog.setCreatetime(str);
                calendarLog.setTimeType(1);
                mCalendarLogListr.add(calendarLog);
            }
        }
        items_log.clear();
    }

    /**
     * Event dates become day marks; for logs, a non-empty list clears the marks for days 1 to 31.
     */
    private void handleDateTimeRsp(List<String> items, String selectType) {
        if (items != null && items.size() > 0 && selectType.equals(SELECTED_EVE)) {
            for (String dayDate : items) {
                int dashIndex = dayDate.lastIndexOf("-");
                // Takes the two characters after the last dash, so "-03-07" gives "07".
                String day = dayDate.substring(dashIndex + 1, dashIndex + 3);
                // Only a leading zero is dropped: "07" becomes "7", while "10" keeps its zero
                // because that zero is not at index 0.
                if (day.contains("0") && day.indexOf("0") == 0) {
                    day = day.replace("0", "");
                }
                slSchedule.addTaskHint(Integer.parseInt(day));
            }
        } else if (items != null && items.size() > 0 && selectType.equals(SELECTED_LOG)) {
            slSchedule.removeTaskHints(dateList);
        }
    }


    /**
     * Reloads the event types, keeping only those flagged as default. The reply must hold a "data"
     * array.
     */
    private void getEventType() {
        if (eventTypes.size() > 0) {
            eventTypes.clear();
        }

        StringBuffer v2Url = new StringBuffer();
        v2Url.append(ApiContainer.API_HOST).append("/api/calendarevent/eventtype/");
        HttpManager.get(v2Url.toString(), null, this, new HttpManager.OnResponse<ArrayList<EventType.DataBean>>() {
            @Override
            public ArrayList<EventType.DataBean> analyseResult(String rawString) {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(rawString);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                JsonElement dataElement = jsonObject.get("data");
                JsonArray dataArray = dataElement.getAsJsonArray();
                EventType.DataBean[] dataList = JsonUtils.fromJson(dataArray,
                        EventType.DataBean[].class);
                return new ArrayList<>(Arrays.asList(dataList));
            }

            @Override
            public void onSuccess(ArrayList<EventType.DataBean> response) {
                if (response != null && response.size() > 0) {
                    for (EventType.DataBean dataBean : response) {
                        if (dataBean.isIs_default()) {
                            eventTypes.add(dataBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a log entry with an empty parent_log. Any non-empty status string in the reply reloads
     * the log list from page 1 through mHandler.
     */
    private void creatCenterLog(final String log) {
        String v2Url = ApiContainer.API_HOST + "/api/calendarevent/centerlog/";
        JsonObject param = new JsonObject();
        param.addProperty("content", log);
        param.addProperty("parent_log", "");
        HttpManager.post(v2Url, param, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String rawString) {
                JsonParser parser = new JsonParser();
                JsonElement resultElement = parser.parse(rawString);
                JsonObject object = resultElement.getAsJsonObject();
                if (object.has("status")) {
                    return object.get("status").getAsString();
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_CENTER_LOG);
                }
            }
        });
    }

    /**
     * 按日期大小给表格排序
     */
    private synchronized void sortActivityListEventByTime() {
        //Collections.sort() 内部使用了归并排序；而Arrays.sort() 对于int[]等基本类型，使用了快速排序
        Collections.sort(mCalendarActListr, new Comparator<CalendarEve>() {
            @Override
            public int compare(CalendarEve lhs, CalendarEve rhs) {
                // 接下来，比较两个表格中的时间
                String calendarTime1 = lhs.getDate_start().replace("T", " ").replace("Z", " ");
                String calendarTime2 = rhs.getDate_start().replace("T", " ").replace("Z", " ");
                // 'T' and 'Z' become spaces before DateUtil compares the two times together with
                // their time types; Collections.sort keeps equal elements in their original order.
                return DateUtil.isCalendarDateOneBigger(calendarTime1, calendarTime2, lhs.getTimeType(), rhs.getTimeType(), 0);
            }
        });
    }

    private synchronized void sortActivityListCenterLogByTime() {
        //Collections.sort() 内部使用了归并排序；而Arrays.sort() 对于int[]等基本类型，使用了快速排序
        Collections.sort(mCalendarLogListr, new Comparator<CalendarLog>() {
            @Override
            public int compare(CalendarLog lhs, CalendarLog rhs) {
                // 接下来，比较两个表格中的时间
                String calendarTime1 = lhs.getCreatetime().replace("T", " ").replace("Z", " ");
                String calendarTime2 = rhs.getCreatetime().replace("T", " ").replace("Z", " ");
                // The same comparison as the event sort, but on createtime and with 1 as the last
                // argument.
                return DateUtil.isCalendarDateOneBigger(calendarTime1, calendarTime2, lhs.getTimeType(), rhs.getTimeType(), 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the marks for days 1 to 31 on the schedule layout when the activity is destroyed.
        slSchedule.removeTaskHints(dateList);
    }

    /**
     * 将请假数据转换为日历活动数据
     */
    private List<CalendarEve> transforData(List<CalendarEve.LeaveBean> leaveList) {
        // Each leave entry becomes an event with a fixed colour and type title, the teacher's name
        // as title and the leave type as description; items_leave is emptied first and then
        // collects the start dates.
        if (items_leave != null && items_leave.size() > 0) {
            items_leave.clear();
        }
        List<CalendarEve> calendarEves = new ArrayList<>();
        for (CalendarEve.LeaveBean leaveBean : leaveList) {
            CalendarEve calendarEve = new CalendarEve();
            calendarEve.setDate_start(leaveBean.getFrom_date());
            calendarEve.setDate_end(leaveBean.getTo_date());
            CalendarEve.TypeBean typeBean = new CalendarEve.TypeBean();
            typeBean.setColor("#DDA225");
            typeBean.setTitle("请假申请");
            calendarEve.setType(typeBean);
            calendarEve.setTitle(leaveBean.getTeacher_name());
            calendarEve.setDescribe(leaveBean.getLeave_type());
            calendarEve.setHalf_day(leaveBean.getDay_type());
            calendarEves.add(calendarEve);
            items_leave.add(leaveBean.getFrom_date());
        }
        return calendarEves;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false consumes nothing, so the view's own handling still runs.
        return false;
    }
}
