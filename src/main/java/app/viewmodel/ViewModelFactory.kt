/*
 * Implements the lifecycle factory by finding the initializer registered for the requested class
 * and running it with the given extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer
) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        // The last initializer registered for the class wins.
        var viewModel: VM? = null
        for (initializer in initializers) {
            // Matching uses exact Class equality, so a request for a subclass does not use an
            // initializer registered for its superclass.
            if (initializer.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = initializer.initializer(extras) as? VM
            }
        }
        return viewModel
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
    }
}
