/*
 * Shows a full-screen digital clock. onCreate binds the two text views, sizes the time text from
 * the display width, extends the layout under a transparent status bar, starts a background ticker
 * and keeps the screen on. The ticker posts an empty message to clockHandler each second, and the
 * handler rewrites the time and date text on the main thread. The shared volatile flag active ends
 * the ticker loop once onDestroy clears it, and a tap through show hides the date once.
 */
package com.zensarix.hufu.act;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zensarix.hufu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockActivity extends AppCompatActivity {
	public boolean firstTap = true;
	/**
	 * Volatile because the ticker thread reads it while onDestroy writes it on the main thread;
	 * once it is false the loop exits after its current sleep.
	 */
	public volatile boolean active = true;
	public TextView timeText;
	public TextView dateText;
	/**
	 * Constructed with the activity on the main thread, so it handles messages there, where the
	 * TextViews may be changed.
	 */
	public Handler clockHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());
			timeText.setText(timeFormat.format(curDate));
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			dateText.setText(dateFormat.format(curDate));
		}
	};
	
	private void initViews() {
		timeText = findViewById(R.id.txt);
		dateText = findViewById(R.id.date);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// One twentieth of the display width in pixels, then multiplied by 7; for example, a 1080
		// px wide display gives 54, then 378, which scaleTextSize maps to 86.
		int screenWidth = display.getWidth()/20;
		timeText.setTextSize(scaleTextSize(screenWidth*7));
	}
	
	private void startClock(){
		Thread clockThread = new Thread() {
			@Override
			public void run() {
				// Ticks once per second to refresh the displayed time until the screen is destroyed
				while (active) {
					Message msg = new Message();
					// Only the arrival matters: the handler ignores the message contents and reads
					// the current time itself.
					clockHandler.sendMessage(msg);
					try {
						Thread.sleep(1000);   
					} catch (InterruptedException e) {
						e.printStackTrace();
						// An interrupt ends the ticker without clearing active.
						return;
					}
				}
			}
		};
		clockThread.start();
	}
	
	private void makeStatusBarTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 布局延伸到状态栏，并设置透明状态栏
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock);
		initViews();
		makeStatusBarTransparent();
		startClock();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
	}
	
	@Override
	protected void onDestroy() {
		active = false;
		super.onDestroy();
	}

	public void show(View v) {
		// Only the first tap has an effect; later taps leave the date hidden.
		if (firstTap) {
			dateText.setVisibility(View.GONE);
			firstTap = false;
		}
	}
	
	/**
	 * Maps a pixel width to a text size in buckets: up to 240 gives 30, up to 320 gives 46, up to
	 * 480 gives 86, up to 540 gives 94, and anything larger gives 100.
	 */
	public static int scaleTextSize(int screenWidth) {
	    if (screenWidth <= 240) {
	        return 30;
	    } else if (screenWidth <= 320) {
	        return 46;
	    } else if (screenWidth <= 480) {
	        return 86;
	    } else if (screenWidth <= 540) {
	        return 94;
	    } else {
	        return 100;
	    }
	
	}
}
