/*
 * Models the three outcomes of a scan: success with image and PDF URIs, cancellation by the user,
 * or failure with a message.
 */
package com.sydanix.docscanner

sealed class ScanResult {
    data class Success(
        val pages: List<String>?,
        val pdfUri: String?,
        val pdfPageCount: Int,
    ) : ScanResult() {
        /**
         * The pdf entry becomes null when there is no URI, so pdfPageCount is then left out.
         */
        fun toMap(): Map<String, Any?> =
            mapOf(
                "canceled" to false,
                "pages" to pages,
                "pdf" to pdfUri?.let { mapOf("uri" to it, "pageCount" to pdfPageCount) },
            )
    }

    object Cancelled : ScanResult()

    data class Failed(val message: String) : ScanResult()
}
