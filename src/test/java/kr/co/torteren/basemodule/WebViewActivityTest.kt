/*
 * Checks WebViewActivity under Robolectric. It loads the URL from its intent into a WebViewCtrl,
 * the first child of its container, and opens popups as further children. It sends non-http links
 * to other apps and steps back through history before finishing. The activity and its views are
 * built lazily, on first use within each test, so finishesWithoutAUrl can build its own activity
 * without ever creating the default one.
 */
package kr.co.torteren.basemodule

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val url = "https://www.example.com/event/1"
    private val activity by lazy {
        Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get()
    }
    private val container by lazy { activity.findViewById<FrameLayout>(R.id.container) }
    private val webView by lazy { container.getChildAt(0) as WebViewCtrl }

    @Test
    fun loadsTheUrlIntoItsWebViewInTheContainer() {
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun finishesWithoutAUrl() {
        val bare = Robolectric.buildActivity(WebViewActivity::class.java, Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)).setup().get()
        assertTrue(bare.isFinishing)
    }

    @Test
    fun javaScriptCookiesAndMultipleWindowsAreOn() {
        assertEquals(listOf(true, true, true), listOf(webView.settings.javaScriptEnabled, webView.settings.supportMultipleWindows(), CookieManager.getInstance().acceptCookie()))
    }

    @Test
    fun aPopupWindowIsAddedConfiguredAndRemovedWhenClosed() {
        val chrome = shadowOf(webView).webChromeClient
        // The message needs a target handler, here on the main looper, and carries a
        // WebViewTransport for the chrome client to put the new popup view into.
        val message = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = webView.WebViewTransport() }
        assertTrue(chrome.onCreateWindow(webView, false, true, message))

        // The popup becomes the container's second child, after the main web view.
        val popup = container.getChildAt(1) as WebView
        assertEquals(popup, (message.obj as WebView.WebViewTransport).webView)
        assertTrue(popup.settings.javaScriptEnabled && popup.settings.supportMultipleWindows())
        assertTrue(shadowOf(popup).webViewClient is WebViewCtrl.CustomWebViewClientBase)
        // Closing the popup removes it, leaving only the main web view.
        chrome.onCloseWindow(popup)
        assertEquals(1, container.childCount)
    }

    @Test
    fun otherAppsTakeNonNetworkLinksAndTheWebViewLoadsHttp() {
        val client = shadowOf(webView).webViewClient
        // A tel: link is taken away from the web view (true) and handed to another app as the
        // intent's data.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0211110001"))
        assertEquals("tel:0211110001", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/next"))
        // An https link stays in the web view (false) and starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun backAndHomeStepBackThroughTheHistoryBeforeClosing() {
        // the shadow keeps no history of its own: the loaded page, then two followed links
        shadowOf(webView).pushEntryToHistory(url)
        shadowOf(webView).pushEntryToHistory("https://www.example.com/2")
        shadowOf(webView).pushEntryToHistory("https://www.example.com/3")

        // Back and the toolbar's home item each step back once while history remains, so neither
        // one finishes the activity.
        activity.onBackPressed()
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertEquals(listOf(2, false), listOf(shadowOf(webView).goBackInvocations, activity.isFinishing))
        // After two steps back the first page is current and no history is left, so this back
        // finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
