/*
 * Shows a QR code built from the string passed in the launching intent, can record it in the
 * history database, and lets the user save the image to the gallery or share it. onCreate reads
 * the content and hands it to initView, which renders the bitmap into mBitmap and adds it to the
 * container. Saving and sharing each write mBitmap to a file only when mFile is still null, cache
 * that file in mFile, and do the work on a background coroutine before switching to the main
 * thread for toasts or the share chooser. The mIsSaving and mSaved flags set along those paths
 * decide whether clicks and back presses are acted on.
 */
package com.zensarix.hufu.act

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import app.bitmap.BitmapUtils
import app.base.common.utils.ConvertQueue
import app.bitmap.DisplayUtils
import app.bitmap.QrCodeUtils
import app.base.common.utils.StringUtils

import com.zensarix.hufu.R
import com.zensarix.hufu.bean.HistoryEntity
import com.zensarix.hufu.bean.HistorySqLite
import com.google.zxing.BarcodeFormat

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CodeShowActivity : AppCompatActivity(), View.OnClickListener {
    companion object {
        const val CONTENT_KEY = "content"
        const val SAVE_HISTORY_KEY = "saveHistory"

        /**
         * saveHistory defaults to true here, but initView reads the extra with a default of false,
         * so a launch that never sets the extra records no history.
         */
        fun start(context: Context, content: String, saveHistory: Boolean = true) {
            val intent = Intent(context, CodeShowActivity::class.java)
            intent.putExtra(CONTENT_KEY, content)
            intent.putExtra(SAVE_HISTORY_KEY, saveHistory)
            context.startActivity(intent)
        }
    }

    private val mBtnBack by lazy { findViewById<View>(R.id.mBtnBack) }
    private val linSave by lazy { findViewById<View>(R.id.linSave) }
    private val linShare by lazy { findViewById<View>(R.id.linShare) }
    private val mRelaImg by lazy { findViewById<ViewGroup>(R.id.mRelaImg) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status bar flag is only applied on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        DisplayUtils.setLightStatusBar(this, true)
        setContentView(R.layout.activity_code_show)
        val content = intent.getStringExtra(CONTENT_KEY)
        // With a missing or empty content extra no code is built and mBitmap stays null, so later
        // save or share attempts only show the failure toast.
        if (!TextUtils.isEmpty(content)) {
            initView(content!!)
        }
        mBtnBack.setOnClickListener(this)
        linSave.setOnClickListener(this)
        linShare.setOnClickListener(this)
    }

    /**
     * The LinearLayout params are replaced by MarginLayoutParams built from them, so the view ends
     * up with the given width and height plus the left and top margins.
     */
    private fun layoutImageView(imageView: ImageView, left: Int, top: Int, width: Int, height: Int) {
        val layoutParams = LinearLayout.LayoutParams(width, height)
        imageView.layoutParams = layoutParams
        val paramsUp = ViewGroup.MarginLayoutParams(imageView.layoutParams)
        paramsUp.leftMargin = left
        paramsUp.topMargin = top
        imageView.layoutParams = paramsUp
    }

    private fun initView(content: String) {
        // The bitmap is generated at 328 dp square with error correction level H, but it is
        // displayed in a 260 dp view, so the image is scaled down on screen while the saved or
        // shared file keeps the full size.
        val length = DisplayUtils.dpToPx(this, 328f)
        mBitmap = QrCodeUtils.createQrCode(
            barcodeStr = content,
            barcodeWidth = length,
            barcodeHeight = length,
            characterSet = "UTF-8",
            errorCorrection = "H",
            margin = "2",
            codeColor = Color.BLACK,
            backgroundColor = Color.WHITE
        )
        val qrCodeIV = ImageView(this)
        val w = DisplayUtils.dpToPx(this, 260f)
        layoutImageView(qrCodeIV, 0, 0, w, w)
        qrCodeIV.setImageBitmap(mBitmap)
        mRelaImg.addView(qrCodeIV)

        //save to history
        val title = StringUtils.toTitle(content)
        // The entity is built on every call but stored only when the intent's history flag is
        // true; it carries the current time in epoch milliseconds and the QR code format name.
        val historyEntity = HistoryEntity(content, title, System.currentTimeMillis(), BarcodeFormat.QR_CODE.name)
        if (intent.getBooleanExtra(SAVE_HISTORY_KEY, false)) {
            HistorySqLite(this).addHistoryData(HistorySqLite.instance(this, false), historyEntity)
        }
    }

    /**
     * These are the two storage permissions that activityResultCallback requires before saving.
     */
    private val permissionsREAD = arrayOf(
        READ_EXTERNAL_STORAGE,
        WRITE_EXTERNAL_STORAGE
    )
    /**
     * This becomes true after a successful gallery insert, and from then on the save button shows
     * the "saved" toast instead of writing again.
     */
    private var mSaved = false
    /**
     * While this is true, save and share clicks and back presses are ignored.
     */
    private var mIsSaving = false
    private var mBitmap: Bitmap? = null
    /**
     * The written image file is reused by every later save or share, so the bitmap is encoded to
     * disk at most once per instance.
     */
    private var mFile: File? = null
    private var progressBar: ProgressDialog? = null

    // 0: conversion started, 1: progress update, 2: saved, 3: saved and ready to share
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Message 0 clears the busy flag and opens an indeterminate dialog that cannot
                    // be cancelled and starts at "0%".
                    mIsSaving = false
                    progressBar = ProgressDialog.show(
                        this@CodeShowActivity,
                        resources.getText(R.string.converting),
                        "0%", true, false
                    )
                }
                1 -> {
                    // The progress shown is obj as a share of ConvertQueue.items.size; for
                    // example, obj 3 with 12 items shows "25%".
                    val progress = msg.obj as Int
                    progressBar!!.setMessage("${progress * 100 / ConvertQueue.items.size}%")
                }
                2 -> {
                    // Messages 2 and 3 dismiss the dialog opened by message 0 and take the written
                    // file from obj; message 3 then goes straight to the share chooser.
                    progressBar!!.dismiss()
                    mSaved = true
                    mFile = msg.obj as File
                    Toast.makeText(this@CodeShowActivity, R.string.save_success, Toast.LENGTH_SHORT).show()
                }
                3 -> {
                    progressBar!!.dismiss()
                    mSaved = true
                    mFile = msg.obj as File
                    shareFile()
                }
            }
        }
    }

    private val activityResultCallback: (Map<String, Boolean>) -> Unit = { result ->
        val writeStorageGranted = result[WRITE_EXTERNAL_STORAGE] == true
        val readStorageGranted = result[READ_EXTERNAL_STORAGE] == true
        when {
            // Saving starts only when both permissions are granted; if either is denied, nothing
            // happens.
            writeStorageGranted && readStorageGranted -> {
                savePic()
            }
        }
    }

    private fun savePic() {
        if (mBitmap == null) {
            Toast.makeText(this, R.string.save_fail, Toast.LENGTH_SHORT).show()
            return
        }
        savePng()
    }

    private fun savePng() {
        // The busy flag is set before the coroutine starts, so clicks made while the background
        // write runs are dropped.
        mIsSaving = true
        GlobalScope.launch(Dispatchers.Default) {
            // If an earlier share already wrote the file, only the gallery insert is repeated
            // here.
            if (mFile == null) {
                mFile = BitmapUtils.saveBitmapToFile(this@CodeShowActivity, mBitmap!!)
            }
            val res = BitmapUtils.insertImageToGallery(this@CodeShowActivity, mFile!!)
            // The busy and saved flags and toasts are updated on the main thread, after the
            // background write and gallery insert finish.
            withContext(Dispatchers.Main) {
                mIsSaving = false
                if (res) {
                    mSaved = true
                    Toast.makeText(this@CodeShowActivity, R.string.save_success, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@CodeShowActivity, R.string.save_fail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun shareFile() {
        // Sharing stops early with a toast when no file has been written or its parent path is
        // empty.
        if (mFile == null || mFile!!.parent.isEmpty()) {
            Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"
        // The authority is the package name plus ".fileprovider", which has to match a
        // FileProvider declared for the app; the content URI lets the receiving app read the file.
        val fileUri = FileProvider.getUriForFile(
            this,
            packageName + ".fileprovider",
            mFile!!
        )
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text))
        val chooser = Intent.createChooser(intent, getString(R.string.share_text))
        startActivity(chooser)
    }

    private fun sharePic() {
        if (mBitmap == null) {
            Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show()
            return
        }
        sharePng()
    }

    /**
     * This follows the same steps as savePng but skips the gallery insert and leaves mSaved
     * untouched, so a later Save still inserts the image into the gallery.
     */
    private fun sharePng() {
        mIsSaving = true
        GlobalScope.launch(Dispatchers.Default) {
            if (mFile == null) {
                mFile = BitmapUtils.saveBitmapToFile(this@CodeShowActivity, mBitmap!!)
            }
            withContext(Dispatchers.Main) {
                mIsSaving = false
                shareFile()
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are swallowed while the busy flag is set, so the activity stays open until
        // the background work clears it.
        if (!mIsSaving) {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        // Views are matched by identity against the lazily found buttons.
        when (view) {
            mBtnBack -> {
                onBackPressed()
            }
            linSave -> {
                if (mIsSaving) return
                // After a successful save, later Save taps only show the "saved" toast.
                if (mSaved) {
                    Toast.makeText(this@CodeShowActivity, R.string.saved, Toast.LENGTH_SHORT).show()
                    return
                }
                savePic()
            }
            linShare -> {
                if (mIsSaving) return
                // Share can be tapped again and again; each tap reuses the cached file.
                sharePic()
            }
        }
    }
}
