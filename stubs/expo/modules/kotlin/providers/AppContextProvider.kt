// Stand-in for Expo's app context: the application context and the foreground activity.
package expo.modules.kotlin.providers

import android.app.Activity
import android.content.Context

interface AppContextProvider {
  val appContext: AppContext
}

class AppContext(val reactContext: Context?, val activityProvider: ActivityProvider?)

fun interface ActivityProvider {
  fun current(): Activity?

  val currentActivity get() = current()
}
