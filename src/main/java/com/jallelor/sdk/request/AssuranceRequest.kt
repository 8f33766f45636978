package com.jallelor.sdk.request

/** What the host asks of one capture: the labels the server files the claim under. */
class AssuranceRequest(val labels: List<String> = emptyList())
