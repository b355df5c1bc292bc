/*
 * Reads the typed text on tap and passes it to CodeShowActivity. Empty input shows only a tip and
 * starts nothing.
 */
package com.zensarix.hufu.act

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zensarix.hufu.R

/**
 * Where the user types the text that CodeShowActivity turns into a QR code.
 */
class TextActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)
        val content = findViewById<EditText>(R.id.et_content)
        findViewById<View>(R.id.btn_create).setOnClickListener {
            // Read at click time, so the latest edit is what gets sent.
            val text = content.text.toString()
            // isEmpty checks length only, so text made only of spaces still goes through.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, R.string.tips_text_not_empty, Toast.LENGTH_SHORT).show()
            } else {
                CodeShowActivity.start(this, text)
            }
        }
    }
}
