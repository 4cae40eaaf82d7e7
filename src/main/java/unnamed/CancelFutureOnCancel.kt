/*
 * Cancels a wrapped Future when the owning coroutine is cancelled with a cause.
 */
package unnamed

import java.util.concurrent.Future

import kotlinx.coroutines.CancelHandler

private class CancelFutureOnCancel(private val future: Future<*>) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        // The cause must be non-null, and false lets a task that is already running finish.
        if (cause != null) future.cancel(false)
    }
    override fun toString(): String = "CancelFutureOnCancel[$future]"
}
