/*
 * Shared helpers: one reads a dimension resource as whole pixels, the other decides whether a URL
 * stays in the WebView or is opened by another app.
 */
package kr.co.torteren.basemodule.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.webkit.URLUtil
import androidx.annotation.DimenRes
import kotlin.math.roundToInt

class CommonUtils {

    companion object{
        /**
         * The dimension in pixels; COMPLEX_UNIT_PX keeps it as it is, then rounds: 12.6 gives 13.
         * A null context gives 0.
         */
        fun getPx(context : Context?, @DimenRes resource: Int) : Int{
            context?.let {
                return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX,
                    it.resources.getDimension(resource),
                    it.resources.displayMetrics
                ).roundToInt()
            }
            return 0
        }

        /**
         * Returns false for a null URL, for a network URL (after running nextAction), and when no
         * activity can handle the intent. It returns true once an ACTION_VIEW intent was started.
         * With a null context nothing starts, but the result is still true.
         */
        fun moveToNextAction(context: Context?, url: String?, nextAction: (()-> Unit)?= null) : Boolean{
            url?.let {
                Log.e("webview", "moveToNextAction : $url")

                // A tel: link, for example, is not a network URL, so it goes to the intent branch.
                return if(URLUtil.isNetworkUrl(it)){
                    nextAction?.invoke()
                    false
                } else{
                    try{
                        context?.startActivity(Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse(it)
                        })
                        true
                    } catch (e: ActivityNotFoundException) {
                        false
                    }
                }
            }
            return false
        }
    }
}
