/*
 * Collects feedback text and a contact and posts them to a feedback endpoint. Each edit
 * re-evaluates the submit button through InputWatcher. A click checks the content again, builds a
 * parameter map, signs it with RequestSigner, and sends the resulting query as one form field
 * through HttpManager, with a FeedbackCallback for the reply.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.http.HttpManager;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.widget.LoadingDialog;
import seud.wo1m.message.api.RequestSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends ThemeActivity {

    EditText contentInput;

    EditText contactInput;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mActionBar.setTitle(R.string.action_bar_comment);
        init();
    }

    private void init() {
        contentInput = (EditText) findViewById(R.id.input_content);
        contactInput = (EditText) findViewById(R.id.input_contact);
        submitButton = (Button) findViewById(R.id.btn_submit);
        // Clicks are delivered to onClick(int).
        setViewsClickListener(submitButton);
        // Each field gets its own watcher instance, and both instances read the two inputs, so
        // editing either field updates the button.
        contentInput.addTextChangedListener(new InputWatcher());
        contactInput.addTextChangedListener(new InputWatcher());
    }

    @Override
    public void onClick(int id) {
        // The base handler runs before the submit logic for every id.
        super.onClick(id);
        switch (id) {
            case R.id.btn_submit:
                String content = contentInput.getText().toString();
                String contact = contactInput.getText().toString();
                // Only the content is required on this path. The contact may be empty here, even
                // though InputWatcher disables the button when it is.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showError(this, "意见不能为空！");
                } else {
                    submitFeedback(contact, content);
                }
                break;
        }
    }

    private void submitFeedback(String contact, String content) {
        // The dialog is created before the request is sent.
        loadingDialog = LoadingDialog.create(this, "提交中...");
        String userId = getCurrentUser().getId();
        // A null id falls back to the fixed "userunlogin", so guest feedback still carries a
        // userId.
        if (userId == null) {
            userId = "userunlogin";
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("connecType", contact);
        params.put("context", content);
        // The signature covers only userId, connecType and context, because token is added after
        // signing. The token is then appended, and the whole map, token included, becomes one
        // query string.
        String selfSignedString = RequestSigner.signParams("YOUR_KEY", params);
        params.put("token", selfSignedString);
        String query = RequestSigner.buildQuery(params);
        HashMap<String, String> parameters = new HashMap<>();
        // The server receives that query as the single field "c".
        parameters.put("c", query);
        String url = "http://ua.service.example/feedbackServer/addFeedBack.do";
        HttpManager.getInstance().post(url, parameters, new FeedbackCallback(this));
    }

    /**
     * 编辑结果检测
     */
    class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both fields must be non-empty. For example, content "slow" with an empty contact
            // keeps the button disabled.
            if (TextUtils.isEmpty(contentInput.getText()) || TextUtils.isEmpty(contactInput.getText())) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    }

    private Button submitButton;
}
