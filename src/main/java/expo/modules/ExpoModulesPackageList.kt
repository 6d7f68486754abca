package expo.modules

import com.sydanix.docscanner.SydaNixDocScannerModule

/** The app's Expo modules, as Expo's autolinking generates the list. */
object ExpoModulesPackageList {
  val modulesList = listOf(SydaNixDocScannerModule::class.java)
}
