/*
 * Home screen: four tiles and a feedback link each open another screen, and two spans of the
 * agreement text open the agreement and privacy pages. On launch it checks the stored "isfrist"
 * flag. When the flag is false, it shows the agreement dialog and calls loadAd only from the
 * dialog's confirm callback; otherwise it calls loadAd directly. The ConfigLoader result then
 * decides whether a web page with the returned url is opened and when the mainView image is
 * hidden.
 */
package com.zensarix.hufu.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.base.app.callback.ConfirmCallback;
import common.base.app.callback.LoadCallback;
import common.base.app.util.AgreementDialog;
import common.base.app.util.ConfigLoader;
import app.bitmap.SpUtil;

import com.zensarix.hufu.R;
import com.zensarix.hufu.yijian.FaBuCommActivity;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.jilianri)
    public RelativeLayout jilianri;
    @BindView(R.id.erweima)
    public RelativeLayout erweima;
    @BindView(R.id.tanmu)
    public RelativeLayout tanmu;
    @BindView(R.id.shizhong)
    public RelativeLayout shizhong;
    @BindView(R.id.main_view)
    public ImageView mainView;
    @BindView(R.id.tv_content)
    public AppCompatTextView tvContent;
    @BindView(R.id.yijianfankui)
    public TextView yijianfankui;
    public Intent intent;
    /**
     * Created during field initialisation on the main thread, so runnables posted to it run there
     * and can touch views.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color and the light status bar flag are applied only on Lollipop and
        // later.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_main);
        // Must follow setContentView because binding looks views up in the inflated layout;
        // setupAgreementLinks right below needs tvContent bound.
        ButterKnife.bind(this);

        setupAgreementLinks();

        // While "isfrist" is false, the agreement dialog comes first and the ad is only requested
        // after it is confirmed. AgreementDialog writes the flag.
        boolean agreed = SpUtil.getBoolean(this, "isfrist", false);
        if (!agreed) {
            AgreementDialog.show(this, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    requestAd(MainActivity.this);
                }
            });
        } else {
            loadAd();
        }

    }

    /**
     * A single handler covers all five ids; each case stores a new intent in the shared field and
     * starts that screen.
     */
    @OnClick({R.id.jilianri, R.id.erweima, R.id.tanmu, R.id.shizhong, R.id.yijianfankui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jilianri:
                intent = new Intent(MainActivity.this, JIlianRiActivity.class);
                startActivity(intent);
                break;
            case R.id.erweima:
                intent = new Intent(MainActivity.this, TextActivity.class);
                startActivity(intent);
                break;
            case R.id.tanmu:
                intent = new Intent(MainActivity.this, SelectLedActivity.class);
                startActivity(intent);
                break;
            case R.id.shizhong:
                intent = new Intent(MainActivity.this, ClockActivity.class);
                startActivity(intent);
                break;
            case R.id.yijianfankui:
                intent = new Intent(MainActivity.this, FaBuCommActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void setupAgreementLinks() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(tvContent.getText().toString());
        ClickableSpan xtxy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                startActivity(new Intent(MainActivity.this, XieYiActivity.class).putExtra("path","xieyi"));
            }
        };
        ClickableSpan yszc = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                startActivity(new Intent(MainActivity.this, YinSiActivity.class).putExtra("path","yinsi"));
            }
        };
        // The offsets index characters of tv_content's text: 1 to 5 covers characters 1 through 4,
        // and 8 to 12 covers 8 through 11. A text shorter than 12 characters makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(xtxy, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(yszc, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, touches on the text would not reach the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);


    }

    /**
     * For code "1", the web view opens with the url and mainView is hidden 2000 ms later, so the
     * image stays up behind the new screen for that time. Any other code hides it at once, and a
     * failure hides it after 2000 ms.
     */
    private void loadAd() {
        ConfigLoader.load(this, "hfslo", new LoadCallback() {
            @Override
            public void onResult(String code, String url) {
                if ("1".equals(code)) {
                    Intent intent = new Intent(MainActivity.this, MyWebviewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    getHandler(MainActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainView.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else {
                    mainView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                getHandler(MainActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainView.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Static accessors used from the anonymous callbacks to reach this activity's handler and
     * loadAd.
     */
    public static Handler getHandler(MainActivity mainActivity) {
        return mainActivity.handler;
    }

    public static void requestAd(MainActivity mainActivity) {
        mainActivity.loadAd();
    }

}
