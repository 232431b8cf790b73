/*
 * Keeps an in-memory record of analytics calls: each accepted event becomes a formatted line in a
 * rolling list of twelve, and timestamped copies of its extras are grouped by event type and, for
 * three known types, by name. Recording needs both a per-source flag and the debug flag in
 * UserInfo. Each recorded event also posts an AnalyticsCacheAppendEvent on the bus.
 */
package com.velvadex.android.common;

import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AnalyticsCacheAppendEvent;
import com.velvadex.android.storage.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsCache {
    @Inject
    EventBus eventBus;

    @Inject
    MmfSystemTime mmfSystemTime;

    /**
     * Holds the most recent formatted line and stays null until the first event is recorded.
     */
    private String lastLog = null;
    private final MyLogList logs;
    private final MyLogHashMap root;
    private final MyLogHashMap userProperties;
    private final MyLogHashMap events;
    private final MyLogHashMap screens;

    @Inject
    public AnalyticsCache() {
        logs = new MyLogList();
        root = new MyLogHashMap();
        userProperties = new MyLogHashMap();
        events = new MyLogHashMap();
        screens = new MyLogHashMap();
    }

    /**
     * Records only when the client events flag is set, and append then also checks the debug flag.
     */
    public synchronized void addClientEvent(String eventType, String name, Object extras){
        if (UserInfo.getUserInfoDataBoolean("client_events_key", false)) {
            append(eventType, name, extras);
        }
    }

    public synchronized void addAmplitudeEvent(String eventType, String name, Object extras){
        if (UserInfo.getUserInfoDataBoolean("amplitude_key", false)) {
            append(eventType, name, extras);
        }
    }

    private synchronized void append(String eventType, String name, Object extras){
        if (UserInfo.getUserInfoDataBoolean("debug_key", false)) {
            // A new formatter on each call; a line reads like "14:03:22 - view : home {k=v}", and
            // ends in a trailing space when extras is null.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            if (extras != null) {
                lastLog = formatter.format(new Date()) + " - " + eventType + " : " + name + " " + extras.toString();
            } else {
                lastLog = formatter.format(new Date()) + " - " + eventType + " : " + name + " ";
            }
            logs.add(lastLog);
            // root groups by eventType rather than by name, so every event of one type shares one
            // list.
            root.put(eventType, extras);

            // Any type other than these three goes only to logs and root.
            switch (eventType) {
                case "event":
                    events.put(name, extras);
                    break;
                case "user_properties":
                    userProperties.put(name, extras);
                    break;
                case "view":
                    screens.put(name, extras);
                    break;
            }

            eventBus.postAsync(new AnalyticsCacheAppendEvent());
        }
    }

    private class MyLogList extends LinkedList<String> {
        private static final int MAX = 12;

        @Override
        public boolean add(String s) {
            // Once twelve lines are held, adding a thirteenth first drops the oldest, so the size
            // stays at twelve.
            if (size() >= MAX) {
                removeFirst();
            }
            return super.add(s);
        }
    }

    private class MyLogHashMap extends HashMap<String, List<Object>> {
        // Overload taking the raw extras map; each call appends a timestamped copy to the key's list
        public List<Object> put(String key, Object value) {
            List<Object> values = get(key);
            if (values == null) {
                values = new ArrayList<>();
            }
            Map<String, Object> map;
            if (value != null) {
                // Non-null extras must be a Map<String, Object>; anything else fails this cast
                // with a ClassCastException.
                map = new HashMap<>((Map<String, Object>) value);
            } else {
                map = new HashMap<>();
            }
            // Written after the copy, so it replaces any timestamp key the caller put in extras.
            map.put("timestamp", mmfSystemTime.currentTimeMillis());
            values.add(map);
            return super.put(key, values);
        }
    }

    public String getLastLog(){
        return lastLog;
    }

    public List<String> getLogs(){
        // Returns the live list rather than a copy, so it shows later appends.
        return logs;
    }

    public Map<String, List<Object>> getRoot(){
        return root;
    }

    public Map<String, List<Object>> getUserProperties(){
        return userProperties;
    }

    public Map<String, List<Object>> getEvents(){
        return events;
    }

    public Map<String, List<Object>> getScreens(){
        return screens;
    }
}
