/*
 * Translates a string activity id into two targets: a Google Fit activity name and an int exercise
 * code read by getSHealthExerciseByActivityId. Both public lookups go through
 * getActivityMappingByActivityId, which rebuilds the whole id table with getActivityMaps and reads
 * one entry from it. The singleton therefore keeps no state, and calls can come in any order. The
 * lookups differ only on a miss: the Google Fit one returns null and the exercise one returns 0.
 * Since 0 is also the code stored for many mapped ids, 0 alone does not tell a miss from a hit.
 */
package com.velvadex.android.sync.mapper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance is injected, and it has no fields, so concurrent callers touch no common
 * mutable data because each lookup builds its own map.
 */
@Singleton
public class ActivityMapper {

    /**
     * Empty constructor marked for injection so the container can create the singleton without
     * arguments.
     */
    @Inject
    public ActivityMapper() { }

    /**
     * Builds a new HashMap on every call, keyed by the activity id as a decimal string, so "019"
     * or " 19" will not match "19". Each value pairs a Google Fit name with an int code, and many
     * ids share one pair. A repeated key would keep only its last put.
     */
    private Map<String, ActivityMap> getActivityMaps() {
        Map<String, ActivityMap> activityMaps = new HashMap<>();
        // "19" and "11" carry different names but the same code 13004, so the exercise lookup
        // cannot tell them apart while the Google Fit lookup can.
        activityMaps.put("19", new ActivityMap("biking.stationary",13004));//biking
        activityMaps.put("11", new ActivityMap("biking",13004));//biking
        activityMaps.put("28", new ActivityMap("circuit_training",10007));//circuit training
        activityMaps.put("31", new ActivityMap("pilates",9001));//pilates
        activityMaps.put("165", new ActivityMap("pilates",9001));//pilates
        activityMaps.put("210", new ActivityMap("pilates",9001));//pilates
        // Entries named "other" still carry distinct codes here. The Google Fit lookup collapses
        // these ids to one name, while the exercise lookup keeps them apart: "170" gives 10006 and
        // "149" gives 10001.
        activityMaps.put("170", new ActivityMap("other",10006));
        activityMaps.put("168", new ActivityMap("other",10004));
        activityMaps.put("185", new ActivityMap("other",10005));
        activityMaps.put("748", new ActivityMap("other",10003));
        activityMaps.put("149", new ActivityMap("other",10001));
        activityMaps.put("34", new ActivityMap("aerobics",12001));//aerobics
        activityMaps.put("12", new ActivityMap("aerobics",12001));//aerobics
        activityMaps.put("23", new ActivityMap("aerobics",12001));//aerobics
        activityMaps.put("17", new ActivityMap("aerobics",12001));//aerobics
        activityMaps.put("281", new ActivityMap("aerobics",12001));//aerobics
        activityMaps.put("506", new ActivityMap("aerobics",12001));//aerobics
        activityMaps.put("792", new ActivityMap("aerobics",12001));//aerobics
        activityMaps.put("78", new ActivityMap("yoga",9002));//yoga
        activityMaps.put("164", new ActivityMap("yoga",9002));//yoga
        activityMaps.put("234", new ActivityMap("rock_climbing",13002));//Rock climbing
        activityMaps.put("220", new ActivityMap("rock_climbing",13002));//Rock climbing
        activityMaps.put("221", new ActivityMap("rock_climbing",13002));//Rock climbing
        activityMaps.put("14", new ActivityMap("weightlifting",15002));//weight lifting
        activityMaps.put("18", new ActivityMap("weightlifting",15002));//weight lifting
        activityMaps.put("55", new ActivityMap("dancing",8002));//dancing
        // The same name can hold different codes: "55" gives 8002, "82" gives 8001 and "125" gives
        // 8003, all named dancing.
        activityMaps.put("82", new ActivityMap("dancing",8001));//dancing
        activityMaps.put("125", new ActivityMap("dancing",8003));//dancing
        activityMaps.put("25", new ActivityMap("running.treadmill",1002));//treadmill
        activityMaps.put("142", new ActivityMap("badminton",6003));//badminton
        activityMaps.put("259", new ActivityMap("basketball",4003));//basketball
        activityMaps.put("565", new ActivityMap("boxing",7002));//boxing
        activityMaps.put("564", new ActivityMap("boxing",7002));//boxing
        // A code of 0 is stored for a named activity, so getSHealthExerciseByActivityId("104")
        // returns 0 just as it does for an id absent from the table, while the Google Fit lookup
        // still returns "curling".
        activityMaps.put("104", new ActivityMap("curling",0));
        activityMaps.put("155", new ActivityMap("fencing",0));
        activityMaps.put("254", new ActivityMap("gymnastics",0));
        activityMaps.put("758", new ActivityMap("handball",4005));//handball
        activityMaps.put("135", new ActivityMap("hockey",4001));//hockey
        activityMaps.put("161", new ActivityMap("hockey",4001));//hockey
        activityMaps.put("77", new ActivityMap("housework",0));
        activityMaps.put("263", new ActivityMap("jump_rope",10002));//rope
        activityMaps.put("72", new ActivityMap("martial_arts",7003));
        activityMaps.put("228", new ActivityMap("racquetball",6005));
        activityMaps.put("216", new ActivityMap("football.soccer",4006));
        activityMaps.put("176", new ActivityMap("football.soccer",4006));
        activityMaps.put("163", new ActivityMap("squash",6001));//squash
        activityMaps.put("256", new ActivityMap("volleyball",5001));//volleyball
        activityMaps.put("20", new ActivityMap("swimming",14001));//swimming
        // "141" reuses the name hockey from "135" and "161", but with code 16006 instead of 4001.
        activityMaps.put("141", new ActivityMap("hockey",16006));
        activityMaps.put("63", new ActivityMap("skiing",16001));//skiing
        activityMaps.put("86", new ActivityMap("skiing",16002));//skiing
        activityMaps.put("74", new ActivityMap("skiing",16002));//skiing
        activityMaps.put("109", new ActivityMap("hiking",13001));//hiking
        activityMaps.put("177", new ActivityMap("hiking",13001));//hiking
        activityMaps.put("32", new ActivityMap("hiking",13001));//hiking
        activityMaps.put("114", new ActivityMap("hiking",13001));//hiking
        activityMaps.put("202", new ActivityMap("hiking",13005));//hiking
        activityMaps.put("16", new ActivityMap("running",1002));//running
        activityMaps.put("201", new ActivityMap("running",1002));//running
        activityMaps.put("134", new ActivityMap("baseball",2001));//baseball
        activityMaps.put("93", new ActivityMap("baseball",2002));//baseball
        activityMaps.put("294", new ActivityMap("baseball",2002));//baseball
        activityMaps.put("57", new ActivityMap("kayaking",14003));
        activityMaps.put("88", new ActivityMap("kayaking",14007));//kayaking
        activityMaps.put("257", new ActivityMap("kayaking",14007));//kayaking
        activityMaps.put("271", new ActivityMap("cricket",2003));//cricket
        activityMaps.put("835", new ActivityMap("cricket",2003));//cricket
        activityMaps.put("265", new ActivityMap("football.american",4004));
        // "643" has its own name but shares code 4004 with "265".
        activityMaps.put("643", new ActivityMap("football.australian",4004));
        activityMaps.put("153", new ActivityMap("frisbee_disc",11008));
        activityMaps.put("200", new ActivityMap("gardening",0));
        activityMaps.put("206", new ActivityMap("gardening",0));
        activityMaps.put("521", new ActivityMap("gardening",0));
        activityMaps.put("522", new ActivityMap("gardening",0));
        activityMaps.put("122", new ActivityMap("team_sports",0));
        activityMaps.put("154", new ActivityMap("golf",3001));//golf
        activityMaps.put("137", new ActivityMap("horseback_riding",11005));//riding
        activityMaps.put("160", new ActivityMap("skating.inline",11001));
        activityMaps.put("169", new ActivityMap("skating.inline",11001));
        activityMaps.put("101", new ActivityMap("skating.inline",11001));
        activityMaps.put("273", new ActivityMap("skating.inline",11001));
        activityMaps.put("205", new ActivityMap("kitesurfing",14008));//kite surfing
        activityMaps.put("261", new ActivityMap("rowing",0));
        activityMaps.put("128", new ActivityMap("rowing",0));
        activityMaps.put("235", new ActivityMap("rugby",4002));
        activityMaps.put("292", new ActivityMap("sailing",14004));
        activityMaps.put("293", new ActivityMap("sailing",14004));
        activityMaps.put("213", new ActivityMap("scuba_diving",14005));//scuba diving
        activityMaps.put("95", new ActivityMap("skateboarding",0));
        activityMaps.put("239", new ActivityMap("surfing",0));
        activityMaps.put("127", new ActivityMap("surfing",0));
        activityMaps.put("73", new ActivityMap("tennis",6002));//tennis
        activityMaps.put("336", new ActivityMap("volleyball.beach",5002));//volleyball
        activityMaps.put("84", new ActivityMap("wakeboarding",0));
        activityMaps.put("94", new ActivityMap("windsurfing",14011));//windsurfing
        activityMaps.put("284", new ActivityMap("diving",14006));//diving
        activityMaps.put("9", new ActivityMap("walking",1001));//walking
        activityMaps.put("107", new ActivityMap("snowboarding",16007));//snowboarding
        activityMaps.put("189", new ActivityMap("snowmobile",0));
        activityMaps.put("119", new ActivityMap("snowshoeing",16009));//snow shoes
        activityMaps.put("674", new ActivityMap("p90x",0));
        activityMaps.put("823", new ActivityMap("paragliding",0));
        activityMaps.put("772", new ActivityMap("in_vehicle",0));
        // "848" and "849" give on_foot with code 1001, the same code that walking has under "9".
        activityMaps.put("848", new ActivityMap("on_foot",1001));
        activityMaps.put("849", new ActivityMap("on_foot",1001));
        activityMaps.put("863", new ActivityMap("standup_paddleboarding",0));
        activityMaps.put("116", new ActivityMap("other",3003));
        activityMaps.put("277", new ActivityMap("other",14013));
        activityMaps.put("138", new ActivityMap("other",14009));
        activityMaps.put("80", new ActivityMap("other",14006));
        activityMaps.put("819", new ActivityMap("other",6004));
        activityMaps.put("194", new ActivityMap("other",15001));
        activityMaps.put("468", new ActivityMap("other",7001));
        // Each id from here down to "653" gives the pair other and 11007.
        activityMaps.put("36", new ActivityMap("other",11007));
        activityMaps.put("44", new ActivityMap("other",11007));
        activityMaps.put("53", new ActivityMap("other",11007));
        activityMaps.put("64", new ActivityMap("other",11007));
        activityMaps.put("523", new ActivityMap("other",11007));
        activityMaps.put("629", new ActivityMap("other",11007));
        activityMaps.put("630", new ActivityMap("other",11007));
        activityMaps.put("631", new ActivityMap("other",11007));
        activityMaps.put("632", new ActivityMap("other",11007));
        activityMaps.put("633", new ActivityMap("other",11007));
        activityMaps.put("634", new ActivityMap("other",11007));
        activityMaps.put("635", new ActivityMap("other",11007));
        activityMaps.put("636", new ActivityMap("other",11007));
        activityMaps.put("637", new ActivityMap("other",11007));
        activityMaps.put("638", new ActivityMap("other",11007));
        activityMaps.put("639", new ActivityMap("other",11007));
        activityMaps.put("640", new ActivityMap("other",11007));
        activityMaps.put("641", new ActivityMap("other",11007));
        activityMaps.put("653", new ActivityMap("other",11007));
        
        //activities without a specific mapping
        activityMaps.put("267", new ActivityMap("other",0));
        // From "267" down, ids return "other" from the Google Fit lookup and 0 from the exercise
        // lookup. Listing them as keys is what makes the Google Fit lookup return "other" for them
        // instead of null.
        activityMaps.put("10", new ActivityMap("other",0));
        activityMaps.put("467", new ActivityMap("other",0));
        activityMaps.put("222", new ActivityMap("other",0));
        activityMaps.put("144", new ActivityMap("other",0));
        activityMaps.put("251", new ActivityMap("other",0));
        activityMaps.put("76", new ActivityMap("other",0));
        activityMaps.put("258", new ActivityMap("other",0));
        activityMaps.put("236", new ActivityMap("other",0));
        activityMaps.put("507", new ActivityMap("other",0));
        activityMaps.put("214", new ActivityMap("other",0));
        activityMaps.put("290", new ActivityMap("other",0));
        activityMaps.put("244", new ActivityMap("other",0));
        activityMaps.put("289", new ActivityMap("other",0));
        activityMaps.put("229", new ActivityMap("other",0));
        activityMaps.put("278", new ActivityMap("other",0));
        activityMaps.put("131", new ActivityMap("other",0));
        activityMaps.put("231", new ActivityMap("other",0));
        activityMaps.put("217", new ActivityMap("other",0));
        activityMaps.put("148", new ActivityMap("other",0));
        activityMaps.put("147", new ActivityMap("other",0));
        activityMaps.put("224", new ActivityMap("other",0));
        activityMaps.put("195", new ActivityMap("other",0));
        activityMaps.put("85", new ActivityMap("other",0));
        activityMaps.put("178", new ActivityMap("other",0));
        activityMaps.put("196", new ActivityMap("other",0));
        activityMaps.put("171", new ActivityMap("other",0));
        activityMaps.put("45", new ActivityMap("other",0));
        activityMaps.put("520", new ActivityMap("other",0));
        activityMaps.put("845", new ActivityMap("other",0));
        activityMaps.put("866", new ActivityMap("other",0));

        // Nothing else keeps a reference to this map, so it is dropped after the single get in
        // getActivityMappingByActivityId.
        return activityMaps;
    }


    /**
     * Returns the pair for the id, or null when the id is absent. A null id also yields null,
     * since HashMap.get accepts null and no null key is stored.
     */
    private ActivityMap getActivityMappingByActivityId(String activityId) {
        return getActivityMaps().get(activityId);
    }

    /**
     * Returns the int code of the id's pair, or 0 when the id is absent or null. For example, "9"
     * gives 1001, "104" gives 0, and an id with no entry such as "1" also gives 0.
     */
    public int getSHealthExerciseByActivityId(String activityId) {
        ActivityMap activityMap = getActivityMappingByActivityId(activityId);
        return activityMap != null ? activityMap.getsHealthActivity() : 0;
    }


    /**
     * Returns the Google Fit activity name for the id, or null when the id is not in the table, so
     * that the caller can try the type's parent and root. For example, "9" gives "walking".
     */
    public String getGoogleFitActivityByActivityId(String activityId) {
        // Same lookup path as the exercise method; only the fallback value on a miss differs.
        ActivityMap activityMap = getActivityMappingByActivityId(activityId);
        return activityMap != null ? activityMap.getGoogleFitActivity() : null;
    }
}
