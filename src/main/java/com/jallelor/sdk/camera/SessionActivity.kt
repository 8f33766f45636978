package com.jallelor.sdk.camera

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

internal suspend inline fun SessionActivity.observeState(): Unit {
  // Each state emission rebuilds with the latest ui; nothing renders until both flows have
  // emitted.
  stateFlow.combine(uiState) { _, ui -> ui }
      .map { ui -> modalTemplate(maxDp = root.maxSize, ui = ui) }
      .collect { template ->
        root.composable = withCamera(template)
      }
}

internal suspend inline fun SessionActivity.emitPreviewSize(): Unit {
  frameSource.previewSize.emit(sessionStats.previewSize())
}
