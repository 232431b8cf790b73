/*
 * Declares the user entity: id and uacf id, username, email, names, display name, gender,
 * birthdate, height in meters, weight in kilograms, location, time zone, display measurement
 * system, preferred language, workout and profile privacy, and profile photo. Most fields have
 * setters, but username, display name, height, weight and photo are read-only here.
 */
package com.ua.zenvenix.user;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.privacy.Privacy;

public interface User extends Entity<UserRef> {

    String getId();

    String getUacfId();

    void setUacfId(String uacfId);

    String getUsername();

    String getEmail();

    void setEmail(String email);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getDisplayName();

    Gender getGender();

    void setGender(Gender gender);

    LocalDate getBirthdate();

    void setBirthdate(LocalDate birthdate);

    /**
     * In meters.
     */
    Double getHeight();

    /**
     * In kilograms.
     */
    Double getWeight();

    Location getLocation();

    void setLocation(Location location);

    String getTimeZone();

    void setTimeZone(String timeZone);

    MeasurementSystem getDisplayMeasurementSystem();

    void setDisplayMeasurementSystem(MeasurementSystem measurementSystem);

    PreferredLanguage getPreferredLanguage();

    void setPreferredLanguage(PreferredLanguage preferredLanguage);

    Privacy getWorkoutPrivacy();

    /**
     * Privacy is set by level but read back as a Privacy object.
     */
    void setWorkoutPrivacy(Privacy.Level level);

    /**
     * Who may see the user's profile.
     */
    Privacy getProfilePrivacy();

    void setProfilePrivacy(Privacy.Level level);

    ImageUrl getUserProfilePhoto();
}
