package com.dorlemex.documentdetector.input;

public enum FileFormat {
    PDF,
    JPG,
    JPEG,
    PNG,
    HEIF
}
