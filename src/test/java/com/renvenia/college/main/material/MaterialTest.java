/*
 * Exercises the e-book screens of course c1 as a logged-in student: the list, the page reader, the
 * buy dialog, and the contents and bookmark tabs. Helpers build "extras" intents, start the reader
 * through a full lifecycle controller, find the clickable row around a text, and pull the view of
 * a given fragment out of the contents screen. Reader tests follow one shape: start the reader,
 * wait for its page counter and page images, act, then check toasts, started intents or the
 * counter. The contents screen hands a page back to the reader as a new intent, and the tests
 * deliver it through the kept controller.
 */
package com.renvenia.college.main.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.material.fragment.LabelFragment;
import com.renvenia.college.main.material.fragment.TableFragment;
import com.renvenia.college.main.order.OrderPayActivity;
import com.renvenia.college.service.UploadLogService;
import com.renvenia.college.view.MaterialTipDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The e-books of a course: the list, the reader, buying, the contents and the bookmarks. */
public class MaterialTest extends ServerTest {

    @Before
    public void logInAsStudent() throws Exception {
        // Every test here needs a session, so logging in runs before each one.
        logIn("2045120230001", "123456");
    }

    /** The intent a screen starts, with its Bundle under "extras" (key, value, ...). */
    private static Intent extras(Object... kv) {
        Bundle b = new Bundle();
        // Arguments come in key, value pairs. An odd count makes kv[i + 1] throw.
        for (int i = 0; i < kv.length; i += 2) {
            // Integers go in with putInt so that a getInt on the other side finds them. Any other
            // value is cast to String, so other value types fail with a ClassCastException.
            if (kv[i + 1] instanceof Integer) {
                b.putInt((String) kv[i], (Integer) kv[i + 1]);
            } else {
                b.putString((String) kv[i], (String) kv[i + 1]);
            }
        }
        return new Intent().putExtra("extras", b);
    }

    /** The reader as the e-book list starts it (the name is the one of eb2, which is bought here). */
    private static ActivityController<MaterialShowActivity> reader(String ebookId) {
        // setup() drives create, start and resume before returning. The controller is returned,
        // not just the activity, so tests can later pause, destroy or hand it a new intent.
        return Robolectric.buildActivity(MaterialShowActivity.class,
                extras("ebookId", ebookId, "courseOpenId", "c1", "name", "高等数学习题精解")).setup();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Waits until the reader shows its page counter and every page its image. */
    private static void waitForPages(MaterialShowActivity reader, String counter) {
        ViewPager pages = reader.findViewById(R.id.vp_content);
        waitUntil(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                // A page whose image has not arrived has no drawable, so the wait covers the image
                // loads as well as the counter.
                if (((ImageView) pages.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            // An empty pager would pass the loop, so at least one child is also required. The
            // counter reads like 2/4: the current page, counted from one, over the page count.
            return pages.getChildCount() > 0 && counter.equals(title(reader));
        });
    }

    /** The row (the clickable view) that shows the text. */
    private static View row(View root, String text) {
        // The search is depth-first. The first TextView with exactly this text wins, and its
        // nearest ancestor that has a click listener is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            // The text must sit inside a view with a click listener, because this climb has no
            // other stopping point.
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returning null lets callers poll with waitUntil until the row appears.
        return null;
    }

    private static View fragmentView(MaterialTableActivity table, Class<? extends Fragment> type) {
        // The first fragment of the requested type is used. If none exists, the test fails with
        // the type's simple name.
        for (Fragment f : table.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void theCourseListsItsEbooksARowOpensTheReaderAndAnEmptyCourseSaysSo() {
        MaterialListActivity list = open(MaterialListActivity.class, extras("courseOpenId", "c1"));
        View root = list.findViewById(R.id.rst_content);
        // Rows load asynchronously, so the test waits for one title and then checks the other
        // title and the course line at once.
        waitUntil(() -> AppStart.visibleTexts(root).contains("高等数学习题精解"));
        assertTrue(AppStart.visibleTexts(root).contains("高等数学同步辅导"));
        assertTrue(AppStart.visibleTexts(root).contains("所属课程：高等数学"));

        row(root, "高等数学同步辅导").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MaterialShowActivity.class.getName(), next.getComponent().getClassName());
        // Building the reader from the intent the row started shows that the row passes everything
        // the reader needs to load its pages.
        MaterialShowActivity reader = Robolectric.buildActivity(MaterialShowActivity.class, next).setup().get();
        waitForPages(reader, "2/4");

        MaterialListActivity empty = open(MaterialListActivity.class, extras("courseOpenId", "c2"));
        // Course c2 has no e-books, so the list shows its empty text instead of rows.
        waitUntil(() -> AppStart.visibleTexts(empty.findViewById(R.id.rst_content)).contains("暂无相关教辅材料!"));
    }

    @Test
    public void theReaderOpensAtTheLastPageReadBookmarksAndLogsThePageItIsLeftAt() {
        ActivityController<MaterialShowActivity> controller = reader("eb1");
        MaterialShowActivity reader = controller.get();
        waitForPages(reader, "2/4");

        ((ViewPager) reader.findViewById(R.id.vp_content)).setCurrentItem(2);
        // Item 2 is the third page, so the counter moves to 3/4 at once, without a wait.
        assertEquals("3/4", title(reader));
        reader.findViewById(R.id.tv_addMark).performClick();
        // The success toast confirms the bookmark for page 3 was stored, which sets up the refusal
        // that follows.
        waitUntil(() -> "标签添加成功！".equals(latestToast()));
        // A page bookmarked already: the server refuses a second one.
        reader.findViewById(R.id.tv_addMark).performClick();
        waitUntil(() -> "该页已添加过书签".equals(latestToast()));

        // Tearing the reader down starts the upload-log service. The intent is taken from the
        // reader's shadow because nothing runs it automatically.
        controller.pause().stop().destroy();
        Intent log = shadowOf(reader).getNextStartedService();
        assertEquals(UploadLogService.class.getName(), log.getComponent().getClassName());
        // The service's request runs on the io scheduler: here on this thread, so it has ended
        // before the reader is opened again.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            // handleIntent runs the service body directly on this thread, since Robolectric only
            // records started services.
            Robolectric.buildIntentService(UploadLogService.class, log).create().handleIntent();
        } finally {
            // The reset sits in finally so the trampoline scheduler does not leak into later tests
            // even if the upload throws.
            RxJavaPlugins.reset();
        }
        // A fresh reader for eb1 now opens at 3/4, the page logged when the reader was left,
        // instead of the earlier 2/4.
        waitForPages(reader("eb1").get(), "3/4");
    }

    @Test
    public void anEbookNotBoughtShowsItsPriceTheLeftButtonClosesTheRightOneOrders() {
        MaterialShowActivity reader = reader("eb2").get();
        // The price dialog appears only after the reader's request answers, hence the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialTipDialog);
        MaterialTipDialog dialog = (MaterialTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("￥ 29.90", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        dialog.findViewById(R.id.btn_left).performClick();
        // The left button closes the reader along with the dialog.
        assertTrue(reader.isFinishing());

        MaterialShowActivity again = reader("eb2").get();
        // getLatestDialog still returns the first reader's dialog until a new one is shown, so the
        // wait also requires a different instance.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialTipDialog && ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent pay = shadowOf(again).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        Bundle order = pay.getBundleExtra("extras");
        // The amount keeps the two decimals of the shown price, 29.90, as a string.
        assertEquals("29.90", order.getString("amount"));
        assertEquals("高等数学习题精解", order.getString("courseName"));
        assertTrue(order.getString("orderNo").startsWith("HX"));
    }

    @Test
    public void theContentsMarkTheCurrentPageAndEitherTabTakesTheReaderToItsPage() {
        ActivityController<MaterialShowActivity> controller = reader("eb1");
        MaterialShowActivity reader = controller.get();
        waitForPages(reader, "2/4");

        reader.findViewById(R.id.tv_showtable).performClick();
        // The contents button starts the contents screen, which is opened from that very intent so
        // it receives the book and the current page.
        MaterialTableActivity table = open(MaterialTableActivity.class, shadowOf(reader).getNextStartedActivity());
        View contents = fragmentView(table, TableFragment.class);
        waitUntil(() -> row(contents, "第二章 极限") != null);
        // The reader is on page 2, so only the entry holding page 2 is blue; its neighbour stays
        // grey.
        assertEquals(blue(table), titleOf(contents, "1.2 函数的性质").getCurrentTextColor());
        assertEquals(grey(table), titleOf(contents, "1.1 函数的概念").getCurrentTextColor());

        // The reader is singleTask: the system hands it the intent through onNewIntent.
        row(contents, "第二章 极限").performClick();
        assertTrue(table.isFinishing());
        // newIntent hands the same reader the tapped entry's page, and the counter moves from 2/4
        // to 3/4.
        controller.newIntent(shadowOf(table).getNextStartedActivity());
        assertEquals("3/4", title(reader));
        // Bookmarking page 3 gives the bookmarks tab an entry for that chapter, which the wait
        // below looks for.
        reader.findViewById(R.id.tv_addMark).performClick();
        waitUntil(() -> "标签添加成功！".equals(latestToast()));

        reader.findViewById(R.id.tv_showtable).performClick();
        MaterialTableActivity table2 = open(MaterialTableActivity.class, shadowOf(reader).getNextStartedActivity());
        ((TabLayout) table2.findViewById(R.id.tab_item)).getTabAt(1).view.performClick();
        View bookmarks = fragmentView(table2, LabelFragment.class);
        // The bookmarks tab fills after its own request, so its rows are awaited before clicking.
        waitUntil(() -> row(bookmarks, "第二章 极限") != null);
        row(bookmarks, "1.2 函数的性质").performClick();
        controller.newIntent(shadowOf(table2).getNextStartedActivity());
        // The bookmark for 1.2 sends the reader back to page 2.
        assertEquals("2/4", title(reader));
    }

    @Test
    public void theContentsEntryThatHoldsAPageRunsFromThePageAfterTheEntryBefore() {
        // Page 1 is held by the first entry only, not by the sub-entry that starts on it too.
        MaterialTableActivity table = open(MaterialTableActivity.class,
                extras("ebookId", "eb1", "pos", 1, "courseOpenId", "c1"));
        // With pos 1, the current-page mark must fall on the chapter entry alone, even though its
        // first sub-entry starts on the same page.
        View contents = fragmentView(table, TableFragment.class);
        waitUntil(() -> row(contents, "2.1 数列极限") != null);
        assertEquals(blue(table), titleOf(contents, "第一章 函数").getCurrentTextColor());
        for (String other : new String[]{"1.1 函数的概念", "1.2 函数的性质", "第二章 极限", "2.1 数列极限"}) {
            // The message argument names the entry that failed.
            assertEquals(other, grey(table), titleOf(contents, other).getCurrentTextColor());
        }
    }

    @Test
    public void aReaderAnswerOtherThanNotBoughtIsToastedWithoutAPriceDialog() {
        // eb9 gets an answer other than not-bought, and its message is shown as a toast.
        MaterialShowActivity reader = reader("eb9").get();
        waitUntil(() -> "电子书不存在".equals(latestToast()));
        // The error answer leaves no price dialog and no pages, so the pager has zero children.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialTipDialog);
        assertEquals(0, ((ViewPager) reader.findViewById(R.id.vp_content)).getChildCount());
    }

    private static int blue(Activity a) {
        // The colour is resolved from the screen's resources, so it compares in the same int form
        // that getCurrentTextColor returns.
        return a.getResources().getColor(R.color.col_3377ff);
    }

    private static int grey(Activity a) {
        // Colour of every entry that does not hold the current page.
        return a.getResources().getColor(R.color.col_29);
    }

    private static TextView titleOf(View list, String text) {
        // The title is looked up inside the row, so the row's other texts do not affect the
        // result.
        return row(list, text).findViewById(R.id.tv_title);
    }
}
