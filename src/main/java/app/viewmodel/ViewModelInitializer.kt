package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Builds a model of clazz from the creation extras. The library keeps the members of its own
 * initializer internal to itself.
 */
internal class ViewModelInitializer(
    val clazz: Class<*>,
    val initializer: CreationExtras.() -> ViewModel
)
