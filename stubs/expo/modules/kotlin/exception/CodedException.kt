// Stand-in for Expo's error that rejects a JS promise with a code.
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause)
