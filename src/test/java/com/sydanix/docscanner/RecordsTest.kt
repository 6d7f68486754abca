/*
 * Checks the module's two diagnostics calls through the running app. An uncaught crash on a worker
 * thread must be stored, passed on to the handler that was set before the app started, and
 * returned by getLastCrashAsync exactly once. getExitReasonsAsync must give at most three exits,
 * newest first, with sizes as Long, and an empty list when SDK_INT is 29.
 */
package com.sydanix.docscanner

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import online.brarirex.erp.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

@RunWith(RobolectricTestRunner::class)
class RecordsTest : RunningApp() {
  @Test
  fun anUncaughtCrashIsRecordedHandedOnAndReturnedOnce() {
    var handedOn: Throwable? = null
    // Set before activity is first touched, so the handler the app installs on startup keeps this
    // one as the previous handler and passes the crash on to it.
    Thread.setDefaultUncaughtExceptionHandler { _, throwable -> handedOn = throwable }
    activity
    val crash = IllegalStateException("boom")
    // join waits for the crashing thread, which runs the handlers, so the record is written before
    // the asserts read it.
    Thread { throw crash }.apply { start() }.join()
    assertSame(crash, handedOn)
    val last = call("getLastCrashAsync") as Map<*, *>
    assertEquals(listOf("uncaught", IllegalStateException::class.java.name, "boom"), listOf(last["where"], last["type"], last["message"]))
    assertTrue((last["stack"] as String).contains("RecordsTest"))
    // The second read gives null because reading removes the record.
    assertNull(call("getLastCrashAsync"))
  }

  @Test
  fun exitReasonsGiveUpToThreeRecentExitsAndNoneBeforeApi30() {
    val manager = shadowOf(activity.getSystemService(ActivityManager::class.java))
    for (i in 1..4) {
      manager.addApplicationExitInfo(
        ApplicationExitInfoBuilder.newBuilder().setReason(ApplicationExitInfo.REASON_CRASH).setDescription("exit $i")
          .setTimestamp(1000L + i).setImportance(100).setPss(11).setRss(22).build(),
      )
    }
    val reasons = call("getExitReasonsAsync") as List<*>
    assertEquals(3, reasons.size)
    // Four exits with timestamps 1001 to 1004 were added, so exit 4 is expected first and pss and
    // rss come back as Long.
    val expected = mapOf("reason" to ApplicationExitInfo.REASON_CRASH, "description" to "exit 4", "timestamp" to 1004L,
      "importance" to 100, "pssKb" to 11L, "rssKb" to 22L)
    assertEquals(expected, reasons[0])
    atSdk(29) { assertEquals(emptyList<Any>(), call("getExitReasonsAsync")) }
  }
}
