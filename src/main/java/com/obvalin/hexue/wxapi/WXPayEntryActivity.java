/*
 * Shows the result of a WeChat payment on one screen. onCreate builds the header and result views,
 * then passes the launching intent to the WeChat API, which reports back through onResp;
 * onNewIntent does the same when a running instance gets a new intent. onResp sets an icon and a
 * message from the error code, or closes the screen. The Back key is swallowed, so the finish
 * button, which calls ActivityTaskManager.goToActivity with MainActivity, is the exit the screen
 * offers.
 */
package com.obvalin.hexue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.renvenia.college.main.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.obvalin.hexue.R;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI api;
    TextView tvTitle,tvResult;
    ViewStub vsHeader;
	Button btnFinsih;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

        // The views are set up before handleIntent because the response it delivers to onResp
        // writes into tvResult.
        initHead();
        initView();

	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}
	
	private void initHead() {
		vsHeader = (ViewStub) findViewById(R.id.vsHeader);
		// If the layout has no vsHeader stub, the title step is skipped and tvTitle stays null.
		if (vsHeader != null) {
			View headerView = vsHeader.inflate();
			tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
			tvTitle.setText("支付结果");
		}
	}

    private void initView(){
		tvResult=(TextView)findViewById(R.id.tv_result);

		btnFinsih = (Button) findViewById(R.id.btn_finish);
		btnFinsih.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToActivity();
			}
		});
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest payment intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        // 5: pay response type
        if (resp.getType() == 5) {
			LogUtil.logE("<-----------------------response:"+resp.errCode);

			// Code 0 shows success, -1 shows failure, -2 closes the screen; any other code leaves
			// the view as it was.
			if(resp.errCode == 0){
				Drawable drawable= getResources().getDrawable(R.mipmap.ic_success);
				tvResult.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				tvResult.setText("支付成功！");
			}else if(resp.errCode == -1){
				Drawable drawable= getResources().getDrawable(R.mipmap.ic_failure);
				tvResult.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				tvResult.setText("支付失败！");
			}else if(resp.errCode == -2){
				finish();
			}
		}
	}

    private void goToActivity() {
		ActivityTaskManager.goToActivity(this, MainActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning true consumes Back, so this key never closes the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
