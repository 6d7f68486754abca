/*
 * Scan settings held as an Expo record; defaults apply to missing fields, and ScannerContract
 * clamps or maps each value before use.
 */
package com.sydanix.docscanner

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

class ScanOptions : Record, Serializable {
    @Field
    var pageLimit: Int = 10

    @Field
    var galleryImportAllowed: Boolean = true

    @Field
    var scannerMode: String = "full" // "base" | "base_with_filter" | "full"

    @Field
    var resultFormats: String = "all" // "pdf" | "jpeg" | "all"
}
