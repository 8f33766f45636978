/*
 * Picks the highest-scoring frame of each capture stage and publishes it. analyzeFrame runs on the
 * caller's thread and decides for each frame whether the current stage is still open. It pushes
 * accepted frames into a replaying shared flow, which is created on the first call. A coroutine
 * launched in this scope collects that flow, scores the frames and keeps the stage's best in
 * currentResult. When a stage-opening frame arrives, the previous best goes to resultFlow; when
 * that closed result's frame is flagged isMirrored, the collector reports a checkpoint to
 * checkpointSink and cancels itself.
 */
package com.jallelor.sdk.sensor

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.capture.FrameSink
import com.jallelor.sdk.checkpoint.HoldCheckpointData
import com.jallelor.sdk.doubles.ImageUtils
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.ScoreCalculator
import com.jallelor.sdk.utils.StringUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class CaptureSession2(
    private val resultFlow: MutableSharedFlow<Probe>,
    private val checkpointSink: FrameSink
) : BaseCoroutineScope(), FrameAnalyzer {

    private var totalFrames = 0
    /**
     * Starts at 0, so the first frame opens a stage unless its stage is 0; in that case
     * stageFrameCount goes from 1 to 2 with no reset.
     */
    private var currentStage = 0
    private var job: Job? = null
    private var frameFlow: MutableSharedFlow<Probe>? = null
    private var currentResult: FrameResult? = null
    private var holdDeadline = 0L
    private var finalScore = 0.0
    private var finishTime = 0L
    private val holdTracker = EventTimer()
    private val scoreCalculator = ScoreCalculator()
    private var stageFrameCount = 1
    private var lastStage = 10
    private var lastHandledIndex = -1
    private val lastEmittedSequence = AtomicInteger(-1)
    /**
     * Incremented by the collector coroutine and read on analyzeFrame's thread, hence atomic.
     */
    private val processedCount = AtomicInteger(0)

    override fun analyzeFrame(
        cameraFrame: CameraFrame2,
        bitmap: Bitmap,
        faceFeature: FaceFeature?,
        bounds: RectF,
        status: AnalysisStatus,
        stage: Int,
        lastStage: Int,
        maxStageFrames: Int,
        startHoldTimer: Boolean,
        holdDurationMs: Int
    ): AnalysisStatus {
        // frameFlow is never cleared, so the collector is set up once per instance and sized from
        // the first call's arguments.
        if (frameFlow == null) {
            startCollecting(lastStage, maxStageFrames, startHoldTimer)
        }
        totalFrames++
        stageFrameCount++
        this.lastStage = lastStage
        val isNewStage = stage != currentStage
        val isLastStage = stage == lastStage
        // The last stage ends on the hold deadline, the others after enough frames
        val holdComplete = if (isLastStage) {
            // Without a hold timer, holdDeadline keeps its earlier value (initially 0), so this
            // test passes at once.
            holdDeadline < System.nanoTime()
        } else {
            // The counter is bumped before this test: with maxStageFrames 3, frames at counts 1, 2
            // and 3 are kept and the frame at count 4 is dropped.
            stageFrameCount > maxStageFrames
        }
        if (isNewStage) {
            holdTracker.addItem()
            currentStage = stage
            StringUtils.getTag(this)
            stageFrameCount = 1
            if (isLastStage && startHoldTimer) {
                StringUtils.getTag(this)
                // The Long factor keeps the product from overflowing Int: 1500 ms gives a deadline
                // 1,500,000,000 ns ahead.
                holdDeadline = System.nanoTime() + holdDurationMs * 1000000L
            }
            processFrame(
                Probe(cameraFrame, bitmap, faceFeature, bounds, status, stage, isLastStage, stageFrameCount)
            )
        } else if (holdComplete) {
            if (isLastStage) {
                StringUtils.getTag(this)
                finishTime = System.nanoTime()
                processFrame(Probe(cameraFrame, bitmap, faceFeature, bounds, status, stage, true, 1))
                // This is the only path that replaces the incoming status.
                return AnalysisStatus.END_FACE_PATH
            }
            // A non-last stage past its frame limit emits nothing until the stage changes.
            StringUtils.getTag(this)
        } else {
            StringUtils.getTag(this)
            holdTracker.addItem()
            processFrame(
                Probe(cameraFrame, bitmap, faceFeature, bounds, status, stage, isLastStage, stageFrameCount)
            )
        }
        return status
    }

    /** Each stage's best frame, once the next stage starts. */
    fun sender(): SharedFlow<Probe> = resultFlow

    override fun doStop() {
        super.doStop()
        job?.cancel()
        job = null
    }

    private fun startCollecting(stageCount: Int, framesPerStage: Int, reportCheckpoints: Boolean) {
        // Replay can hold every frame of every stage, e.g. 3 frames × 10 stages = 30.
        val flow = MutableSharedFlow<Probe>(replay = framesPerStage * stageCount)
        frameFlow = flow
        job = launch {
            flow.collect { frame ->
                if (frame.rotation == 1) {
                    onStageStart(frame, reportCheckpoints)
                } else {
                    onStageFrame(frame)
                }
                processedCount.incrementAndGet()
            }
        }
    }

    private fun processFrame(frame: Probe) {
        lastEmittedSequence.set(frame.frameIndex)
        // The result of tryEmit is ignored, so a frame that finds no buffer room is lost rather
        // than suspending the caller.
        frameFlow?.tryEmit(frame)
        holdTracker.addItem(processedCount.get())
    }

    private fun calculateScore(frame: Probe): Double {
        val feature = frame.faceFeature
        var bitmap = frame.bitmap
        if (feature != null) {
            val bounds = feature.bounds
            val left = bounds.left.toInt()
            // The crop uses truncated bounds: left 10.7 and right 110.2 give left 10 and width 99;
            // a null result throws IllegalStateException.
            bitmap = ImageUtils.dispatch(
                arrayOf(bitmap, left, bounds.top.toInt(), (bounds.right - bounds.left).toInt(), (bounds.bottom - bounds.top).toInt()),
                -807064297, 807064297, left
            ) as Bitmap? ?: error("Bitmap can not be null")
        }
        return scoreCalculator.calculate(bitmap)
    }

    private fun onStageStart(frame: Probe, reportCheckpoint: Boolean) {
        val previous = currentResult
        // The session is finished when the result being closed holds a frame flagged isMirrored.
        val finished = previous != null && previous.getFrame().isMirrored
        if (finished) {
            StringUtils.getTag(this)
            val message = "FINISHED " + currentResult?.getFrame()?.serial
            holdTracker.stop()
            logHoldSummary()
            if (reportCheckpoint) {
                // Runs before finalScore is recomputed and before currentResult is cleared, so the
                // checkpoint sees the closed stage's values.
                reportCheckpoint()
            }
        }
        if (frame.isMirrored) {
            finalScore = calculateScore(frame)
        }
        val result = currentResult
        if (result != null) {
            StringUtils.getTag(this)
            result.getFrame().serial
            result.getFrame().rotation
            // The closing stage's best is published even when the session finishes.
            resultFlow.tryEmit(result.getFrame())
        }
        if (finished) {
            currentResult = null
            // Cancels the very job running this collector, so no later frames are handled.
            job?.cancel()
            job = null
            return
        }
        holdTracker.start()
        // Left unscored; getScore computes the score when it is first compared.
        currentResult = FrameResult(frame)
    }

    private fun onStageFrame(frame: Probe) {
        // Frames that arrive before any stage opener are ignored.
        val current = currentResult ?: return
        val score = calculateScore(frame)
        // Only a strictly higher score replaces the result, so on a tie the earlier frame wins.
        if (score > current.getScore()) {
            StringUtils.getTag(this)
            frame.serial
            frame.rotation
            currentResult = FrameResult(frame).apply { setScore(score) }
        } else {
            StringUtils.getTag(this)
            frame.serial
            frame.rotation
        }
        // current is the result from before any replacement above.
        holdTracker.recordEvent(current.getFrame().rotation, frame.rotation)
    }

    private fun reportCheckpoint() {
        val segment = holdTracker.getItems().last()
        checkpointSink.onCheckpoint(
            HoldCheckpointData(
                segment.lower,
                segment.upper,
                segment.current,
                processedCount.get(),
                finalScore,
                currentResult?.getScore() ?: 0.0
            )
        )
    }

    private fun logHoldSummary() {
        for (segment in holdTracker.getItems()) {
            segment.upper
            segment.lower
            segment.current
        }
        // Converts nanoseconds to milliseconds, e.g. 2,500,000,000 ns gives 2500 ms.
        val durationMs = holdTracker.elapsedNanos / 1000000L
        StringUtils.getTag(this)
    }

    /**
     * Inner, so it can reach the outer calculateScore; the score is cached after the first
     * computation.
     */
    inner class FrameResult(private val frame: Probe) {
        private var score: Double? = null

        fun setScore(score: Double) {
            this.score = score
        }

        // Scored lazily on first request
        fun getScore(): Double = score ?: calculateScore(frame).also { score = it }

        fun getFrame(): Probe = frame
    }
}
