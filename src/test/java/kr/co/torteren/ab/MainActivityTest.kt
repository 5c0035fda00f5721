/*
 * Checks, under Robolectric, that launching MainActivity fills ResourceManager with this app's
 * intro, logo and profile button drawables and its app key, then starts BaseMainActivity and
 * finishes itself.
 */
package kr.co.torteren.ab

import kr.co.torteren.basemodule.BaseMainActivity
import kr.co.torteren.basemodule.ResourceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun setsResourcesStartsBaseMainActivityAndFinishes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(R.drawable.intro, ResourceManager.intro)
        assertEquals(R.drawable.main_logo, ResourceManager.main_logo)
        assertEquals(R.drawable.profile_btn1, ResourceManager.profile_btn)
        assertEquals(activity.getString(R.string.app_key), ResourceManager.appKey)
        // nextStartedActivity returns the intent the activity passed to startActivity, so the
        // class name of its component shows which screen comes next.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BaseMainActivity::class.java.name, started.component?.className)
        assertTrue(activity.isFinishing)
    }
}
