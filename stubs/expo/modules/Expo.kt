// Stand-in for Expo's module runtime (it runs on React Native's engine, which can't load on the JVM):
// the host that creates the app's Expo modules and runs their async functions for the JS side.
package expo.modules

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import expo.modules.kotlin.activityresult.AppContextActivityResultCaller
import expo.modules.kotlin.activityresult.AppContextActivityResultContract
import expo.modules.kotlin.activityresult.AppContextActivityResultFallbackCallback
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.providers.ActivityProvider
import expo.modules.kotlin.providers.AppContext
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class ReactActivityDelegateWrapper(
  activity: Activity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, delegate.mainComponentName) {
  /**
   * This only forwards to the wrapped delegate and ignores isNewArchitectureEnabled. Expo's
   * wrapper also calls the activity lifecycle listeners that its packages register.
   */
  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
    delegate.onActivityResult(requestCode, resultCode, data)

  override fun onBackPressed() = delegate.onBackPressed()
}

/** Nothing in this project listens to these. */
object ApplicationLifecycleDispatcher {
  /**
   * Both bodies are empty here, whereas Expo's dispatcher passes these calls on to the application
   * lifecycle listeners its packages supply.
   */
  fun onApplicationCreate(application: Application) {}

  fun onConfigurationChanged(application: Application, newConfig: Configuration) {}
}

class ExpoModulesPackage : ReactPackage {
  val modulesList get() = ExpoModulesPackageList.modulesList
}

object ExpoReactHostFactory {
  fun getDefaultReactHost(context: Context, packages: List<ReactPackage>): ReactHost = ExpoReactHost(context, packages)
}

class ExpoReactHost(context: Context, private val packages: List<ReactPackage>) :
  ReactHost, AppContextActivityResultCaller {
  private var activity: Activity? = null
  private val appContext = AppContext(context, ActivityProvider { activity?.takeUnless { it.isDestroyed } })
  private val launchers = mutableListOf<AppContextActivityResultLauncher<*, *>>()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  var mainComponent: String? = null
    private set

  /** The modules by name, created on the first load. */
  var modules = emptyMap<String, ModuleDefinitionData>()
    private set

  override fun loadMainComponent(activity: Activity, name: String) {
    this.activity = activity
    mainComponent = name
    if (modules.isNotEmpty()) return
    modules = packages.filterIsInstance<ExpoModulesPackage>().flatMap { it.modulesList }.associate { type ->
      val module = type.getDeclaredConstructor().newInstance().also { it.appContext = appContext }
      val definition = module.definition()
      definition.onCreate?.invoke()
      definition.activityContracts?.invoke(this)
      definition.name to definition
    }
  }

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    launchers.getOrNull(requestCode - FIRST_REQUEST_CODE)?.onResult(resultCode, data)
  }

  override fun <I : Serializable, O> registerForActivityResult(
    contract: AppContextActivityResultContract<I, O>,
    fallbackCallback: AppContextActivityResultFallbackCallback<I, O>,
  ) = AppContextActivityResultLauncher(FIRST_REQUEST_CODE + launchers.size, appContext, contract, fallbackCallback)
    .also { launchers += it }

  /** Runs a module's async function as the JS side would: awaiting it gives its value or throws its error. */
  fun callAsync(module: String, function: String, vararg args: Any?): Deferred<Any?> =
    scope.async { modules.getValue(module).functions.getValue(function)(args.toList()) }

  private companion object {
    const val FIRST_REQUEST_CODE = 2000
  }
}
