package com.ua.zenvenix;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.Link;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the SDK's entity objects as they travel in JSON: an id and the "_links" to itself and
 * to the entities it names (each rel holds a list of {href, id}).
 */
public abstract class ApiEntity {

    @SerializedName("id")
    protected String id;

    @SerializedName("_links")
    protected Map<String, List<Link>> links;

    public int describeContents() {
        return 0;
    }

    /**
     * An entity goes into a parcel as its JSON form; each parcelable entity's CREATOR reads it back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UaApiClient.GSON.toJson(this));
    }

    public String getId() {
        if (id == null) {
            return getLinkId("self");
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void addLink(String rel, Link link) {
        if (links == null) {
            links = new LinkedHashMap<>();
        }
        List<Link> list = links.get(rel);
        if (list == null) {
            list = new ArrayList<>();
            links.put(rel, list);
        }
        list.add(link);
    }

    /**
     * Replaces the links of rel with the one reference (or removes them for null).
     */
    public void setLink(String rel, Reference ref) {
        if (links != null) {
            links.remove(rel);
        }
        if (ref != null) {
            addLink(rel, new Link(ref.getHref(), ref.getId()));
        }
    }

    public Link getLink(String rel) {
        if (links == null) {
            return null;
        }
        List<Link> list = links.get(rel);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List<Link> getLinks(String rel) {
        List<Link> list = links == null ? null : links.get(rel);
        return list == null ? new ArrayList<Link>() : list;
    }

    protected String getLinkId(String rel) {
        Link link = getLink(rel);
        return link == null ? null : link.getId();
    }

    protected String getLinkHref(String rel) {
        Link link = getLink(rel);
        return link == null ? null : link.getHref();
    }
}
