/*
 * Starts the app as RunningApp does and checks its wiring. The entry point must have loaded at
 * STABLE. MainActivity must load the main component with only the scanner module and replace the
 * crash handler. Back must either move a root task back or finish, depending on SDK_INT and
 * whether the activity is the task root.
 */
package online.brarirex.erp

import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest : RunningApp() {
  @Test
  fun appStartLoadsReactNativeAtStable() {
    assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
    // loadedLevel is set only by load, so STABLE here shows that load ran after releaseLevel was
    // set.
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.loadedLevel)
  }

  @Test
  fun mainScreenLoadsMainWithTheScannerModule() {
    val before = Thread.getDefaultUncaughtExceptionHandler()
    activity
    println("Started ${activity.title}: component ${host.mainComponent}, modules ${host.modules.keys}")
    assertEquals("main", host.mainComponent)
    assertEquals(setOf("SydaNixDocScanner"), host.modules.keys)
    assertNotSame(before, Thread.getDefaultUncaughtExceptionHandler())
  }

  @Test
  fun backMovesARootActivityBackUpToApi30AndFinishesOtherwise() {
    atSdk(30) { activity.onBackPressed() }
    assertTrue(shadowOf(activity).isTaskMovedToBack)
    assertFalse(activity.isFinishing)

    val notRoot = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(notRoot).setIsTaskRoot(false)
    atSdk(30) { notRoot.onBackPressed() }
    assertTrue(notRoot.isFinishing)

    // Without atSdk, SDK_INT is Robolectric's configured level. At that level Back is expected to
    // finish the activity rather than move the task back.
    val atApi35 = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    atApi35.onBackPressed()
    assertTrue(atApi35.isFinishing)
    assertFalse(shadowOf(atApi35).isTaskMovedToBack)
  }
}
