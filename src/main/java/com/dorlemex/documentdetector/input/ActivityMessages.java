/*
 * Holds the texts of one activity screen (title, hint, primary and secondary text) plus an enabled
 * flag. Each getter returns the caller's string when one was given and otherwise resolves the
 * matching string resource through the Activity. The resource ids are set to the same StringIds
 * defaults by both constructors and never change afterwards, so the fallback always has an id to
 * resolve.
 */
package com.dorlemex.documentdetector.input;

import android.app.Activity;

import java.io.Serializable;

import feedback.StringIds;

public class ActivityMessages implements Serializable {
    boolean enabled;
    Integer titleResId;
    Integer hintResId;
    Integer primaryTextResId;
    Integer secondaryTextResId;
    String titleText;
    String hintText;
    String primaryText;
    String secondaryText;

    /**
     * Leaves every custom text null, so every getter falls back to its resource; the detector
     * builder uses this form with enabled set to false.
     */
    public ActivityMessages(boolean enabled) {
        this.enabled = enabled;

        // Valores padrão da classe ActivityMessages
        this.titleResId = StringIds.ACTIVITY_TITLE;
        this.hintResId = StringIds.ACTIVITY_HINT;
        this.primaryTextResId = StringIds.ACTIVITY_PRIMARY_TEXT;
        this.secondaryTextResId = StringIds.ACTIVITY_SECONDARY_TEXT;
        titleText = null;
        hintText = null;
        primaryText = null;
        secondaryText = null;
    }

    /**
     * Any argument left null keeps that text on its resource default. An empty string is not null,
     * so it is returned as-is instead of the default.
     */
    public ActivityMessages(boolean enabled, String titleText, String hintText, String primaryText, String secondaryText) {
        this.enabled = enabled;

        // Valores padrão
        this.titleResId = StringIds.ACTIVITY_TITLE;
        this.hintResId = StringIds.ACTIVITY_HINT;
        this.primaryTextResId = StringIds.ACTIVITY_PRIMARY_TEXT;
        this.secondaryTextResId = StringIds.ACTIVITY_SECONDARY_TEXT;

        this.titleText = titleText;
        this.hintText = hintText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }


    /**
     * Decides per call: if primaryText is "Scan your ID" that string comes back; if it is null,
     * primaryTextResId is looked up in the current locale.
     */
    public String getPrimaryText(Activity context) {
        return (primaryText == null) ? context.getString(this.primaryTextResId) : primaryText;
    }

    public String getSecondaryText(Activity context) {
        return (this.secondaryText == null) ? context.getString(this.secondaryTextResId) : secondaryText;
    }

    public String getHintText(Activity context) {
        return (hintText == null) ? context.getString(hintResId) : hintText;
    }

    public String getTitleText(Activity context) {
        return (titleText == null) ? context.getString(titleResId) : titleText;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
