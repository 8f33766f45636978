package com.jallelor.sdk.session

/** The kinds of assurance a session asks the server for. */
enum class AssuranceType { GENUINE_PRESENCE_ASSURANCE, LIVENESS }
