package com.ua.zenvenix.internal;

import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.Entity;

/**
 * An entity reference made from an id and an href, such as a link of another entity. Either may
 * be null.
 */
public class LinkEntityRef<T extends Entity> extends BaseReference<T> {

    public LinkEntityRef(String id, String href) {
        super(id, href);
    }

    public static final Parcelable.Creator<LinkEntityRef> CREATOR = creatorOf(LinkEntityRef::new, LinkEntityRef[]::new);
}
