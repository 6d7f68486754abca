/*
 * Exposes a document scanner to JavaScript as an Expo module. scanAsync starts the scanner
 * activity through a launcher that is registered in RegisterActivityContracts, and it turns the
 * ScanResult into a map or a rejected promise. Successful results that reach the fallback callback
 * are stored as JSON in shared preferences. getPendingResultAsync then returns that result once
 * and deletes it. The module also reports crashes recorded by CrashRecorder and recent process
 * exit reasons.
 */
package com.sydanix.docscanner

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import expo.modules.kotlin.activityresult.AppContextActivityResultFallbackCallback
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class SydaNixDocScannerModule : Module() {
  /**
   * Assigned in RegisterActivityContracts, and scanAsync needs that to happen first, since reading
   * an unassigned lateinit property throws.
   */
  private lateinit var scannerLauncher: AppContextActivityResultLauncher<ScanInput, ScanResult>

  /**
   * Null when there is no React context, and then every function below returns its empty value
   * early.
   */
  private fun getContext(): Context? = appContext.reactContext?.applicationContext

  override fun definition() = ModuleDefinition {
    Name("SydaNixDocScanner")

    // Install the crash recorder as soon as the module is created.
    OnCreate {
      getContext()?.let { CrashRecorder.install(it) }
    }

    AsyncFunction("scanAsync") Coroutine { options: ScanOptions ->
      val result = withContext(Dispatchers.IO) {
        // Suspends until the scanner activity delivers its result.
        scannerLauncher.launch(ScanInput(options))
      }
      when (result) {
        is ScanResult.Success -> result.toMap()
        is ScanResult.Cancelled -> mapOf("canceled" to true)
        is ScanResult.Failed -> throw ScanFailedException(result.message)
      }
    }

    AsyncFunction("getPendingResultAsync") {
      val ctx = getContext() ?: return@AsyncFunction null
      val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
      val json = prefs.getString(KEY_PENDING, null) ?: return@AsyncFunction null
      // The entry is removed before parsing, so each stored result is returned at most once and a
      // malformed entry is dropped rather than retried.
      prefs.edit().remove(KEY_PENDING).apply()
      // Any parse error yields null, the same value as having nothing pending.
      return@AsyncFunction try {
        val obj = JSONObject(json)
        val pagesArr = obj.optJSONArray("pages")
        // savePending always writes a pages array, so a scan with no pages comes back as an empty
        // list rather than null.
        val pages = pagesArr?.let { a -> (0 until a.length()).map { a.getString(it) } }
        val pdfObj = obj.optJSONObject("pdf")
        val pdf = pdfObj?.let {
          mapOf("uri" to it.getString("uri"), "pageCount" to it.optInt("pageCount", 0))
        }
        mapOf(
          "canceled" to false,
          "pages" to pages,
          "pdf" to pdf,
          "receivedAt" to obj.optLong("receivedAt"),
        )
      } catch (_: Throwable) { null }
    }

    AsyncFunction("getLastCrashAsync") {
      val ctx = getContext() ?: return@AsyncFunction null
      return@AsyncFunction CrashRecorder.consume(ctx)
    }

    // Most recent process exit reasons (API 30+).
    AsyncFunction("getExitReasonsAsync") {
      val ctx = getContext() ?: return@AsyncFunction emptyList<Any>()
      // getHistoricalProcessExitReasons exists only from API 30 (R), so older devices get an empty
      // list.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return@AsyncFunction emptyList<Any>()
      try {
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null package means this app's own package, pid 0 matches every process, and at most 3
        // entries are returned.
        am.getHistoricalProcessExitReasons(null, 0, 3).map { ex ->
          mapOf(
            "reason" to ex.reason,
            "description" to ex.description,
            "timestamp" to ex.timestamp,
            "importance" to ex.importance,
            "pssKb" to ex.pss,
            "rssKb" to ex.rss,
          )
        }
      } catch (_: Throwable) {
        emptyList<Any>()
      }
    }

    RegisterActivityContracts {
      scannerLauncher = registerForActivityResult(
        ScannerContract(this@SydaNixDocScannerModule),
        object : AppContextActivityResultFallbackCallback<ScanInput, ScanResult> {
          // Runs for results that reach the fallback callback rather than a waiting scanAsync
          // call. Cancelled and failed results are discarded here.
          override fun onActivityResult(input: ScanInput, result: ScanResult) {
            // Only persist successful scans.
            if (result is ScanResult.Success) savePending(result)
          }
        },
      )
    }
  }

  private fun savePending(result: ScanResult.Success) {
    val ctx = getContext() ?: return
    val obj = JSONObject()
      .put("pages", JSONArray(result.pages ?: emptyList<String>()))
      .put("receivedAt", System.currentTimeMillis())
    // The pdf key is written only when pdfUri is non-null, so getPendingResultAsync reports pdf as
    // null otherwise.
    result.pdfUri?.let {
      obj.put("pdf", JSONObject().put("uri", it).put("pageCount", result.pdfPageCount))
    }
    ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
      .edit().putString(KEY_PENDING, obj.toString()).apply()
  }

  companion object {
    private const val PREFS = "sydanix_doc_scanner"
    private const val KEY_PENDING = "pending_result"
  }
}
