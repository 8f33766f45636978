/*
 * Holds integer sensor type codes as one value, compared by set contents, ignoring order and
 * duplicates.
 */
package com.jallelor.sdk.sensor

data class SensorTypes(val types: Set<Int>)
