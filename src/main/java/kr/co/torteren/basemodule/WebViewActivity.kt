/*
 * Shows a URL passed in the launching intent inside a WebViewCtrl placed in the container layout,
 * and finishes at once when the URL extra is absent. Popup web views from the control are added to
 * and removed from the same container through its listener. Back presses, including the toolbar
 * home button, go to the control first and close the activity only when it returns false.
 */
package kr.co.torteren.basemodule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

class WebViewActivity : AppCompatActivity() {

    /**
     * Created on first use in onCreate, which comes after setContentView.
     */
    private val webView: WebViewCtrl by lazy { WebViewCtrl(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // arguments 확인
        if (!intent.hasExtra(EXTRA_URL)) {
            finish()
            return
        }

        webView.loadUrl(intent.getStringExtra(EXTRA_URL))

        // 웹뷰에서 팝업띄우면 사용
        webView.listener = object : WebViewCtrl.Listener {
            override fun addView(view: WebView?) { findViewById<FrameLayout>(R.id.container).addView(view) }
            override fun removeView(view: WebView?) { findViewById<FrameLayout>(R.id.container).removeView(view) }
        }

        findViewById<FrameLayout>(R.id.container).addView(webView)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.itemId) {
                android.R.id.home -> onBackPressed() // 뒤로가기
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (!webView.onBackPressed()) super.onBackPressed()
    }

    companion object {
        const val EXTRA_URL = "extra_url"

        fun createIntent(context: Context?, url: String?): Intent {
            return Intent(context, WebViewActivity::class.java)
                    .putExtra(EXTRA_URL, url)
        }
    }
}
