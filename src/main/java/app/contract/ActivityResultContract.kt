package app.contract

import android.content.Context
import android.content.Intent

public abstract class ActivityResultContract<I, O> {

    /**
     * Creates the intent for the given input.
     */
    public abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the result code and the returned intent into an output object.
     *
     * @param resultCode returned by the source activity
     * @param intent optional returned by the source activity
     */
    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result for the given input without an intent.
     *
     * Default implementation of this method returns `null`.
     */
    public open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        // Null means there is no immediate result for this input, so a result must come through
        // the intent from createIntent.
        return null
    }

    /**
     * Wrapping the value lets a null output O be told apart from having no synchronous result at
     * all.
     */
    class SynchronousResult<T>(val value: T)
}
