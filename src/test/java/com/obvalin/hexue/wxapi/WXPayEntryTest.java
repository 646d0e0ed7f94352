/*
 * Feeds WXPayEntryActivity intents that look like a WeChat pay answer and checks what it shows or
 * does for each error code. fromWeChat builds each intent, and the single test checks codes 0, -1
 * and -2.
 */
package com.obvalin.hexue.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvalin.hexue.R;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.MainActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

/** The WeChat pay result screen, started by WeChat with its answer. */
public class WXPayEntryTest extends ServerTest {

    /** The intent WeChat starts this screen with: the answer plus WeChat's token and checksum. */
    static Intent fromWeChat(int errCode) {
        // The answer is a PayResp with only errCode set, serialized into a Bundle the way the SDK
        // does it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        int sdk = 0x27000D00;
        // The checksum is computed by the SDK's own helper over the same content, sdk value and
        // package put in the extras, so the values agree.
        return new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    @Test
    public void paidFailedAndCancelledAnswersShowTheirResults() {
        // Code 0 shows the success text, and the finish button opens MainActivity.
        WXPayEntryActivity paid = open(WXPayEntryActivity.class, fromWeChat(0));
        assertEquals("支付成功！", ((TextView) paid.findViewById(R.id.tv_result)).getText().toString());
        paid.findViewById(R.id.btn_finish).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        // Code -1 shows the failure text and leaves the screen open.
        WXPayEntryActivity failed = open(WXPayEntryActivity.class, fromWeChat(-1));
        assertEquals("支付失败！", ((TextView) failed.findViewById(R.id.tv_result)).getText().toString());
        assertFalse(failed.isFinishing());

        // Code -2 finishes the screen right away.
        assertTrue(open(WXPayEntryActivity.class, fromWeChat(-2)).isFinishing());
    }
}
