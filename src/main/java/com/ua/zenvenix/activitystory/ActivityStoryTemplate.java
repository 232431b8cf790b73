package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The story's title as a template ("{{actor.title}} ran {{object.distance}}") and the values of
 * its keys. toString() gives the title with each key replaced by its value.
 */
public class ActivityStoryTemplate {

    @SerializedName("title_template")
    private String titleTemplate;
    @SerializedName("title_args")
    private Map<String, Object> titleArgs;

    public String getTitleTemplate() {
        return titleTemplate;
    }

    public Map<String, Object> getTitleArgs() {
        return titleArgs == null ? new LinkedHashMap<String, Object>() : titleArgs;
    }

    @Override
    public String toString() {
        String text = titleTemplate == null ? "" : titleTemplate;
        for (Map.Entry<String, Object> entry : getTitleArgs().entrySet()) {
            text = text.replace(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return text;
    }
}
