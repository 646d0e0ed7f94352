package com.renvenia.college.main.course.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;

/**
 * CommentFragment's rating form in the course study panel. Its close button hides the panel
 * through EventBus.
 */
public class CommentPopFragment extends CommentFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pop_comment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in the study screens' onEvent, which hide the panel.
                EventBus.getDefault().post("RESET_TAB_STATUS");
            }
        });
    }
}
