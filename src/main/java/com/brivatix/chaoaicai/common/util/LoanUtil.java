/*
 * Builds display text for loan figures: rate strings become SpannableStrings whose segments carry
 * their own text sizes, and two-digit codes become Chinese labels for repayment method, term and
 * loan status. Every method is static and keeps no state. getLoanStatus picks one of three private
 * status tables by a type code. A code that none of the tables knows gives an empty string.
 */
package com.brivatix.chaoaicai.common.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

public class LoanUtil {
	/**
	 * 字体设置 需要多次更换字体大小时 使用
	 *
	 * @param rate1    百分数部分1
	 * @param rate2    百分数部分2
	 * @param textSize1 rate1 的字体大小
	 * @param textSize2 rate2 的字体大小
	 * @param textSize3 "+" 的字体大小
	 * @param textSize4 "%" 的字体大小
	 */
	public static SpannableString getRateFormat(String rate1, String rate2, float textSize1, float textSize2, float textSize3,
	                                            float textSize4) {
		StringBuilder sb = new StringBuilder();
		// rate1 is replaced before its length is used for the span offsets below, so an empty rate
		// shows as "0.00%".
		if (CommonFunctionUtil.isEmpty(rate1)) rate1 = "0.00";
		sb.append(rate1).append("%");
		// rate2 is appended only when it is non-empty, not "0" and numerically nonzero, so "0.00"
		// is skipped as well. A non-numeric rate2 makes Double.parseDouble throw
		// NumberFormatException. Example: rate1 "8.5" and rate2 "1.2" give "8.5%+1.2%".
		if (CommonFunctionUtil.isEmpty(rate2) || "0".equals(rate2) || Double.parseDouble(rate2) == 0) {
		} else {
			sb.append("+").append(rate2).append("%");
		}
		SpannableString s = new SpannableString(sb.toString());
		// Offsets for "8.5%+1.2%": rate1 [0,3), "%" [3,4), "+" [4,5), rate2 [5,8), last "%" [8,9).
		// The float sizes are truncated to int pixels.
		s.setSpan(new AbsoluteSizeSpan((int) textSize1), 0, rate1.length(),
		          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		s.setSpan(new AbsoluteSizeSpan((int) textSize4), rate1.length(), rate1.length() + 1,
		          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// This must test the same condition as the append above, because the spans in this branch
		// index into characters that exist only when rate2 was appended.
		if (CommonFunctionUtil.isEmpty(rate2) || "0".equals(rate2) || Double.parseDouble(rate2) == 0) {
		} else {
			s.setSpan(new AbsoluteSizeSpan((int) textSize3), rate1.length() + 1, rate1.length() + 2,
			          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan((int) textSize2), rate1.length() + 2,
			          rate1.length() + 2 + rate2.length(),
			          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan((int) textSize4),
			          rate1.length() + 2 + rate2.length(),
			          sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return s;
	}

	/**
	 * Any code other than "00" or "01", null included, gives an empty string.
	 */
	public static String getRepayMethodByCode(String repMethod) {
		String strRes;
		if ("00".equals(repMethod)) {
			strRes = "一次性还本付息";
		} else if ("01".equals(repMethod)) {
			strRes = "付息还本";
		} else strRes = "";
		return strRes;
	}

	/**
	 * These codes map differently from getRepayMethodByCode: here "00" gives the label that "01"
	 * gives there.
	 */
	public static String getStandardOrDebtsRepayMethod(String reType) {
		String strRes;
		if ("00".equals(reType)) {
			strRes = "付息还本";
		} else if ("01".equals(reType)) {
			strRes = "等额本息";
		} else if ("02".equals(reType)) {
			strRes = "到期付息还本";
		} else {
			strRes = "";
		}
		return strRes;
	}

	/**
	 * Joins month and day parts, skipping each one that is empty or exactly "0". ("3","15") gives
	 * "3个月15天", ("0","7") gives "7天", and both skipped gives "".
	 */
	public static String getDate(String Month, String Day) {
		StringBuilder sb = new StringBuilder();
		if (CommonFunctionUtil.isEmpty(Month) || "0".equals(Month))
			;
		else sb.append(Month).append("个月");
		if (CommonFunctionUtil.isEmpty(Day) || "0".equals(Day))
			;
		else sb.append(Day).append("天");
		return sb.toString();
	}


	/**
	 * Same as the three-argument form with bold off.
	 */
	public static SpannableString getTextFormat(String[] strings,float[] sizeArray){
		return getTextFormat(strings, sizeArray,false);
	}

	/**
	 * 部分字体大小 不同设置
	 *
	 * @param strings   第一个，第三个...字体大小统一，
	 *                  第二个，第四个...字体大小统一
	 * @param sizeArray 可设置一个值，也可以设置两个值。
	 *                  如一个值，使用这个值设置strings所有的字体大小。
	 *                  两个值，设置紧邻的字体大小。
	 *                  如 textSize = {24,12} 字体数组 string = {"100","%","+1.00","%"}
	 *                  结果
	 * @return 100%+1.00%  "100"和"+1.00"字体大小为24 两个"%"字体大小为12
	 */
	public static SpannableString getTextFormat(String[] strings, float[] sizeArray,boolean
			bold) {
		// A null strings array leaves count at 0 and the text empty.
		StringBuilder sb = new StringBuilder();
		int count = 0;
		if (strings != null) {
			count = strings.length;
			for (int i = 0; i < count; i++) {
				sb.append(strings[i]);
			}
		}
		SpannableString ss = null;
		// Returns null, not an empty span, when the joined text is empty.
		if (!CommonFunctionUtil.isEmpty(sb.toString())) {
			ss = new SpannableString(sb.toString());
			int x = 0;
			int y = 0;
			int start = 0;
			int end;
			float textSize1= 0L;
			float textSize2= 0L;
			// One size is used for every segment. Two sizes alternate between even and odd
			// segments. Any other array length leaves both sizes at 0.
			if(sizeArray.length == 1) {
				textSize1 = sizeArray[0];
				textSize2 = textSize1;
			}else if( sizeArray.length == 2l) {
				textSize1 = sizeArray[0];
				textSize2 = sizeArray[1];
			}
			// start and end walk the joined text segment by segment. For {"100","%","+1.00","%"}
			// with {24,12}: [0,3) 24, [3,4) 12, [4,9) 24, [9,10) 12.
			for (int j = 0; j < count; j++) {
				if (strings[j] != null) {
					y = strings[j].length();
				} else {
					y = 0;
				}
				end = x + y;
				if (j % 2 == 0) {
					ss.setSpan(new AbsoluteSizeSpan((int) textSize1), start,end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					// Bold is applied only to even-index segments, the same ones that get
					// textSize1.
					if (bold){
						StyleSpan span = new StyleSpan(Typeface.BOLD);
						ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
				else {
					ss.setSpan(new AbsoluteSizeSpan((int) textSize2), start,end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				x = x + y;
				start = end;
			}
		}
		return ss;
	}

	/**
	 * 获取标的状态
	 *
	 * @param loanStatus 标的状态
	 */
	private static String getStandardLoanStatus(String loanStatus) {
		// "03" and "04" share one label, as do "06" and "07". Unlisted codes such as "08" give "".
		String status = "";
		if ("02".equals(loanStatus)) status = "招标中";
		else if ("03".equals(loanStatus) || "04".equals(loanStatus)) status = "已满标";
		else if ("05".equals(loanStatus)) status = "还款中";
		else if ("09".equals(loanStatus)) status = "已结清";
		else if ("06".equals(loanStatus) || "07".equals(loanStatus)) status = "流标中";
		else status = "";
		return status;
	}

	private static String getPlanLoanStatus(String loanStatus) {
		// Plan loans have a single label, covering codes 04–07 and 09–11. "08", "02" and "03" give
		// "".
		String status = "";
		if("04".equals(loanStatus) || "05".equals(loanStatus) || "06".equals(loanStatus) || "07".equals(loanStatus) || "09".equals(loanStatus) || "10".equals(loanStatus) || "11".equals(loanStatus))
			status = "招标完成";
		else status = "";
		return status;
	}

	private static String getDebtsLoanStatus(String loanStatus) {
		// Unlike the standard table, "05" and "09" share the transferred label here.
		String status = "";
		if ("02".equals(loanStatus))
			status = "招标中";
		else if ("03".equals(loanStatus) || "04".equals(loanStatus))
			status = "已满标";
		else if ("05".equals(loanStatus) || "09".equals(loanStatus))
			status = "已转让";
		else if ("06".equals(loanStatus) || "07".equals(loanStatus)) status = "流标中";
		else status = "";
		return status;
	}

	public static String getLoanStatus(String Type, String loanStatus) {
		String status;
		// "00" selects the plan table, "01" the standard table and "02" the debt table.
		// getLoanStatus("01","09") gives "已结清", while ("02","09") gives "已转让".
		if ("00".equals(Type)) {
			status = getPlanLoanStatus(loanStatus);
		} else if ("01".equals(Type)) {
			status = getStandardLoanStatus(loanStatus);
		} else if ("02".equals(Type)) {
			status = getDebtsLoanStatus(loanStatus);
		} else {
			status = "";
		}
		return status;
	}
}
