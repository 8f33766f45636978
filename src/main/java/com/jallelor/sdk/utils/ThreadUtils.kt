package com.jallelor.sdk.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Named worker threads for the engine's timers and a look at the current stack. */
object ThreadUtils {
    enum class ThreadPriority(val value: Int) { LOW(Thread.MIN_PRIORITY), MEDIUM(Thread.NORM_PRIORITY), HIGH(Thread.MAX_PRIORITY) }

    /** How the thread waits for work; every policy runs one task at a time. */
    enum class IdlePolicy { RUN_TASK_ONLY_IF_IDLE, QUEUE }

    /**
     * A single-thread executor whose daemon thread carries args[0] as its name and args[1] as its
     * priority; args[2] is the idle policy. The keys pick nothing else.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any = newExecutor(
        args[0] as String, args[1] as ThreadPriority, args[2] as IdlePolicy
    )

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun newExecutor(name: String, priority: ThreadPriority, policy: IdlePolicy): ExecutorService =
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, name).apply {
                isDaemon = true
                this.priority = priority.value
            }
        }

    @JvmStatic
    fun stackTrace(): Array<StackTraceElement>? = Thread.currentThread().stackTrace
}
