/*
 * Upload options for picked files: size limits, allowed formats, an upload-confirmation flag, an
 * auto-upload flag and a label. The two constructors fill the same defaults (layout ids in the
 * width and height slots, five allowed formats, a 10000 KB size cap). They differ only in
 * autoUpload and in the key decrypted for the label. The with-methods change one value in place
 * and return this, ignoring null so every field stays non-null.
 */
package com.dorlemex.documentdetector.input;

import java.io.Serializable;

import feedback.LayoutIds;
import app.strings.ObfuscatedStrings;

public class UploadSettings implements Serializable {
    private Integer maxWidth;
    private Integer maxHeight;
    private Boolean confirmBeforeUpload;
    private Boolean autoUpload;
    private FileFormat[] allowedFormats;
    private Integer maxFileSize;
    private String label;

    /**
     * Defaults autoUpload to true, unlike the detector builder, which passes false to the other
     * constructor.
     */
    public UploadSettings() {
        this.autoUpload = true;
        this.maxWidth = LayoutIds.UPLOAD_MAX_WIDTH;
        this.maxHeight = LayoutIds.UPLOAD_MAX_HEIGHT;
        this.confirmBeforeUpload = true;
        this.allowedFormats = new FileFormat[]{
                FileFormat.PDF,
                FileFormat.JPG,
                FileFormat.JPEG,
                FileFormat.PNG,
                FileFormat.HEIF
        };
        this.maxFileSize = 10000;
        this.label = ObfuscatedStrings.decryptString(-118244157753L);
    }

    /**
     * Every field but autoUpload is set exactly as in the no-argument constructor.
     */
    public UploadSettings(boolean autoUpload) {
        this.autoUpload = autoUpload;
        this.maxWidth = LayoutIds.UPLOAD_MAX_WIDTH;
        this.maxHeight = LayoutIds.UPLOAD_MAX_HEIGHT;
        this.confirmBeforeUpload = true;
        this.allowedFormats = new FileFormat[]{
                FileFormat.PDF,
                FileFormat.JPG,
                FileFormat.JPEG,
                FileFormat.PNG,
                FileFormat.HEIF
        };
        this.maxFileSize = 10000;
        this.label = ObfuscatedStrings.decryptString(-264273045817L);
    }

    public Integer getMaxWidth() {
        return maxWidth;
    }

    public FileFormat[] getAllowedFormats() {
        return allowedFormats;
    }

    public String getLabel() {
        return label;
    }

    public Integer getMaxFileSize() {
        return this.maxFileSize;
    }

    public Integer getMaxHeight() {
        return maxHeight;
    }

    public Boolean isConfirmBeforeUpload() {
        return this.confirmBeforeUpload;
    }

    public Boolean isAutoUpload() {
        return this.autoUpload;
    }

    /**
     * Mutates this instance rather than copying it, so a settings object shared between builders
     * sees the change in both.
     */
    public UploadSettings withConfirmBeforeUpload(Boolean confirmBeforeUpload) {
        if (confirmBeforeUpload != null) {
            this.confirmBeforeUpload = confirmBeforeUpload;
        }
        return this;
    }

    /**
     * Stores the caller's array itself, so later edits to that array change what getAllowedFormat
     * accepts.
     */
    public UploadSettings withAllowedFormats(FileFormat[] allowedFormats) {
        if (allowedFormats != null) {
            this.allowedFormats = allowedFormats;
        }
        return this;
    }

    public UploadSettings withMaxFileSize(Integer maxFileSize) {
        if (maxFileSize != null) {
            this.maxFileSize = maxFileSize;
        }
        return this;
    }

    /**
     * The upload screen's layout and its popup's layout travel as maxWidth and maxHeight (see
     * feedback.LayoutIds); the picker's action travels as the label.
     */
    public Integer getLayoutId() {
        return maxWidth;
    }

    public Integer getPopupLayoutId() {
        return maxHeight;
    }

    public String getAction() {
        return label;
    }

    /**
     * The allowed format a file name stands for by its extension (in any case), or null when its
     * extension names none of the allowed formats.
     */
    public FileFormat getAllowedFormat(String fileName) {
        // Only the text after the last dot counts: "scan.final.PDF" yields PDF, while "scan."
        // gives an empty extension that matches no format and returns null.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String extension = fileName.substring(dot + 1);
        for (FileFormat format : allowedFormats) {
            if (format.name().equalsIgnoreCase(extension)) {
                return format;
            }
        }
        return null;
    }

    /**
     * maxFileSize is in kilobytes, the unit DocumentController.uploadFile gets the size in.
     */
    public boolean isAllowedSize(int sizeKB) {
        // The limit is inclusive: with the default 10000, a 10000 KB file passes and a 10001 KB
        // file fails.
        return sizeKB <= maxFileSize;
    }
}
