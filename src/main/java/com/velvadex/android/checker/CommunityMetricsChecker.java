/*
 * Fetches the community metric list and keeps the one named community_total_distance, but only
 * while the rollout manager allows community metrics. blockingTask calls the API, checks the
 * response and passes the matching metric to CommunityMetricStorage. postExecuteTask then sets the
 * popup flag under the same rollout check. The recheck interval and the preference name are
 * returned to the base Checker through the overrides, and every failure is logged without changing
 * what was stored before.
 */
package com.velvadex.android.checker;

import com.velvadex.android.common.CommunityMetricStorage;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.record.popups.PopupSettings;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.jalriro.api.communityMetrics.CommunityMetricsManager;
import com.ua.jalriro.api.communityMetrics.model.CommunityMetricsTO;
import com.ua.jalriro.api.communityMetrics.model.MetricListTO;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Checker that downloads the current total community distance every 12 hours.
 */
public class CommunityMetricsChecker extends Checker {
    private static final String PREF_NAME = "community_metrics_checker";
    private static final String COMMUNITY_METRICS_TAG = "community_total_distance";
    /**
     * 12 hours is 12 × 3,600,000 = 43,200,000 ms.
     */
    private static final long RECHECK_DURATION_MS = TimeUnit.HOURS.toMillis(12);

    @Inject
    CommunityMetricStorage communityMetricStorage;

    @Inject
    CommunityMetricsManager communityMetricsManager;

    @Inject
    PopupSettings popupSettings;

    @Inject
    RolloutManager rolloutManager;

    @Override
    protected boolean isUserAuthenticationRequired() {
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        // When the rollout check is false, no request is made and the stored metric stays as it
        // was.
        if (rolloutManager.shouldShowCommunityMetrics()) {
            try {
                Response<MetricListTO> response = communityMetricsManager.getCommunityMetrics();
                // An unsuccessful HTTP status or an empty body logs the status code and returns
                // before the loop, so storage keeps its previous value.
                if (!response.isSuccessful() || response.body() == null) {
                    MmfLogger.error("CommunityMetricsChecker api failure: " + response.code());
                    return;
                }
                // Each metric whose name matches is stored in turn, so if several match the last
                // one wins; if none match, storage is untouched.
                for (CommunityMetricsTO metric : response.body().getMetrics()) {
                    if (metric.getMetricName().equals(COMMUNITY_METRICS_TAG)) {
                        communityMetricStorage.setCommunityObject(metric);
                    }
                }

            } catch (IOException ex) {
                // Network errors are only logged, not rethrown.
                MmfLogger.error("CommunityMetricsChecker api failure: " + ex.getMessage());
            }
        }
    }

    @Override
    public void postExecuteTask() {
        // The popup flag is set whether or not the fetch in blockingTask succeeded, because only
        // the rollout check gates it.
        if (rolloutManager.shouldShowCommunityMetrics()) {
            popupSettings.setShouldShowCommunityMetrics();
        }
    }
}
