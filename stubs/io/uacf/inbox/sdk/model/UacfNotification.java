// Stand-in for the inbox SDK's notification: one inbox entry with its state (PENDING, UNREAD, READ), category,
// priority flag, deep link and analytics data.
package io.uacf.inbox.sdk.model;

import java.util.Map;

public class UacfNotification {

    private String engagementId;
    private String state;
    private String category;
    private boolean priority;
    private String title;
    private String bodyDeepLink;
    private long createdAt;
    private Analytic analytic;

    public UacfNotification(String engagementId, String state, String category, boolean priority, String title,
                            String bodyDeepLink, long createdAt, Analytic analytic) {
        this.engagementId = engagementId;
        this.state = state;
        this.category = category;
        this.priority = priority;
        this.title = title;
        this.bodyDeepLink = bodyDeepLink;
        this.createdAt = createdAt;
        this.analytic = analytic;
    }

    public String getEngagementId() {
        return engagementId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCategory() {
        return category;
    }

    public boolean isPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public String getBodyDeepLink() {
        return bodyDeepLink;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Analytic getAnalytic() {
        return analytic;
    }

    public static class Analytic {

        private Map<String, Object> data;

        public Analytic(Map<String, Object> data) {
            this.data = data;
        }

        public Map<String, Object> getData() {
            return data;
        }
    }
}
