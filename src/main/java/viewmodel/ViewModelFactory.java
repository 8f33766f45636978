package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dorlemex.documentdetector.input.DocumentMessages;

/**
 * Builds the capture screen's view models: DocumentViewModel with the screen's first texts,
 * OverlayViewModel for the upload flow.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Application application;
    private final DocumentMessages.ViewData viewData;

    public ViewModelFactory(Application application) {
        this(application, null);
    }

    public ViewModelFactory(Application application, DocumentMessages.ViewData viewData) {
        this.application = application;
        this.viewData = viewData;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass == DocumentViewModel.class) {
            return (T) new DocumentViewModel(application, viewData);
        }
        if (modelClass == OverlayViewModel.class) {
            return (T) new OverlayViewModel(application);
        }
        throw new IllegalArgumentException(modelClass.getName());
    }
}
