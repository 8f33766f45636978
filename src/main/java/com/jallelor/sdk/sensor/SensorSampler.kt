/*
 * Groups a shared stream of sensor frames into time windows and buffers the finished windows as
 * numbered samples. startSampling sets the window length and batch size, then launches a coroutine
 * that passes each frame to recordFrame. recordFrame and collectBatches share the sample buffer
 * under one mutex. The buffer is capped at ten times the batch size by dropping the oldest sample,
 * and collectBatches hands out and removes samples up to a cutoff time.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.event.SamplingController
import com.jallelor.sdk.event.Sampler
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SensorSampler private constructor(
    private val controller: SamplingController,
    private val frames: SharedFlow<FloatSnapshot>,
    private val sampleRateFlow: MutableStateFlow<Long>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), Sampler {

    private var samplingJob: Job? = null
    private var windowStart = 0L
    private var startTime = 0L
    private var intervalMillis = 0L
    private var sequence = 0
    private var maxSamples: Int? = null
    private var batchSize = 5
    private var frameMap: MutableMap<Int, FloatSnapshot> = mutableMapOf()
    private var countMap: MutableMap<Int, Int> = mutableMapOf()
    private val batches = mutableListOf<SensorSample>()
    private val lock = Mutex()

    override fun startSampling(sampleRateMillis: Long, batchSize: Int) {
        StringUtils.tagOf(this)
        intervalMillis = sampleRateMillis
        // The emitted rate is 500 times the interval, so a 20 ms interval emits 10000.
        sampleRateFlow.tryEmit(intervalMillis * 500)
        this.batchSize = batchSize
        // With the default batch size of 5, at most 50 samples are kept.
        maxSamples = batchSize * 10

        samplingJob = launch {
            frames.collect { frame ->
                recordFrame(frame)
            }
        }
    }

    // Returns up to batchSize + 1 samples ending at the newest one older than [since];
    // that sample and everything before it is dropped from the buffer.
    override suspend fun collectBatches(since: Long): List<SensorSample> {
        lock.withLock {
            val toCollectTo =
                batches.indexOfLast { it.startTime < since }

            if (toCollectTo == -1) {
                return emptyList()
            }

            // Example: if the newest qualifying sample is at index 7 and batchSize is 5, indices 2
            // through 7 (six samples) are returned, and indices 0 through 7 are removed.
            val start = (toCollectTo - batchSize).coerceAtLeast(0)
            val collected = batches.subList(start, toCollectTo + 1).toList()
            repeat(toCollectTo + 1) {
                batches.removeAt(0)
            }
            return collected
        }
    }

    private suspend fun recordFrame(frame: FloatSnapshot) {
        // A zero interval means no windowing, so frames are ignored.
        if (intervalMillis == 0L) {
            return
        }

        lock.withLock {
            // A windowStart of zero marks that no window is open. With start 1000 and interval
            // 100, a frame at 1101 closes the window and opens the next one.
            if (windowStart != 0L && frame.timestamp - windowStart > intervalMillis) {
                val sample = SensorSample(
                    ++sequence,
                    windowStart,
                    startTime,
                    frameMap.toMap(),
                    countMap.toMap()
                )
                StringUtils.tagOf(this)
                countMap = mutableMapOf()

                batches.add(sample)

                if (batches.size > (maxSamples ?: 0)) {
                    batches.removeAt(0)
                }
                frameMap = mutableMapOf()
                windowStart = 0
            }

            if (windowStart == 0L) {
                windowStart = frame.timestamp
            }
            // Holds the latest frame's timestamp, so each sample carries both the first and the
            // last frame time of its window.
            startTime = frame.timestamp
            frameMap[frame.index] = frame
            countMap[frame.index] = (countMap[frame.index] ?: 0) + 1
        }
    }

    override fun doStop() {
        StringUtils.tagOf(this)
        controller.doStop()
        super.doStop()
    }
}
