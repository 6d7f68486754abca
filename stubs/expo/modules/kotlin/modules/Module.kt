// Stand-in for Expo's module API: a module and the definition that its DSL builds.
package expo.modules.kotlin.modules

import expo.modules.kotlin.activityresult.AppContextActivityResultCaller
import expo.modules.kotlin.providers.AppContext
import expo.modules.kotlin.providers.AppContextProvider

abstract class Module : AppContextProvider {
  override lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionData
}

class ModuleDefinitionData {
  var name = ""
    private set
  var onCreate: (() -> Unit)? = null
    private set
  var activityContracts: (AppContextActivityResultCaller.() -> Unit)? = null
    private set

  /** Async functions by name; each takes the JS arguments. */
  val functions = mutableMapOf<String, suspend (List<Any?>) -> Any?>()

  fun Name(name: String) {
    this.name = name
  }

  fun OnCreate(body: () -> Unit) {
    onCreate = body
  }

  fun AsyncFunction(name: String) = AsyncFunctionBuilder(this, name)

  fun <R> AsyncFunction(name: String, body: () -> R) {
    functions[name] = { body() }
  }

  fun RegisterActivityContracts(body: AppContextActivityResultCaller.() -> Unit) {
    activityContracts = body
  }
}

class AsyncFunctionBuilder(val definition: ModuleDefinitionData, val name: String)

fun ModuleDefinition(block: ModuleDefinitionData.() -> Unit) = ModuleDefinitionData().apply(block)
