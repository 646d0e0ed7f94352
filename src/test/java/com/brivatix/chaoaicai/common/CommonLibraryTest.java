/*
 * Robolectric tests of the common library, each running with a fresh Host activity built before
 * it. They cover stored user data and preferences, start extras, dialogs, toasts and popups with
 * their callbacks, header visibility and adapter data, and text checks and formatting. Further
 * tests cover rate, date and link texts, a countdown driven by the main looper, and custom widgets
 * read from built attribute sets. Callbacks are recorded in lists or arrays so that their order or
 * value can be asserted.
 */
package com.brivatix.chaoaicai.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.texttype.TextField;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.DateFormatUtil;
import com.brivatix.chaoaicai.common.util.LoanUtil;
import com.brivatix.chaoaicai.common.util.MySpanClick;
import com.brivatix.chaoaicai.common.util.MyCountDownTimerUtil;
import com.brivatix.chaoaicai.common.util.PopupUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;
import com.brivatix.chaoaicai.common.util.SpannableStringUtil;
import com.brivatix.chaoaicai.common.util.TipDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.common.view.CacWaveView;
import com.brivatix.chaoaicai.common.view.PermissionDialog;
import com.brivatix.chaoaicai.common.view.RoundTextView;
import com.brivatix.chaoaicai.common.view.SpecialButton;
import com.renvenia.college.ServerTest;
import com.renvenia.college.bean.Notice;
import com.renvenia.college.main.adapter.NoticeAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The common library's public calls that have a rule that can break. */
public class CommonLibraryTest extends ServerTest {

    /**
     * Minimal activity on the library's base class with the layout_toast layout; it gives each
     * test a started screen on which to show dialogs, toasts and fragments.
     */
    public static class Host extends BaseActivity<IBaseView, BasePresenter<IBaseView>> {
        @Override
        protected int getLayoutId() {
            return R.layout.layout_toast;
        }
    }

    private Host host;

    @Before
    public void openHost() {
        // setup() takes the activity through create, start and resume, so its window can host
        // dialogs and fragments.
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void userInfoModelStoresAUserAndReadsItBack() {
        // Saving takes a parsed UserInfo here and a raw JSON string below; each read returns the
        // user saved last.
        UserInfoModel.saveUserInfo(host, JSON.parseObject("{\"auth\":\"a-1\",\"type\":\"0\",\"userId\":\"t1\"}", UserInfo.class));
        assertEquals("a-1", UserInfoModel.getUserInfo(host).getAuth());
        assertEquals("0", UserInfoModel.getUserInfo(host).getType());
        assertEquals("t1", UserInfoModel.getUserInfo(host).getUserId());
        UserInfoModel.saveUserInfo(host, "{\"auth\":\"a-2\",\"type\":\"1\",\"userId\":\"s2\"}");
        assertEquals("a-2", UserInfoModel.getUserInfo(host).getAuth());
        UserInfoModel.clearUserInfo(host);
        // After clearing, no user is stored and the read gives null.
        assertNull(UserInfoModel.getUserInfo(host));
    }

    @Test
    public void sharedPrefUtilKeepsEachType() {
        // Each put keeps the value's type. A read passes a default of the same type, and a removed
        // key gives that default back.
        SharedPrefUtil prefs = SharedPrefUtil.getInstant(host);
        prefs.putData("s", "text");
        prefs.putData("i", 7);
        prefs.putData("b", false);
        prefs.putData("l", 8L);
        prefs.putData("f", 1.5f);
        assertEquals("text", prefs.getData("s", null));
        assertEquals(7, prefs.getData("i", 0));
        assertEquals(false, prefs.getData("b", true));
        assertEquals(8L, prefs.getData("l", 0L));
        assertEquals(1.5f, prefs.getData("f", 0f));
        prefs.removeData("s");
        assertEquals("none", prefs.getData("s", "none"));
    }

    @Test
    public void goToActivityPutsTheBundleUnderExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "公告详情");
        // The bundle travels in the started intent under the key "extras", which the next asserts
        // read back.
        ActivityTaskManager.goToActivity(host, Host.class, bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Host.class.getName(), started.getComponent().getClassName());
        assertEquals("公告详情", started.getBundleExtra("extras").getString("title"));
    }

    @Test
    public void dialogsAndToastsShowOnAnActivityAndCallBack() {
        final List<String> calls = new ArrayList<>();
        // Two-button form: title, message, left and right labels, then the left and right
        // callbacks.
        TipDialogUtil.showDialog(host, "提示", "确定退出吗？", "取消", "确定",
                () -> calls.add("left"), () -> calls.add("right"));
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("确定退出吗？", ((TextView) tip.findViewById(R.id.et_content)).getText().toString());
        // Each button runs its own callback, recorded in click order.
        tip.findViewById(R.id.btn_left).performClick();
        tip.findViewById(R.id.btn_right).performClick();
        // One-button form with title, message and a single callback; its title goes into tv_title.
        TipDialogUtil.showDialog(host, "提示", "已保存", () -> { });
        android.app.Dialog titled = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) titled.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已保存", ((TextView) titled.findViewById(R.id.et_content)).getText().toString());
        TipDialogUtil.dismissDialog();
        // The first dialog must be closed by this point.
        assertFalse(tip.isShowing());

        ProgressDialogUtil.showDialog(host);
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        ProgressDialogUtil.dismissDialog();
        assertFalse(progress.isShowing());

        // The callback's flag is true for the cancel button and false for the go-to-settings
        // button.
        PermissionDialog.showPermissionDialog(host, isCancel -> calls.add(isCancel ? "cancel" : "settings"));
        android.app.Dialog permission = ShadowDialog.getLatestDialog();
        permission.findViewById(R.id.tv_cancel).performClick();
        permission.findViewById(R.id.tv_goToSetting).performClick();
        PermissionDialog.dismissPermissionDialog(host);
        assertFalse(permission.isShowing());
        // The order shows that each callback ran once, in the order its button was clicked.
        assertEquals(java.util.Arrays.asList("left", "right", "cancel", "settings"), calls);

        ToastUtil.showCenterToast(host, "保存成功");
        assertEquals("保存成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Neither bottom toast is shown, neither the empty text nor "错误提示：", so only the center
        // toast counts.
        ToastUtil.showBottomToast(host, "");
        ToastUtil.showBottomToast(host, "错误提示：");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** A screen's fragment with the common header. */
    public static class HeadFragment extends BaseFragment<IBaseView, BasePresenter<IBaseView>> {
        /**
         * fragment_teacher_info is used for the common header it contains, with img_left and the
         * right icon.
         */
        @Override
        protected int getLayoutId() {
            return R.layout.fragment_teacher_info;
        }

        /**
         * Public override that only calls super, so the test can switch the header's right icon
         * directly.
         */
        @Override
        public void setHeadRightVisible(boolean isVisible) {
            super.setHeadRightVisible(isVisible);
        }
    }

    @Test
    public void headerRightIconAndAdapterDataKeepTheirOwnState() {
        HeadFragment fragment = new HeadFragment();
        // commitNow adds the fragment at once, so its view and header fields exist for the asserts
        // that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setHeadRightVisible(true);
        assertEquals(View.VISIBLE, fragment.imgRight.getVisibility());
        fragment.setHeadRightVisible(false);
        // Hiding uses INVISIBLE rather than GONE, which keeps the icon's space in the header.
        assertEquals(View.INVISIBLE, fragment.imgRight.getVisibility());
        // Only the right icon changes; the left one stays visible.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.img_left).getVisibility());

        NoticeAdapter adapter = new NoticeAdapter(0);
        adapter.setmDatas(java.util.Arrays.asList(new Notice(), new Notice()));
        // Handing the adapter its own list back must keep both items.
        adapter.setmDatas(adapter.getmDatas());
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
    }

    @Test
    public void popupUtilReportsTheClickedItemAndCloses() {
        final int[] clicked = new int[1];
        // A 300 by 200 popup of layout_tip_dialog, with ll_btns as its parent id and the window's
        // decor view as its anchor.
        PopupUtil.Builder builder = new PopupUtil.Builder(host)
                .setContentView(R.layout.layout_tip_dialog)
                .setParentId(R.id.ll_btns)
                .setmWidth(300)
                .setmHeight(200)
                .setDropView(host.getWindow().getDecorView())
                .setOnItemClick((id, parent) -> clicked[0] = id);
        PopupUtil popup = builder.builder();
        // The popup is given a reference to itself. The click below checks that a child click both
        // reports its id and closes the popup.
        popup.setPopupUtil(popup);
        popup.showAsDropDown(builder);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_right).performClick();
        assertEquals(R.id.btn_right, clicked[0]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void commonFunctionUtilChecksAndFormats() throws Exception {
        // A phone number must start with 1 and have 11 digits: a leading 2 fails, and so does a
        // ten-digit number.
        assertTrue(CommonFunctionUtil.checkPhoneNo("13800138001"));
        assertFalse(CommonFunctionUtil.checkPhoneNo("23800138001"));
        assertFalse(CommonFunctionUtil.checkPhoneNo("1380013800"));
        // Six letters or six digits pass, while a letter-and-digit mix and a five-character input
        // fail.
        assertTrue(CommonFunctionUtil.checkPassword("abcdef"));
        assertTrue(CommonFunctionUtil.checkPassword("123456"));
        assertFalse(CommonFunctionUtil.checkPassword("abc123"));
        assertFalse(CommonFunctionUtil.checkPassword("12345"));
        assertTrue(CommonFunctionUtil.checkEmail("zhang.san@college.edu.cn"));
        assertFalse(CommonFunctionUtil.checkEmail("zhang.san@"));
        // Thousands are grouped and two decimals kept; null gives "0.00".
        assertEquals("1,234,567.89", CommonFunctionUtil.transPrice(1234567.891));
        assertEquals("0.00", CommonFunctionUtil.transPrice(null));
        // Zero shows as "--".
        assertEquals("--", CommonFunctionUtil.transPriceFour("0"));
        assertEquals("12.34", CommonFunctionUtil.transPriceTwo(123456));
        // Input is cut at a second dot, leading zeros are dropped and at most two decimals stay.
        assertEquals("1.2", CommonFunctionUtil.formatPrice("1.2.3"));
        assertEquals("7.23", CommonFunctionUtil.formatPrice("007.234"));
        // The middle four digits are masked; below, the number is split 3-4-4 with spaces.
        assertEquals("138****8001", CommonFunctionUtil.replacePhone("13800138001"));
        assertEquals("138 0013 8001", CommonFunctionUtil.phoneSeparated("13800138001"));
        // The auth value and notice id are added as the auth_fix and noticeId query parameters.
        assertEquals("http://h/api/schoolnotice.aspx?auth_fix=a1&noticeId=n1",
                CommonFunctionUtil.getNoticeUrl("http://h/api/schoolnotice.aspx", "a1", "n1"));
        JSONObject json = JSONObject.parseObject("{\"data\":\"x\"}");
        // A missing "code" gives "" instead of throwing.
        assertEquals("", CommonFunctionUtil.getValueFromJson(json, "code"));
        try {
            CommonFunctionUtil.getValueFromJson(json, "list");
            fail("a missing key other than code, msg, money and status throws");
        } catch (Exception expected) {
            // The message names the missing key.
            assertEquals("返回结果中无list字段", expected.getMessage());
        }
    }

    @Test
    public void rateDateAndLinkTexts() {
        // Base and extra rates each get a "%" and are joined with "+"; an extra of "0.00" leaves
        // only the base rate.
        assertEquals("8.00%+1.50%", LoanUtil.getRateFormat("8.00", "1.50", 30, 20, 10, 10).toString());
        assertEquals("8.00%", LoanUtil.getRateFormat("8.00", "0.00", 30, 20, 10, 10).toString());
        // Months and days are joined with their units; zero months drop the month part.
        assertEquals("3个月15天", LoanUtil.getDate("3", "15"));
        assertEquals("15天", LoanUtil.getDate("0", "15"));
        // Repayment codes map to their display texts, and "00" reads differently in the two
        // lookups.
        assertEquals("一次性还本付息", LoanUtil.getRepayMethodByCode("00"));
        assertEquals("付息还本", LoanUtil.getStandardOrDebtsRepayMethod("00"));
        // The millisecond string is read as a timestamp and formatted with the year-month-day
        // pattern.
        assertEquals("2020-06-15", DateFormatUtil.getDateFormat("1592222400000", DateFormatUtil.YYYY_MM_DD));

        final int[] clicked = {-1};
        SpannableString text = new SpannableStringUtil(host, new String[]{"同意", "《用户协议》", "和", "《隐私政策》"},
                index -> clicked[0] = index).getSpannableString();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The 2 + 6 + 1 characters of 同意, 《用户协议》 and 和 put the second link's start at 9, the first
        // character of 《隐私政策》.
        assertEquals(9, text.getSpanStart(links[1]));
        links[1].onClick(new View(host));
        assertEquals(1, clicked[0]);

        TextPaint paint = new TextPaint();
        new MySpanClick(host, null).updateDrawState(paint);
        // With null as its second argument, MySpanClick still sets the link color on the paint.
        assertEquals(0xff518dff, paint.getColor());
    }

    @Test
    public void myCountDownTimerUtilCountsDown() {
        final List<Long> ticks = new ArrayList<>();
        final boolean[] finished = new boolean[1];
        // 3000 ms in 1000 ms steps: the ticks report 3, 2 and 1 whole seconds left, then onFinish
        // runs.
        new MyCountDownTimerUtil(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        }.start();
        // Robolectric's main looper is paused, so nothing fires until idleFor moves its clock 4 s,
        // past the 3 s end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(java.util.Arrays.asList(3L, 2L, 1L), ticks);
        assertTrue(finished[0]);
    }

    @Test
    public void widgetsTakeTheirXmlAttributes() {
        // "8px" sets an 8-pixel corner radius, and rtv_innerColor the fill color, of the
        // GradientDrawable background.
        RoundTextView round = new RoundTextView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rtv_radius, "8px")
                .addAttribute(R.attr.rtv_innerColor, "#3377ff")
                .build());
        GradientDrawable background = (GradientDrawable) round.getBackground();
        assertEquals(8f, background.getCornerRadius(), 0.01);
        assertEquals(0xff3377ff, background.getColor().getDefaultColor());

        SpecialButton button = new SpecialButton(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sb_clickColor, "#e5392d")
                .addAttribute(R.attr.sb_unClickColor, "#3377ff")
                .addAttribute(R.attr.sb_unEnableColor, "#cccccc")
                .build());
        // The background is a state list of shapes: unpressed uses sb_unClickColor, pressed uses
        // sb_clickColor and disabled uses sb_unEnableColor.
        assertEquals(0xff3377ff, ((ShapeDrawable) button.getBackground().getCurrent()).getPaint().getColor());
        button.setPressed(true);
        assertEquals(0xffe5392d, ((ShapeDrawable) button.getBackground().getCurrent()).getPaint().getColor());
        button.setEnabled(false);
        assertEquals(0xffcccccc, ((ShapeDrawable) button.getBackground().getCurrent()).getPaint().getColor());

        CacWaveView wave = new CacWaveView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cwv_color, "#518dff")
                .build());
        // An exact 120-pixel width is kept, while a height of up to 300 pixels measures as 0.
        wave.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(120, wave.getMeasuredWidth());
        assertEquals(0, wave.getMeasuredHeight());

        // android:text sets the field's initial text.
        TextField field = new TextField(host, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "学号")
                .build());
        assertEquals("学号", field.getText().toString());
    }
}
