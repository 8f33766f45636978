/*
 * Collects class and initializer pairs in the order they are added and turns them into a
 * ViewModelFactory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<ViewModelInitializer>()
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T
    ) {
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    fun build() : ViewModelProvider.Factory {
        // The list is copied into an array, so initializers added after build never reach that
        // factory.
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
