package com.jallelor.sdk.event

abstract class CropModels {

    abstract class Base : CropModels() {

        data class DoInstruction(
            private val flag: Boolean? = null,

            private val codeInt: Int? = null,

            private val ifValue: DoIntPair? = null,

            private val height: Int? = null,

            private val byteValue: Int? = null,

            private val count: Int? = null,

            private val timestamp: Long? = null
        ) : Base() {

            /**
             * Uses the same seven properties that the generated equals compares, so equal
             * instances always get equal hashes.
             */
            override fun hashCode(): Int {
                // A null property contributes 0, so an instance with all properties null hashes to
                // 0.
                var result = flag?.hashCode() ?: 0
                result = 31 * result + (codeInt?.hashCode() ?: 0)
                result = 31 * result + (ifValue?.hashCode() ?: 0)
                result = 31 * result + (height?.hashCode() ?: 0)
                result = 31 * result + (byteValue?.hashCode() ?: 0)
                result = 31 * result + (count?.hashCode() ?: 0)
                result = 31 * result + (timestamp?.hashCode() ?: 0)
                return result
            }
        }
    }
}
