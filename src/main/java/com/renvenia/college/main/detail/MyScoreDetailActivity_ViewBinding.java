/*
 * Connects the eight views of the score detail activity and clears them again. The one-argument
 * constructor searches the whole window through the decor view. The two-argument constructor
 * resolves each field by id and type in a fixed order, and the first missing or mistyped view
 * throws. unbind can run only once: it drops the target before nulling the fields, so a repeated
 * call throws IllegalStateException.
 */
package com.renvenia.college.main.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class MyScoreDetailActivity_ViewBinding implements Unbinder {

    private MyScoreDetailActivity target;

    @UiThread
    public MyScoreDetailActivity_ViewBinding(MyScoreDetailActivity target) {
        // The decor view is the root of the activity's window, so ids anywhere in its content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyScoreDetailActivity_ViewBinding(MyScoreDetailActivity target, View source) {
        this.target = target;

        // If a lookup throws, every field after it stays unset.
        target.imgScore = Utils.findRequiredViewAsType(source,
                R.id.img_score, "field 'imgScore'", ImageView.class);
        target.tvSumScore = Utils.findRequiredViewAsType(source,
                R.id.tv_sumScore, "field 'tvSumScore'", TextView.class);
        target.tvSumScoreTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_sumScoreTitle, "field 'tvSumScoreTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source,
                R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvOffLineScore = Utils.findRequiredViewAsType(source,
                R.id.tv_offLineScore, "field 'tvOffLineScore'", TextView.class);
        target.tvOnLineScore = Utils.findRequiredViewAsType(source,
                R.id.tv_onLineScore, "field 'tvOnLineScore'", TextView.class);
        target.tvOnLineJob = Utils.findRequiredViewAsType(source,
                R.id.tv_onLineJob, "field 'tvOnLineJob'", TextView.class);
        target.tvExamScore = Utils.findRequiredViewAsType(source,
                R.id.tv_examScore, "field 'tvExamScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyScoreDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind fail the check above.
        this.target = null;

        // Once all eight fields are null, code that uses them after unbinding would get
        // NullPointerException.
        target.imgScore = null;
        target.tvSumScore = null;
        target.tvSumScoreTitle = null;
        target.tvName = null;
        target.tvOffLineScore = null;
        target.tvOnLineScore = null;
        target.tvOnLineJob = null;
        target.tvExamScore = null;
    }
}
