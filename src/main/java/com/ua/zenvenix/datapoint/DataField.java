package com.ua.zenvenix.datapoint;

/**
 * A field of a data type, e.g. "steps_sum" of "steps_summary". BaseDataTypes holds the known ones.
 */
public class DataField {

    private final String id;
    private final String type;

    public DataField(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    /**
     * The id of the data type the field belongs to.
     */
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return id;
    }
}
