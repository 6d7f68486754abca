package com.sydanix.docscanner

import java.io.Serializable

/** What the app passes in for a scan session. */
internal data class ScanInput(
  val options: ScanOptions,
) : Serializable
