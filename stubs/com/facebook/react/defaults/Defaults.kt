// Stand-in for React Native's default entry point and activity delegate.
package com.facebook.react.defaults

import android.app.Activity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  lateinit var releaseLevel: ReleaseLevel
  val fabricEnabled = true

  /** The release level React Native was loaded with; null until then. */
  var loadedLevel: ReleaseLevel? = null
    private set

  fun load() {
    loadedLevel = releaseLevel
  }
}

open class DefaultReactActivityDelegate(activity: Activity, mainComponentName: String, val fabricEnabled: Boolean) :
  ReactActivityDelegate(activity, mainComponentName)
