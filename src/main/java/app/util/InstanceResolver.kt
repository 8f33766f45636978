package app.util

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The receiver is unused; every call returns whatever FirebaseCrashlytics.getInstance() gives.
 */
fun Firebase.resolveInstance(): FirebaseCrashlytics {
    return FirebaseCrashlytics.getInstance()
}
