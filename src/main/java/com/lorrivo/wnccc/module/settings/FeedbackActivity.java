/*
 * Lets the user submit a text feedback message. A non-empty entry is sent with the stored user id
 * through the presenter. The result callbacks close the progress dialog and show a toast, and on
 * success they also leave the screen.
 */
package com.lorrivo.wnccc.module.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.vondear.rxtool.view.RxToast;

public class FeedbackActivity extends BaseMvpActivity<FeedbackView, FeedbackPresenter>
        implements FeedbackView {

    private Button mSubmitBtn;
    private EditText mFeedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mFeedbackEt = findViewById(R.id.feedback_et);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(view -> {
            String content = mFeedbackEt.getText().toString();
            // An empty entry is ignored with no message, and no dialog is shown.
            if (!TextUtils.isEmpty(content)) {
                showProgressDialog();
                presenter.addFeedback(AppPreferences.getUserUId(this), content);
            }
        });
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void addFeedbackSucceed() {
        dismissProgressDialog();
        RxToast.normal("提交成功");
        // The screen closes only on success; on failure the text stays in place so the user can
        // submit again.
        finish();
    }

    @Override
    public void addFeedbackFailed(String message) {
        dismissProgressDialog();
        RxToast.normal(message);
    }
}
