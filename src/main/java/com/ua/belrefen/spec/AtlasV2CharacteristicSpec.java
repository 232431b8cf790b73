package com.ua.belrefen.spec;

import java.util.UUID;

/**
 * The characteristics of the Atlas V2 pod's service (SERVICE_UUID).
 */
public enum AtlasV2CharacteristicSpec {
    ATLAS_V2_WORKOUT_STATE("7a1c0002-3f6b-4c1e-9b52-0d4e8a6f1c30"),
    ATLAS_V2_LIFE_STATS("7a1c0003-3f6b-4c1e-9b52-0d4e8a6f1c30"),
    ATLAS_V2_DATE_TIME("7a1c0004-3f6b-4c1e-9b52-0d4e8a6f1c30"),
    ATLAS_V2_FILE_TRANSFER_CONTROL("7a1c0005-3f6b-4c1e-9b52-0d4e8a6f1c30"),
    ATLAS_V2_FILE_TRANSFER_DATA("7a1c0006-3f6b-4c1e-9b52-0d4e8a6f1c30"),
    ATLAS_V2_JUMP_DATA("7a1c0007-3f6b-4c1e-9b52-0d4e8a6f1c30");

    public static final UUID SERVICE_UUID = UUID.fromString("7a1c0001-3f6b-4c1e-9b52-0d4e8a6f1c30");

    public final UUID uuid;

    AtlasV2CharacteristicSpec(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }
}
