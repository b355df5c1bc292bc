/*
 * Collects settings for a scrolling LED text display (message, text color, background color and
 * speed) and stores them in the "SaveSate" preferences before starting LedPlayActivity. Two
 * horizontal RecyclerViews show the same swatch drawables. Picking position i in either list turns
 * colors[i] into a hex string, so colors and colorSwatches must keep the same length and order.
 * The three speed labels behave as a radio group: a tap highlights one and sets speed.
 */
package com.zensarix.hufu.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensarix.hufu.R;

public class SelectLedActivity extends AppCompatActivity {

    @BindView(R.id.queren)
    public ImageView queren;
    @BindView(R.id.mEdtv_tanmu)
    public EditText mEdtvTanmu;
    @BindView(R.id.timu_recycleview)
    public RecyclerView timuRecycleview;
    @BindView(R.id.bg_recycleview)
    public RecyclerView bgRecycleview;
    @BindView(R.id.led_man)
    public TextView ledMan;
    @BindView(R.id.led_zhong)
    public TextView ledZhong;
    @BindView(R.id.led_kuai)
    public TextView ledKuai;
    @BindView(R.id.mBtn_back)
    public ImageView mBtnBack;

    public TanBgAdapter timuAdapter;
    public TanBgAdapter bgAdapter;
    /**
     * Starts at 60, the same value the led_zhong choice sets.
     */
    public int speed = 60;
    /**
     * Holds ledMan, ledZhong and ledKuai at 0 to 2, filled in onCreate after binding.
     */
    public TextView[] text = new TextView[3];


    /**
     * Parallel to colorSwatches by index. The alpha byte is masked off when formatting, so
     * 0xFFFF0000 & 0xFFFFFF becomes "#FF0000".
     */
    public int[] colors = new int[]{0xFFFF0000, 0xFF000000, 0xFF99FFFF, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF, 0xFFFF00FF};
    public int[] colorSwatches = new int[]{R.drawable.yanse6, R.drawable.yanse1, R.drawable.yanse2, R.drawable.yanse3, R.drawable.yanse4, R.drawable.yanse5, R.drawable.yanse7};
    /**
     * movementType and isBlinker are not changed in this class, so saveSettings stores 2 and
     * false.
     */
    public int movementType = 2;
    public boolean isBlinker = false;
    public String textColorHex;
    public String bgColorHex;
    /**
     * Derived in saveSettings as ratio / 3, so 1.4 / 3 gives about 0.4667.
     */
    public float textSizeRatio;
    public float ratio = 1.4f;

    /**
     * Static accessors that the anonymous listeners in onCreate use to reach the adapters and
     * colors.
     */
    public static TanBgAdapter getTimuAdapter(SelectLedActivity selectLedActivity) {
        return selectLedActivity.timuAdapter;
    }

    public static int[] getColors(SelectLedActivity selectLedActivity) {
        return selectLedActivity.colors;
    }

    public static TanBgAdapter getBgAdapter(SelectLedActivity selectLedActivity) {
        return selectLedActivity.bgAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_led);
        ButterKnife.bind(this);
        text[0] = ledMan;
        text[1] = ledZhong;
        text[2] = ledKuai;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timuRecycleview.setLayoutManager(layoutManager);
        // Adds 15 px on each side of every swatch.
        timuRecycleview.addItemDecoration(new SpacingItemDecoration(15));
        timuAdapter = new TanBgAdapter(this, colorSwatches);
        timuRecycleview.setAdapter(timuAdapter);
        timuAdapter.setOnItemSelectedListener(new TanBgAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                getTimuAdapter(SelectLedActivity.this).setSelectedPosition(position);
                // Six uppercase hex digits without alpha; position 3 gives 0xFF0000FF & 0xFFFFFF =
                // 0x0000FF, formatted as "#0000FF".
                textColorHex = String.format("#%06X", 0xFFFFFF & getColors(SelectLedActivity.this)[position]);
            }
        });
        // Starts with text swatch 0 and background swatch 1 and sets matching hex strings, so
        // saveSettings has both colors even if no swatch is tapped.
        timuAdapter.setSelectedPosition(0);
        textColorHex = String.format("#%06X", 0xFFFFFF & colors[0]);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgRecycleview.setLayoutManager(layoutManager2);
        bgRecycleview.addItemDecoration(new SpacingItemDecoration(15));
        bgAdapter = new TanBgAdapter(this, colorSwatches);
        bgRecycleview.setAdapter(bgAdapter);
        bgAdapter.setOnItemSelectedListener(new TanBgAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                getBgAdapter(SelectLedActivity.this).setSelectedPosition(position);
                bgColorHex = String.format("#%06X", 0xFFFFFF & getColors(SelectLedActivity.this)[position]);
            }
        });
        bgAdapter.setSelectedPosition(1);
        bgColorHex = String.format("#%06X", 0xFFFFFF & colors[1]);
    }


    /**
     * Puts spacing pixels to the left and right of every item, so neighbours end up 2 × spacing
     * apart, for example 30 px for 15.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = spacing;
            outRect.right = spacing;

        }
    }


    /**
     * Back finishes the activity. queren needs non-empty text, saves, then starts LedPlayActivity
     * with this screen left on the stack. The three labels set speed to 90, 60 or 30.
     */
    @OnClick({R.id.mBtn_back, R.id.queren, R.id.led_man, R.id.led_zhong, R.id.led_kuai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtn_back:
                finish();
                break;
            case R.id.queren:
                // Only an empty string is rejected; text made only of spaces passes.
                if (TextUtils.isEmpty(mEdtvTanmu.getText().toString())) {
                    Toast.makeText(this, getString(R.string.tips_text_not_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                saveSettings();
                startActivity(new Intent(this, LedPlayActivity.class));
                break;
            case R.id.led_man:
                setTextColor(text, 0);
                speed = 90;
                break;
            case R.id.led_zhong:
                setTextColor(text, 1);
                speed = 60;
                break;
            case R.id.led_kuai:
                setTextColor(text, 2);
                speed = 30;
                break;
            default:
                break;
        }
    }

    /**
     * commit writes synchronously, so the values are stored before startActivity runs in
     * onViewClicked.
     */
    public void saveSettings() {
        SharedPreferences settings = this.getSharedPreferences("SaveSate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("printmessage", mEdtvTanmu.getText().toString());
        editor.putString("inputtextcolor", textColorHex);
        editor.putString("backroundcolor", bgColorHex);
        editor.putInt("movementtype", movementType);
        editor.putBoolean("isblinker", isBlinker);
        editor.putInt("speedtext", speed);
        textSizeRatio = ratio / 3.0f;

        editor.putFloat("textsizeratio", textSizeRatio);
        editor.commit();
    }

    /**
     * Gives textView[num] the dark color and the other two the light one; num must be 0 to 2 and
     * the array must hold three views.
     */
    private void setTextColor(TextView[] textView, int num) {
        for (int i = 0; i < 3; i++) {
            if (num == i) {

                textView[num].setTextColor(Color.parseColor("#202A35"));
            } else {
                textView[i].setTextColor(Color.parseColor("#9CBCB9"));
            }
        }
    }
}
