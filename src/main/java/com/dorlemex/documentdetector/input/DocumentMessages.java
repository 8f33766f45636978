/*
 * Supplies every text the document capture screens show. Most getters return a caller-given string
 * when it is non-null and otherwise resolve a string resource id through the Context. A few texts
 * (wrong document, ready, analyzing, countdown, uploading, retry, confirm, the info message)
 * always come from resources and cannot be overridden. The custom strings are final and fixed by
 * the constructor, while the resource ids are set by resetDefaults. The sensor-message and
 * view-data methods only delegate to the plain getters, so overriding tip, orientation,
 * holdSteady, title or hint also changes what they return.
 */
package com.dorlemex.documentdetector.input;

import android.content.Context;

import java.io.Serializable;

import feedback.StringIds;

/**
 * Provides custom or localized messages for the various stages of document capture.
 */
public class DocumentMessages implements Serializable {

    /**
     * Caller overrides; null means "use the resource". Because they are final, nothing after
     * construction can replace them.
     */
    private final String capture;
    private final String title;
    private final String customBack;
    private final String checking;
    private final String loading;
    private final String customFlip;
    private final String customSpare;
    private final String formattedText;
    private final String orientation;
    private final String hint;
    private final String tip;
    private final String reposition;
    private final String primaryText;
    private final String secondaryText;

    private final String nothingFound;
    private final String moveCloser;
    private final String moveAway;
    private final String holdSteady;
    private final String tooBlurry;

    private final String flip;
    private final String flipHint;
    private final String focus;

    /**
     * Resource ids used when the matching override is null. Every one is assigned in
     * resetDefaults, so the unboxing inside context.getString never meets a null while that method
     * has run.
     */
    private Integer hintResId;
    private Integer formattedTextResId;
    private Integer secondaryTextResId;
    private Integer primaryTextResId;

    private Integer titleResId;
    private Integer loadingResId;
    private Integer promptResId;
    private Integer captureResId;

    private Integer spareResId;
    private Integer moveCloserResId;
    private Integer moveAwayResId;
    private Integer wrongDocumentResId;
    private Integer analyzingResId;

    private Integer readyResId;
    private Integer uploadingResId;
    private Integer confirmResId;
    private Integer retryResId;
    private Integer countdownResId;

    private Integer flipResId;
    private Integer flipHintResId;
    private boolean hasCustomFlip;
    private Integer repositionResId;
    private Integer focusResId;

    private Integer holdSteadyResId;
    private Integer checkingResId;
    private Integer helpResId;
    private Integer nothingFoundResId;
    private Integer errorResId;

    private Integer tooBlurryResId;
    private Integer coverResId;
    private Integer orientationResId;
    private Integer tipResId;

    /**
     * Calls resetDefaults first so each id is filled before any getter can run, then sets every
     * override to null, which makes every text come from resources; the detector builder starts
     * with this instance.
     */
    public DocumentMessages() {
        resetDefaults();
        hasCustomFlip = false;
        title = null;
        customBack = null;
        checking = null;
        loading = null;
        capture = null;
        customFlip = null;
        customSpare = null;
        orientation = null;
        tip = null;
        reposition = null;
        primaryText = null;
        focus = null;
        flip = null;
        flipHint = null;
        holdSteady = null;
        moveCloser = null;
        nothingFound = null;
        moveAway = null;
        secondaryText = null;
        tooBlurry = null;
        hint = null;
        formattedText = null;
    }

    /**
     * Arguments are positional and their order differs from the field declarations, so callers
     * must follow this parameter list exactly; any null argument keeps that text on its resource
     * default.
     */
    public DocumentMessages(
            String title,
            String customBack,
            String checking,
            String loading,
            String capture,
            String customFlip,
            String customSpare,
            String orientation,
            String tip,
            String reposition,
            String primaryText,
            String focus,
            String flip,
            String flipHint,
            String holdSteady,
            String moveCloser,
            String nothingFound,
            String moveAway,
            String secondaryText,
            String tooBlurry,
            String hint,
            String formattedText) {

        resetDefaults();

        this.title = title;
        this.customBack = customBack;
        this.checking = checking;
        this.loading = loading;
        this.capture = capture;
        this.customFlip = customFlip;
        this.customSpare = customSpare;
        this.orientation = orientation;
        this.tip = tip;
        this.reposition = reposition;
        this.primaryText = primaryText;
        this.focus = focus;
        this.flip = flip;
        this.flipHint = flipHint;
        this.holdSteady = holdSteady;
        this.moveCloser = moveCloser;
        this.nothingFound = nothingFound;
        this.moveAway = moveAway;
        this.secondaryText = secondaryText;
        this.tooBlurry = tooBlurry;
        this.hint = hint;
        this.formattedText = formattedText;
        // hasCustomFlip only records whether customFlip was given; the no-argument constructor
        // sets it to false.
        this.hasCustomFlip = customFlip != null;
    }

    /**
     * Resets all resource IDs to their default values.
     */
    public void resetDefaults() {
        // Only resource ids are reset here; the final custom strings cannot be touched, so an
        // override passed to the constructor still wins after a reset.
        titleResId = StringIds.TITLE;
        promptResId = StringIds.PROMPT;
        captureResId = StringIds.CAPTURE;
        loadingResId = StringIds.LOADING;
        holdSteadyResId = StringIds.HOLD_STEADY;
        helpResId = StringIds.HELP;

        coverResId = StringIds.COVER;
        flipResId = StringIds.FLIP;

        tipResId = StringIds.TIP;
        orientationResId = StringIds.ORIENTATION;
        repositionResId = StringIds.REPOSITION;
        focusResId = StringIds.FOCUS;
        flipHintResId = StringIds.FLIP_HINT;
        moveCloserResId = StringIds.MOVE_CLOSER;

        uploadingResId = StringIds.UPLOADING;
        analyzingResId = StringIds.ANALYZING;
        readyResId = StringIds.READY;
        retryResId = StringIds.RETRY;
        countdownResId = StringIds.COUNTDOWN;
        confirmResId = StringIds.CONFIRM;

        wrongDocumentResId = StringIds.WRONG_DOCUMENT;
        checkingResId = StringIds.CHECKING;
        nothingFoundResId = StringIds.NOTHING_FOUND;
        moveAwayResId = StringIds.MOVE_AWAY;
        tooBlurryResId = StringIds.TOO_BLURRY;

        primaryTextResId = StringIds.PRIMARY_TEXT;
        hintResId = StringIds.HINT;
        secondaryTextResId = StringIds.SECONDARY_TEXT;
        formattedTextResId = StringIds.FORMATTED_TEXT;

        errorResId = StringIds.ERROR;
        spareResId = StringIds.SPARE;
    }



    /**
     * Same pattern as the getters below: with primaryText null the resource is looked up on each
     * call, so a locale change between calls changes the result; a non-null override is returned
     * unchanged.
     */
    public String getPrimaryText(Context context) {
        return (primaryText == null) ? context.getString(this.primaryTextResId) : primaryText;
    }

    public String getSecondaryText(Context context) {
        return (this.secondaryText == null) ? context.getString(this.secondaryTextResId) : secondaryText;
    }

    public String getHint(Context context) {
        return (hint == null) ? context.getString(hintResId) : hint;
    }

    public String getNothingFound(Context context) {
        return (this.nothingFound == null) ? context.getString(this.nothingFoundResId) : this.nothingFound;
    }

    public String getMoveCloser(Context context) {
        return (moveCloser == null) ? context.getString(moveCloserResId) : moveCloser;
    }

    public String getMoveAway(Context context) {
        return (moveAway == null) ? context.getString(moveAwayResId) : moveAway;
    }

    public String getHoldSteady(Context context) {
        return (holdSteady == null) ? context.getString(holdSteadyResId) : holdSteady;
    }

    public String getTooBlurry(Context context) {
        return (tooBlurry == null) ? context.getString(tooBlurryResId) : tooBlurry;
    }

    public String getTip(Context context) {
        return (tip == null) ? context.getString(tipResId) : tip;
    }

    public String getChecking(Context context) {
        return (checking == null) ? context.getString(checkingResId) : checking;
    }

    public String getCapture(Context context) {
        return (capture == null) ? context.getString(captureResId) : capture;
    }

    public String getFlip(Context context) {
        return (flip == null) ? context.getString(flipResId) : flip;
    }

    public String getFlipHint(Context context) {
        return (flipHint==null) ? context.getString(flipHintResId) : flipHint;
    }

    public String getReposition(Context context) {
        return (reposition == null) ? context.getString(repositionResId) : reposition;
    }

    public String getFocus(Context context) {
        return (focus == null) ? context.getString(focusResId) : focus;
    }

    public String getOrientation(Context context) {
        return (orientation == null) ? context.getString(orientationResId) : orientation;
    }

    /**
     * From here to getConfirm, apart from getCountdown, no override exists: the resource text is
     * always returned.
     */
    public String getWrongDocument(Context context) {
        return context.getString(this.wrongDocumentResId);
    }

    public String getReady(Context context) {
        return context.getString(readyResId);
    }

    public String getAnalyzing(Context context) {
        return context.getString(analyzingResId);
    }

    public String getCountdown(Context context, int remainingTimeout) {
        // Integer division truncates: 15000 ms gives 15, 14999 gives 14 and 999 gives 0, so the
        // shown count reaches 0 during the last second. The seconds value fills the resource's
        // format argument.
        int seconds = remainingTimeout / 1000;
        return context.getString(countdownResId, seconds);
    }

    public String getUploading(Context context) {
        return context.getString(uploadingResId);
    }

    public String getRetry(Context context) {
        return context.getString(retryResId);
    }

    public String getConfirm(Context context) {
        return context.getString(confirmResId);
    }

    public String getLoading(Context context) {
        return (loading == null) ? context.getString(loadingResId) : loading;
    }

    public String getTitle(Context context) {
        return (title == null) ? context.getString(titleResId) : title;
    }

    public String getFormatted(Context context, String options) {
        // The options string fills one format argument. With a custom pattern "Show your %s" and
        // options "RG or CNH" the result is "Show your RG or CNH"; a custom pattern with more
        // specifiers than arguments makes String.format throw.
        return (formattedText == null) ?
                context.getString(formattedTextResId, options) :
                String.format(formattedText, options);
    }

    /**
     * The info dialog's message, shown before each document is scanned.
     */
    public String getMessage(Context context) {
        // Always the resource text; no constructor argument overrides it.
        return context.getString(promptResId);
    }

    /**
     * The info dialog's button, which starts the scan.
     */
    public String getButtonText(Context context) {
        // The button label pairs the customSpare override with spareResId as its fallback.
        return (customSpare == null) ? context.getString(spareResId) : customSpare;
    }

    /**
     * The sensor rules' messages: too little light, the phone not held flat, the phone moving.
     */
    public String getLuminosityMessage(Context context) {
        // Luminosity, orientation and stability messages reuse tip, orientation and holdSteady, so
        // those overrides apply to the sensor messages as well.
        return getTip(context);
    }

    public String getOrientationMessage(Context context) {
        return getOrientation(context);
    }

    public String getStabilityMessage(Context context) {
        return getHoldSteady(context);
    }

    /**
     * The texts the capture screen starts with, for its view model.
     */
    public ViewData getViewData(Context context) {
        // Both texts are resolved once, here, and the returned object keeps them as plain strings.
        return new ViewData(getTitle(context), getHint(context));
    }

    /**
     * Immutable serializable pair of resolved title and hint, suited to being passed along without
     * a Context.
     */
    public static class ViewData implements Serializable {
        public final String title;
        public final String hint;

        public ViewData(String title, String hint) {
            this.title = title;
            this.hint = hint;
        }
    }
}
