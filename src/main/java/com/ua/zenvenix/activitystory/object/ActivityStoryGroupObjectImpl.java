/*
 * A group as a story's object, filled by Gson from story JSON. Getters hand back the parsed
 * fields, and getRef derives a group reference from the id alone.
 */
package com.ua.zenvenix.activitystory.object;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.ActivityStoryGroupObject;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.Period;

import java.util.Date;

public class ActivityStoryGroupObjectImpl implements ActivityStoryGroupObject {

    public static final String GROUP_PATH = "/v7.2/group/";

    @SerializedName("type")
    private final Type type = Type.GROUP;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("start_time")
    private Date startTime;
    @SerializedName("end_time")
    private Date endTime;
    /**
     * The primitive counts read 0, and inviteAccepted reads false, when the JSON leaves them out.
     */
    @SerializedName("group_user_count")
    private int groupUserCount;
    @SerializedName("group_invite_count")
    private int groupInviteCount;
    @SerializedName("invite_accepted")
    private boolean inviteAccepted;
    @SerializedName("data_field")
    private DataField dataField;
    @SerializedName("period")
    private Period period;

    @Override
    public Type getType() {
        // As in the other object classes, the constant is returned, not the field.
        return Type.GROUP;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public EntityRef getRef() {
        // No id means no reference. Otherwise the href is built by hand, e.g. id "42" gives
        // "/v7.2/group/42/".
        return id == null ? null : new BaseReference(id, GROUP_PATH + id + "/");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public int getGroupUserCount() {
        return groupUserCount;
    }

    @Override
    public int getGroupInviteCount() {
        return groupInviteCount;
    }

    @Override
    public boolean getInviteAccepted() {
        return inviteAccepted;
    }

    @Override
    public DataField getDataField() {
        return dataField;
    }

    @Override
    public Period getPeriod() {
        return period;
    }
}
