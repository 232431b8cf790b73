/*
 * Gson-backed user record. Each field maps to a snake_case JSON key, and most accessors pass
 * values straight through. A few derive their result: the reference comes from the id and the
 * "self" link, and the display name falls back to the first and last names. Privacy levels are
 * stored as integer ids and wrapped in Privacy on read, and a set location goes through
 * LocationImpl.copyOf. goalStatement and communication have setters but no getters in this class.
 */
package com.ua.zenvenix.user;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ApiEntity;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.location.LocationImpl;
import com.ua.zenvenix.privacy.Privacy;

public class UserImpl extends ApiEntity implements User {

    @SerializedName("uacf_id")
    private String uacfId;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("gender")
    private Gender gender;
    @SerializedName("birthdate")
    private LocalDate birthdate;
    @SerializedName("height")
    private Double height;
    @SerializedName("weight")
    private Double weight;
    /**
     * Typed as the concrete LocationImpl; setLocation converts any Location into this type.
     */
    @SerializedName("location")
    private LocationImpl location;
    @SerializedName("time_zone")
    private String timeZone;
    @SerializedName("display_measurement_system")
    private MeasurementSystem displayMeasurementSystem;
    @SerializedName("preferred_language")
    private PreferredLanguage preferredLanguage;
    @SerializedName("goal_statement")
    private String goalStatement;
    @SerializedName("communication")
    private String communication;
    /**
     * Both privacy fields hold the raw integer ids from JSON and are converted through
     * Privacy.Level on access.
     */
    @SerializedName("workout_privacy")
    private Integer workoutPrivacy;
    @SerializedName("profile_privacy")
    private Integer profilePrivacy;
    @SerializedName("profile_photo")
    private ImageUrl userProfilePhoto;

    @Override
    public UserRef getRef() {
        String id = getId();
        String href = getLinkHref("self");
        // Null only when both the id and the "self" link are missing; otherwise UserRef fills a
        // missing href from the id.
        if (id == null && href == null) {
            return null;
        }
        return new UserRef(id, href);
    }

    @Override
    public String getUacfId() {
        return uacfId;
    }

    @Override
    public void setUacfId(String uacfId) {
        this.uacfId = uacfId;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getDisplayName() {
        // Builds a name only when no display name is stored and at least one name part exists. For
        // example, first "Ann" and last null gives "Ann " trimmed to "Ann". With all three null,
        // the result is null.
        if (displayName == null && (firstName != null || lastName != null)) {
            return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public Gender getGender() {
        return gender;
    }

    @Override
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    @Override
    public LocalDate getBirthdate() {
        return birthdate;
    }

    @Override
    public void setBirthdate(LocalDate birthdate) {
        this.birthdate = birthdate;
    }

    @Override
    public Double getHeight() {
        return height;
    }

    @Override
    public Double getWeight() {
        return weight;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void setLocation(Location location) {
        // Null clears the location; any other value is converted through LocationImpl.copyOf.
        this.location = location == null ? null : LocationImpl.copyOf(location);
    }

    @Override
    public String getTimeZone() {
        return timeZone;
    }

    @Override
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public MeasurementSystem getDisplayMeasurementSystem() {
        return displayMeasurementSystem;
    }

    @Override
    public void setDisplayMeasurementSystem(MeasurementSystem measurementSystem) {
        this.displayMeasurementSystem = measurementSystem;
    }

    @Override
    public PreferredLanguage getPreferredLanguage() {
        return preferredLanguage;
    }

    @Override
    public void setPreferredLanguage(PreferredLanguage preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setGoalStatement(String goalStatement) {
        this.goalStatement = goalStatement;
    }

    public void setCommunication(String communication) {
        this.communication = communication;
    }

    @Override
    public Privacy getWorkoutPrivacy() {
        // Null stays null when no workout privacy was set; otherwise the stored id is mapped
        // through Privacy.Level.fromId.
        return workoutPrivacy == null ? null : new Privacy(Privacy.Level.fromId(workoutPrivacy));
    }

    @Override
    public void setWorkoutPrivacy(Privacy.Level level) {
        this.workoutPrivacy = level == null ? null : level.id;
    }

    @Override
    public Privacy getProfilePrivacy() {
        // Unlike workout privacy, a missing profile privacy reads as PUBLIC, so this getter never
        // returns null.
        return new Privacy(profilePrivacy == null ? Privacy.Level.PUBLIC : Privacy.Level.fromId(profilePrivacy));
    }

    @Override
    public void setProfilePrivacy(Privacy.Level level) {
        // Requires a non-null level, since level.id is read directly; setWorkoutPrivacy accepts
        // null instead.
        this.profilePrivacy = level.id;
    }

    @Override
    public ImageUrl getUserProfilePhoto() {
        return userProfilePhoto;
    }

    public void setUserProfilePhoto(ImageUrl userProfilePhoto) {
        this.userProfilePhoto = userProfilePhoto;
    }
}
