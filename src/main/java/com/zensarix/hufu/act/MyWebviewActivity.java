/*
 * Hosts a WebView that loads the URL from the launching intent's "url" extra and answers the
 * page's file-input requests with a system chooser offering both an image picker and a camera
 * capture. When the page asks for a file, MyWebChromeClient stores the WebView's callback in one
 * of the two static fields and calls openImageChooser, which also records cameraFilePath and
 * cameraUri for a possible photo. onActivityResult hands back either the picked URIs or the camera
 * URI and clears the callback. onResume delivers null to any callback still pending while the last
 * recorded result code is RESULT_CANCELED. The back key walks the WebView history before leaving
 * the activity.
 */
package com.zensarix.hufu.act;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.bitmap.PermissionUtil;

import com.zensarix.hufu.R;

import java.io.File;

public class MyWebviewActivity extends AppCompatActivity {
    /**
     * Absolute path the camera app was asked to write to; set by openImageChooser and checked in
     * onActivityResult when the result intent carries no data URI.
     */
    public String cameraFilePath = null;
    /**
     * URI form of cameraFilePath, passed to the camera as EXTRA_OUTPUT and returned to the page
     * when a photo was taken.
     */
    public Uri cameraUri;
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Last result code seen in onActivityResult. It starts as RESULT_CANCELED, so onResume treats
     * a fresh start like a cancelled chooser and releases any pending callback.
     */
    public int resultCode = RESULT_CANCELED;

    /**
     * Static, so it is shared by every instance of this activity; each delivery path sets it back
     * to null after one use.
     */
    public static ValueCallback<Uri> uploadMessage;
    /**
     * Multi-URI callback stored by onShowFileChooser; a WebView file callback is meant to be
     * invoked once, so every path that answers it also nulls it.
     */
    public static ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Stores the callback and returns the same object.
     */
    public static ValueCallback setUploadMessage(ValueCallback valueCallback) {
        uploadMessage = valueCallback;
        return uploadMessage;
    }

    public static ValueCallback setUploadMessageAboveL(ValueCallback valueCallback) {
        uploadMessageAboveL = valueCallback;
        return uploadMessageAboveL;
    }


    /**
     * Builds the array for the multi-URI callback. Each ClipData item becomes one entry, but a
     * non-null data string then replaces the whole array with that single URI. For example, a
     * result with two clip items and no data string yields two URIs, while any data string yields
     * exactly one. A null intent delivers null. Only called from onActivityResult after
     * uploadMessageAboveL was checked for null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleAboveLResult(Intent data) {
        Uri[] results = null;
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // Runs after the clip loop, so the single data URI overrides any clip items.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Records resultCode for onResume first. Then, only for the chooser request with RESULT_OK, it
     * takes the data URI or, when none came back but the camera file exists, cameraUri. The
     * multi-URI callback is checked before the single-URI one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        this.resultCode = resultCode;

        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Uri result = data == null || data.getData() == null ? null : data.getData();
                // A camera given EXTRA_OUTPUT writes the file instead of returning data, so an
                // existing file at cameraFilePath signals a camera result. A null path gives
                // false, because fileExists catches the exception.
                if (result == null && fileExists(cameraFilePath)) {
                    result = cameraUri;
                }
                // target > L
                if (uploadMessageAboveL != null) {
                    // onActivityResult方法中data是否為null，false為null，反之不為null
                    if (data != null && data.getData() != null) {
                        // With a data URI present, handleAboveLResult also reads the clip items,
                        // so it can return a multi-selection.
                        handleAboveLResult(data);
                    } else {
                        // Here result is cameraUri or null; even null goes out wrapped in a
                        // one-element array.
                        uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                        uploadMessageAboveL = null;
                    }
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
    }

    @BindView(R.id.my_webview)
    public WebView yunjuesaiWebview;

    // 始终需要調用的方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_webview);
        // Must follow setContentView, because binding looks up my_webview in the inflated layout,
        // and initWebView dereferences the bound field.
        ButterKnife.bind(this);
        // A missing extra yields null, which reaches loadUrl unchanged.
        String url = getIntent().getStringExtra("url");
        initWebView(url);
    }

    /**
     * Consumes the back key while the WebView has history so the page steps back; otherwise
     * default handling runs, which finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keycode) {
                case KeyEvent.KEYCODE_BACK:
                    if (yunjuesaiWebview.canGoBack()) {
                        yunjuesaiWebview.goBack(); //goBack()表示返回webView的上一頁面
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keycode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // When returning from the chooser, onActivityResult runs before onResume, so a cancelled
        // chooser arrives here with RESULT_CANCELED and the page gets null. Exceptions from the
        // callbacks are printed and swallowed.
        if (resultCode == RESULT_CANCELED) {
            try {
                if (null != uploadMessageAboveL) uploadMessageAboveL.onReceiveValue(null);
                if (null != uploadMessage) uploadMessage.onReceiveValue(null);
                uploadMessageAboveL = null;
                uploadMessage = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Routes every file request from the page to openImageChooser after storing its callback;
     * accept types, capture hints and fileChooserParams are not read.
     */
    public class MyWebChromeClient extends WebChromeClient {

        /**
         * Returning true tells the WebView the callback will be answered later, by
         * onActivityResult or onResume.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            setUploadMessageAboveL(filePathCallback);
            //調用相機方法
            openImageChooser();
            return true;
        }

        /**
         * Same flow for the single-URI callback; the two variants below also ignore their extra
         * arguments.
         */
        public void showFileChooser(ValueCallback<Uri> valueCallback) {
            setUploadMessage(valueCallback);
            //調用相機方法
            openImageChooser();
        }

        public void showFileChooserWithAcceptType(ValueCallback<Uri> valueCallback, String acceptType) {
            setUploadMessage(valueCallback);
            //調用相機方法
            openImageChooser();
        }

        public void showFileChooserWithCapture(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            setUploadMessage(valueCallback);
            //調用相機方法
            openImageChooser();
        }
    }

    /**
     * 調用相機
     */
    public void openImageChooser() {
        // Overwrites cameraFilePath and cameraUri on each call. The camera intent gets an output
        // file only when some app can handle ACTION_IMAGE_CAPTURE.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            // The folder under the app's external pictures directory is created on first use.
            File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "manbi");
            if (!photoFile.exists()) {
                photoFile.mkdirs();
            }
            // The millisecond timestamp keeps names distinct between calls, giving names like
            // IMG_<millis>.jpg.
            cameraFilePath = photoFile + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
            File imageFile = new File(cameraFilePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = FileProvider.getUriForFile(this, "com.zensarix.hufu.fileprovider", imageFile);
            } else {
                cameraUri = Uri.fromFile(imageFile);
            }

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        // Added even when no camera app resolved, in which case it carries no EXTRA_OUTPUT.
        Intent[] cameraIntents = new Intent[]{captureIntent};

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        //新建一个隐式意图，用来分发拍照和图库
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "请拍照或选择图片");
        // EXTRA_INITIAL_INTENTS places the camera entry next to the picker targets.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The result returns to onActivityResult under FILE_CHOOSER_REQUEST_CODE.
        MyWebviewActivity.this.startActivityForResult(Intent.createChooser(chooserIntent, "选择图片"), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Returns false instead of throwing on a null path, since new File(null) raises
     * NullPointerException and that is caught.
     */
    private boolean fileExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }


    // WebView 方法的初始化
    public void initWebView(String url) {

        // Sets up JavaScript, DOM storage, zoom and viewport, and installs both clients before
        // loadUrl, so the first page already uses them.
        WebSettings webSettings = yunjuesaiWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 开启 DOM 存储功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        //https页面不加载http内容， 针对Android 5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and up only: HTTP subresources on an HTTPS page are blocked.
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW
            );
        }

        // Together with the next line, the page uses its declared viewport width and opens zoomed
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
//        对于JavaScript window.open（）打开的窗口，是否支持多窗口。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        /** 排除漏洞 **/
        yunjuesaiWebview.getSettings().setAllowFileAccess(true); // 设置可以访问本地文件
        yunjuesaiWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        yunjuesaiWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);

        yunjuesaiWebview.setWebChromeClient(new MyWebChromeClient());

        yunjuesaiWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Returning false lets the WebView load every navigation itself instead of handing
                // it to another app.
                return false;
            }


            // Runs on every finished page, so on API 23 and up the request repeats while any of
            // PermissionUtil.CHOOSER_PERMISSIONS is still missing.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                //权限申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtil.hasPermissions(PermissionUtil.CHOOSER_PERMISSIONS, MyWebviewActivity.this)) {
                        ActivityCompat.requestPermissions(MyWebviewActivity.this, PermissionUtil.CHOOSER_PERMISSIONS, 301);
                    }
                }
            }
        });

        webSettings.setBlockNetworkImage(false);

        yunjuesaiWebview.loadUrl(url);

    }

}
