/*
 * Abstract key lookup for creation extras; EmptyCreationExtras answers null for every key.
 */
package app.viewmodel

abstract class CreationExtras {
    val map: MutableMap<InitializerKey, Any?> = mutableMapOf()

    abstract operator fun get(key: InitializerKey): Any?

    object EmptyCreationExtras : CreationExtras() {
        override fun get(key: InitializerKey): Any? = null
    }

    interface InitializerKey
}
