/*
 * Runs scanAsync end to end against the ML Kit scanner classes here. startScan waits until the
 * activity has started the scanner's intent sender, answer feeds a result code and intent back
 * through onActivityResult, and waitFor idles the main looper until the call settles. The tests
 * cover the shape of the result map, how options are defaulted and clamped before they reach the
 * start intent, and the CodedException messages for failed or unreadable scans. They also cover a
 * successful result whose caller was cancelled, which must be saved and read back once by
 * getPendingResultAsync.
 */
package com.sydanix.docscanner

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions.Companion.RESULT_FORMAT_JPEG
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions.Companion.RESULT_FORMAT_PDF
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions.Companion.SCANNER_MODE_BASE
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions.Companion.SCANNER_MODE_FULL
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult.Page
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult.Pdf
import expo.modules.kotlin.exception.CodedException
import online.brarirex.erp.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender

@RunWith(RobolectricTestRunner::class)
class ScannerTest : RunningApp() {
  private val page1 = "file:///scan/p1.jpg"
  private val page2 = "file:///scan/p2.jpg"
  private val pdf = "file:///scan/scan.pdf"

  /** What the scanner screen answers after a scan. */
  private fun scanned(pages: List<String>, pdf: Pdf?) =
    Intent().putExtra(GmsDocumentScanningResult.EXTRA_RESULT, GmsDocumentScanningResult(pages.map(::Page), pdf))

  /**
   * The answer must come after the request exists: the launcher only holds a waiting caller
   * between launch and onResult, and with no waiting caller onResult does nothing.
   */
  private fun scan(options: Map<String, Any?>, resultCode: Int, data: Intent?): Any? {
    val (call, request) = startScan(options)
    answer(request, resultCode, data)
    return waitFor(call)
  }

  private fun rejection(resultCode: Int, data: Intent?) =
    assertThrows(CodedException::class.java) { scan(emptyMap(), resultCode, data) }

  @Test
  fun aScanGivesItsPagesAndPdf() {
    val result = scan(emptyMap(), RESULT_OK, scanned(listOf(page1, page2), Pdf(pdf, 2)))
    val expected = mapOf("canceled" to false, "pages" to listOf(page1, page2), "pdf" to mapOf("uri" to pdf, "pageCount" to 2))
    assertEquals(expected, result)
  }

  @Test
  fun optionsReachTheScannerClampedAndDefaulted() {
    // Each run answers canceled so the call completes, then reads back the options the scanner
    // copied into its start intent.
    fun scannerOptions(options: Map<String, Any?>): List<Any?> {
      val (call, request) = startScan(options)
      answer(request, RESULT_CANCELED, null)
      assertEquals(mapOf("canceled" to true), waitFor(call))
      val extras = shadowOf((request.intentSender as RoboIntentSender).pendingIntent).savedIntent.extras!!
      return listOf("pageLimit", "galleryImportAllowed", "scannerMode").map(extras::get) +
        listOf(extras.getIntArray("resultFormats")!!.toList())
    }
    assertEquals(listOf(10, true, SCANNER_MODE_FULL, listOf(RESULT_FORMAT_JPEG, RESULT_FORMAT_PDF)), scannerOptions(emptyMap()))
    // pageLimit is sent as a Double, since JS numbers arrive that way. The expected values show 50
    // clamped to 20, 0 raised to 1, and 10 as the default.
    val base = mapOf("pageLimit" to 50.0, "galleryImportAllowed" to false, "scannerMode" to "base", "resultFormats" to "jpeg")
    assertEquals(listOf(20, false, SCANNER_MODE_BASE, listOf(RESULT_FORMAT_JPEG)), scannerOptions(base))
    // An unknown scannerMode falls back to full, and a missing galleryImportAllowed stays true.
    val unknown = mapOf("pageLimit" to 0.0, "scannerMode" to "other", "resultFormats" to "pdf")
    assertEquals(listOf(1, true, SCANNER_MODE_FULL, listOf(RESULT_FORMAT_PDF)), scannerOptions(unknown))
  }

  @Test
  fun otherOutcomesOfAScan() {
    val withoutPdf = scan(emptyMap(), RESULT_OK, scanned(listOf(page1), null))
    assertEquals(mapOf("canceled" to false, "pages" to listOf(page1), "pdf" to null), withoutPdf)
    // A result code that is neither OK nor canceled rejects with ERR_DOC_SCAN and carries the code
    // in the message.
    val stopped = rejection(7, null)
    assertEquals("ERR_DOC_SCAN" to "Scanner berhenti (kode 7).", stopped.code to stopped.message)
    // An OK result with no scan extra makes fromActivityResultIntent give null.
    assertEquals("Hasil scan tidak terbaca.", rejection(RESULT_OK, Intent()).message)
    // A String under the result key makes the cast in fromActivityResultIntent throw
    // ClassCastException. That name is expected in the message, and the exception is noted for
    // getLastCrashAsync under parseResult.
    val unreadable = Intent().putExtra(GmsDocumentScanningResult.EXTRA_RESULT, "not a scan")
    assertEquals("Hasil scan tidak terbaca: ClassCastException", rejection(RESULT_OK, unreadable).message)
    val noted = call("getLastCrashAsync") as Map<*, *>
    assertEquals("parseResult" to ClassCastException::class.java.name, noted["where"] to noted["type"])
  }

  @Test
  fun aScanWithNoForegroundActivityRejects() {
    // Once the activity is destroyed, the host's activity provider no longer returns it, so the
    // scan must reject without launching.
    controller.pause().stop().destroy()
    val rejected = assertThrows(CodedException::class.java) { call("scanAsync", emptyMap<String, Any>()) }
    assertEquals("Aplikasi tidak aktif. Buka kembali aplikasi lalu coba lagi.", rejected.message)
  }

  @Test
  fun aResultThatNoCallerWaitsForIsSavedAndReturnedOnce() {
    val (call, request) = startScan(emptyMap())
    // Cancelling the Deferred cancels the suspended launch. onResult then finds the continuation
    // inactive and passes the result to the fallback callback.
    call.cancel()
    answer(request, RESULT_OK, scanned(listOf(page1), Pdf(pdf, 1)))
    @Suppress("UNCHECKED_CAST")
    val pending = call("getPendingResultAsync") as Map<String, Any?>
    val expected = mapOf("canceled" to false, "pages" to listOf(page1), "pdf" to mapOf("uri" to pdf, "pageCount" to 1))
    // receivedAt is removed before comparing because it holds a time, so it is only checked to be
    // positive.
    assertEquals(expected, pending - "receivedAt")
    assertTrue(pending["receivedAt"] as Long > 0)
    assertNull(call("getPendingResultAsync"))
  }

  @Test
  fun onlySuccessesAreSavedAndAnUnreadableEntryIsDropped() {
    val (call, request) = startScan(emptyMap())
    call.cancel()
    // A canceled result that reaches the fallback callback is expected not to be saved.
    answer(request, RESULT_CANCELED, null)
    assertNull(call("getPendingResultAsync"))
    // Writes JSON that cannot be parsed straight into the saved entry. The read must then give
    // null rather than throw.
    activity.getSharedPreferences("sydanix_doc_scanner", MODE_PRIVATE).edit().putString("pending_result", "{").commit()
    assertNull(call("getPendingResultAsync"))
  }
}
