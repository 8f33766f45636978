/*
 * Routes a ValueSource message to the lambda registered for its exact runtime class, using a map
 * supplied at construction. Both public methods pack their arguments into an array and call the
 * static dispatch, which chooses between routeMessage and readHandlers. The companion's stateIndex
 * and stateFlag are shared by every router instance.
 */
package com.jallelor.sdk.dispatch

import com.jallelor.sdk.returns.ValueSource
import kotlin.reflect.KClass

class MessageRouter(private val handlers: HashMap<KClass<out ValueSource>, (ValueSource) -> Unit>) {

    /**
     * Throws if the message is a ResultMessage or its class has no entry, and lets any exception
     * from the handler propagate.
     */
    fun dispatchMessage(valueSource: ValueSource) {
        dispatch(arrayOf<Any?>(this, valueSource), 99200462, -99200461, System.identityHashCode(this))
    }

    @Suppress("UNCHECKED_CAST")
    fun handlers(): HashMap<KClass<out ValueSource>, (ValueSource) -> Unit> =
        dispatch(arrayOf<Any?>(this), 786326663, -786326663, System.identityHashCode(this))
            as HashMap<KClass<out ValueSource>, (ValueSource) -> Unit>

    companion object {

        private var stateIndex = 0
        private var stateFlag = 1

        private fun routeMessage(args: Array<Any?>): Any? {
            val router = args[0] as MessageRouter
            val message = args[1] as ValueSource
            // stateFlag is never written in this companion, so it stays 1, and here next = 1 + 123
            // = 124.
            val current = stateFlag
            val common = current and 0x7b
            val rest = (current or 0x7b) and common.inv()
            val doubled = common shl 1
            val next = (rest xor doubled) + ((rest and doubled) shl 1)
            stateIndex = next % 128
            // A ResultMessage is never handed to a handler: it falls straight through to the
            // exception below.
            if (message !is ValueSource.ResultMessage) {
                val flag = stateFlag
                val shared = flag and 0x37
                val merged = (flag xor 0x37) or shared
                val step = ((shared or merged) shl 1) - (merged xor shared)
                stateIndex = step % 128
                // The key is the exact runtime KClass, so a subclass of a registered type finds no
                // handler unless it is registered itself.
                val cls = message::class
                if (step % 2 != 0) {
                    router.handlers.containsKey(cls)
                    throw NullPointerException()
                }
                if (router.handlers.containsKey(cls)) {
                    val handler = router.handlers[cls]
                    if (handler != null) {
                        val base = stateFlag
                        val overlap = base and 0x69
                        val result = ((base or 0x69) and overlap.inv()) - (overlap shl 1).inv() - 1
                        stateIndex = result % 128
                        val marker = if (result % 2 != 0) 83 else 1
                        handler.invoke(message)
                        if (marker == 83) {
                            val trap = 37 / 0
                        }
                    }
                    val last = stateFlag
                    val finalStep = (last xor 0x41) - ((last and 0x41) shl 1).inv() - 1
                    stateIndex = finalStep % 128
                    return null
                }
            }
            throw Exception("Received unknown message")
        }

        private fun readHandlers(args: Array<Any?>): Any {
            val router = args[0] as MessageRouter
            val sum = stateFlag + 122
            // With stateFlag 1, sum is 123 and next = ~123 + 246 = 122, which is even, so the map
            // itself is returned.
            val next = sum.inv() + (sum shl 1)
            stateIndex = next % 128
            val even = next % 2 == 0
            val map = router.handlers
            if (!even) {
                throw NullPointerException()
            }
            return map
        }

        // The key arguments select between routing a message and reading the handler map.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? {
            // The selector reduces to key + check. dispatchMessage passes 99200462 and -99200461,
            // giving 1 and routeMessage, while handlers passes a pair summing to 0, giving
            // readHandlers; hash never changes the result.
            val notCheck = check.inv()
            val selector = key * -103 + check * -103 +
                ((key.inv() or notCheck).inv() or (notCheck or hash).inv()) * 104 +
                (check or (hash.inv() or key)).inv() * -104 +
                (key or hash) * 104
            return if (selector != 1) readHandlers(args) else routeMessage(args)
        }
    }
}
