/*
 * Sets up a WebView with JavaScript, multiple windows, mixed content and cookies turned on, and
 * hands any non-network link to another app through CommonUtils.moveToNextAction. Each constructor
 * runs webViewConfigure, and every popup window the page opens gets the same setup. Popups are
 * created in onCreateWindow and given to the Listener to place on screen. In onCloseWindow they go
 * back to the Listener and are then destroyed, so listener should be set before a page can open a
 * window.
 */
package kr.co.torteren.basemodule

import android.content.Context
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kr.co.torteren.basemodule.common.CommonUtils

class WebViewCtrl : WebView{
    constructor(context: Context?) : super(context) {
        webViewConfigure(this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        webViewConfigure(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)   : super(context, attrs, defStyleAttr){
        webViewConfigure(this)
    }

    /**
     * Lets the owner put popup WebViews into and out of its layout, since this class never adds
     * them to a parent itself.
     */
    interface Listener {
        fun addView(webView: WebView?)
        fun removeView(webView: WebView?);
    }

    var listener: Listener? = null


    /**
     * Takes a plain WebView so popups get the same setup. The clients are inner classes, so a
     * popup's clients still use this control's context and listener.
     */
    private fun webViewConfigure(webView: WebView?) {
        webView?.let {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            it.webChromeClient = CustomWebChromeClientBase()
            it.webViewClient = CustomWebViewClientBase()
            //Setting Option
            it.settings.javaScriptCanOpenWindowsAutomatically = true
            it.settings.javaScriptEnabled = true
            it.settings.setSupportMultipleWindows(true) //다중창
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Third-party cookies are allowed per WebView, so each configured popup gets its
                // own call.
                cookieManager.setAcceptThirdPartyCookies(it, true)
            }
        }
    }

    /**
     * True means a history step was taken and the back press is used up. False leaves the press to
     * the caller.
     */
    fun onBackPressed() : Boolean{
        if(canGoBack()){
            goBack()
            return true
        }
        return false
    }


    inner class CustomWebViewClientBase : WebViewClient() {
        /**
         * Returns moveToNextAction's result: false for an http or https URL, so the WebView loads
         * it, and true when another app was asked to open it.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = run {
           //네트워크 URL이 아니면(전화번호 등) 외부 앱으로 연결
            CommonUtils.moveToNextAction(context, url)
        }
    }

    inner class CustomWebChromeClientBase : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            val newWebView = WebView(context)
            webViewConfigure(newWebView)
            listener?.addView(newWebView)
            // Putting the new view in the transport and sending the message is what lets the
            // page's window open. Returning true reports that a window was made.
            val transport = resultMsg!!.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()
            return true
        }


        override fun onCloseWindow(window: WebView?) {
            super.onCloseWindow(window)
            // Removing the view from the layout is left to the listener; the closed view is then
            // destroyed.
            listener?.removeView(window)
            window?.destroy()
        }
    }
}
