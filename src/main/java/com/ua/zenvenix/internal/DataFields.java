package com.ua.zenvenix.internal;

import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Finds the shared DataField constant of BaseDataTypes that has a given id, so that fields read
 * from JSON compare equal (==) to the constants.
 */
public final class DataFields {

    public static DataField byId(String id) {
        if (id == null) {
            return null;
        }
        for (Field field : BaseDataTypes.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && DataField.class.isAssignableFrom(field.getType())) {
                try {
                    DataField dataField = (DataField) field.get(null);
                    if (dataField != null && id.equals(dataField.getId())) {
                        return dataField;
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
