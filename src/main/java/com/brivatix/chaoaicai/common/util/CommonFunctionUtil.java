/*
 * Formatting and validation helpers for amounts, phone numbers, passwords, e-mail, JSON fields,
 * styled text and query URLs. The only shared state is the last click id and time used by
 * isValidClick. The transPrice converters parse through string concatenation, so they accept any
 * object, null included. Unparsable input falls back to zero or a fixed string instead of
 * throwing.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.JSONObject;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonFunctionUtil {

    /**
     * This field and lastId hold the previous click; isValidClick rewrites both on every call,
     * accepted or not.
     */
    private static long lastTime = 0;

    private static int lastId = 0;

    /**
     * 判断是否可以点击
     *
     * @param targetId
     * @return
     */
    public static boolean isValidClick(int targetId) {
        long now = System.currentTimeMillis();
        // A click passes when it targets a different id, or comes more than
        // DEFAULT_DOUBLE_CLICK_TIME ms after the previous click. State is recorded even for
        // rejected clicks, so steady rapid tapping on one view keeps being rejected.
        boolean result = targetId != lastId || now - lastTime > CommonConstant.DEFAULT_DOUBLE_CLICK_TIME;
        lastTime = now;
        lastId = targetId;
        return result;
    }

    /**
     * null判断
     *
     * @param object
     * @return
     */
    public static boolean isEmpty(Object object) {
        // Apart from a null reference, matching uses String.equals, so only a String holding
        // "null", "" or "{}" counts as empty; a StringBuilder with the same text does not.
        return object == null || "null".equals(object) || "".equals(object) || "{}".equals(object);
    }

    /**
     * 截取json属性值（如果此属性不存在，code，msg，money，status属性返回空字符串）
     *
     * @param jsonObject
     * @param key
     * @return
     */
    public static String getValueFromJson(JSONObject jsonObject, String key) throws Exception {
        String value = "";
        // Keys that are present return fastjson's string form of the value. Missing keys throw,
        // except code, msg, money and status, which yield an empty string.
        if (jsonObject.containsKey(key)) {
            value = jsonObject.getString(key);
        } else {
            if ("code".equals(key) || "msg".equals(key) || "money".equals(key) || "status".equals(key)) {
                return "";
            }
            throw new Exception("返回结果中无" + key + "字段");
        }
        return value;
    }

    /**
     * 计算放款标的剩余投资进度
     *
     * @param targetMoney：标的总额
     * @param remainMoney：标的剩余
     * @return
     */
    public static float getLoanProgress(String targetMoney, String remainMoney) {
        float targetMoneyVal = 0;
        float remainMoneyVal = 0;
        try {
            targetMoneyVal = Float.parseFloat(targetMoney);
            remainMoneyVal = Float.parseFloat(remainMoney);
        } catch (Exception e) {
            // If either string fails to parse, null included, the target drops to 0 and the method
            // returns 0.
            targetMoneyVal = 0;
        }
        if (targetMoneyVal == 0) {
            return 0;
        } else {
            if (targetMoneyVal != remainMoneyVal) {
                // The result is the invested fraction, not a percent: target "10000" with remain
                // "2500" gives 1 - 0.25 = 0.75. Equal values mean nothing is invested and return
                // 0.
                return 1 - remainMoneyVal / targetMoneyVal;
            }
        }
        return 0;
    }

    /**
     * 检查是否是手机号
     *
     * @param phoneNo
     * @return
     */
    public static boolean checkPhoneNo(String phoneNo) {
        // Accepts exactly 11 digits starting with 1, such as "13812345678"; spaces or a +86 prefix
        // fail.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(phoneNo);
        return m.matches();
    }

    // 密码规则,只有字母
    private static boolean checkPasswordOne(String pwd) {
        // Because the match is anchored at both ends, the possessive {6,16}+ behaves like {6,16}:
        // 6 to 16 ASCII letters.
        Pattern p = Pattern.compile("^[a-zA-Z]{6,16}+$");
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

    // 密码规则,只有数字
    private static boolean checkPasswordTwo(String pwd) {
        Pattern p = Pattern.compile("^[0-9]{6,16}+$");
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

    // 密码规则,只有字符
    private static boolean checkPasswordThree(String pwd) {
        // [^a-zA-Z0-9] also matches spaces and non-ASCII characters such as Chinese text.
        Pattern p = Pattern.compile("^[^a-zA-Z0-9]{6,16}+$");
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

    /**
     * 将float或字符串转为金额字符串(0,000.00)
     *
     * @return
     */
    public static String transPrice(Object object) {
        double value = 0;
        try {
            // Concatenating with "" turns null into "null", which fails to parse and leaves value
            // at 0, giving "0.00".
            value = Double.parseDouble(object + "");
        } catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
        }
        DecimalFormat df = new DecimalFormat();
        String style = "###,##0.00";
        // Groups every three digits and keeps two fixed decimals, so 1234567.891 becomes
        // "1,234,567.89". DecimalFormat rounds half-even by default.
        df.applyPattern(style);
        return df.format(value);
    }

    public static String transPriceOne(Object object) {
        double value = 0;
        try {
            value = Double.parseDouble(object + "");
        } catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
        }
        DecimalFormat df = new DecimalFormat();
        // Same as transPrice without grouping: 1234.5 becomes "1234.50".
        String style = "###0.00";
        df.applyPattern(style);
        return df.format(value);
    }

    /**
     * 格式化为整数字符串不带千位符
     *
     * @param object
     * @return
     */
    public static String transPriceThree(Object object) {
        double value = 0;
        try {
            value = Double.parseDouble(object + "");
        } catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
        }
        // The cast truncates toward zero, so 12.99 gives "12" and -3.7 gives "-3". Values beyond
        // int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return (int) value + "";
    }

    /**
     * 将float或字符串转为金额字符串，0显示为--
     *
     * @return
     */
    public static String transPriceFour(Object object) {
        double value = 0;
        try {
            value = Double.parseDouble(object + "");
        } catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
        }
        // Exact zero and unparsable input both yield "--". A tiny nonzero value such as 0.004
        // still formats, as "0.00".
        if (value == 0) {
            return "--";
        } else {
            DecimalFormat df = new DecimalFormat();
            String style = "###0.00";
            df.applyPattern(style);
            return df.format(value);
        }
    }

    /**
     * 将元转为万元
     *
     * @param object
     * @return
     */
    public static String transPriceTwo(Object object) {
        return transPriceTwo(object, true);
    }

    public static String transPriceTwo(Object object, boolean sign) {
        String s = "0";
        try {
            BigDecimal b = new BigDecimal(object + "");
            // Dividing by 10000 always terminates, so divide without a scale cannot throw.
            // ROUND_DOWN then truncates toward zero: 123456 gives 12.3456, then 12.34.
            BigDecimal result = b.divide(new BigDecimal("10000")).setScale(2, BigDecimal.ROUND_DOWN);
            DecimalFormat df;
            if (sign) {
                df = new DecimalFormat("###0.00");
            } else {
                // Without sign, trailing zeros drop: 120000 gives "12" and 125000 gives "12.5".
                // With sign they stay as "12.00" and "12.50".
                df = new DecimalFormat("###0.##");
            }

            s = df.format(result.doubleValue());
        } catch (Exception e) {
            // Non-numeric or null input lands here, and the method returns the preset "0".
            e.printStackTrace();
        }
        return s;
    }

    public static boolean checkPassword(String password) {
        // True when the password is 6 to 16 characters all of a single class: only letters, only
        // digits or only other symbols. A password that mixes classes fails.
        return (checkPasswordOne(password) || checkPasswordTwo(password) || checkPasswordThree(password));
    }

    /**
     * 手机号中间隐藏
     *
     * @param phoneNo
     * @return
     */
    public static String replacePhone(String phoneNo) {
        if (!isEmpty(phoneNo)) {
            // Masks the middle four digits of an 11-digit run: "13812345678" becomes
            // "138****5678". A string without such a run comes back unchanged.
            return phoneNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return "";
    }

    /**
     * 检查Email是否合法
     *
     * @param email
     * @return
     */
    public static boolean checkEmail(String email) {
        // The local part is alphanumeric runs joined by '.', '_' or '-' and ends alphanumeric. The
        // domain is 1 to 63 dot-terminated labels, then a final alphanumeric label with no hyphen.
        String regex = "^[a-zA-Z0-9]+([._\\-]*[a-zA-Z0-9])*@([a-zA-Z0-9]([-a-zA-Z0-9]*[a-zA-Z0-9])?\\.){1,63}[a-zA-Z0-9]+$";
        Pattern emailPattern = Pattern.compile(regex);
        Matcher m = emailPattern.matcher(email);
        return m.matches();
    }

    /**
     * 手机号3-4-4形式
     *
     * @param phoneNo
     * @return
     */
    public static String phoneSeparated(String phoneNo) {
        // Passing validation guarantees 11 characters, so the substrings stay in range:
        // "13812345678" becomes "138 1234 5678".
        if (checkPhoneNo(phoneNo)) {
            return phoneNo.substring(0, 3) + " " + phoneNo.substring(3, 7) + " " + phoneNo.substring(7, 11);
        }
        return "";
    }

    /**
     * 比较两串数字的大小，返回0等于，返回1大于，返回-1小于
     *
     * @return
     */
    public static int compareData(String num1, String num2) {
        double Num1d = 0;
        double Num2d = 0;
        int mark = 0;
        try {
            // A failed or null parse leaves the number at 0, so "abc" compared with "-1" returns
            // 1.
            Num1d = Double.parseDouble(num1);
        } catch (Exception e) {
        }
        try {
            Num2d = Double.parseDouble(num2);
        } catch (Exception e) {
        }
        if (Num1d > Num2d) {
            mark = 1;
        } else if (Num1d < Num2d) {
            mark = -1;
        }
        return mark;
    }

    /**
     * 输入控制,保存2位小数
     *
     * @param num
     * @return
     */
    public static String formatPrice(String num) {
        if (!isEmpty(num)) {
            // Strips leading zeros one at a time by recursion unless a point follows: "007"
            // becomes "7", "00.5" becomes "0.5", and a lone "0" stays.
            if (num.startsWith("0") && !num.startsWith("0.") && num.length() > 1) {
                num = formatPrice(num.substring(1, num.length()));
            }
            if (num.startsWith(".")) {
                // Any input that starts with a point collapses to "0.", and whatever followed it
                // is dropped.
                num = "0.";
            }
            int i = num.indexOf(".");
            if (i != -1) {
                String[] s = num.split("\\.");
                if (s == null) {
                    return "";
                }
                if (s.length == 2) {
                    if (s[1] != null && s[1].length() > 2) {
                        // With one point, keeps at most two decimals: "12.345" becomes "12.34",
                        // since i + 3 covers the point and two digits.
                        num = num.substring(0, i + 3);
                    }
                } else if (s.length > 2) {
                    // With several points, only the first two parts are kept and formatting runs
                    // again: "1.2.3" becomes "1.2".
                    num = s[0] + "." + s[1];
                    num = formatPrice(num);
                    return num;
                }
            }
            return num;
        }
        return "";
    }

    public static StringBuilder getH5Url(Context context, String url, String type, String code) {
        // The H5 address is BASE_URL plus the given path, with type and from appended as query
        // values exactly as given.
        StringBuilder sbUrl = new StringBuilder(NetWorkConstant.BASE_URL + url);
        sbUrl.append("?")
                .append("type=").append(type)
                .append("&from=").append(code);
        return sbUrl;
    }

    public static SpannableString getTextFormat(String[] content, float[] sizeArr, int[] colorArr, boolean bold) {
        StringBuilder stringBuilder = new StringBuilder();
        int num = 0;
        int index = 0;
        if (content != null) {
            num = content.length;
            for (String s : content) {
                stringBuilder.append(s);
            }
        }
        SpannableString ss = null;
        // Returns null when there is nothing to show: content is null, or the parts join to "",
        // "null" or "{}".
        if (!isEmpty(stringBuilder.toString())) {
            ss = new SpannableString(stringBuilder.toString());
            float sizeOne = 0;
            float sizeTwo = 0;
            int colorOne = 0;
            int colorTwo = 0;
            // Only the first two sizes and colors are used. A single entry styles every segment
            // alike, and colorArr needs as many entries as the sizeArr case reads.
            if (sizeArr.length == 1) {
                sizeOne = sizeArr[0];
                colorOne = colorArr[0];
                sizeTwo = sizeOne;
                colorTwo = colorOne;
            } else if (sizeArr.length == 2) {
                sizeOne = sizeArr[0];
                sizeTwo = sizeArr[1];
                colorOne = colorArr[0];
                colorTwo = colorArr[1];
            } else {
                sizeOne = sizeArr[0];
                sizeTwo = sizeArr[1];
                colorOne = colorArr[0];
                colorTwo = colorArr[1];
            }

            for (int i = 0; i < num; i++) {
                int length = 0;
                if (content[i] != null) {
                    length = content[i].length();
                }
                int start = index;
                index += length;
                // Segments alternate styles by position, and index tracks each segment's end in
                // the joined text. For example, {"12.5", "%"} with sizes {40, 20} spans "12.5" at
                // 0..4 in 40 px and "%" at 4..5 in 20 px. Bold applies only to even positions.
                if (i % 2 == 0) {
                    ss.setSpan(new AbsoluteSizeSpan((int) sizeOne), start, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(colorOne), start, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (bold) {
                        ss.setSpan(new StyleSpan(Typeface.BOLD), start, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    ss.setSpan(new AbsoluteSizeSpan((int) sizeTwo), start, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(colorTwo), start, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ss;
    }

    public static String getNoticeUrl(String noticeUrl, String authfix, String noticeId) {
        StringBuilder sbUrl = new StringBuilder(noticeUrl);
        // Appends auth_fix and noticeId to noticeUrl as query values, as given.
        sbUrl.append("?auth_fix=").append(authfix).append("&noticeId=").append(noticeId);
        return sbUrl.toString();
    }
}
