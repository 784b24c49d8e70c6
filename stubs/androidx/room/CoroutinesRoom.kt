// Stand-in for androidx.room.CoroutinesRoom (room-ktx, not served here): how the generated DAOs run their
// suspend methods and Flow queries. Called from Java as static methods.
package androidx.room

import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CoroutinesRoom private constructor() {
    companion object {
        /**
         * Runs the callable: directly when this thread already holds a transaction, on the transaction's
         * thread inside withTransaction, otherwise on a background thread. (inTransaction chooses between
         * Room's transaction and query executors; both are the IO dispatcher here.)
         */
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            return withContext(coroutineContext[TransactionElement]?.transactionDispatcher ?: Dispatchers.IO) {
                callable.call()
            }
        }

        /** As execute, and cancelling the caller also cancels the signal. */
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal?,
            callable: Callable<R>,
        ): R {
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            val context = coroutineContext[TransactionElement]?.transactionDispatcher ?: Dispatchers.IO
            return suspendCancellableCoroutine { continuation ->
                val job = CoroutineScope(context).launch {
                    try {
                        continuation.resume(callable.call())
                    } catch (exception: Throwable) {
                        continuation.resumeWithException(exception)
                    }
                }
                continuation.invokeOnCancellation {
                    cancellationSignal?.cancel()
                    job.cancel()
                }
            }
        }

        /**
         * A flow that runs the callable when collected and again each time a write to one of tableNames is
         * committed. While collected it is registered with the database's invalidation tracker.
         */
        @JvmStatic
        fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>,
        ): Flow<@JvmSuppressWildcards R> = flow {
            coroutineScope {
                val observerChannel = Channel<Unit>(Channel.CONFLATED)
                val observer = object : InvalidationTracker.Observer(tableNames) {
                    override fun onInvalidated(tables: Set<String>) {
                        observerChannel.trySend(Unit)
                    }
                }
                observerChannel.trySend(Unit) // the first query
                val queryContext = coroutineContext[TransactionElement]?.transactionDispatcher ?: Dispatchers.IO
                val resultChannel = Channel<R>()
                launch(queryContext) {
                    db.invalidationTracker.addObserver(observer)
                    try {
                        for (signal in observerChannel) {
                            val result = if (inTransaction) {
                                db.beginTransaction()
                                try {
                                    callable.call().also { db.setTransactionSuccessful() }
                                } finally {
                                    db.endTransaction()
                                }
                            } else {
                                callable.call()
                            }
                            resultChannel.send(result)
                        }
                    } finally {
                        db.invalidationTracker.removeObserver(observer)
                    }
                }
                emitAll(resultChannel)
            }
        }
    }
}
