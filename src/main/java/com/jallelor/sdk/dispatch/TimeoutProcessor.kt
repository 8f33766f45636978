/*
 * Runs a callback once after a fixed delay unless stopped first. startTimeout arms a new
 * java.util.Timer under a per-instance lock, cancelling any earlier one first, and stop cancels
 * it. When the delay passes, TimeoutTimerTask runs on the timer thread and only hands a
 * TimeoutRunnable to this processor's executor, so the callback itself runs on an executor thread.
 */
package com.jallelor.sdk.dispatch

import com.jallelor.sdk.utils.ThreadUtils
import com.jallelor.sdk.utils.ThreadUtils.IdlePolicy
import com.jallelor.sdk.utils.ThreadUtils.ThreadPriority
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService

class TimeoutProcessor(private val timeoutMillis: Long) {

    /**
     * Set by armTimer and cleared by cancelTimer, both under lock; it stays set after the task
     * fires until the next stop or startTimeout.
     */
    private var timer: Timer? = null

    private val lock = Any()

    /**
     * Built once per processor by ThreadUtils.dispatch; every fired timeout of this processor runs
     * on this same instance.
     */
    private val executor: ExecutorService = ThreadUtils.dispatch(
        arrayOf<Any?>("TimeoutProcessor", ThreadPriority.MEDIUM, IdlePolicy.RUN_TASK_ONLY_IF_IDLE),
        239430907, -239430905, System.currentTimeMillis().toInt()
    ) as ExecutorService

    fun startTimeout(callback: () -> Unit) {
        dispatch(arrayOf<Any?>(this, callback), -82749535, 82749537, System.identityHashCode(this))
    }

    fun stop() {
        dispatch(arrayOf<Any?>(this), 2110803984, -2110803983, System.identityHashCode(this))
    }

    companion object {

        private var stateIndex = 0
        private var stateFlag = 1

        private fun cancelTimer(args: Array<Any?>): Any? {
            val processor = args[0] as TimeoutProcessor
            // Timer.cancel drops the scheduled task and ends the timer thread, but it does not
            // interrupt a task that is already running.
            synchronized(processor.lock) {
                val current = processor.timer
                if (current != null) {
                    current.cancel()
                    processor.timer = null
                }
            }
            return null
        }

        @Suppress("UNCHECKED_CAST")
        private fun armTimer(args: Array<Any?>): Any? {
            val processor = args[0] as TimeoutProcessor
            val callback = args[1] as () -> Unit
            synchronized(processor.lock) {
                // 2110803984 + -2110803983 = 1 selects cancelTimer, so a second startTimeout
                // replaces the earlier timeout instead of adding one; the lock is reentrant, so
                // the nested synchronized block does not block.
                dispatch(arrayOf<Any?>(processor), 2110803984, -2110803983, System.identityHashCode(processor))
                // A new Timer, and with it a new thread, is created on each arming because a
                // cancelled Timer cannot schedule again.
                val newTimer = Timer()
                processor.timer = newTimer
                newTimer.schedule(TimeoutTimerTask(processor, callback), processor.timeoutMillis)
            }
            return null
        }

        private fun readExecutor(args: Array<Any?>): Any? {
            val processor = args[0] as TimeoutProcessor
            val current = stateFlag
            val next = (current xor 0x4b) + ((current and 0x4b) shl 1)
            val index = next % 128
            stateIndex = index
            val service = processor.executor
            // following is stateFlag + 160; from 1 it gives 161, stored as 33, and stateFlag stays
            // odd, so the executor is returned.
            val following = (index xor 0x55) + ((index and 0x55) shl 1)
            stateFlag = following % 128
            if (following % 2 == 0) {
                throw NullPointerException()
            }
            return service
        }

        // The key arguments select between cancelling, arming the timer and reading the executor.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? {
            val notKey = key.inv()
            val notCheck = check.inv()
            // The selector reduces to key + check: stop gives 1 (cancelTimer), startTimeout gives
            // 2 (armTimer) and createExecutor gives 0 (readExecutor); hash has no effect.
            val selector = key * -947 + check * 949 +
                ((notCheck or hash).inv() or notKey) * -948 +
                (hash.inv() or (notKey or notCheck)).inv() * -948 +
                (key or notCheck) * 948
            return if (selector != 1) {
                if (selector != 2) readExecutor(args) else armTimer(args)
            } else {
                cancelTimer(args)
            }
        }

        @JvmStatic
        fun createExecutor(processor: TimeoutProcessor): ExecutorService {
            return dispatch(arrayOf<Any?>(processor), -2055199808, 2055199808, System.currentTimeMillis().toInt()) as ExecutorService
        }
    }

    class TimeoutTimerTask internal constructor(
        private val owner: TimeoutProcessor,
        private val callback: () -> Unit
    ) : TimerTask() {

        override fun run() {
            dispatch(arrayOf<Any?>(this), -1215783108, 1215783108, System.identityHashCode(this))
        }

        companion object {

            private var stateIndex = 0
            private var stateFlag = 1

            @JvmStatic
            fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? {
                val task = args[0] as TimeoutTimerTask
                // Only enqueues the callback, so the timer thread is free at once.
                createExecutor(task.owner).execute(TimeoutRunnable(task.callback))
                val current = stateFlag
                val common = current and 0x35
                val next = ((current or 0x35) and common.inv()) - (common shl 1).inv() - 1
                stateIndex = next % 128
                return null
            }
        }

        private class TimeoutRunnable(private val callback: () -> Unit) : Runnable {

            override fun run() {
                dispatch(arrayOf<Any?>(this), 1664530438, -1664530438, System.identityHashCode(this))
            }

            companion object {

                private var stateIndex = 0
                private var stateFlag = 1

                private fun invokeCallback(args: Array<Any?>): Any? {
                    val runnable = args[0] as TimeoutRunnable
                    val current = stateFlag
                    val next = (current xor 0x13) + ((current and 0x13) shl 1)
                    stateIndex = next % 128
                    val marker = if (next % 2 != 0) 22 else 4
                    // next is stateFlag + 19, and stateFlag stays odd because each call adds 24,
                    // so marker is 4. An exception from the callback leaves run and skips the
                    // state update below.
                    runnable.callback.invoke()
                    if (marker == 22) {
                        throw NullPointerException()
                    }
                    val index = stateIndex
                    val following = ((index or 5) shl 1) - (-((index.inv() and 5) or (index and 5.inv()))).inv() - 1
                    stateFlag = following % 128
                    if (following % 2 == 0) {
                        val trap = 79 / 0
                    }
                    return null
                }

                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? = invokeCallback(args)
            }
        }
    }
}
