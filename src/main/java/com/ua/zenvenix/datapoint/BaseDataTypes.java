/*
 * Fixed, shared DataField constants. Each pairs a summed field id with the data type it belongs
 * to.
 */
package com.ua.zenvenix.datapoint;

/**
 * The data fields that goals and challenges are measured in.
 */
public final class BaseDataTypes {

    public static final DataField FIELD_STEPS_SUM = new DataField("steps_sum", "steps_summary");
    public static final DataField FIELD_ENERGY_EXPENDED_SUM = new DataField("energy_expended_sum", "energy_expended_summary");
    public static final DataField FIELD_DISTANCE_SUM = new DataField("distance_sum", "distance_summary");
    public static final DataField FIELD_SESSIONS_SUM = new DataField("sessions_sum", "sessions_summary");
    /**
     * All three session fields belong to "sessions_summary", so the type alone does not tell them
     * apart. Compare ids instead.
     */
    public static final DataField FIELD_SESSIONS_DURATION_SUM = new DataField("sessions_duration_sum", "sessions_summary");
    public static final DataField FIELD_SESSIONS_DISTANCE_SUM = new DataField("sessions_distance_sum", "sessions_summary");
}
