package com.facebook.react

import android.app.Application
import expo.modules.ExpoModulesPackage

/** The autolinked packages, as React Native's build tools generate them for this app. */
class PackageList(application: Application) {
  val packages: ArrayList<ReactPackage>
    get() = arrayListOf(ExpoModulesPackage())
}
