/*
 * A Unit-returning coroutine base that reports failures that nobody catches through its context,
 * so they are not lost when no parent handles them.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.handleCoroutineException

/**
 * [AbstractCoroutine] that passes job exceptions to [handleCoroutineException] of its context.
 */
internal open class ExceptionReportingCoroutine(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, true, active) {
    /**
     * Returning true tells the job machinery the exception has been dealt with.
     */
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
