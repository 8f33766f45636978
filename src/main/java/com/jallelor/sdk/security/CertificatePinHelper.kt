package com.jallelor.sdk.security

import okhttp3.CertificatePinner

/** Builds OkHttp's certificate pinner from host patterns and their pins. */
object CertificatePinHelper {
    class CertificatePin(val pattern: String, val pins: Set<String>)

    @JvmStatic
    fun buildPinner(pins: Array<CertificatePin>): CertificatePinner {
        val builder = CertificatePinner.Builder()
        pins.forEach { builder.add(it.pattern, *it.pins.toTypedArray()) }
        return builder.build()
    }

    /** [buildPinner] for args; the keys pick nothing else. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun buildPinner(pins: Array<CertificatePin>, key: Int, check: Int, hash: Int): Any = buildPinner(pins)
}
