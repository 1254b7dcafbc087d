/*
 * Pairs a report reason's id with its text; both start null and are only set and read through the
 * accessors.
 */
package com.zenbefen.android.factory.bean;

/** A reason to report content for. */
public class ReportReason {

    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
