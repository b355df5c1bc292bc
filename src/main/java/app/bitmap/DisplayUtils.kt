/*
 * Converts between dp, sp and pixels using the context's display metrics, and sets the status bar
 * style. Each conversion adds 0.5 before truncating, which rounds positive values to the nearest
 * integer.
 */
package app.bitmap

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import com.zensarix.hufu.R

object DisplayUtils {

    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Example: at density 2.75, 10dp becomes 27.5 + 0.5 = 28 px.
        return (dp * density + 0.5f).toInt()
    }

    fun pxToDp(context: Context, px: Float): Int {
        val density = context.resources.displayMetrics.density
        return (px / density + 0.5f).toInt()
    }

    fun pxToSp(context: Context, pxValue: Float): Int {
        // scaledDensity includes the user's font-size setting, unlike density.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    fun spToPx(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * 设置状态栏颜色，并切换亮色[true]或暗色[false]的状态栏图标
     */
    @Suppress("deprecation")
    fun setLightStatusBar(activity: Activity, lightStatusBar: Boolean) {
        // Nothing changes below Android M, where the light-status-bar flag starts. true ORs the
        // flag in so icons draw dark; false clears only that bit, keeping the other flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.window.statusBarColor = activity.resources.getColor(R.color.bg_app_bar)
            }

            activity.window.decorView?.apply {
                systemUiVisibility = if (lightStatusBar) {
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
    }
}
