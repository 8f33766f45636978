/*
 * Translates an AnalysisStatus into the matching Pipeline.SessionRequest, or null when the status
 * has no mapping. toFaceState puts the status into an argument array and passes it through invoke
 * to computeFaceState. computeFaceState looks up a small code for the status's ordinal in
 * StatusSwitchMap and picks the request from that code.
 */
package com.jallelor.sdk.buffers

import com.jallelor.sdk.bytes.AnalysisStatus

internal object FaceStatusMapper {
    fun toFaceState(status: AnalysisStatus): Pipeline.SessionRequest? {
        // The cast is nullable because computeFaceState yields null for any status left out of the
        // table.
        return invoke(
            arrayOf<Any?>(status),
            -1446004081,
            1446004081,
            System.currentTimeMillis().toInt()
        ) as Pipeline.SessionRequest?
    }

    // The selector arguments are ignored; the status is always mapped.
    fun invoke(args: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
        return computeFaceState(args)
    }

    private object StatusSwitchMap {
        var switchMap: IntArray

        init {
            // Each status listed below gets a code from 1 to 5; every other ordinal keeps the 0
            // that IntArray starts with, which reaches the else branch.
            val mapping = IntArray(AnalysisStatus.values().size)
            mapping[AnalysisStatus.NO_FACE.ordinal] = 1
            mapping[AnalysisStatus.TOO_FAR.ordinal] = 2
            mapping[AnalysisStatus.TOO_CLOSE.ordinal] = 3
            mapping[AnalysisStatus.TOO_BRIGHT.ordinal] = 4
            mapping[AnalysisStatus.READY.ordinal] = 5
            switchMap = mapping
        }
    }

    private fun computeFaceState(args: Array<Any?>): Any? {
        val status = args[0] as AnalysisStatus
        // Example: TOO_FAR is stored as 2, so this returns MoveCloser.
        return when (StatusSwitchMap.switchMap.get(status.ordinal)) {
            1 -> {
                Pipeline.SessionRequest.NoFaceFound
            }
            2 -> {
                Pipeline.SessionRequest.MoveCloser
            }
            3 -> {
                Pipeline.SessionRequest.MoveFurther
            }
            4 -> {
                Pipeline.SessionRequest.TooBright
            }
            5 -> {
                System.currentTimeMillis()
                System.currentTimeMillis()
                Pipeline.SessionRequest.Ready
            }
            else -> {
                null
            }
        }
    }
}
