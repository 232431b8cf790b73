package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.internal.ImageUrlImpl;

/**
 * A photo or video attached to a story: its type, processing status, the URL of the image (for a
 * video, its preview) and, for a video, its id at the provider.
 */
public class AttachmentImpl implements PhotoAttachment, VideoAttachment {

    @SerializedName("type")
    private Type type;
    @SerializedName("status")
    private Status status;
    @SerializedName("uri")
    private String uri;
    @SerializedName("provider_id")
    private String providerId;

    public AttachmentImpl(Type type, Status status, String uri) {
        this.type = type;
        this.status = status;
        this.uri = uri;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public ImageUrl getImageUrl() {
        if (uri == null) {
            return null;
        }
        ImageUrlImpl imageUrl = new ImageUrlImpl();
        imageUrl.setSmall(uri);
        imageUrl.setMedium(uri);
        imageUrl.setLarge(uri);
        return imageUrl;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }
}
