/*
 * A form for adding a record: the user types a name, picks a time through DialogUtil's picker and
 * chooses a reminder option from a spinner. On confirm, the code checks that name and time are not
 * empty and takes the record's age from a counter in SpUtil. It then shows a loading indicator
 * and, two seconds later on the main thread, inserts the row through DbUtil, stores the new
 * counter, shows a toast and finishes. The time and remindType fields carry the picker and spinner
 * choices from their callbacks to that insert.
 */
package com.zensarix.hufu.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.bitmap.DbUtil;
import app.bitmap.DialogUtil;
import app.bitmap.LoadingUtil;
import app.bitmap.SpUtil;
import app.bitmap.ToastUtil;
import app.listener.TimeListener;

import com.zensarix.hufu.R;

public class JIlianRiFaBuActivity extends AppCompatActivity {

    @BindView(R.id.imageView46)
    public ImageView mBtnBack;
    @BindView(R.id.fabuqueren)
    public ImageView fabuqueren;
    @BindView(R.id.fabumEdtv)
    public EditText fabumEdtv;
    @BindView(R.id.fabutime)
    public RelativeLayout fabutime;
    @BindView(R.id.fabutixintext)
    public TextView fabutixintext;
    @BindView(R.id.fabutixin)
    public RelativeLayout fabutixin;
    @BindView(R.id.sp_dropdown)
    public Spinner spDropdown;
    /**
     * Empty until the time picker reports a choice; confirm refuses to save while it is still
     * empty.
     */
    public String time = "";
    /**
     * Equals remindOptions[0], the spinner's default selection, so saving without touching the
     * spinner still records that option.
     */
    public String remindType = "每年提醒";
    /**
     * Constructed on the main thread, so the delayed save below runs on the UI thread.
     */
    public Handler handler = new Handler();
    public String[] remindOptions = {"每年提醒", "每月提醒", "每周提醒", "不提醒"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_ilian_ri_fa_bu);
        ButterKnife.bind(this);
        initSpinner();
    }

    private void initSpinner() {
        // Create an ArrayAdapter from the options using the item_select layout
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_select, remindOptions);

        // Set the prompt (tip) for the Spinner
        spDropdown.setPrompt("每年提醒");

        // Set the adapter to the Spinner
        spDropdown.setAdapter(adapter);

        // Set a default selection
        spDropdown.setSelection(0);

        // Handle user selections
        spDropdown.setOnItemSelectedListener(new ReminderSpinnerListener());
    }

    @OnClick({R.id.imageView46, R.id.fabuqueren, R.id.fabutime, R.id.fabutixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView46:
                finish();
                break;
            case R.id.fabuqueren:

                if (fabumEdtv.getText().toString().equals("")) {
                    ToastUtil.show(JIlianRiFaBuActivity.this, "请输入纪恋日");
                    return;
                }
                if (time.equals("")) {
                    ToastUtil.show(JIlianRiFaBuActivity.this, "请选择时间");
                    return;
                }

                // Counter of saved records, starting at 0; for example, after two saves it reads
                // 2, so the next record gets age 3.
                int lastAge = SpUtil.getInt(this, "tabagen", 0);
                final int age = lastAge + 1;
                LoadingUtil.show(this);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The id is the current time in epoch milliseconds. The name is read again
                        // at this point, so text edited during the two-second wait is what gets
                        // saved.
                        DbUtil.insert(DbUtil.getDatabase(JIlianRiFaBuActivity.this, false), String.valueOf(System.currentTimeMillis()), fabumEdtv.getText().toString(), time, age, remindType);
                        // Stored only after the insert, so the next save continues from this age.
                        SpUtil.putInt(JIlianRiFaBuActivity.this, "tabagen", age);
                        LoadingUtil.dismiss();
                        ToastUtil.show(JIlianRiFaBuActivity.this, "添加成功~");
                        finish();
                    }
                }, 2000);
                break;
            case R.id.fabutime:
                DialogUtil.showTimePicker(JIlianRiFaBuActivity.this, new TimeListener() {
                    @Override
                    public void onTimeSelected(String selectedTime) {
                        // Replaces any earlier choice; confirm uses whichever time was picked
                        // last.
                        time = selectedTime;
                    }
                });
                break;
            case R.id.fabutixin:

                break;
        }
    }
    public class ReminderSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes remindOptions directly, because the adapter was built from the same
            // array.
            remindType = remindOptions[position];
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
