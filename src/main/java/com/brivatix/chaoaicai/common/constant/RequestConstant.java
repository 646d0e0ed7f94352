/*
 * Relative endpoint paths with no leading slash, so each reads as a suffix of a base address
 * ending in a slash, such as NetWorkConstant.BASE_URL. Paths fall into two families, "api/" and
 * "api/new/". A few constants are not final and can be reassigned at runtime.
 */
package com.brivatix.chaoaicai.common.constant;

public class RequestConstant {
    /**
     * Has no "api/" prefix, unlike most paths here.
     */
    public static final String CHECK_URL = "checkHealth";
    /**
     * 登录接口
     */
    public static final String LOGIN = "api/login";
    public static final String GET_WX_PAY_INFO = "api/new/GetPrepayId";
    /**
     * Not final, so it can be replaced at runtime, unlike the neighbouring payment path.
     */
    public static String GET_WX_PAY_SIGN = "api/new/WebChartSign";
    public static final String SCAN_LOGIN = "api/QRcodeLogin";
    /**
     * GET_VALID_CODE, GET_VALID_CODE_FOR_RESET_PWD and GET_CHANGE_PWD_CODE are separate endpoints
     * for separate flows.
     */
    public static final String GET_VALID_CODE = "api/GetVeryCode";

    /**
     * 重置密码接口
     */
    public static final String RESET_PWD = "api/UpdatePassword";
    /**
     * 获取验证码接口
     */
    public static final String GET_VALID_CODE_FOR_RESET_PWD = "api/GetForgetPwdVeryCode";
    /**
     * 获取更换密码验证码接口
     */
    public static final String GET_CHANGE_PWD_CODE = "GetChangePasswordCode";
    /**
     * 更换绑定手机号接口
     */
    public static final String CHANGE_BIND_PHONE = "api/SetPhone";
    /**
     * 获取所有信息行
     */
    public static final String GET_MAIN_INFO = "api/new/MyCourse";
    /**
     * 获取考试信息行
     */
    public static final String GET_EXAM_INFO = "api/GetExamInfoList";

    public static final String GET_COURSE_CATALOGS = "";
    public static final String GET_COURSE_DETAIL = "";
    /**
     * 上传人脸照片
     */
    public static final String UPLOAD_FACE_PIC = "";
    /**
     * 人脸识别比对
     */
    public static final String COMPARE_FACE = "api/new/FaceVerify";
    /**
     * Same face check as COMPARE_FACE, but on the QR-code path used alongside SCAN_LOGIN.
     */
    public static final String COMPARE_QRCODE_FACE = "api/QRcodeFaceCheck";
    /**
     * 获取个人信息
     */
    public static final String GET_PERSON_INFO = "api/GetUserInfo";
    /**
     * 添加问题
     */
    public static final String ADD_QUESIONT = "api/AddProblem ";
    /**
     * 获取笔记信息
     */
    public static final String GET_NOTE = "api/GetNote ";
    /**
     * 上传学习信息
     */
    public static final String UPLOAD_STUDY_INFO = "api/UpdateLogInfo";
    /**
     * 保存笔记
     */
    public static final String SAVE_NOTE = "api/UpdateNote ";
    /**
     * Path for the update check whose fields UpdateAppInfo holds.
     */
    public static final String GET_UPDATE_APP_INFO = "api/UpdateAppInfo";
    public static final String GET_SCHOOL_INFO = "api/getschoollist";
    public static final String GET_COURSES = "api/getcourselist";
    public static final String GET_NOTICES = "api/GetSchoolNotices";
    public static final String GET_EBOOK_INFOS = "api/GetEbookInfo";
    public static final String GET_MATERIAL_LIST = "api/GetEbookList";
    /**
     * GET_TEACHER_EXAM_INFOS, GET_EXAM_INFOS and GET_STUDENT_SIGN_INFOS all sit in the "api/new/"
     * family, as do the exam-status and room-photo paths below.
     */
    public static final String GET_TEACHER_EXAM_INFOS = "api/new/TeacherExamRoom";
    /**
     * 获取批量考试信息
     */
    public static final String GET_EXAM_INFOS = "api/new/MyExam";
    /**
     * 查询考场学生信息
     */
    public static final String GET_STUDENT_SIGN_INFOS = "api/new/EaxmRoomStu";
    /**
     * 查询学生评分
     */
    public static final String GET_MY = "api/new/MyScore";
    /**
     * The score list and score detail paths form a list/detail pair.
     */
    public static final String GET_MYSCORE_INFO = "api/GetScoreList";
    public static final String GET_MYSCORE_DETAIL = "api/GetScoreInfo";
    public static final String GET_SYS_NOTICES = "api/new/GetAllNotice";
    /**
     * 获取目录信息
     */
    public static final String GET_TABLE_INFOS = "api/GetEbookCatalog";
    public static final String SET_STUDENT_EXAM_STATUS = "api/new/SetExamStatus";
    /**
     * 上传考场照片
     */
    public static String UPLOAD_EXAM_SITE_PHOTO = "api/new/UploadRoomPic";
    public static final String GET_STUDENT_SIGN_DETAIL_INFOS = "api/new/GetExamStuInfo";
    public static final String GET_SPECIAL_COURSE_DETAIL_INFOS = "api/new/GetSpecialCourseInfo";
    /**
     * 获取学生问答列表
     */
    public static final String GET_QUESTION_LIST = "api/GetOnlineTalkList";
    public static final String GET_STUDENT_QUESTION_DETAIL = "api/GetOnlineTalkInfo";
    public static final String ADD_COMMENT = "api/CommentRate ";
    public static final String GET_COMMENT = "api/GetCommentRate ";
    /**
     * The delete, reply and moderation paths here pair by name with the DEL_*, REPLY_QUESTION_*
     * and SET_*_SUCCESS keys in CommonConstant.
     */
    public static final String DEL_QUESTION = "api/DeleteTopic";
    public static final String REPLY_QUESTION = "api/AddReply";
    public static final String DEL_REPLY_QUESTION = "api/DeleteReply";
    /**
     * The top, essence and lock paths work on questions, and the two editReply paths work on
     * replies.
     */
    public static final String SET_QUESTION_TOP = "api/editTop";
    public static final String SET_QUESTION_ESSENCE = "api/editEssence";
    public static final String SET_QUESTION_LOCK = "api/editLock";
    public static final String SET_REPLY_TOP = "api/editReplyTop";
    public static final String SET_REPLY_ESSENCE = "api/editReplyEssence";
    public static final String GET_TEACHER_COURSE_QUESTION = "api/GetOnLineTalkCourseList";
    public static final String GET_UNASK_QUESTION_LIST = "api/GetNoReplyList";
    /**
     * 获取后台地址列表
     */
    public static final String GET_BASE_URL = "api/new/GetSchoolAPIUrlList";
    /**
     * Alongside GET_WX_PAY_INFO and GET_WX_PAY_SIGN, this is the other signing path among the
     * payment endpoints.
     */
    public static final String DO_ALI_PAY = "api/new/RSASign";//支付宝支付
    /**
     * Order creation has separate paths for a course and for material.
     */
    public static String CREATE_ORDER = "api/new/AddOrder";
    public static String CREATE_MATERIAL_ORDER = "api/new/AddEbookOrder";
    /**
     * Not final, like the two order paths.
     */
    public static String REFRESH_SCORE = "api/RrfreshInteractiveScore";
    public static final String GET_COURSE_INFO = "api/GetCourseInfo";
    public static final String GET_COURSE_INTRO_INFO = "api/GetIntroduction ";
    public static final String GET_COURSE_NOTICES = "api/GetCourseNotices";
    public static final String GET_COURSE_STUDY_INFO = "api/GetCellInfo";
    public static final String GET_COURSE_COMMENT = "";
    /**
     * Exam and homework each have a list path and a detail path, and GET_ONLINE_EXAM_NUM and
     * GET_ONLINE_HOMEWORK_NUM give their answer counts.
     */
    public static final String GET_ONLINE_EXAM = "api/GetExamPaperList";
    public static final String GET_ONLINE_HOMEWORK = "api/GetHomeworkList";
    public static final String GET_ONLINE_EXAM_DETAIL = "api/GetExamPaperInfo";
    public static final String GET_ONLINE_HOMEWORK_DETAIL = "api/GetHomeworkInfo";
    public static final String GET_STUDY_RESOURCE = "api/GetCourseeProcess";
    public static final String ADD_QUESTION = "api/AddTopic";
    /**
     * Bookmark add and list, and ADD_BOOK_PAGE, all belong to the ebook group with GET_EBOOK_INFOS
     * and GET_TABLE_INFOS.
     */
    public static final String ADD_BOOK_MARK = "api/AddEbookmark";
    public static final String GET_LABEL_INFOS = "api/GetEbookmarkList";
    public static final String ADD_BOOK_PAGE = "api/UpdateEbookLog";
    /**
     * 获取在线考试次数
     */
    public static final String GET_ONLINE_EXAM_NUM = "api/GetPaperAnswerCount";
    public static final String GET_ONLINE_HOMEWORK_NUM = "api/GetAnswerCount";
    /**
     * 在线作答
     */
    public static final String GET_ONLINE_URL = "api/DoWork.aspx";
}
