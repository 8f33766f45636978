package com.jallelor.sdk.buffers

import com.jallelor.sdk.buffers.Pipeline.Sample as Item

/**
 * Buffer that keeps only the most recent [capacity] items, dropping the oldest one when full.
 */
internal class SlidingBuffer(private val name: String, private val capacity: Int) {
    private val _items = ArrayList<Item>()
    val items: List<Item> get() = _items

    fun add(item: Item) {
        _items.add(item)
        // One removal per add keeps size within capacity; with capacity 3, the fourth add drops
        // the first item.
        if (_items.size > capacity) _items.removeAt(0)
    }

    fun clear() {
        _items.clear()
    }
}
