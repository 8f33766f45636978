package com.jallelor.sdk.utils

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * A scope on the given dispatcher whose children fail alone: a failure goes to
 * handleCoroutineException, which subclasses extend. doStop cancels the running children.
 */
open class BaseCoroutineScope(dispatcher: CoroutineDispatcher = Dispatchers.Default) : CoroutineScope {
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext =
        job + dispatcher + CoroutineExceptionHandler { context, throwable -> handleCoroutineException(context, throwable) }

    protected open fun handleCoroutineException(context: CoroutineContext, throwable: Throwable) {
        Log.e(StringUtils.tagOf(this), "Coroutine failed", throwable)
    }

    open fun doStop() {
        job.cancelChildren()
    }
}
