/*
 * Holds the server base address and the relative request paths for the app's HTTP calls, all as
 * static string fields, with no methods. API_HOST is set once, in the static initializer: a debug
 * address stored in shared preferences under "debugUrlKey" is used if it is non-empty, otherwise
 * the release host. Every path starts with '/' and names no host, so a full address is API_HOST
 * followed by a path. Paths with positional specifiers such as %1$d or %2$s must be filled with
 * String.format first, and paths ending in '=' need a value appended. UPLOAD_URL and IMAGE_CDN are
 * full addresses and are not joined to API_HOST.
 */
package com.zenvetia.diibear.http;

import com.zenvetia.diibear.util.SharePrefUtils;

/**
 * The class has only static fields and one static initializer, and it creates no instances. Every
 * field except API_HOST is a compile-time constant, so code that reads those fields gets the value
 * copied in when it is compiled. Editing a path here only reaches a caller once that caller is
 * compiled again.
 */
public final class ApiContainer {

    // release环境初始变量
    private static final String releaseHost = "https://www.zenvetia.cn";

    //上传图片
    public static final String UPLOAD_URL = "http://upload.qiniu.com";
    //点睛域名
    public static final String IMAGE_CDN = "https://dn-img-zenvetia.qbox.me/";

    // 接口链接变量设置
    public static final String API_HOST;

    static {
        // 读取调试地址，有则使用，否则指向正式环境
        String debugUrl = SharePrefUtils.getString("debugUrlKey", "");
        // The JVM runs this block once, when the class is initialized. Reading one of the literal
        // path constants does not start that, because those values are inlined; the first read of
        // API_HOST does. The stored debug value is used exactly as saved, with no trimming and no
        // slash handling. releaseHost has no trailing slash and each path starts with '/', so a
        // debug value of the same shape keeps one slash at the join. If the preference changes
        // later, API_HOST does not change while this loaded class is in use.
        API_HOST = debugUrl.isEmpty() ? releaseHost : debugUrl;
    }
    
    /**
     * 短信登录
     */
    public final static String MSG_GET_PHONE_NSG = "/api/shortmessage/send_short_message/";
    /**
     * The login path and the send-message path above it have no format slots. The phone number,
     * the code and any other values must go in the request body or in a query built by the caller,
     * because neither string has room for them.
     */
    public final static String MSG_LOGIN = "/api/shortmessage/sms_login/";

    /**
     * This group of short-message paths has no placeholders, so each one can be joined to API_HOST
     * as it stands. Paths that end with '/' and carry no query, like these, stay valid if a caller
     * adds a query string after them.
     */
    public final static String LOGIN_BY_TOKEN = "/api/shortmessage/userinfomations/";
    public final static String BIND_PHONE_NUM = "/api/shortmessage/bind_phone/";
    public final static String CHECK_BIND_PHONE_NUM = "/api/shortmessage/get_binding_status/";
    /**
     * This string is the same as AREA_CODE, declared later under the verification-code heading.
     * Either constant produces the same address, so changing one without the other makes two
     * callers reach different endpoints.
     */
    public final static String GET_SHORT_MSG_AREACODE = "/api/shortmessage/area_code/";
    public final static String CHECK_MSG_CODE = "/api/shortmessage/check_code/";
    /**
     * The path segment here is spelled differently from RESET_PASSWORD in the pickup group, which
     * uses a separate prefix. The two constants are different endpoints and cannot replace each
     * other.
     */
    public final static String RESET_BIND_PASSWORD = "/api/shortmessage/rest_password/";
    
    /**
     * 分享
     */
    public final static String SURERY_RULE = "/happenings/h5_questionnaire_result/?token=%1$s&klass_id=%2$d&questionnaire_id=%3$d";

    /**
     * 支付
     */
    public final static String PAY_ORDER_PAGE = "/api/pay/orders/order_page/";
    /**
     * The payment paths form two pairs. One pair sits under /api/pay/ and the other under
     * /api/estore/, and within each pair there is one path per payment channel. None has a
     * placeholder, so the order and amount details travel in the request rather than in the
     * address.
     */
    public final static String PAY_CREATE_ORDER_WECHAT = "/api/pay/wechat_pay/app_pay/";
    public final static String PAY_CREATE_ORDER_ALIPAY = "/api/pay/ali_pay/app_pay/";
    /**
     * The two _PARENT constants move only the prefix to /api/estore/ and keep the channel split.
     * Choosing the wrong pair sends the same request to a different service area.
     */
    public final static String PAY_CREATE_ORDER_WECHAT_PARENT = "/api/estore/we_chat/app_pay/";
    public final static String PAY_CREATE_ORDER_ALIPAY_PARENT = "/api/estore/ali/app_pay/";

    /**
     * 留言版
     */
    public final static String SVC_GET_COMM_BOOK = "/api/student/%1$d/commbookv2/";
    /**
     * SVC_GET_COMM_BOOK just above has a %1$d slot, which needs an integral argument.
     * String.format(SVC_GET_COMM_BOOK, 42) gives /api/student/42/commbookv2/, while passing the
     * String "42" throws IllegalFormatConversionException. This send path has no slot.
     */
    public final static String SVC_POST_SEND_MESSAGE = "/api/commbookv2/";
    /**
     * SVC_PUT_TO_EDIT_CHILD extends this same collection path with an id segment. That segment
     * uses %1$s, which accepts any argument type: 42 and "42" both give /api/student/42/.
     */
    public final static String SVC_POST_TO_ADD_CHILD = "/api/student/";
    /**
     * This path is the same string as CREATE_PHOTO_BATCH under the album heading.
     * SVC_PUT_TO_GET_BATCH_ID is the single-item form, adding a %1$d segment, so a batch id of 9
     * formats to /api/photobatch/9/.
     */
    public static final String SVC_POST_TO_GET_BATCH_ID = "/api/photobatch/";
    public final static String SVC_PUT_TO_EDIT_CHILD = "/api/student/%1$s/";
    /**
     * These two token paths, like SVC_GET_TOKEN and SVC_GET_TOKEN_SHIWAI further down, sit at the
     * root and not under /api/. Any code that adds or strips an "/api" prefix must leave these
     * untouched.
     */
    public static final String SVC_GET_OAUTH_TOKEN_SHIWAI = "/jwt-oauth-shiwai/";
    public static final String SVC_GET_OAUTH_TOKEN_SHIWAI_USER = "/api/user_info/";
    /**
     * The plain photo path takes no argument. The _NEW variant on the next line needs an integral
     * student id in %1$d, so 42 becomes /api/photo/42/student_photos/.
     */
    public static final String SVC_GET_MOMENTS_SORTED_BY_DATE = "/api/photo/";
    public static final String SVC_GET_MOMENTS_SORTED_BY_DATE_NEW = "/api/photo/%1$d/student_photos/";
    /**
     * The unread-count path has no slot. Its result comes from the request alone and not from any
     * id placed in the address.
     */
    public final static String SVC_GET_UNREAD_COMM_BOOK_NUMBER = "/api/commbookv2/unread_count/";
    /**
     * %1$d must receive an integer type such as int or long. A format call that leaves out the
     * argument throws MissingFormatArgumentException instead of producing a partial path.
     */
    public final static String SVC_PUT_TO_GET_BATCH_ID = "/api/photobatch/%1$d/";
    /**
     * The two upload-token paths differ only by the _v2 suffix. Each caller picks one of them, and
     * the two paths can return different credential formats.
     */
    public final static String SVC_POST_TO_GET_QINIU_TOKEN = "/api/commbookv2/qiniu_token/";
    public final static String SVC_POST_TO_GET_QINIU_TOKEN_V2 = "/api/commbookv2/qiniu_token_v2/";
    //投诉
    public static final String INPUT_COMM_BOOK_COMPLAINT = "/api/complain_report/save_complain/";

    /**
     * This path has no student slot, even though its meaning is tied to one student. The student
     * must therefore be named in the request parameters.
     */
    public final static String GROUP_STUDENT_PERSON = "/api/commbookv2/get_guardian_for_student/";

    /**
     * 注册
     */
    public static final String GET_NEWPARENT_LIST = "/api/new_app_survey/diishier_list/";
    /**
     * GET_NEWPARENT_LIST and the three paths after it all sit under /api/new_app_survey/ and take
     * no arguments. GET_TEACHER_SURVEY_LIST is the only one in this block that needs formatting.
     */
    public static final String GET_TEACHER_IS_POP = "/api/new_app_survey/diishier_pop/";
    public static final String SET_TEACHER_OBJ = "/api/new_app_survey/diishier_set/";
    public static final String SET_TEACHER_SAVE = "/api/new_app_survey/submit_survey/";
    /**
     * This string is the same as GET_SURVEY_LIST under the next heading. Its %1$s slot accepts a
     * student id of any type, so 42 gives /api/student/42/surveys/.
     */
    public static final String GET_TEACHER_SURVEY_LIST = "/api/student/%1$s/surveys/";

    /**
     * 是否要显示选教师分班调查
     */
    public static final String GET_TEACHER_IS_POP_LIST = "/api/vehiclevenue/vehicle_application/principal_teacher_list/";
    /**
     * 获取教师分班调查列表
     */
    public static final String GET_TEACHER_SURVEY_NEWDETAIL = "/api/new_app_survey/view_survey/";

    /**
     * 链接故事绘本
     */
    public static final String GET_DATA_RECIPIES = "/api/recipev2/";
    /**
     * This path and GET_DATA_RECIPIES, declared just before it, take no slot.
     */
    public static final String GET_STUDENT_PORTFOLIOV6_LIST = "/api/portfoliov6/parent/student/template/";
    /**
     * This is a home-reminder path with no arguments. Other reminder paths follow the same
     * /home_reminder/ pattern, such as GET_LEAVE_LIST under the leave heading.
     */
    public static final String GET_RECIPIES_LIST = "/api/recipev2/home_reminder/";

    /**
     * 入园调查
     */
    public static final String GET_SURVEY_LIST = "/api/student/%1$s/surveys/";
    /**
     * GET_SURVEY_LIST above is the same string as GET_TEACHER_SURVEY_LIST. The mandatory-survey
     * path here needs no id.
     */
    public static final String GET_SURVEY_CHOOSE = "/api/survey/mandatory/";

    /**
     * 载入调查详情
     */
    public static final String GET_SURVEY_DETAIL = "/api/student/%1$s/view_survey/";
    /**
     * SAVE_SURVEY and GET_SURVEY_DETAIL both take the student in %1$s. For student 42 the save
     * path is /api/student/42/save_survey/ and the detail path is /api/student/42/view_survey/.
     */
    public static final String SAVE_SURVEY = "/api/student/%1$s/save_survey/";

    /***发票**/
    public static final String SVC_GET_FINANCE_DETAIL = "/api/student/%1$s/receipt_detail/";
    /**
     * SVC_GET_FINANCE_DETAIL and OBTAIN_RECEIPT_DETAIL point at the same receipt_detail path, but
     * the first uses %1$s and the second %1$d. Only the second carries the receipt id, in the
     * query.
     */
    public final static String GET_INVOICE_URL = "/api/finance/get_redirect_url_from_cmb/";
    public static final String SVC_GET_RECEIPT = "/api/student/%1$s/receipts/";
    /**
     * The arguments are positional, student first and receipt second.
     * String.format(OBTAIN_RECEIPT_DETAIL, 7, 15) gives /api/student/7/receipt_detail/?id=15, and
     * swapping the arguments quietly asks for the wrong pair.
     */
    public static final String OBTAIN_RECEIPT_DETAIL = "/api/student/%1$d/receipt_detail/?id=%2$d";
    public static final String SVC_GET_INVOICE = "/api/invoice/";
    /**
     * This string is the same as OBTAIN_INVOICE_DETAIL under the payment heading. Invoice 3
     * formats to /api/invoice/3/pdf/ with either constant.
     */
    public static final String SVC_GET_INVOICE_DETAIL = "/api/invoice/%1$d/pdf/";

    /**
     * 语言
     */
    public static final String GET_THEME_LIST = "/api/student/%1$d/get_assessment_subjects/";
    /**
     * The subject paths in this block all put an integral student id in %1$d. GET_THEME_LIST, just
     * above, follows the same rule.
     */
    public static final String POST_UPDATE_LANGUAGE = "/api/student/%1$d/update_assessment_subject/";
    public static final String POST_PARENT_LANGUAGE = "/api/student/%1$d/save_assessment_subject/";
    /**
     * Here the id goes into the query and not the path. String.format(GET_ASSESSMENT_UNREAD, 42)
     * gives /api/parentdashboard/?student_id=42.
     */
    public static final String GET_ASSESSMENT_UNREAD = "/api/parentdashboard/?student_id=%1$d";
    /**
     * Two integral arguments are needed, in order: student, then the student-subject id. The
     * values 42 and 5 produce /api/student/42/view_assessment_subject/?student_subject_id=5.
     */
    public static final String GET_ASSESSMENT_CONTENT = "/api/student/%1$d/view_assessment_subject/?student_subject_id=%2$d";
    public static final String GET_ASSESSMENT_THEME_LIST = "/api/student/%1$d/assessment_subjects/?class_id=%2$d";
    /**
     * This path ends in "student_id=" and has no format specifier. The id is appended by
     * concatenation, so SVC_GET_ASSESSMENT + 42 gives /api/assessmentnames/?student_id=42, while a
     * format call would leave the value out.
     */
    public static final String SVC_GET_ASSESSMENT = "/api/assessmentnames/?student_id=";

    /**
     * 评估
     */
    public static final String ASSESSMENT_ANALYSE = "/api/assessmentsv2/assessments/get_analysis_result/";
    /**
     * The assessment paths in this block take no arguments. The assessment and student ids have to
     * travel in the request body or query.
     */
    public static final String ASSESSMENT_CREATE_UPDATE = "/api/assessmentsv2/student_assessments/save_result/";
    public static final String ASSESSMENT_DETAIL = "/api/assessmentsv2/student_assessments/result_detail/";
    public static final String ASSESSMENT_PUBLISH = "/api/assessmentsv2/assessments/publish_assessment/";
    public static final String ASSESSMENT_STAR_NUM = "/api/assessmentsv2/scores/get_score_for_assessment/";
    /**
     * The two portfolio-assessment paths sit under /api/portfoliov6/ even though they are grouped
     * with the assessment paths.
     */
    public static final String PORTFOLIO_ADD_ASSESSMENT = "/api/portfoliov6/insert_assessment/";
    public static final String PORTFOLIO_ASSESSMENT_LIST = "/api/portfoliov6/student_assessments/";

    /**
     * 选课
     */
    public static final String GET_CHOICE_CALSS = "/enrichment/parent_registration_manage/list/?csrftoken=%1$s&student_id=%2$d&lang=%3$s";
    /**
     * This path and GET_CHOICE_CALSS share three positional slots: a token as %1$s, an integral
     * student id as %2$d and a language as %3$s. String.format(GET_MY_BILLINGS, "t", 42, "en")
     * gives ...order_list/?csrftoken=t&student_id=42&lang=en.
     */
    public static final String GET_MY_BILLINGS = "/enrichment/parent_registration_manage/order_list/?csrftoken=%1$s&student_id=%2$d&lang=%3$s";
    
    /**
     * 选课2.0
     */
    public static final String GET_INTERESTING_CALSS = "/api/guardians/klass_schedule/students/";

    /**
     * 获取验证码
     */
    public static final String OBTAIN_VERIFICATION_CODE = "/api/guardian_password/forgot/";
    /**
     * This string is the same as GET_SHORT_MSG_AREACODE. Both constants give the same address.
     */
    public static final String AREA_CODE = "/api/shortmessage/area_code/";

    /**
     * 学员孩子信息
     */
    public final static String GET_STUDENT_INFO = "/api/infanttracking/child/retrieve/?studentid=";

    /**
     * 饮食建议
     */
    public final static String GET_DEVICE_INFORMATION = "/api/device_information/";
    /**
     * The device and environment paths take no arguments.
     */
    public final static String GET_ENVIROMENT_DATA = "/api/environment/";

    /**
     * 校历
     */
    public final static String GET_CALENDAR_EVENT = "/api/calendarevent/event/?birth_month=";
    /**
     * GET_CALENDAR_EVENT, just above, ends in '=' and takes the month by concatenation, so
     * GET_CALENDAR_EVENT + 5 gives /api/calendarevent/event/?birth_month=5. The event-type path
     * has no slot.
     */
    public final static String GET_CALENDAR_EVENT_TYPE = "/api/calendarevent/eventtype/";
    /**
     * This string is the same as GET_CALENDAR_CENTER_LOG, declared under its own heading. Both
     * constants give the same address.
     */
    public final static String GET_CALENDAR_LOG = "/api/calendarevent/centerlog/";
    
    /**
     * 半日制中心日志
     */
    public final static String GET_CALENDAR_CENTER_LOG = "/api/calendarevent/centerlog/";

    /**
     * 入学调查
     */
    public static final String GET_HISTORY_SIGNED = "/api/student/%1$d/attendance_history/?page=%2$d&number=%3$d";
    /**
     * GET_HISTORY_SIGNED, just above, takes three integers in order: student, page, and page size
     * ("number"). The values 42, 1 and 20 give
     * /api/student/42/attendance_history/?page=1&number=20. The home path here needs only the
     * student.
     */
    public static final String GET_HOME_SIGNED = "/api/student/%1$d/enrichment_attendance_day/";
    /**
     * This path has the same three-slot order as GET_HISTORY_SIGNED: student, page, page size.
     */
    public static final String GET_LEFT_LESSONS = "/api/student/%1$d/left_lessons/?page=%2$d&number=%3$d";
    /**
     * Five integers are needed, in this order: student, class id, status, page, page size. The
     * values 42, 8, 1, 2 and 10 give
     * /api/student/42/attendance_record/?klassid=8&status=1&page=2&number=10.
     */
    public static final String GET_SIGNED_COURSE_HISTORY = "/api/student/%1$d/attendance_record/?klassid=%2$d&status=%3$d&page=%4$d&number=%5$d";
    /**
     * The three reschedule paths take no arguments. The course and student go in the request body.
     */
    public static final String POST_CAN_APPLY_COURSE = "/api/enrichment/check_make_up_num/";
    public static final String POST_APPLY_RESCHEDULE = "/api/enrichment/apply_reschedule/";
    public static final String POST_CANCEL_APPLY_RESCHEDULE = "/api/enrichment/cancel_apply_reschedule/";
    /**
     * The plain and _v2 course-list paths take the same arguments in the same order, so switching
     * between them needs no change at the call site.
     */
    public static final String GET_COURSE_LIST = "/api/student/%1$d/all_klassschedules/?page=%2$d&number=%3$d";
    public static final String GET_COURSE_LIST_v2 = "/api/student/%1$d/all_klassschedules_v2/?page=%2$d&number=%3$d";
    /**
     * This path needs only the student in %1$d. The lesson itself has to be named in the request
     * parameters.
     */
    public static final String GET_COURSE_DETAIL = "/api/student/%1$d/new_lesson_detail/";


    /**
     * portfolioIV
     */
    public static final String GET_PORTFOLIO_IV_HTML = "/api/student/%1$s/view_student_portfoliov4/?student_portfolio_id=%2$s";
    /**
     * Unlike GET_PORTFOLIO_IV_HTML, which fills student and portfolio into two %s slots, this path
     * has no slots. Its parameters go in the request.
     */
    public static final String GET_PORTFOLIO_IV_HTML_NEW = "/api/pay/portfolios/student_portfolio_pages/";
    /**
     * This path has the same prefix as GET_PORTFOLIO_IV_HTML but only one slot, and that slot is
     * %1$d. It therefore needs an integer where the other accepts any type.
     */
    public static final String GET_PORTFOLIO_IV_HTML_OLD = "/api/student/%1$d/view_student_portfoliov4/";
    public static final String GET_STUDENT_PORTFOLIO_IV = "/api/student/%1$s/student_portfoliov4s/";
    /**
     * Both slots use %s, in order student then portfolio. The values 42 and 7 give
     * /api/student/42/save_portfoliov4/?student_portfolio_id=7.
     */
    public static final String POST_PORTFOLIO_DOWNLOAD = "/api/student/%1$s/save_portfoliov4/?student_portfolio_id=%2$s";
    public static final String GET_COLLECTION_DATA = "/api/student/%1$d/new_moments_video/ ";
    /**
     * The collection count and the two validate paths after it each take one integral student id
     * in %1$d.
     */
    public static final String GET_COLLECTION_NUM = "/api/student/%1$d/not_validate_by_parents_amounts/";
    public static final String GET_VALIDATE_BY_PARENT = "/api/student/%1$d/validate_by_parents";
    public static final String UPDATE_VALIDATE_BY_PARENT = "/api/student/%1$d/update_validate_by_parents";
    /**
     * A student id of 42 gives /api/student/42/validate_photo_batch/.
     */
    public static final String SELECT_PHOTO = "/api/student/%1$d/validate_photo_batch/";
    public static final String POST_PORTFOLIO_TO_SERVER = "/api/student/%1$s/save_student_portfoliov4/";
    /**
     * This path ends in "klass_id=" and has no specifier. The class id is appended by
     * concatenation.
     */
    public static final String PORTFOLIO_V4_GET_TAGS = "/api/portfoliov4/v1/get_center_tag/?klass_id=";
    public final static String GET_STUDENT_PORTFOLIO_IV_NEW = "/api/pay/portfolios/app_portfolios/";
    /**
     * The two portfolio paths put the student id in %1$d under different final segments.
     */
    public static final String SVC_GET_PORTFOLIO = "/api/student/%1$d/portfoliov2new/";
    public static final String SVC_GET_PORTFOLIO_NEW = "/api/student/%1$d/ngportfolio/";
    /**
     * The v3 and v6 paths put the id before "/student/", so 42 gives /api/portfoliov6/42/student/.
     */
    public static final String GET_POROLIO_V3 = "/api/portfoliov3/%1$d/student/";
    public static final String GET_POROLIO_V6 = "/api/portfoliov6/%1$d/student/";
    /**
     * portfolioV5
     */
    //获取宝贝的所有相册
    public static final String PORTFOLIO_V5_GET_ALBUMS = "/api/photo/%1$d/student_albums";
    //获取宝贝的某个相册的所有内容
    public static final String PORTFOLIO_V5_GET_ALBUMS_DETAIL = "/api/portfoliov5/select/photos_or_videos/";
    //上传图片、视频时，自动设置标签
    public static final String PORTFOLIO_V5_GET_ALBUMS_TAG = "/api/portfoliov5/select/album_tags/";
    //选择模板的某一款风格的所有模板页面
    public static final String PORTFOLIO_V5_GET_STYPE_PAGES = "/api/portfoliov5/select/pages_of_one_style/";
    //创建一个portfoliov5
    public static final String PORTFOLIO_V5_SUBMIT = "/api/portfoliov5/student_portfolios/guardian_complete/";
    /**
     * The single-page create path has no slot. The update and delete paths after it follow the
     * same pattern, with the page named in the request.
     */
    public static final String PORTFOLIO_V5_ADD_PAGE = "/api/portfoliov5/student_portfolios/create_single_page/";
    //点击更新，单个页面
    public static final String PORTFOLIO_V5_UPDATE = "/api/portfoliov5/student_portfolios/update_single_page/";
    //删除页面
    public static final String PORTFOLIO_V5_DELETE = "/api/portfoliov5/student_portfolios/delete_single_page/";
    //提交截取的视频
    public static final String PORTFOLIOV6_COMMIT_VIDEO = "/api/portfoliov5/student_portfolios/upload_qr_code/";

    /**
     * portfolioV6
     */
    public static final String PORTFOLIO_V6_ALBUMS = "/api/portfoliov5/select/albums/";
    //移动端选择照片，有mobile的，复用v5
    public static final String PORTFOLIO_V6_ALBUMS_PHOTO = "/api/portfoliov5/select/photos_or_videos/";
    /**
     * The edit and delete paths take no arguments.
     */
    public static final String PORTFOLIOV6_EDIT = "/api/portfoliov6/edit/";
    public static final String PORTFOLIOV6_DELETE = "/api/portfoliov6/delete/";
    //portfolioV6模板选中的时候
    public static final String PORTFOLIOV6_TEMPLATE_SELECT = "/api/portfoliov6/template/page/select/";
    //portfolioV6创建成功之后
    public static final String PORTFOLIOV6_CREATE = "/api/portfoliov6/rule/save/";
    //审核拒绝
    public static final String PORTFOLIOV6_REJECT = "/api/portfoliov6/student_rules/reject/";
    //portfolioV6审批删除√
    public static final String PORTFOLIO_V6_DELETE = "/api/portfoliov6/page/delete/";
    //portfolioV6审批场景播放按钮提交
    public static final String PORTFOLIOV6_SUBMIT = "/api/portfoliov6/submit/";
    //portfolioV6审批详情
    public static final String PORTFOLIOV6_TEMPLATE_RULE_PAGE = "/api/portfoliov6/student_rules/template_rule_pages/";
    /**
     * PORTFOLIOV6_TEMPLATE_RULE_PAGE and this path share the /template/rule/ idea but live under
     * different parents. This one has no slot.
     */
    public static final String PORTFOLIOV6_TEMPLATE_RULE = "/api/portfoliov6/template/rule/";
    //portfolioV6审批列表
    public static final String PORTFOLIO_LIST_V6 = "/api/portfoliov6/klass/rules/";
    //重新修改，添加、修改portfoliov6
    public static final String PORTFOLIO_LIST_V6_DETAIL = "/api/portfoliov6/template/rule/pages/";
    /**
     * The add and update page paths sit under student_rules, while PORTFOLIO_LIST_V6_ADD_PAGE, two
     * lines below, sits under /api/portfoliov6/add/. The three constants are distinct endpoints.
     */
    public static final String PORTFOLIO_LIST_V6_ADD_PORTFOLIO_PAGE = "/api/portfoliov6/student_rules/add_portfoliov6_page/";
    public static final String PORTFOLIO_LIST_V6_UPDATE_PORTFOLIO = "/api/portfoliov6/student_rules/update_portfoliov6_page/";
    public static final String PORTFOLIO_LIST_V6_ADD_PAGE = "/api/portfoliov6/add/pages/";
    //审核通过
    public static final String PORTFOLIOV6_APPROVE = "/api/portfoliov6/student_rules/approve/";
    //全选指定查看之前
    public static final String PORTFOLIOV6_STUDENTS = "/api/portfoliov6/student_rules/portfolio_students/";
    //全选指定查看,取消选中
    public static final String PORTFOLIOV6_CANCEL_PUBLISH = "/api/portfoliov6/student_rules/cancel_publish/";
    //分享
    public static final String PORTFOLIOV6_SHARE = "/api/portfoliov6/new/share/";
    //订单详情
    public static final String PORTFOLIO_ORDERDETAIL = "/api/portfoliov6/portfolio_order_detail/";

    //发送验证码
    public static final String SEND_SMS = "/api/staffs/send_captcha/";
    //注册第一步验证验证码
    public static final String REGISTER_INFO = "/api/healthupdate/app/register_info/";
    //修改个人信息
    public static final String EDIT_INFO = "/api/healthupdate/app/edit_info/";
    //显示用户信息
    public static final String SHOW_INFO = "/api/healthupdate/app/show_info/";
    //信息登记者信息
    public static final String SOURCE_INFO = "/api/healthupdate/app/source_info/";
    //删除成员
    public static final String MEMBER_DELETE = "/api/healthupdate/app/delete_member/";
    //一天打卡
    public static final String TEMPERATURE_SUBMIT = "/api/healthupdate/app/submit_temperature/";
    //获取今天打卡信息
    public static final String TEMPERATURE_INFO = "/api/healthupdate/app/temperature_info/";
    //是否显示温馨提醒
    public static final String IS_FIRST_REGISTER = "/api/healthupdate/app/is_first_register/";

    /**
     * 2.0课程
     */
    //各个模块学课课程
    public static final String GET_ALL_COURSE_LIST = "/api/courseact/app/module_courselist/";
    //各个课程详情
    public static final String GET_COURSE_LESSON_DETAIL = "/api/courseact/app/course/%1$d/";
    //课程评论列表
    public static final String COURSE_COMMENT = "/api/courseact/app/course_comment/";
    //提交课程评论
    public static final String COURSE_COMMENT_SUBMIT = "/api/courseact/app/submit_comment/";
    //获取用户评论列表
    public static final String COURSE_COMMENT_MY = "/api/courseact/app/my_comment/";
    //用户收藏课程
    public static final String GET_COLLECTION_COURSE_LIST = "/api/courseact/app/my_fav/";
    //课程各个章节内容
    public static final String GET_COURSE_LESSON_CONTENT = "/api/courseact/app/course/%1$d/content/";
    //提交学习记录
    public static final String SAVE_PROGRESS = "/api/courseact/app/content_progress/";
    //删除收藏的课程
    public static final String DELETE_COLLECTION_COURSE = "/api/courseact/app/add_fav/";
    //提交收藏的课程
    public static final String COLLECTION = "/api/courseact/app/add_fav/";
    //已完成作业
    public static final String COURSE_HOMEWORK_MY_FINISH = "/api/courseact/app/finish_homework/";
    //未完成作业
    public static final String COURSE_HOMEWORK_MY_NOTFINISH = "/api/courseact/app/not_finish_homework/";
    //我的心得
    public static final String COURSE_MY_EXPERIENCE = "/api/courseact/app/my_experience/";
    //直播课购买限制
    public static final String START_LIVE_LIMIT = "/api/courseact/app/livecourse_buy_limit/";
    //学习直播课
    public static final String START_LIVE_STUDY = "/api/courseact/app/study_livecourse/";

    //课程详情页的推荐视频
    public static final String PARENTCENTER_VIDEO = "/api/courseact/app/random_videos/";
    //看最多课程
    public static final String PARENTCENTER_MOST_SAW = "/api/courseact/app/course/most_saw/";
    /**
     * The hot-course path sits next to the most-seen path and takes no arguments.
     */
    public static final String PARENTCENTER_COURSE_HOT = "/api/courseact/app/course/hot/";
    //换一批课程
    public static final String PARENTCENTER_CHANGE = "/api/courseact/app/change/";
    //轮播图
    public static final String PARENTCENTER_BANNER = "/api/courseact/app/banner_list/";
    //课程预约
    public static final String SUBMIT_COURSE_APPLY = "/api/courseact/app/submit_course_apply/";
    //添加课程浏览记录
    public static final String LESSON_BROWSE_HiSTORY = "/api/courseact/browse_history/";
    //添加课程消息
    public static final String COURSE_MESSAGE = "/api/courseact/app/course_message/";
    /**
     * This path sits under /api/guardians/ even though it is grouped with the course paths. It is
     * a different string from CHECK_CODE in the pickup group.
     */
    public static final String SEARCH_CODE = "/api/guardians/check-code/";

    //我的常看课程
    public static final String SEARCH_HISTORY = "/api/courseact/app/search_history/";
    //最热搜索
    public static final String HOT_SEARCH = "/api/courseact/app/tag_list/";
    //搜索课程
    public static final String COURSE_SEARCH = "/api/courseact/app/search/";
    //删除搜索记录
    public static final String DELETE_HISTORY = "/api/courseact/app/del_history/";

    //未登陆时的课程
    public static final String GET_ALL_MODULE = "/api/courseact/app/coursemodule/";
    //我的课程列表
    public static final String GET_MY_COURSE_LIST = "/api/courseact/app/purchased_courses/";
    //学习记录
    public static final String GET_STUDY_RECORD_LIST = "/api/courseact/app/learning_record/";
    //会员中心改版——我的vip
    public static final String GET_VIP_INFO = "/api/courseact/app/my_vip/";
    //会员中心改版——vip列表
    public static final String GET_VIP_LIST = "/api/courseact/vip/card_course/";
    //会员中心改版——未读数量
    public static final String GET_LOCAL_MENU_NUM = "/api/courseact/app/unread_num/";

    //会员中心改版——显示我的荣誉
    public static final String SHOW_HONORS = "/api/courseact/app/show_honors/";
    //会员中心改版——创建我的荣誉
    public static final String MY_HONOR = "/api/courseact/app/create_my_honor/";
    //会员中心改版——所有相关的等级
    public static final String GET_ALL_LEVEL_LIST = "/api/courseact/app/level_list/";
    //会员中心改版——积分历史记录
    public static final String MY_POINTS = "/api/courseact/app/show_point_history/";
    //会员中心改版——积分排行
    public static final String MY_RANKING = "/api/courseact/app/points_ranking/";
    //会员中心改版——志愿时间
    public static final String MY_VOLUNTEER = "/api/courseact/app/my_volunteer/";


    //课程预约list
    public static final String GET_APPLY_COURSE_LIST = "/api/courseact/app/my_apply_list/";
    //课程预约详情
    public static final String GET_APPLY_COURSE_DETAIL = "/api/courseact/app/my_apply_detail/";

    //课程讨论区
    public static final String GET_STUDY_COMMUNITY_LIST = "/api/courseact/app/show_questions/";
    //讨论区详情
    public static final String GET_COMMUNITY_QUESTION_DETAIL = "/api/courseact/app/show_question_detail/";
    //讨论区我的提问
    public static final String GET_MY_QUESTION_LIST = "/api/courseact/app/my_question/";
    //我的讨论区回答
    public static final String GET_MY_ANSWER_LIST = "/api/courseact/app/my_answer/";
    //我的讨论区回答详情（问题）
    public static final String GET_MY_ANSWER_DETAIL = "/api/courseact/app/my_answer_detail/";
    //提交我的宣传问题
    public static final String CREATE_COMMUNITY_QUESTION = "/api/courseact/app/submit_question/";
    //我的宣传问题回答
    public static final String INPUT_ANSWER = "/api/courseact/app/submit_answer/";
    //最新宣传问题
    public static final String COURSE_COMMUNITY_NEW = "/api/courseact/app/show_newest_question/";

    //积分，荣誉，等级
    public static final String SHOW_COURSES = "/api/courseact/app/show_courses/";

    //活动列表
    public static final String GET_ALL_ACTIVITY_LIST = "/api/infanttracking/activity/listactivity/";
    //生长发育
    public static final String GET_HEALTH_TEST_LIST = "/api/physicaltest/report/list/%1$d/";
    //指引活动
    public static final String GET_INSTRUCTION_DATA_LIST = "/api/instructionguide/activity/iga_home/";
    //指引活动
    public static final String GET_INSTRUCTION_DATA_ACTIVITY_LIST = "/api/instructionguide/activity/iga_view/";
    //指引活动详情
    public static final String GET_INSTRUCTION_ACT_DETAIL = "/api/instructionguide/activity/validate_by_parents/";
    //体格记录
    public static final String GET_MOUNT_PIC = "/api/infanttracking/photo/";
    //提交活动信息
    public static final String POST_UPDATE_ACTIVITY = "/api/infanttracking/activity/";

    //课程指导问题提交
    public static final String HOMEWORK_LESSON_COMMIT = "/api/courseact/app/upload_homework/";
    //课程指导内容选择文件提交
    public static final String HOMEWORK_LESSON_COMMIT_FILE = "/api/courseact/app/upload_homework_file/";
    //课程指导内容内容详情
    public static final String HOMEWORK_LESSON_DETAIL = "/api/courseact/app/show_homework/";

    //===========================视频=================================================
    public static final String ESTORE_SHOW_CREATE_VIDEO = "/api/courseact/app/create_video/";
    /**
     * The video paths in this block all sit under /api/courseact/app/ and take no placeholders.
     * The video or user ids go in the request.
     */
    public static final String ESTORE_SHOW_HOME_PERSON = "/api/courseact/app/personal_homepage/";
    public static final String ESTORE_SHOW_LIST = "/api/courseact/app/video_list/";
    public static final String ESTORE_SHOW_LIST_TOPIC = "/api/courseact/app/video_topic_list/";
    public static final String ESTORE_SHOW_UPLOAD_VIDEO = "/api/courseact/app/upload_video/";
    /**
     * The path segment is used exactly as written. A request built from this constant reaches only
     * the endpoint with that exact segment.
     */
    public static final String ESTORE_SHOW_VIDEO_COMMENT_COMMIT = "/api/courseact/app/submit_video_commment/";
    public static final String ESTORE_SHOW_VIDEO_COMMENT_LIST = "/api/courseact/app/video_comment_list/";
    public static final String ESTORE_SHOW_VIDEO_LIKE = "/api/courseact/app/video_like/";
    /**
     * The path for adding a browse record and the path for listing them are separate endpoints:
     * browse_records here and my_browse_records on the next line.
     */
    public static final String VIDEO_ADD_CURRENT_BROWSE = "/api/courseact/app/browse_records/";
    public static final String VIDEO_CURRENT_BROWSE = "/api/courseact/app/my_browse_records/";
    public static final String VIDEO_MY = "/api/courseact/app/my_videos/";
    public static final String VIDEO_MY_COLLECTION = "/api/courseact/app/my_videocollection/";
    /**
     * VIDEO_MY_COLLECTION lists the saved videos, and this path changes the saved state.
     */
    public static final String VIDEO_MY_COLLECTION_OPERATE = "/api/courseact/app/video_collection/";
    public static final String VIDEO_MY_DELETE = "/api/courseact/app/delete_video/";

    //===========================安全接送=================================================
    //增加绑定
    public static final String BINDING_CHILD = "/api/guardians/application/";
    //获取绑定校验结果
    public static final String BINDING_TYPE = "/api/guardians/binding-type/";
    //检查手机号是否绑定
    public static final String CHECK_PHONE = "/api/guardians/check-phone/";
    //获取验证码
    public static final String CHECK_CODE = "/api/guardians/check-sms-code/";
    //设置密码
    public static final String RESET_PASSWORD = "/api/guardian_password/reset/";
    //注册
    public static final String PARENT_REGISTER = "/api/guardians/regisiter/";
    //个人信息
    public static final String PARENT_DETAIL = "/api/guardians/detail/%1$d/guardian/";
    //关联班级列表
    public static final String CLASS_LIST = "/api/guardians/klasses/";
    //学生列表
    public static final String GET_STUDENT_LIST = "/api/guardians/students/";
    //学生详情
    public static final String STUDENT_DETAIL = "/api/guardians/student/";
    //亲属
    public static final String GET_PARENT_LIST = "/api/guardians/relative/";
    //授权人列表
    public static final String GET_RECEIVE_LIST = "/api/guardians/student/pickup/";
    //添加授权人
    public static final String ADD_RECEIVE = "/api/guardians/pickup/guardian/";
    //删除授权人
    public static final String DELETE_RECEIVE = "/api/guardians/pickup/%1$d/detail/?status=";
    //修改授权人
    public static final String MODIFY_RECEIVE = "/api/guardians/pickup/retrive/";
    //检查二维码
    public static final String QR_CODE = "/api/courseact/activity/sign_in/";
    //被拒绝学生列表
    public static final String REFUSE = "/api/guardians/my-rejected-students/";
    //不同关系绑定小孩
    public static final String RELATIONSHIP_BINDING_CHILD = "/api/guardians/invitation-binding/";
    //验证可否亲属绑定
    public static final String CAN_INVITE = "/api/guardians/can_invite_relative/";
    //获得亲属邀请链接
    public static final String RELATIVE_INVITE_LINK = "/api/guardians/relative-invite-link/";
    //是否注册旧制
    public static final String GET_OBSERVE_EVALUATE = "/api/observe_evaluate/evaluate/list/";

    //===========================老师人脸识别=================================================
    //获得token
    public static final String FACE_GET_TOKEN = "/api/face_recognition/benchmark_photo/qiniu-credentials/";
    //创建
    public static final String CREATE_FACE = "/api/face_recognition/benchmark_photo/";
    //更新
    public static final String UPDATE_FACE = "/api/face_recognition/benchmark_photo/%1$d/";
    //红点问题
    public static final String RED_POINT = "/api/face_recognition/guardian_benchmark_check/";
    //查询是否有权限
    public static final String FACE_PERMISSION = "/api/face_recognition/benchmark_photo/is_active_for_app";
    //查询是否有权限详情
    public static final String FACE_PERMISSION_DETAIL = "/api/face_recognition/benchmark_photo/get_detail";
    //祖暨上传
    public static final String ZHAJI_FACE = "/api/zhaji/faces/";

    //===========================旅游学习=================================================
    //获取列表
    public static final String STUDY_TOUR_LIST = "/api/learning_journey/parent/record_list/";
    //获取详情
    public static final String STUDY_TOUR_DETAIL = "/api/learning_journey/parent/record_detail/";
    //发送
    public static final String STUDY_TOUR_SEND = "/api/learning_journey/parent/record_create/";
    //上传token
    public static final String STUDY_TOUR_IMAGE = "/api/fileupload/qiniu-token/";

    //===========================资源中心=================================================
    //获取列表
    public static final String RESOURCES = "/api/resources/app/resource/";

    //===========================activit功能=================================================//
    public static final String ACTIVITY_LIST = "/api/courseact/diibear_act/";

    //打卡
    public static final String ACTIVITY_SIGN_UP = "/api/courseact/diibear_act/sign_up/";

    //兴趣管理获得
    public static final String ACTIVITY_INTEREST_TAGS = "/api/courseact/diibear_act/tags/";

    //兴趣管理上传
    public static final String ACTIVITY_INTEREST_CHANGE_TAGS = "/api/courseact/diibear_act/like_tags/";

    //家长委员会获得
    public static final String ACTIVITY_INFO_PARENT = "/api/courseact/diibear_act/committee_member_desc/";

    //家长委员会阐述
    public static final String ACTIVITY_INFO_PARENT_CHANGE = "/api/courseact/diibear_act/update_committee_member_info/";

    //家长委员会判断是否能够创建活动
    public static final String ACTIVITY_JUDGE_CREATE = "/api/courseact/diibear_act/is_committee_member/";

    //家长委员会创建活动page2
    public static final String ACTIVITY_CREATE = "/api/courseact/diibear_act/create_activity/";

    //活动幼儿园信息保存
    public static final String ACTIVITY_SAVE = "/api/courseact/diibear_act/save_act_staff/";

    /**
     * This path reads back what ACTIVITY_SAVE stores. The two differ only in the get_ and save_
     * prefixes.
     */
    public static final String ACTIVITY_SAVE_GET = "/api/courseact/diibear_act/get_act_staff/";

    //加入家庭委员会
    public static final String GET_FAMILY_MEMBER_LIST = "/api/courseact/diibear_act/house_committee/";

    //加入家庭委员会
    public static final String GET_FAMILY_MEMBER_DETAIL = "/api/courseact/diibear_act/committee_member_info/";

    //活动信息
    public static final String ACTIVITY_DETAIL = "/api/courseact/diibear_act/activity/";

    /**
     * The my-activity list takes no arguments.
     */
    public static final String ACTIVITY_LIST_MY = "/api/courseact/diibear_act/my_activity/";

    /**
     * This string is the same as ACTIVITY_DETAIL, so both constants give the same address.
     */
    public static final String ACTIVITY_LIST_MY_DETAIL = "/api/courseact/diibear_act/activity/";

    /**
     * The activity message path sits under /app/, not under the activity prefix used by the paths
     * above.
     */
    public static final String ACTIVITY_MESSAGE = "/api/courseact/app/activity_message/";

    //积分商品
    public static final String POINT_REWARD_LIST = "/api/courseact/app/show_coursepoints/";

    //积分商品章程
    public static final String POINT_SETTING = "/api/courseact/app/show_pointlist/";

    //积分商品申请
    public static final String POINT_REWARD_APPLICATION = "/api/courseact/app/exchange/";

    //配合上面申请是否显示志愿时间
    public static final String POINT_SHOW_ORNOT = "/api/courseact/app/point_hornor_showornot/";

    //积分申请记录
    public static final String POINT_REWARD_APPLICATION_LIST = "/api/courseact/app/show_exchange_history/";

    //实体类积分兑换
    public static final String CHANGE_POINTS = "/api/courseact/app/exchange_item/";

    //积分奖品列表
    public static final String PRIZE_LIST = "/api/courseact/points/appitems/";

    //积分奖品详情
    public static final String PRIZE_DETAIL = "/api/courseact/points/items/%1$d/";

    //积分折线图
    public static final String CHART_LINE = "/api/courseact/app/recent-finished-course-num/";

    /**
     * 获取登录后token
     **/
    public final static String SVC_GET_TOKEN = "/jwt-token-auth/";
    /**
     * 获取token
     **/
    public final static String SVC_GET_TOKEN_SHIWAI = "/jwt-token-shiwai/";
    /**
     * 获取所有menu
     **/
    public final static String SVC_GET_MENUS = "/api/menu/%1$s/";

    /**
     * 获取所有moments
     **/
    public static final String SVC_GET_MOMENTS_V2 = "/api/student/%1$d/moments_video_v2/";
    //批量删除
    public static final String STUDENT_PHOTO_DELETE = "/api/gallerycn/student/photo/%1$d/delete_photo";

    /**
     * 相册
     **/
    //一代获取发布动态
    public static final String CREATE_PHOTO_BATCH = "/api/photobatch/";
    //一代获取样式
    public static final String GET_ADD_PORTFOLIO_STYLE_PAGE = "/api/portfoliov4/style_pages/?style_id=%1$s";
    //一代获取六代页面el存储数据
    public static final String PORTFOLIO_V4_ADD_STUDENT_PAGE = "/api/portfoliov4/v1/create_student_portfolio_free_page/";
    /**
     * The free-page path is declared just before this one. This one creates a template page, and
     * neither takes an argument.
     */
    public static final String PORTFOLIO_V4_ADD_STUDENT_MODEL_PAGE = "/api/portfoliov4/v1/create_student_portfolio_page/";
    /**
     * The background list takes no arguments.
     */
    public static final String PORTFOLIO_V4_FREEPAGE = "/api/portfoliov4/v1/free_page_backgrounds/";

    //获取到相册
    public static final String GET_ALBUM_NEW = "/api/photo/%1$d/student_albums/";

    //发布活动
    public static final String HAPPENING_NEW = "/api/happenings/%1$d/announcements/";
    //动态
    public static final String INTERATIONS_NEW = "/api/gallery/interactions/";
    //历史动态
    public static final String INTERATIONS_HISTORY = "/api/gallery/history/interactions/";

    //上传图片
    public static final String PORTFOLIO_V4_UPLOAD_TO_SERVER = "/api/portfoliov4/v1/upload_image_to_qiniu/";

    /**
     * The two update paths take no slot. PORTFOLIO_V4_LOOK_DELETE needs an integral page id, so 12
     * gives /api/portfoliov4/student_page/12/.
     */
    public static final String PORTFOLIO_V4_UPDATE_PAGE = "/api/portfoliov4/v1/update_student_portfolio_page/";
    public static final String PORTFOLIO_V4_UPDATE_FREEPAGE = "/api/portfoliov4/v1/update_student_portfolio_free_page/";
    public static final String PORTFOLIO_V4_LOOK_DELETE = "/api/portfoliov4/student_page/%1$d/";

    //自由页模板
    public static final String PORTFOLIO_V4_GET_FREEPAGES_TEMPLATES = "/api/portfoliov4/v1/portfolio_free_page_templates/";
    /**
     * The style and template-create paths take no arguments. PORTFOLIO_V4_SUBMIT needs the student
     * in %1$d.
     */
    public static final String PORTFOLIO_V4_GET_STYLE = "/api/portfoliov4/v1/get_template_style/";
    public static final String PROTFOLIO_V4_CREATE_FREE_PAGE_MODEL = "/api/portfoliov4/v1/create_portfolio_free_page_template/";
    /**
     * A student id of 42 gives /api/student/42/submit_student_portfolio/.
     */
    public static final String PORTFOLIO_V4_SUBMIT = "/api/student/%1$d/submit_student_portfolio/";

    /**
     * 作业
     **/
    public final static String SVC_GET_HAPPENING = "/api/student/%1$d/happenings/";
    /**
     * This path has no /api/ prefix. Any code that rewrites paths by that prefix does not reach
     * it.
     */
    public final static String SVC_POST_MARK_AS_READ = "/happenings/confirm_student_read/";
    /**
     * This path needs an integer in %1$d, so 5 gives /api/parentcommunication/5/announcement/.
     */
    public static final String SVC_GET_ANNOUNCEMENT = "/api/parentcommunication/%1$d/announcement/";

    /**
     * 宠儿日志
     **/
    public final static String SVC_GET_WEEKLY_UPDATE = "/api/student/%1$d/weeklyupdate/";

    /**
     * 宝贝档案
     **/
    public final static String SVC_GET_PROFILE = "/api/guardian/profile/%1$d/";
    /**
     * The profile edit paths all take the guardian id in %1$s and accept any argument type,
     * whereas SVC_GET_PROFILE uses %1$d and needs an integer.
     */
    public final static String SVC_POST_TO_EDIT_TEL = "/api/guardian/profile/%1$s/contactno/";
    public final static String SVC_POST_TO_EDIT_NAME = "/api/guardian/profile/%1$s/name/";
    public final static String SVC_POST_TO_EDIT_PASSWORD = "/api/guardian/profile/%1$s/changepwd/";
    public final static String SVC_POST_TO_EDIT_ADDRESS = "/api/guardian/profile/%1$s/address/";
    public final static String SVC_POST_TO_EDIT_EMAIL = "/api/guardian/profile/%1$s/email/";
    /**
     * The avatar upload follows the same %1$s rule as the other profile edits.
     */
    public final static String SVC_UPLOAD_USER_AVATAR = "/api/guardian/profile/%1$s/avatar/";
    /**
     * This path takes an integral invoice id in %1$d.
     */
    public final static String GET_INVOCE_DATA = "/api/invoice/%1$d/";
    /**
     * This path needs three integers in order: student, page, size. The values 42, 1 and 20 give
     * /api/deposit/?student=42&page=1&size=20. GET_CREDIT_DATA below has the same order.
     */
    public final static String GET_DEPOSIT_DATA = "/api/deposit/?student=%1$d&page=%2$d&size=%3$d";
    public final static String GET_DEPOSIT_PDF = "/api/deposit/%1$d/pdf/";
    public final static String GET_CREDIT_DATA = "/api/credit/?student=%1$d&page=%2$d&size=%3$d";
    /**
     * The PDF paths put a single integer id in %1$d.
     */
    public final static String GET_CREDIT_PDF = "/api/credit/%1$d/pdf/";
    public final static String GET_CREDIT_HISTORY_LIST = "/api/record/%1$d/record_list/";
    /**
     * Record id first, then type. The values 4 and 2 give /api/record/4/pdf/?type=2.
     */
    public final static String GET_RECORD_LIST_PDF = "/api/record/%1$d/pdf/?type=%2$d";

    //分享
    public static final String SVC_GET_ATTENDANCES = "/api/student/%1$s/attendance_day/";
    /**
     * This path has no slot, while SVC_GET_ATTENDANCES just above needs the student in %1$s.
     */
    public static final String GET_ATTENANCE_DETAILS = "/api/attendance/guardian/month/";
    /**
     * This path needs a center id in %1$d.
     */
    public static final String SVC_GET_ABOUT_US = "/api/center/%1$d/aboutusnew/";

    /**
     * 点赞
     */
    public static final String SVC_POST_TO_PRAISE = "/api/photobatch/%1$d/praise/";
    /**
     * The v1 praise paths use %1$d and need an integer. PHOTO_PRAISE and PHOTO_UN_PRAISE use %1$s
     * and accept any type. Batch 9 gives /api/photobatch/9/praise/ with the v1 path and
     * /api/photobatch/9/praise_v2/ with the v2 path.
     */
    public static final String SVC_POST_TO_UNPRAISE = "/api/photobatch/%1$d/unpraise/";
    public static final String PHOTO_PRAISE = "/api/photobatch/%1$s/praise_v2/";
    public static final String PHOTO_UN_PRAISE = "/api/photobatch/%1$s/unpraise_v2/";
    /**
     * The comment list needs an integral batch id.
     */
    public static final String SVC_GET_MOMENT_COMMENTS = "/api/photobatch/%1$d/comments/";
    /**
     * The invoice-creation path has no slot.
     */
    public static final String SVC_POST_TO_ADD_ORDER_INFO = "/api/financev2/create_invoice/";

    /**
     * 评论
     */
    public static final String PHOTO_COMMENT = "/api/student/%1$d/postcomment/";
    /**
     * This path takes the comment id in %1$d, while PHOTO_COMMENT and the send path on the next
     * line take the student id.
     */
    public static final String SVC_DELETE_MOMENT_COMMENT = "/api/photocomment/%1$d/";
    /**
     * This string is the same as PHOTO_COMMENT, so both give /api/student/42/postcomment/ for
     * student 42.
     */
    public static final String SVC_SEND_MOMENT_COMMENT = "/api/student/%1$d/postcomment/";

    /**
     * 翻译
     */
    public static final String SVC_TRANSLATE = "/api/core/youdao-translate/";

    /**
     * The gallery paths that take an item id use %1$s and accept any argument type.
     */
    public static final String UPDATE_PHOTO_INFO = "/api/parentgallery/update/%1$s/";
    public static final String UPLOAD_AUDIO_AND_STORY = "/api/parentgallery/applyaudiotoken/%1$s/";
    /**
     * The token, tag, default and search paths in this block take no arguments.
     */
    public static final String QIU_NIU_TOKEN_FOR_UPLOAD_PHOTO_VIDEO = "/api/parentgallery/applytoken/";
    public static final String GET_ALL_TAGS = "/api/parentgallery/tags/";
    public static final String FIRST_GET_PHOTOS = "/api/parentgallery/default/";
    public static final String GET_PHOTO_DETAIL = "/api/parentgallery/view/%1$s/";
    public static final String PHOTO_LIST_SEAR_PHOTO = "/api/parentgallery/search/";
    /**
     * An id of 7 gives /api/parentgallery/delete/7/.
     */
    public static final String DELETE_PHOTO = "/api/parentgallery/delete/%1$s/";
    /**
     * The upload-version and image-upload paths sit under /api/photo/, not /api/parentgallery/.
     */
    public static final String GET_UPLOAD_TYPE = "/api/photo/get_upload_version/";
    public static final String GET_IMG_S3_UPLOAD = "/api/photo/image_upload_v2/";
    public static final String BACK_RECORD_PHOTO = "/api/gallerycn/moments/review";
    public static final String SVC_MOMENTS_INTERACTIONS_COUNT = "/api/gallery/unread_interactions_number/";
    public static final String SVC_MOMENTS_UNREAD_COUNT = "/api/gallerycn/moments/user_pengding_view";
    /**
     * This path is the single-item form of the batch path and needs an integral batch id.
     */
    public static final String DELETE_RECORD_PHOTO = "/api/photobatch/%1$d/";
    /**
     * The account-deletion path takes no arguments.
     */
    public static final String UNREGISTER = "/api/account/delete_account/";
    //意见反馈
    public static final String SVC_POST_FEEDBACK = "/api/feedback/";

    /**
     * 产品
     **/
    //加入购物车
    public static final String ADD_SHOP_CART = "/api/estore/product/%1$d/add-to-cart/";
    //所有商品
    public static final String GET_ALL_PRODUCT_LIST = "/api/estore/product/";
    //所有商品详情
    public static final String GET_ALL_PRODUCT_DETAIL = "/api/estore/product/%1$d/";
    /**
     * CREATE_ORDER, ORDER_LIST, CREATE_COURSE_ORDER and COURSE_ORDER_LIST are all the same string.
     * Whatever separates creating from listing cannot come from the path.
     */
    public static final String CREATE_ORDER = "/api/estore/purchase-order/";
    public static final String ORDER_LIST = "/api/estore/purchase-order/";
    /**
     * This path needs an integral order id, so 11 gives /api/estore/purchase-order/11/.
     */
    public static final String ORDER_DETAIL = "/api/estore/purchase-order/%1$d/";
    /**
     * This string is the same as COURSE_ORDER_PAY, and both need an integral order id in %1$d.
     */
    public static final String GET_ODBC = "/api/estore/purchase-order/%1$d/ocbc-paynow-credentials/";
    public static final String CREATE_COURSE_ORDER = "/api/estore/purchase-order/";
    public static final String COURSE_ORDER_LIST = "/api/estore/purchase-order/";
    public static final String COURSE_ORDER_PAY = "/api/estore/purchase-order/%1$d/ocbc-paynow-credentials/";

    /**
     * 课外活动
     **/
    public static final String ORDER_LIST_PORTFOLIO6 = "/api/portfoliov6/student_order/";

    /**
     * The sign-up path takes no arguments.
     */
    public static final String COURSE_SIGN_UP = "/api/courseact/app/sign_up/";

    /**
     * 身体素质
     **/
    public static final String PHYSICALTEST_INTERVENTIONPLAN = "/api/physicaltest/interventionplan?property=%1$d";
    /**
     * The plan id comes first, then the property value, and both are integers. The values 3 and 1
     * give /api/physicaltest/interventionplan/3/detail?property=1.
     */
    public static final String PHYSICALTEST_INTERVENTIONPLAN_DETAIL = "/api/physicaltest/interventionplan/%1$d/detail?property=%2$d";
    /**
     * The test id comes first, then the student: 6 and 42 give
     * ...?physical_test_id=6&student_id=42.
     */
    public static final String PHYSICALTEST_GUARDIANSUGGEST = "/api/physicaltest/guardiansuggest/?physical_test_id=%1$d&student_id=%2$d";
    /**
     * This path uses %1$s for the student, unlike the %d paths around it.
     */
    public static final String PHYSICALTEST_TRAININGCENTER = "/api/physicaltest/trainingcenter/?student_id=%1$s";
    /**
     * The center id comes first, then the student, and both are integers.
     */
    public static final String PHYSICALTEST_TRAININGCENTER_DETAIL = "/api/physicaltest/trainingcenter/%1$d/detail/?student_id=%2$d";
    /**
     * The category path takes no arguments.
     */
    public static final String PHYSICALTEST_INTERVENTIONPLAN_CATEGORY = "/api/physicaltest/interventionplan-category";
    /**
     * This path needs an integral training-center id.
     */
    public static final String POST_SIGN_UP_CLASS = "/api/physicaltest/trainingcenter/%1$d/singup/";
    //身体素质（new）
    //获取身体素质测试列表
    public static final String PHYSICALTEST_V2_STUDENT_INFO = "/api/physicaltest/v2/student_info/%1$d/";
    //获取身体形态接口
    public static final String PHYSICALTEST_V2_STUDENT_BODY_SHAPE = "/api/physicaltest/v2/student_body_shape/%1$d/?physical_test_id=%2$d";
    //获取成绩评定接口
    public static final String PHYSICALTEST_V2_STUDENT_SPORT_AVG = "/api/physicaltest/v2/student_sport_avg/?physical_test_id=%1$d&student_id=%2$d";
    //获取测试结果列表接口
    public static final String PHYSICALTEST_V2_STUDENT_PHYSICAL_TEST_RECORD = "/api/physicaltest/v2/student_physical_test_record/%1$d/?physical_test_id=%2$d&number_of_time=%3$d";
    /**
     * The test id comes first, then the student, and both are integers.
     */
    public static final String PHYSICALTEST_V2_STUDENT_OVERVIEW = "/api/physicaltest/v2/student_overview/?physical_test_id=%1$d&student_id=%2$d";
    //测试结果雷达图
    public static final String PHYSICALTEST_V2_STUDENT_REPORT_RULER = "/api/physicaltest/v2/student_report_ruler/%1$d/?physical_test=%2$d&category=%3$d";
    //获取指导性建议
    public static final String PHYSICALTEST_V2_GET_SUGGESSTION = "/api/physicaltest/expertadvice/";
    //设置指导性建议已读
    public static final String PHYSICALTEST_V2_SEND_READ = "/api/physicaltest/%1$d/student-body-shape/%2$d/";
    //给老师发送建议
    public static final String PHYSICALTEST_V2_SEND_SUGGESSTION = "/api/physicaltest/guardiansuggest/createphysicaltest/";
    //新指导性建议
    public static final String PHYSICALTEST_V2_BETTER_ALERT = "/api/physicaltest/v2/better_alert/%1$d/?physical_test=%2$d&overview_level=%3$d";
    //课程评论评价建议
    public static final String STUDENT_COMPREHENSIVE_DESCRIPTION = "/api/physicaltest/%1$d/student-comprehensive-description/%2$d/";
    //身体形态
    public static final String STUDENT_BODY_SHAPE = "/api/physicaltest/%1$d/student-body-shape/%2$d/";
    //运动能力
    public static final String STUDENT_SPORT_RESULT = "/api/physicaltest/%1$d/student-sport-result/%2$d/";
    //身体体能
    public static final String STUDENT_BODY_PHYSIQUE = "/api/physicaltest/%1$d/student-body-physique/%2$d/";
    //家长建议
    public static final String PARENT_INTERVENTION_PLAN = "/api/physicaltest/%1$d/parent/intervention-plan/";

    /**
     * 老二代家庭作业
     */
    public static final String GET_NEW_FAMILY_TASK_LIST = "/api/familytask/task/%1$d/student/";
    /**
     * The detail path needs an integral task id, while GET_NEW_FAMILY_TASK_LIST needs the student
     * id.
     */
    public static final String GET_FAMILY_TASK_DETAIL = "/api/familytask/task/%1$d/";
    /**
     * This path needs an integer in %1$d.
     */
    public static final String FAMILY_TASK_LIST = "/api/infanttracking/photo/%1$d/photo/";
    /**
     * The like and unlike paths differ only in the last segment, and both need an integral
     * submission id.
     */
    public static final String SUBMISSION_LIKE = "/api/familytask/submission/%1$d/like/";
    public static final String SUBMISSION_UNLIKE = "/api/familytask/submission/%1$d/unlike/";
    /**
     * This path stops at the submission id with no comment segment, so 5 gives
     * /api/familytask/submission/5/.
     */
    public static final String SUBMISSION_DELETE_COMMENT = "/api/familytask/submission/%1$d/";
    /**
     * This string is the same as FAMILY_TASK_COMMENT and FAMILY_TASK_DELETE_COMMENT below.
     */
    public static final String FAMILY_TASK_ANSWER_COMMENT = "/api/familytask/submission/%1$d/comment/";
    /**
     * This path needs an integral submission id.
     */
    public static final String FAMILY_TASK_SUBMISSION_QINIU = "/api/familytask/submission/%1$d/qiniu-credentials/";
    /**
     * The submission-creation path has no slot.
     */
    public static final String CREATE_FAMILY_SUBMISSION = "/api/familytask/submission/";

    /**
     * This path and the one on the next line are the same string as FAMILY_TASK_ANSWER_COMMENT.
     * Submission 5 gives /api/familytask/submission/5/comment/ for all three.
     */
    public static final String FAMILY_TASK_COMMENT = "/api/familytask/submission/%1$d/comment/";
    /**
     * Deleting uses the same path as posting, so only the request itself can separate the two
     * uses.
     */
    public static final String FAMILY_TASK_DELETE_COMMENT = "/api/familytask/submission/%1$d/comment/";

    /**
     * 请假登记
     */
    public static final String APPLY_CHILD_LEAVE = "/api/student_leave/";
    /**
     * This path needs an integral leave id, so 3 gives /api/student_leave/3/.
     */
    public static final String REVOKE_CHILD_LEAVE = "/api/student_leave/%1$d/";
    //老师
    //获取提示
    public static final String GET_LEAVE_LIST = "/api/student_leave/home_reminder/";
    //获取通告
    public static final String GET_LEAVE_ANNOUNCEMENT = "/api/student_leave/unread_leaves/";
    //获取孩子历史列表
    public static final String GET_LEAVE_HISTORY = "/api/student_leave/leave_history/";
    //是否有未读
    public static final String GET_LEAVE_UNREAD = "/api/student_leave/is_have_unread_leaves/";
    //获取通告详情
    public static final String GET_LEAVE_DETAIL = "/api/student_leave/leave_detail/?leave_id=%1$d";

    /**
     * 安全接送
     */
    public static final String GET_TOKEN = "/api/yingshi/get_token/";
    /**
     * The QR code path takes no arguments.
     */
    public static final String FETCH_SIGN_QR_CODE = "/api/attendance/qrcode/";


    /**
     * 员工相关的接口
     **/
    public static final String ATTENANCE_SAVES = "/api/attendance/guardian/verify/";
    /**
     * This path sits under /api/app/, not under /api/attendance/ like ATTENANCE_SAVES.
     */
    public static final String ATTENANCE_STATISTICS = "/api/app/teacher_attendance/teacher_attendance_statistics/";

    /***缴费**/
    public final static String GET_PAYMENT_EVENT = "/api/invoice/homereminder/";
    /**
     * This path needs an integral invoice id.
     */
    public final static String GET_INVOICE_PAYMENT_HISTORY = "/api/invoice/%1$d/detail/";
    /**
     * This string is the same as SVC_GET_INVOICE_DETAIL.
     */
    public final static String OBTAIN_INVOICE_DETAIL = "/api/invoice/%1$d/pdf/";

    /***户外活动**/
    public final static String GET_HAND_RING_DATA = "/api/braceletrecord/record_list/student_bracelet_record?id=%1$d&year=%2$d&month=%3$d&day=%4$d";
    /**
     * GET_HAND_RING_DATA, just above, needs four integers in order: id, year, month, day. The
     * values 42, 2021, 3 and 9 would give ...?id=42&year=2021&month=3&day=9. This list path takes
     * id then page.
     */
    public final static String GET_HAND_RING_DATA_LIST = "/api/braceletrecord/record_list/student_history_bracelet_record?id=%1$d&page=%2$d";

    /***药物管理**/
    //获取用药和最新通知
    public final static String GET_MEDICINE_NOTICE = "/api/medication/show_medication_notice/";
    //根据日期获取记录
    public final static String GET_MEDICINE_RECORD_LIST = "/api/medication/medication_request/%1$d/parent_show_requests/";
    //根据日期获取记录改版
    public final static String GET_MEDICINE_RECORD_LIST_NEW = "/api/medication/medication_request/%1$d/parent_batch_show_requests/";
    //新增用药记录
    public final static String POST_SEND_MEDICINE_REQUEST = "/api/medication/medication_request/%1$d/parent_add_requests/";
    //获取用药详细记录
    public final static String GET_MEDICINE_RECORD_DETAIL = "/api/medication/medication_record/%1$d/show_records/";
    //获取用药提交记录
    public final static String GET_MEDICINE_RECORD_LIST_TIME = "/api/medication/medication_request/show_timelist/";


    /**
     * GROUP_CHAT_ID is the single-chat form and needs an integral chat id. The unread path takes
     * no arguments.
     */
    public static final String GROUP_CHAT = "/api/groupchat/";
    public static final String GROUP_CHAT_ID = "/api/groupchat/%1$d/";
    public static final String GROUP_MESSAGE_UNREAD = "/api/groupchat/total_unread/";

    //群聊天文件上传地址
    public static final String GROUP_MESSAGE_QINIU_TOKEN = "/api/group_messages/%1$d/qiniu_token/";
    /**
     * The two token paths need an integral group id and differ only in the _v2 suffix.
     */
    public static final String GROUP_MESSAGE_QINIU_TOKEN_V2 = "/api/group_messages/%1$d/qiniu_token_v2/";
    /**
     * The group id goes in %1$d, and version=2 is fixed in the string.
     */
    public static final String GROUP_MESSAGE = "/api/group_messages/?group_info_id=%1$d&version=2";
    /**
     * The group id comes first, then the chat id.
     */
    public static final String GROUP_MESSAGE_HISTORY = "/api/group_messages/?group_info_id=%1$d&chat_id=%2$d&version=2";
    /**
     * This path has the same arguments as the history path, and only_new=True is fixed in the
     * string. The values 5 and 900 give ...?group_info_id=5&chat_id=900&only_new=True&version=2.
     */
    public static final String GROUP_MESSAGE_NEW = "/api/group_messages/?group_info_id=%1$d&chat_id=%2$d&only_new=True&version=2";
    /**
     * GROUP_MESSAGE_SEND and GROUP_P_V_MESSAGE are the same string.
     */
    public static final String GROUP_MESSAGE_SEND = "/api/group_messages/";
    public static final String GROUP_MESSAGE_NOTICE = "/api/message_notice/";
    public static final String GROUP_P_V_MESSAGE = "/api/group_messages/";
    /**
     * The two recall paths need an integral message id but sit under different parents.
     */
    public static final String RECALL_GROUP_MESSAGE = "/api/group_messages/%1$d/recall/";
    public static final String RECALL_MESSAGE = "/api/commbookv2/%1$d/recall/";
    /**
     * The mark and reset paths take no arguments.
     */
    public static final String GROUP_MESSAGE_AT_MARK = "/api/set_group_at_mark/";
    public static final String GROUP_SIGN_AS_READ = "/api/reset_read_count/";

    /***推送设置**/
    public static final String GROUP_CHAT_NOTIFICATION = "/api/group_messages/settings/?group_info=%1$d";
    /**
     * The settings read path carries the group id in the query. This update path has none.
     */
    public static final String GROUP_CHAT_NOTIFICATION_SETTING = "/api/group_messages/settings/";
    /**
     * The confirm-read path takes no arguments.
     */
    public static final String CONFIRM_READ_ANNOUNCEMENT = "/api/announcement/newannouncement/confirm_student_read/";

    /***调查车接送**/
    //获取
    public static final String GET_ATTENANCE_TIPS = "/api/attendance/guardian/tip/";

    /**
     * 资源
     */
    public static final String GET_RESOURCE_HOME_DATA = "/api/resources/hqresource/hqresource_guardian/";
    /**
     * The read-confirmation path takes no arguments.
     */
    public static final String RESOURCE_HOME_DATA_READ = "/api/resources/hqresource/confirm_resource_read/";


    /**
     * 日历相关的事宜
     * 日历相关练习
     *
     */
    public final static String CALENDAR_APPOINTMENT_DETAIL = "/api/dashboard/parent/booking_event/%1$d/";
    /**
     * CALENDAR_APPOINTMENT_DETAIL needs an integral booking id, while this list path takes none.
     */
    public final static String CALENDAR_APPOINTMENT_LIST = "/api/dashboard/parent/booking_event/";
    public final static String CALENDAR_APPOINTMENT_REPORT = "/api/dashboard/parent/booking_event/sign/";
    /**
     * The count path takes no arguments.
     */
    public final static String IS_CALENDAR_NUM = "/api/dashboard/parent/booking_event/need_sign_num/";


}
