/*
 * Holds plain data models for the dashboard cards; Recovery is filled in by the dashboard fragment
 * from shoes and jump tests and passed to the recovery card. It only stores values, apart from
 * copying the baseline jumps on read and deriving whether a device is set.
 */
package com.velvadex.android.activity.dashboard;

import com.velvadex.android.device.DeviceWrapper;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import java.util.ArrayList;
import java.util.List;

/**
 * The models behind the dashboard's module cards.
 */
public class DashboardModelManager {

    /**
     * Recovery card model: the jump-test baseline state (0 none, 1 baselining, 2 expired, 3 active)
     * and the latest jumps.
     */
    public static class Recovery {
        public enum ViewState {
            UPSELL,
            FIRMWARE_UPDATE,
            INITIAL,
            FIRST_BASELINE,
            REBASELINE,
            ACTIVE_BASELINE,
            BASELINE_EXPIRED,
            ERROR
        }

        private ViewState viewState;
        /**
         * Stays 0 on the upsell and initial paths, where the fragment never sets it.
         */
        private int state;
        /**
         * A three-test subList view of the fragment's jump list, so it reflects that list rather
         * than a copy.
         */
        private List<JumpTest> currentBaseline;
        private List<JumpTest> jumpsForBaseline;
        private JumpTest lastJumpTest;
        private JumpTest lastValidJumpTest;
        /**
         * The fragment stores this already clamped at zero.
         */
        private long daysRemainingInBaseline;
        /**
         * Set, to three, only on the established-baseline path; otherwise 0.
         */
        private int jumpsUntilNextBaseline;
        /**
         * The fragment sets these to the baseline average scaled down and up by the baseline
         * tolerance.
         */
        private float lowerBandLimit;
        private float upperBandLimit;
        /**
         * Half and one and a half times the baseline average.
         */
        private float scoreBandMin;
        private float scoreBandMax;
        private DeviceWrapper atlasDevice;

        public ViewState getViewState() {
            return viewState;
        }

        public void setViewState(ViewState viewState) {
            this.viewState = viewState;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<JumpTest> getCurrentBaseline() {
            return currentBaseline;
        }

        public void setCurrentBaseline(List<JumpTest> currentBaseline) {
            this.currentBaseline = currentBaseline;
        }

        /**
         * A copy, so a card that consumes the list does not change the model.
         */
        public List<JumpTest> getJumpsForBaseline() {
            return jumpsForBaseline != null ? new ArrayList<>(jumpsForBaseline) : null;
        }

        public void setJumpsForBaseline(List<JumpTest> jumpsForBaseline) {
            // Keeps the caller's list itself; only the getter copies, so changes made to the
            // passed list still show through.
            this.jumpsForBaseline = jumpsForBaseline;
        }

        public JumpTest getLastJumpTest() {
            return lastJumpTest;
        }

        public void setLastJumpTest(JumpTest lastJumpTest) {
            this.lastJumpTest = lastJumpTest;
        }

        public JumpTest getLastValidJumpTest() {
            return lastValidJumpTest;
        }

        public void setLastValidJumpTest(JumpTest lastValidJumpTest) {
            this.lastValidJumpTest = lastValidJumpTest;
        }

        public long getDaysRemainingInBaseline() {
            return daysRemainingInBaseline;
        }

        public void setDaysRemainingInBaseline(long daysRemainingInBaseline) {
            this.daysRemainingInBaseline = daysRemainingInBaseline;
        }

        public int getJumpsUntilNextBaseline() {
            return jumpsUntilNextBaseline;
        }

        public void setJumpsUntilNextBaseline(int jumpsUntilNextBaseline) {
            this.jumpsUntilNextBaseline = jumpsUntilNextBaseline;
        }

        public float getLowerBandLimit() {
            return lowerBandLimit;
        }

        public float getUpperBandLimit() {
            return upperBandLimit;
        }

        public void setBandLimits(float lowerBandLimit, float upperBandLimit) {
            this.lowerBandLimit = lowerBandLimit;
            this.upperBandLimit = upperBandLimit;
        }

        public float getScoreBandMin() {
            return scoreBandMin;
        }

        public float getScoreBandMax() {
            return scoreBandMax;
        }

        public void setScoreBand(float scoreBandMin, float scoreBandMax) {
            this.scoreBandMin = scoreBandMin;
            this.scoreBandMax = scoreBandMax;
        }

        /**
         * True whenever any device was set; the fragment sets only shoes that report connected.
         */
        public boolean isAtlasGearConnected() {
            return atlasDevice != null;
        }

        public DeviceWrapper getAtlasDevice() {
            return atlasDevice;
        }

        public void setAtlasDevice(DeviceWrapper atlasDevice) {
            this.atlasDevice = atlasDevice;
        }
    }
}
