package com.jallelor.sdk.sensor

class EventTimer {

    private var startNanos = 0L
    var elapsedNanos = 0L
        private set
    private var current: RangeCounter? = null  // item with counter that event(s) are currently being recorded against
    private val items: MutableList<RangeCounter> = ArrayList(10)

    /**
     * Dropped until addItem() creates a current item; only the latest item receives events.
     */
    fun recordEvent(id : Int, count : Int) {
        current?.setRange(id, count)
    }

    fun addItem(id : Int) {
        current?.advance(id)
    }

    fun addItem() {
        // each new item is numbered one past the previous one, starting at 1
        current = RangeCounter((current?.capacity ?: 0) + 1).also {
            items.add(it)
        }
    }

    fun getItems(): List<RangeCounter> = items

    fun start() {
        startNanos = System.nanoTime()
    }

    fun stop() {
        // Call start() first; otherwise this subtracts zero from a nanoTime reading.
        elapsedNanos = System.nanoTime() - startNanos
    }
}
