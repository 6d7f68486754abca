// Stand-in for ML Kit's document scanner, a camera screen of Google Play services that no registry here
// serves. The start intent carries the options; the screen itself is not rebuilt: a run answers the
// started intent sender with a result intent holding a GmsDocumentScanningResult.
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.Serializable

class GmsDocumentScannerOptions private constructor(val extras: Bundle) {
  class Builder {
    private val extras = Bundle()

    fun setGalleryImportAllowed(allowed: Boolean) = apply { extras.putBoolean("galleryImportAllowed", allowed) }

    fun setPageLimit(limit: Int) = apply { extras.putInt("pageLimit", limit) }

    fun setScannerMode(mode: Int) = apply { extras.putInt("scannerMode", mode) }

    fun setResultFormats(vararg formats: Int) = apply { extras.putIntArray("resultFormats", formats) }

    fun build() = GmsDocumentScannerOptions(Bundle(extras))
  }

  companion object {
    const val SCANNER_MODE_FULL = 1
    const val SCANNER_MODE_BASE_WITH_FILTER = 2
    const val SCANNER_MODE_BASE = 3
    const val RESULT_FORMAT_JPEG = 101
    const val RESULT_FORMAT_PDF = 102
  }
}

class GmsDocumentScanner(private val options: GmsDocumentScannerOptions) {
  fun getStartScanIntent(activity: Activity): Task<IntentSender> {
    val intent = Intent("com.google.mlkit.vision.documentscanner.SCAN").putExtras(options.extras)
    val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    return Tasks.forResult(PendingIntent.getActivity(activity, 0, intent, flags).intentSender)
  }
}

object GmsDocumentScanning {
  fun getClient(options: GmsDocumentScannerOptions) = GmsDocumentScanner(options)
}

class GmsDocumentScanningResult(val pages: List<Page>?, val pdf: Pdf?) : Serializable {
  class Page(private val image: String) : Serializable {
    val imageUri: Uri get() = Uri.parse(image)
  }

  class Pdf(private val file: String, val pageCount: Int) : Serializable {
    val uri: Uri get() = Uri.parse(file)
  }

  companion object {
    const val EXTRA_RESULT = "com.google.mlkit.vision.documentscanner.RESULT"

    /** Null when the intent holds no scan data. */
    fun fromActivityResultIntent(intent: Intent?) = intent?.getSerializableExtra(EXTRA_RESULT) as GmsDocumentScanningResult?
  }
}
