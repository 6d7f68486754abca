// Stand-in for Expo's activity results: a contract, the launcher that starts it from the foreground
// activity and waits for its result, and the callback for a result that no caller waits for.
package expo.modules.kotlin.activityresult

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import expo.modules.kotlin.providers.AppContext
import java.io.Serializable
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

interface AppContextActivityResultContract<I : Serializable, O> {
  fun createIntent(context: Context, input: I): Intent

  fun parseResult(input: I, resultCode: Int, intent: Intent?): O
}

interface AppContextActivityResultFallbackCallback<I : Serializable, O> {
  fun onActivityResult(input: I, result: O)
}

interface AppContextActivityResultCaller {
  fun <I : Serializable, O> registerForActivityResult(
    contract: AppContextActivityResultContract<I, O>,
    fallbackCallback: AppContextActivityResultFallbackCallback<I, O>,
  ): AppContextActivityResultLauncher<I, O>
}

class AppContextActivityResultLauncher<I : Serializable, O>(
  private val requestCode: Int,
  private val appContext: AppContext,
  private val contract: AppContextActivityResultContract<I, O>,
  private val fallbackCallback: AppContextActivityResultFallbackCallback<I, O>,
) {
  private var waiting: Pair<I, CancellableContinuation<O>>? = null

  suspend fun launch(input: I): O {
    val intent = contract.createIntent(appContext.reactContext!!, input)
    val activity = appContext.activityProvider!!.currentActivity!!
    return suspendCancellableCoroutine { continuation ->
      waiting = input to continuation
      Handler(Looper.getMainLooper()).post {
        if (intent.action == StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST) {
          val request: IntentSenderRequest = intent.getParcelableExtra(StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST)!!
          activity.startIntentSenderForResult(
            request.intentSender, requestCode, request.fillInIntent, request.flagsMask, request.flagsValues, 0,
          )
        } else {
          activity.startActivityForResult(intent, requestCode)
        }
      }
    }
  }

  /** Hands the result to the waiting caller, or to the fallback callback when that caller's call was cancelled. */
  fun onResult(resultCode: Int, data: Intent?) {
    val (input, continuation) = waiting ?: return
    waiting = null
    val result = contract.parseResult(input, resultCode, data)
    if (continuation.isActive) continuation.resume(result) else fallbackCallback.onActivityResult(input, result)
  }
}
