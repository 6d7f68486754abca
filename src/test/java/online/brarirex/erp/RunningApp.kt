package online.brarirex.erp

import android.content.Intent
import android.os.Build
import android.os.Looper
import expo.modules.ExpoReactHost
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest
import org.robolectric.util.ReflectionHelpers

/** The app as Android starts it: MainApplication from the manifest, then MainActivity on first use. */
abstract class RunningApp {
  protected val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
  protected val activity: MainActivity get() = controller.get()
  protected val host get() = (activity.application as MainApplication).reactHost as ExpoReactHost

  /** Calls the module's async function as the app's JavaScript does, and waits for it. */
  protected fun call(function: String, vararg args: Any?) = waitFor(host.callAsync("SydaNixDocScanner", function, *args))

  protected fun <T> waitFor(call: Deferred<T>): T {
    while (!call.isCompleted) idle()
    return runBlocking { call.await() }
  }

  /** Calls scanAsync and returns the call with the scanner's request once the activity started it. */
  protected fun startScan(options: Map<String, Any?>): Pair<Deferred<Any?>, IntentSenderRequest> {
    val before = shadowOf(activity).lastIntentSenderRequest
    val call = host.callAsync("SydaNixDocScanner", "scanAsync", options)
    while (shadowOf(activity).lastIntentSenderRequest === before && !call.isCompleted) idle()
    return call to shadowOf(activity).lastIntentSenderRequest
  }

  protected fun answer(request: IntentSenderRequest, resultCode: Int, data: Intent?) =
    activity.onActivityResult(request.requestCode, resultCode, data)

  protected fun atSdk(sdk: Int, block: () -> Unit) {
    val current = Build.VERSION.SDK_INT
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    try {
      block()
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", current)
    }
  }

  private fun idle() {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(1)
  }
}
