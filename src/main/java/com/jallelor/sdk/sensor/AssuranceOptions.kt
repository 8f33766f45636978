package com.jallelor.sdk.sensor

/**
 * Settings of one capture session, handed to the engine with its launch; the engine's defaults
 * until its settings are brought in.
 */
class AssuranceOptions
