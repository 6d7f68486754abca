// Stand-in for Expo's splash screen: nothing in this project listens to it.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  fun registerOnActivity(activity: Activity) {}
}
