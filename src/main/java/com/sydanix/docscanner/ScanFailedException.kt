package com.sydanix.docscanner

import expo.modules.kotlin.exception.CodedException

/** Thrown into the JS promise when the native scanner returns an error. */
internal class ScanFailedException(message: String) :
  CodedException(code = "ERR_DOC_SCAN", message = message, cause = null)
