// Stand-in for androidx.room.withTransaction and its TransactionElement (room-ktx, not served here). The
// block runs on one thread taken for the transaction, and that thread's dispatcher travels in the
// coroutine context, so DAO calls, flow reads and nested withTransaction calls inside the block run on it
// (SQLite transactions belong to a thread). A block that throws rolls back, and the exception reaches the
// caller.
package androidx.room

import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Marks a coroutine context as inside a transaction, carrying the dispatcher of the transaction's thread. */
internal class TransactionElement(val transactionDispatcher: ContinuationInterceptor) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement> get() = Key
}

suspend fun <R> RoomDatabase.withTransaction(block: suspend () -> R): R {
    val transactionBlock: suspend CoroutineScope.() -> R = {
        beginTransaction()
        try {
            val result = block()
            setTransactionSuccessful()
            result
        } finally {
            endTransaction()
        }
    }
    // Inside a transaction already: run on its thread, where the begin above nests.
    val transactionDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher
    return if (transactionDispatcher != null) {
        withContext(transactionDispatcher, transactionBlock)
    } else {
        startTransactionCoroutine(coroutineContext, transactionBlock)
    }
}

/**
 * Takes a thread, runs an event loop on it (runBlocking) whose dispatcher becomes the transaction's, and
 * runs the block there. The caller's job is left out of the loop's context, so a failing block comes back
 * to the caller as its exception; cancelling the caller cancels the block.
 */
private suspend fun <R> startTransactionCoroutine(
    context: CoroutineContext,
    transactionBlock: suspend CoroutineScope.() -> R,
): R = suspendCancellableCoroutine { continuation ->
    try {
        // Room takes this thread from the database's transaction executor; this stub takes it from
        // Dispatchers.IO.
        Dispatchers.IO.asExecutor().execute {
            try {
                runBlocking(context.minusKey(ContinuationInterceptor).minusKey(Job)) {
                    val loopJob = coroutineContext.job
                    continuation.invokeOnCancellation { loopJob.cancel() }
                    val dispatcher = coroutineContext[ContinuationInterceptor]!!
                    continuation.resume(withContext(dispatcher + TransactionElement(dispatcher), transactionBlock))
                }
            } catch (ex: Throwable) {
                continuation.resumeWithException(ex)
            }
        }
    } catch (ex: RejectedExecutionException) {
        continuation.resumeWithException(IllegalStateException("Unable to acquire a thread to perform the database transaction.", ex))
    }
}
