/*
 * On send, checks that the feedback is not blank, wraps it in a plain-text ACTION_SEND intent with
 * a fixed subject, and opens the system chooser. The activity finishes right after starting the
 * chooser, so it waits neither for the user to pick an app nor for the send to go through.
 */
package com.zensarix.hufu.yijian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.bitmap.ToastUtil;

import com.zensarix.hufu.R;

/**
 * Feedback: the typed text goes to a send app that the user picks.
 */
public class FaBuCommActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_comm);
        final EditText feedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = feedback.getText().toString();
                // Trimmed only for this check; the text that is sent keeps its spaces and line
                // breaks.
                if (TextUtils.isEmpty(text.trim())) {
                    ToastUtil.show(FaBuCommActivity.this, "请输入您的意见");
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
                send.putExtra(Intent.EXTRA_TEXT, text);
                // createChooser shows the app list every time, even if the user has set a default
                // app for sending.
                startActivity(Intent.createChooser(send, "意见反馈"));
                finish();
            }
        });
    }
}
