/*
 * Starts the ML Kit document scanner from the current activity and turns its result into a
 * ScanResult. createIntent maps ScanOptions onto scanner options, waits for ML Kit's IntentSender
 * and wraps it in an intent-sender request. parseResult then reads the returned intent. A cancel
 * becomes Cancelled, and other result codes or unreadable data become Failed instead of throwing.
 */
package com.sydanix.docscanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import expo.modules.kotlin.activityresult.AppContextActivityResultContract
import expo.modules.kotlin.providers.AppContextProvider

/**
 * Kontrak Activity Result yang menjalankan scanner dokumen Google ML Kit dan
 * mengubah hasilnya menjadi [ScanResult].
 */
internal class ScannerContract(
    private val appContextProvider: AppContextProvider,
) : AppContextActivityResultContract<ScanInput, ScanResult> {

    override fun createIntent(context: Context, input: ScanInput): Intent {
        // The scanner cannot start without a current activity, so intent creation fails with
        // ScanFailedException.
        val currentActivity = appContextProvider.appContext.activityProvider?.currentActivity
            ?: throw ScanFailedException("Aplikasi tidak aktif. Buka kembali aplikasi lalu coba lagi.")

        val options = input.options
        // The page limit is clamped to 1..20, so 0 becomes 1 and 50 becomes 20. An unknown
        // scannerMode falls back to full mode.
        val builder = GmsDocumentScannerOptions.Builder()
            .setGalleryImportAllowed(options.galleryImportAllowed)
            .setPageLimit(options.pageLimit.coerceIn(1, 20))
            .setScannerMode(
                when (options.scannerMode) {
                    "base" -> GmsDocumentScannerOptions.SCANNER_MODE_BASE
                    "base_with_filter" -> GmsDocumentScannerOptions.SCANNER_MODE_BASE_WITH_FILTER
                    else -> GmsDocumentScannerOptions.SCANNER_MODE_FULL
                },
            )

        // Any value other than pdf or jpeg, including the default all, requests both formats.
        when (options.resultFormats) {
            "pdf" -> builder.setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_PDF)
            "jpeg" -> builder.setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
            else -> builder.setResultFormats(
                GmsDocumentScannerOptions.RESULT_FORMAT_JPEG,
                GmsDocumentScannerOptions.RESULT_FORMAT_PDF,
            )
        }

        val scannerClient = GmsDocumentScanning.getClient(builder.build())
        // Blocks until ML Kit returns the IntentSender; a failed task surfaces as an exception
        // from createIntent.
        val intentSender = Tasks.await(scannerClient.getStartScanIntent(currentActivity))

        return ActivityResultContracts.StartIntentSenderForResult()
            .createIntent(context, IntentSenderRequest.Builder(intentSender).build())
    }

    override fun parseResult(input: ScanInput, resultCode: Int, intent: Intent?): ScanResult {
        if (resultCode == Activity.RESULT_CANCELED) return ScanResult.Cancelled
        // Cancel is checked first. Any other non-OK code becomes Failed with its number, so code 5
        // gives Scanner berhenti (kode 5).
        if (resultCode != Activity.RESULT_OK) {
            return ScanResult.Failed("Scanner berhenti (kode $resultCode).")
        }

        // Menangkap Throwable agar hasil yang tidak terbaca dikembalikan sebagai Failed,
        // bukan membuat aplikasi crash.
        return try {
            val result = GmsDocumentScanningResult.fromActivityResultIntent(intent)
                ?: return ScanResult.Failed("Hasil scan tidak terbaca.")

            // pages and pdfUri stay null when the result lacks them, and pdfPageCount falls back
            // to 0 without a PDF.
            ScanResult.Success(
                pages = result.pages?.map { it.imageUri.toString() },
                pdfUri = result.pdf?.uri?.toString(),
                pdfPageCount = result.pdf?.pageCount ?: 0,
            )
        } catch (throwable: Throwable) {
            Log.e("SydaNixDocScanner", "Gagal membaca hasil scan", throwable)
            // Catat juga ke CrashRecorder.
            CrashRecorder.note(appContextProvider.appContext.reactContext?.applicationContext, "parseResult", throwable)
            // Only the exception's simple class name reaches the caller, so a NullPointerException
            // gives Hasil scan tidak terbaca: NullPointerException.
            ScanResult.Failed("Hasil scan tidak terbaca: ${throwable.javaClass.simpleName}")
        }
    }
}
