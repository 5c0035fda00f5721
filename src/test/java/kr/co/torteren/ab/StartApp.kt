/*
 * Launches the app the way the system would, against a local ApiServer, then waits for the main
 * list, prints each row and saves a picture of the screen. The server's URL goes into the
 * api.base.url system property before launch, so the app's requests reach it. Rows are read one at
 * a time because a RecyclerView binds only the positions scrolled into view. Nothing is asserted,
 * and an intro that never hides is only reported.
 */
package kr.co.torteren.ab

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kr.co.torteren.basemodule.BaseMainActivity
import kr.co.torteren.basemodule.ListBannerItemView
import kr.co.torteren.basemodule.ListHeaderView
import kr.co.torteren.basemodule.ListItemView
import kr.co.torteren.basemodule.data.ListBannerData
import kr.co.torteren.basemodule.idleUntil
import kr.co.torteren.basemodule.launchApp
import kr.co.torteren.stub.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start: `mvn -q test -Dtest=StartApp`. Runs the app against the API stand-in of stubs/, prints
 * the main list row by row and saves the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = ApiServer()
        System.setProperty("api.base.url", server.url)
        println("API stand-in at ${server.url}")
        val activity = launchApp().get()
        // The intro is hidden once the list data has arrived; the wait gives up after idleUntil's
        // default 15 seconds and then returns false.
        val loaded = idleUntil { activity.findViewById<View>(R.id.intro).visibility == View.GONE }
        println(if (loaded) "Main list loaded:" else "The intro is still shown: the API did not answer.")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            // A condition that never holds makes idleUntil a fixed 500 ms run of the looper, which
            // gives the scrolled-to row time to be bound.
            idleUntil(500) { false }
            // A position with no bound holder matches no branch and prints nothing; a banner row
            // prints the banner_uri of its ListBannerData from the adapter's item manager rather
            // than text from its view.
            when (val row = list.findViewHolderForAdapterPosition(position)?.itemView) {
                is ListHeaderView -> println("$position header: " + listOf(R.id.login, R.id.join).joinToString(" | ") { row.findViewById<TextView>(it).text })
                is ListItemView -> println("$position item: ${row.findViewById<TextView>(R.id.title).text} - ${row.findViewById<TextView>(R.id.content).text}")
                is ListBannerItemView -> println("$position banner: " + ((list.adapter as BaseMainActivity.Adapter).itemManager.getItem(position) as ListBannerData).banner_uri)
            }
        }
        list.scrollToPosition(0)
        // Scrolling back to the top and running the looper for two seconds lets the first rows and
        // their images settle before the capture.
        idleUntil(2_000) { false }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to target/start-screen.png")
        server.stop()
    }
}
