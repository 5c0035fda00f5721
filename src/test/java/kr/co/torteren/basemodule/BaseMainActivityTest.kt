package kr.co.torteren.basemodule

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.co.torteren.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

    @Test
    fun loadsHeaderThenItemsWithABannerAfterEveryFourthItem() {
        launch()

        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!
        val types = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
        assertEquals(listOf(2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0), types)
        assertEquals(listOf(false, true), listOf(shown(R.id.intro), shown(R.id.main)))
    }

    @Test
    fun keepsTheIntroWhenTheServerIsDown() {
        server.stop()
        launch(loaded = false)

        assertEquals(listOf(true, false), listOf(shown(R.id.intro), shown(R.id.main)))
    }

    @Test
    fun keepsTheIntroWhenTheLastRequestFails() {
        server.failingAction = "mainApiAction"
        launch(loaded = false)

        assertEquals(listOf(true, false), listOf(shown(R.id.intro), shown(R.id.main)))
    }
}
