/*
 * Checks that a factory from ViewModelFactoryBuilder, used through ViewModelProvider, builds a
 * registered class through its initializer and throws IllegalArgumentException naming any class
 * that has no initializer.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryTest {

    class Counter(val start: Int) : ViewModel()
    class Unknown : ViewModel()

    @Test
    fun createBuildsARegisteredModelAndRefusesAnUnknownClass() {
        /**
         * The initializer's result is returned as built, so start reads 7.
         */
        val factory = ViewModelFactoryBuilder().apply { addInitializer(Counter::class) { Counter(7) } }.build()
        val provider = ViewModelProvider(ViewModelStore(), factory)

        assertEquals(7, provider[Counter::class.java].start)
        /**
         * Unknown was never registered, so the factory throws.
         */
        val error = assertThrows(IllegalArgumentException::class.java) { provider[Unknown::class.java] }
        assertEquals("No initializer set for given class ${Unknown::class.java.name}", error.message)
    }
}
