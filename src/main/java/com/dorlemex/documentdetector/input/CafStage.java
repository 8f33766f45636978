package com.dorlemex.documentdetector.input;

public enum CafStage {
    DEV,
    BETA,
    PROD
}
