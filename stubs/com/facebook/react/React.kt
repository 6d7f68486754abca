// Stand-in for React Native's runtime (Hermes and native libraries that can't load on the JVM):
// the application's host, its packages and the activity delegate that loads the main component.
package com.facebook.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle

interface ReactPackage

interface ReactHost {
  fun loadMainComponent(activity: Activity, name: String)

  fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}

interface ReactApplication {
  val reactHost: ReactHost
}

open class ReactActivityDelegate(protected val activity: Activity, val mainComponentName: String?) {
  private val host get() = (activity.application as ReactApplication).reactHost

  open fun onCreate(savedInstanceState: Bundle?) = host.loadMainComponent(activity, mainComponentName!!)

  open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
    host.onActivityResult(activity, requestCode, resultCode, data)

  /** True when the JS side takes Back; this app's JavaScript is not run here. */
  open fun onBackPressed() = false
}
