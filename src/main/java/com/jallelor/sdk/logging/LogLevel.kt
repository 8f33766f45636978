/*
 * Three severities a log line can carry, from plain log to error.
 */
package com.jallelor.sdk.logging

enum class LogLevel { LOG, WARN, ERROR }
