/*
 * Shows a full-screen text banner that stays still, scrolls or blinks. onCreate reads the message,
 * colors, movement type, speed, text size ratio and blink flag from the "SaveSate" preferences
 * into the activity fields. onResume starts a new LedSurfaceView render thread, and onPause stops
 * that thread and waits for it to end, so one thread runs per resumed period. The thread reads the
 * settings through the static getters each frame, draws onto the surface and moves the text's x
 * position by movement type.
 */
package com.zensarix.hufu.act;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zensarix.hufu.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * LED playback screen
 */
public class LedPlayActivity extends Activity {

    //----------Display settings read from the saved preferences--------------
    public String printMessage, textColor, backgroundColor;
    /**
     * movementType 0 keeps the text still, 1 moves it right and 2 moves it left; any other value
     * leaves it at x 0. speed divides the screen width to give the step per frame.
     */
    public int movementType, speed;
    /**
     * Fraction of the screen height used as the text size; the default of 0.33333334 gives one
     * third.
     */
    public float textSizeRatio;
    /**
     * When true, the text is shown for 15 frames and then hidden for 10, repeating.
     */
    public boolean blinker;

    public LedSurfaceView ledView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ledView = new LedSurfaceView(this);
        Window mWindow = getWindow();
        // requestWindowFeature has to run before any content view is set, so it comes ahead of
        // setContentView two lines down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWindow.setContentView(ledView);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added above the surface view, filling the window.
        LinearLayout startLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_start, null);

        ViewGroup.LayoutParams layoutParams;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            mWindow.addContentView(startLayout, layoutParams);
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            mWindow.addContentView(startLayout, layoutParams);
        }
        SharedPreferences preferences = getSharedPreferences("SaveSate", Context.MODE_PRIVATE);
        printMessage = preferences.getString("printmessage", "I Love You");
        textColor = preferences.getString("inputtextcolor", "#00FF00");
        backgroundColor = preferences.getString("backroundcolor", "#292929");
        movementType = preferences.getInt("movementtype", 2);
        blinker = preferences.getBoolean("isblinker", false);
        speed = preferences.getInt("speedtext", 50);
        textSizeRatio = preferences.getFloat("textsizeratio", 0.33333334f);
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Close the screen when the back button is pressed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // finish only marks the activity to close; the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocks the main thread until the render thread has ended, including its background
        // recycling.
        ledView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh thread is made on every resume, and its run reloads the background image.
        ledView.start();
    }

    /**
     * Surface view that is also its own Runnable. The holder and the screen size are taken once,
     * at construction.
     */
    public class LedSurfaceView extends SurfaceView implements Runnable {

        public SurfaceHolder holder;

        public Context context;
        public Thread renderThread;

        /**
         * volatile so that the false written by stop on the main thread is seen by the loop on the
         * render thread.
         */
        public volatile boolean running = false;

        public Bitmap background;
        public int textSize;
        public int width;
        public int height;

        /**
         * Milliseconds slept after each frame, and also the step added to blinkTime. Drawing time
         * adds to the sleep, so a real frame takes longer than 10 ms.
         */
        public static final int FRAME_INTERVAL = 10;

        // Get LED screen size
        public LedSurfaceView(Context context) {

            super(context);
            holder = getHolder();
            this.context = context;
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Captured once, so a later change in display size is not reflected in width or
            // height.
            width = display.getWidth();
            height = display.getHeight();
        }

        // Stop the render thread and wait until it has ended
        public void stop() {

            // Interrupts during join are ignored and the join is retried until the thread has
            // ended. renderThread is only assigned in start, so start must have run first.
            running = false;
            while (true) {
                try {
                    renderThread.join();
                    break;
                } catch (Exception e) {
                }
            }
        }

        // Register and start a thread for LED screen display
        public void start() {

            running = true;
            renderThread = new Thread(this);
            renderThread.start();
        }

        @Override
        public void run() {

            // Prepare LED screen background image for display
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha; an inSampleSize of 1 decodes at
            // full resolution.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 1;
            options.inDither = true;
            options.inPurgeable = false;

            InputStream is = null;
            try {
                is = getApplicationContext().getAssets().open("backshow.png");

            } catch (IOException e) {
            }
            Bitmap decoded = BitmapFactory.decodeStream(is, null, options);
            try {
                is.close();
            } catch (IOException e) {
            }
            // Scaled to exactly the screen size without filtering.
            background = Bitmap.createScaledBitmap(decoded, width, height, false);
            // createScaledBitmap can return the same instance when the size already matches, so
            // the decoded bitmap is recycled only when a new one was made.
            if (decoded != background) decoded.recycle();

            Paint paint = new Paint();
            paint.setDither(true);
            paint.setFilterBitmap(true);
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            // Example: height 1920 with ratio 0.33333334 gives a text size of 640.
            textSize = (int) (height * getTextSizeRatio(LedPlayActivity.this));
            paint.setTextSize(textSize);

            // Locating a string
            int textWidth = (int) paint.measureText(getPrintMessage(LedPlayActivity.this));
            // ascent is negative and descent positive, so subtracting their mean centres the
            // glyphs vertically. Example: height 1920, ascent -600, descent 150 gives a baseline
            // of 960 + 225 = 1185.
            int textHeight = (int) (height / 2 - ((paint.descent() + paint.ascent()) / 2)); // Middle of LED screen
            // Initial values
            int blinkPhase = 1;
            int blinkTime = 0;

            int slideX = 0;


            // Text narrower than the screen starts centred for every type: width 1080 and
            // textWidth 400 give 540 - 200 = 340. Wider text starts at 0 for type 0, at textWidth
            // for type 1, and at width (just off the right edge) for type 2.
            if (getMovementType(LedPlayActivity.this) == 0) {
                if (textWidth >= width) slideX = 0;
                else {
                    slideX = (width / 2) - textWidth / 2;
                }
            } else if (getMovementType(LedPlayActivity.this) == 1) {
                if (textWidth >= width) slideX = textWidth;
                else {
                    slideX = (width / 2) - textWidth / 2;
                }
            } else if (getMovementType(LedPlayActivity.this) == 2) {
                if (textWidth >= width) slideX = width;
                else {
                    slideX = (width / 2) - textWidth / 2;
                }
            }

            while (running) {
                // lockCanvas returns null while the surface is not ready; that frame is skipped,
                // but the loop still sleeps.
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        synchronized (holder) {
                            // Colors are parsed again every frame; a malformed color string makes
                            // parseColor throw IllegalArgumentException, which ends the render
                            // thread.
                            paint.setColor(Color.parseColor(getBackgroundColor(LedPlayActivity.this)));
                            canvas.drawRect(0, 0, width, height, paint);

                            paint.setColor(Color.parseColor(getTextColor(LedPlayActivity.this)));
                            // blinkTime starts at 0 and steps by 10, so the equality tests are hit
                            // exactly. The visible phase switches when it reaches 150, after 15
                            // frames, and the text is still drawn on that frame. The hidden phase
                            // switches at 100, after 10 frames.
                            if (isBlinker(LedPlayActivity.this)) {
                                blinkTime += FRAME_INTERVAL;
                                if (blinkPhase == 1) {
                                    if (blinkTime == 150) {
                                        blinkTime = 0;
                                        blinkPhase = 0;
                                    }
                                    canvas.drawText(getPrintMessage(LedPlayActivity.this), slideX, textHeight, paint);
                                } else {
                                    if (blinkTime == 100) {
                                        blinkTime = 0;
                                        blinkPhase = 1;
                                    }
                                    // An empty string draws nothing, so the text is hidden in this
                                    // phase.
                                    canvas.drawText("", slideX, textHeight, paint);
                                }
                            } else {
                                canvas.drawText(getPrintMessage(LedPlayActivity.this), slideX, textHeight, paint);
                            }

                            // Drawn at full screen size after the text, so it lies over everything
                            // drawn before it in this frame.
                            canvas.drawBitmap(background, 0, 0, paint);

                            if (getMovementType(LedPlayActivity.this) == 0) {

                            } else if (getMovementType(LedPlayActivity.this) == 1) {
                                // The step is width / speed in integer division: 1080 / 50 moves
                                // the text 21 px right per frame. Once x passes width, it wraps to
                                // -textWidth and the text re-enters from the left. A speed above
                                // width gives a step of 0, and a speed of 0 throws
                                // ArithmeticException.
                                if (width >= slideX) slideX = slideX + width / getSpeed(LedPlayActivity.this);
                                else {
                                    slideX = -textWidth;
                                }
                            } else if (getMovementType(LedPlayActivity.this) == 2) {
                                // Moves left by the same step. When x falls below -textWidth the
                                // text has fully left the screen, and it restarts at the right
                                // edge.
                                if (slideX >= -textWidth) slideX = slideX - width / getSpeed(LedPlayActivity.this);
                                else {
                                    slideX = width;
                                }
                            }
                        }
                    } finally {
                        // In finally, so the canvas is posted and released even if drawing throws.
                        holder.unlockCanvasAndPost(canvas);
                    }
                }

                try {
                    // An interrupt only cuts this sleep short; the loop keeps running until
                    // running is false.
                    Thread.sleep(FRAME_INTERVAL);
                } catch (Exception e) {
                }
            }
            // Release images used in display
            if (background != null && !background.isRecycled()) {
                background.recycle();
                background = null;
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    /**
     * The static getters below read the activity fields that onCreate sets before onResume starts
     * the thread.
     */
    public static float getTextSizeRatio(LedPlayActivity ledPlayActivity) {
        return ledPlayActivity.textSizeRatio;
    }

    public static String getPrintMessage(LedPlayActivity ledPlayActivity) {
        return ledPlayActivity.printMessage;
    }

    public static int getMovementType(LedPlayActivity ledPlayActivity) {
        return ledPlayActivity.movementType;
    }

    public static String getBackgroundColor(LedPlayActivity ledPlayActivity) {
        return ledPlayActivity.backgroundColor;
    }

    public static String getTextColor(LedPlayActivity ledPlayActivity) {
        return ledPlayActivity.textColor;
    }

    public static boolean isBlinker(LedPlayActivity ledPlayActivity) {
        return ledPlayActivity.blinker;
    }

    public static int getSpeed(LedPlayActivity ledPlayActivity) {
        return ledPlayActivity.speed;
    }
}
