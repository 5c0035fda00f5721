/*
 * Checks CommonUtils' pixel conversion and its link dispatch, which runs network URLs through a
 * callback and sends other schemes to another app.
 */
package kr.co.torteren.basemodule.common

import android.app.Activity
import android.content.Intent
import kr.co.torteren.basemodule.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    private val context by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * getPx rounds the pixel size rather than truncating it, and a null context gives 0.
     */
    @Test
    @Config(qualifiers = "ldpi")
    fun getPxRoundsThePixelSizeAndGivesZeroWithoutAContext() {
        // 10dp at ldpi is 7.5 px
        assertEquals(listOf(8, 0), listOf(CommonUtils.getPx(context, R.dimen.card_view_radius), CommonUtils.getPx(null, R.dimen.card_view_radius)))
    }

    @Test
    fun moveToNextActionRunsNetworkUrlsHereAndSendsOthersToAnotherApp() {
        var ran = 0
        // A null URL returns false and skips the callback; an https URL returns false, runs the
        // callback once and starts nothing.
        assertEquals(false, CommonUtils.moveToNextAction(context, null) { ran++ })
        assertEquals(false, CommonUtils.moveToNextAction(context, "https://www.example.com") { ran++ })
        assertEquals(listOf(1, null), listOf(ran, shadowOf(context).nextStartedActivity))

        // A tel: URL returns true and starts an ACTION_VIEW intent without running the callback.
        assertEquals(true, CommonUtils.moveToNextAction(context, "tel:0211110001") { ran++ })
        val sent = shadowOf(context).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "tel:0211110001", 1), listOf(sent.action, sent.dataString, ran))

        // With activity checking on, Robolectric fails startActivity when no activity can take the
        // intent; moveToNextAction then returns false.
        shadowOf(context.application).checkActivities(true)
        assertEquals(false, CommonUtils.moveToNextAction(context, "unknown-scheme:x"))
    }
}
