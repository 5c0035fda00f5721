/*
 * Drives BaseMainActivity end to end under Robolectric: launch, wait for the main list, tap rows
 * and dialogs, then check the intents that were started. JUnit builds a new instance for each
 * test, so each test gets its own ApiServer on its own port, set into api.base.url before launch
 * and stopped after. The helpers wait by running the main looper through idleUntil. assertOpened
 * takes the next started intent off Robolectric's queue, so each call consumes one, and a later
 * null means nothing more was started.
 */
package kr.co.torteren.basemodule

import android.Manifest.permission.CALL_PHONE
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import kr.co.torteren.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseMainActivityTest {
    private val server = ApiServer()
    private lateinit var activity: BaseMainActivity

    @Before
    fun pointAtServer() {
        System.setProperty("api.base.url", server.url)
    }

    @After
    fun stopServer() = server.stop()

    private fun launch(loaded: Boolean = true) {
        activity = launchApp().get()
        // a failing chain gives no sign of its end: the wait runs out, long past uiRun's delay
        idleUntil(if (loaded) 15_000 else 3_000) { loaded && !shown(R.id.intro) }
    }

    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Scrolls the position into view and waits up to two seconds for its holder to be bound; the
     * !! fails the test if it never is.
     */
    private fun row(position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(position)
        idleUntil(2_000) { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tap(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        // A condition that is always false turns idleUntil into a fixed 500 ms run of the looper,
        // time for the click's work and any dialog to settle.
        idleUntil(500) { false }
    }

    /**
     * Gives null when no fragment has this tag or it has no dialog; the tests look up "alert" and
     * "detail".
     */
    private fun dialog(tag: String) = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog

    /** Taps the item card at position and returns its detail dialog. */
    private fun openItem(position: Int) = row(position).let { it.performClick(); idleUntil(500) { false }; dialog("detail")!! }

    /**
     * Links starting with http are expected in WebViewActivity with the URL as EXTRA_URL; any
     * other scheme, such as tel: or market:, is expected as an ACTION_VIEW intent that carries the
     * URL as its data.
     */
    private fun assertOpened(url: String) {
        val intent = shadowOf(activity).nextStartedActivity
        if (url.startsWith("http")) {
            assertEquals(WebViewActivity::class.java.name, intent.component?.className)
            assertEquals(url, intent.getStringExtra(WebViewActivity.EXTRA_URL))
        } else {
            assertEquals(listOf(Intent.ACTION_VIEW, url), listOf(intent.action, intent.dataString))
        }
    }

    @Test
    fun loadsHeaderThenItemsWithABannerAfterEveryFourthItem() {
        launch()

        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!
        val types = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
        // Type 2 is the header, 0 an item and 1 a banner: the header, four items, a banner, four
        // more items, a banner and a ninth item make 12 rows.
        assertEquals(listOf(2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0), types)
        assertEquals(listOf(false, true), listOf(shown(R.id.intro), shown(R.id.main)))
    }

    private fun assertRequestErrorShown() {
        assertEquals(listOf(true, false), listOf(shown(R.id.intro), shown(R.id.main)))
        assertEquals("서버에 연결할 수 없습니다. 확인을 누르면 다시 시도합니다.", dialog("alert")!!.findViewById<TextView>(R.id.tvContent).text)
    }

    @Test
    fun keepsTheIntroAndShowsAnAlertWhenTheServerIsDown() {
        // Stopping the server before launch makes every request fail, so the three-second wait in
        // launch runs out with the intro still up.
        server.stop()
        launch(loaded = false)

        assertRequestErrorShown()
    }

    @Test
    fun aFailedLastRequestShowsAnAlertWhoseConfirmRetriesTheChain() {
        // Only requests to this action answer 500, so the requests of the chain that come before
        // it still succeed.
        server.failingAction = "mainApiAction"
        launch(loaded = false)
        assertRequestErrorShown()

        server.failingAction = null
        // Confirm in the alert retries the chain, and with failingAction cleared the chain now
        // loads all 12 rows.
        tap(dialog("alert")!!.window!!.decorView, R.id.confirm)
        idleUntil { !shown(R.id.intro) }
        assertEquals(listOf(false, true, 12), listOf(shown(R.id.intro), shown(R.id.main), activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount))
    }

    @Test
    fun permissionResultShowsTheListWhenGrantedAndFinishesOtherwise() {
        server.stop()
        // Each pair is a grant result and whether the activity should finish: granted shows the
        // main view, while denied or an empty result finishes. The server is stopped, so no list
        // data arrives in any run.
        for ((grants, finishes) in listOf(intArrayOf(PERMISSION_GRANTED) to false, intArrayOf(PERMISSION_DENIED) to true, intArrayOf() to true)) {
            activity = launchApp().get()
            activity.onRequestPermissionsResult(11, arrayOf(CALL_PHONE), grants)
            idleUntil(1_500) { false }
            assertEquals(listOf(finishes, !finishes), listOf(activity.isFinishing, shown(R.id.main)))
        }
    }

    @Test
    fun headerBannerOpensItsLinkInTheWebViewOrAnotherApp() {
        launch()
        tap(row(0), R.id.banner)
        assertOpened("https://www.example.com/top")

        // Giving the shared header banner a market: link makes the same tap go to another app
        // instead of the web view.
        BannerController.headerBanner!!.banner_uri = "market://details?id=top"
        tap(row(0), R.id.banner)
        assertOpened("market://details?id=top")
    }

    @Test
    fun loginAndJoinOpenTheirUrlsAndAMissingUrlDoesNothing() {
        launch()
        tap(row(0), R.id.login)
        assertOpened("https://www.example.com/login")
        tap(row(0), R.id.join)
        assertOpened("https://www.example.com/join")

        // With login_url cleared, the tap starts nothing; the two asserts above emptied the queue,
        // so null proves it.
        BannerController.mainData!!.login_url = null
        tap(row(0), R.id.login)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bannerRowOpensItsLink() {
        launch()
        // Row 10 is the second banner row of the 12-row layout.
        tap(row(10), R.id.banner)
        assertOpened("market://details?id=kr.co.torteren.ab")
    }

    @Test
    fun itemCardOpensTheDetailDialogWithTitleContentAndImage() {
        launch()
        val detail = openItem(1)

        assertEquals("오늘의 라이브 1", detail.findViewById<TextView>(R.id.title).text)
        assertEquals("첫 번째 방송", detail.findViewById<TextView>(R.id.content).text)
        // The image loads after the dialog opens, so the check waits for a drawable instead of
        // reading it at once.
        assertTrue(idleUntil { detail.findViewById<ImageView>(R.id.image).drawable != null })
    }

    @Test
    fun profileButtonWithoutTelShowsAnAlertThatConfirmDismisses() {
        launch()
        // The second item has no tel value, so its profile button shows an alert instead of
        // dialing.
        tap(openItem(2).window!!.decorView, R.id.profile_btn)

        val alert = dialog("alert")!!
        assertEquals("알림", alert.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("현재 라이브 방송 중인 컨텐츠가 없습니다.", alert.findViewById<TextView>(R.id.tvContent).text)
        tap(alert.window!!.decorView, R.id.confirm)
        assertNull(dialog("alert"))
    }

    @Test
    fun profileButtonWithTelOpensIt() {
        launch()
        tap(openItem(1).window!!.decorView, R.id.profile_btn)
        assertOpened("tel:0211110001")
    }

    @Test
    fun detailDialogShowsABannerThatOpensItsLinkAndNoneWithoutBanners() {
        launch()
        BannerController.bannerList = arrayListOf(BannerController.bannerList[0])
        val detail = openItem(1)
        assertTrue(idleUntil { detail.findViewById<ImageView>(R.id.banner).drawable != null })
        tap(detail.window!!.decorView, R.id.banner)
        assertOpened("https://www.example.com/event/1")

        detail.dismiss()
        BannerController.bannerList = arrayListOf()
        // With no banners left, a newly opened detail dialog hides its banner view.
        assertEquals(View.GONE, openItem(3).findViewById<View>(R.id.banner).visibility)
    }
}
