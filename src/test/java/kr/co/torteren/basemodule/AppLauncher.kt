package kr.co.torteren.basemodule

import android.os.Looper
import java.time.Duration
import kr.co.torteren.ab.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app as the system would: MainActivity, then BaseMainActivity from the intent it sends. */
fun launchApp(): ActivityController<BaseMainActivity> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    return Robolectric.buildActivity(BaseMainActivity::class.java, shadowOf(main).nextStartedActivity).setup()
}

/**
 * Runs the main looper, and the requests it waits for, until done() holds or timeoutMs pass both on
 * the looper's clock and in real time.
 */
fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    var idled = 0L
    while (!done() && (idled < timeoutMs || System.currentTimeMillis() < end)) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        idled += 100
        Thread.sleep(10)
    }
    return done()
}
