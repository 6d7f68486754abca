package com.sydanix.docscanner

import android.content.Context
import org.json.JSONObject

/** Keeps the last crash, or the last failure noted by the module, until getLastCrashAsync reads it. */
object CrashRecorder {
  /**
   * Wraps the default handler: the crash is written synchronously, since the process is about to die,
   * then handed on to the handler that was there before.
   */
  fun install(context: Context) {
    val ctx = context.applicationContext
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
      record(ctx, "uncaught", throwable)
      previous?.uncaughtException(thread, throwable)
    }
  }

  fun note(context: Context?, where: String, throwable: Throwable) {
    context?.let { record(it, where, throwable) }
  }

  /** Returns the last record once and removes it; null when there is none. */
  fun consume(context: Context): Map<String, Any?>? {
    val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    val json = prefs.getString(KEY_LAST, null) ?: return null
    prefs.edit().remove(KEY_LAST).apply()
    val obj = JSONObject(json)
    return mapOf(
      "where" to obj.getString("where"),
      "type" to obj.getString("type"),
      "message" to obj.optString("message", null),
      "stack" to obj.getString("stack"),
      "timestamp" to obj.getLong("timestamp"),
    )
  }

  private fun record(ctx: Context, where: String, throwable: Throwable) {
    val obj = JSONObject()
      .put("where", where)
      .put("type", throwable.javaClass.name)
      .put("message", throwable.message)
      .put("stack", throwable.stackTraceToString())
      .put("timestamp", System.currentTimeMillis())
    ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
      .edit().putString(KEY_LAST, obj.toString()).commit()
  }

  private const val PREFS = "sydanix_doc_scanner_crash"
  private const val KEY_LAST = "last_crash"
}
