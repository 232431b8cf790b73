/*
 * Read-only view of a group story's object: its id, ref and name, its start and end time, its
 * member and invite counts, whether the invite was accepted, and a DataField and Period.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.Period;

import java.util.Date;

/**
 * A group (challenge) the actor was invited to.
 */
public interface ActivityStoryGroupObject extends ActivityStoryObject {

    String getId();

    EntityRef getRef();

    String getName();

    Date getStartTime();

    Date getEndTime();

    int getGroupUserCount();

    int getGroupInviteCount();

    boolean getInviteAccepted();

    DataField getDataField();

    Period getPeriod();
}
