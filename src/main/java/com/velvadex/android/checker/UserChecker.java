package com.velvadex.android.checker;

import com.velvadex.android.activity.login.CurrentLocationBuilder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.PreferredLanguage;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This checker class is responsible to ensure the user has a correct location, preferred language
 * and time zone
 *
 */
public class UserChecker extends Checker {
    //--------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------
    public static final String TAG = "UserChecker";

    /**
     * These names key this checker's own preference file.
     */
    private static final String PREF_NAME = "userChecker";
    /**
     * A stored locality equal to this, in any case, is handled like a missing locality and gets
     * overwritten.
     */
    private static final String SAN_BRUNO_LOCALITY = "San Bruno";

    /**
     * The recheck duration is 2hrs.
     */
    private static final long RECHECK_DURATION_MS = TimeUnit.HOURS.toMillis(2);

    //--------------------------------------------------------------
    // Members
    //--------------------------------------------------------------
    @Inject
    PermissionsManager permissionsManager;

    @Inject
    UserPreferredLanguageHelper userPreferredLanguageHelper;

    //--------------------------------------------------------------
    // Lifecycle
    //--------------------------------------------------------------
    @Inject
    public UserChecker() {}

    //--------------------------------------------------------------
    // Checker Overrides
    //--------------------------------------------------------------
    @Override
    protected boolean isUserAuthenticationRequired() {
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        // first retrieve the most up to date user from network and not cache
        User currentUser;
        try {
            // Comparing against the server copy rather than the cache avoids pushing an update the
            // server already has, or skipping one it lacks.
            currentUser = userManager.fetchUser(new CurrentUserRef(), CachePolicy.NETWORK_ONLY);
        } catch (UaNetworkFailedException e) {
            MmfLogger.warn("UserChecker failed to fetch user from network. " + e.getMessage());
            return;
        } catch (UaException e) {
            MmfLogger.reportError("UserChecker unable to fetch current user from network to update.", e);
            return;
        }
        // Each check sends its own update, so one run can make up to three updateUser calls.
        // saveUser swallows failures, so one failed update does not stop the later checks.
        checkUserLocation(currentUser);
        checkUserPreferredLanguage(currentUser);
        checkUserTimeZone(currentUser);
    }

    //--------------------------------------------------------------
    // Helpers
    //--------------------------------------------------------------

    /**
     * Check user location against current location. If the location is empty or it is incorrect
     * update it.
     *
     * @param  currentUser the current user
     */
    private void checkUserLocation(User currentUser) {
        // Without location permission, the stored location is never touched.
        if(permissionsManager.areLocationPermissionsGranted()) {
            Location currentLocation = currentUser.getLocation();
            Location updateLocation = getLocation();
            if(updateLocation == null) {
                MmfLogger.warn("UserChecker  update location is null.");
            } else if((currentLocation == null)
                    || (currentLocation.getLocality() == null)
                    || (currentLocation.getLocality().isEmpty())
                    || (SAN_BRUNO_LOCALITY.equalsIgnoreCase(currentLocation.getLocality()))) {
                updateUserLocation(updateLocation);
            }
        }
    }

    /**
     * Updates the user's location through a minimal user built by {@link #createUserForUpdate()}.
     *
     * @param updateLocation the new location
     */
    private void updateUserLocation(Location updateLocation) {
        MmfLogger.info("UserChecker updating user location.");
        User updateUser = createUserForUpdate();
        updateUser.setLocation(updateLocation);
        saveUser(updateUser);
    }

    /**
     * @return current user location
     */
    private Location getLocation() {
        return new CurrentLocationBuilder(context).build();
    }

    /**
     * check if user preferred language need updating
     * @param currentUser the current user
     */
    private void checkUserPreferredLanguage(User currentUser) {
        // The language comes from the device default locale. A null result means no matching
        // language, and nothing is sent.
        PreferredLanguage updateLanguage = userPreferredLanguageHelper.findPreferredLanguage(Locale.getDefault());
        if (updateLanguage == null) {
            MmfLogger.warn("UserChecker update preferred language is null.");
        } else if (!updateLanguage.equals(currentUser.getPreferredLanguage())) {
            updateUserLocation(updateLanguage);
        }
    }

    /**
     * Updates the user's preferred language.
     *
     * @param updateLanguage  the new language
     */
    private void updateUserLocation(PreferredLanguage updateLanguage) {
        MmfLogger.info("UserChecker updating user preferred language.");
        User updateUser = createUserForUpdate();
        updateUser.setPreferredLanguage(updateLanguage);
        saveUser(updateUser);
    }

    /**
     * Check user time zone against current time zone. If the time zone is empty or it is incorrect
     * update it.
     *
     * @param  currentUser the current user
     */
    private void checkUserTimeZone(User currentUser) {
        TimeZone deviceTimeZone = TimeZone.getDefault();
        String deviceTimeZoneId = deviceTimeZone.getID();
        if (deviceTimeZoneId == null) {
            MmfLogger.warn("UserChecker deviceTimeZoneId is null.");
        } else if (currentUser.getTimeZone() == null
                    || currentUser.getTimeZone().isEmpty()
                    || !deviceTimeZoneId.equalsIgnoreCase(currentUser.getTimeZone())) {
            updateUserTimeZone(deviceTimeZoneId);
        }
    }


    /**
     * Updates the user's time zone.
     *
     * @param updateTimeZone  the new time zone Id
     */
    private void updateUserTimeZone(String updateTimeZone) {
        MmfLogger.info("UserChecker updating user time zone.");
        User updateUser = createUserForUpdate();
        updateUser.setTimeZone(updateTimeZone);
        saveUser(updateUser);
    }

    /**
     * Create a User holding only the id and the self link, with goal statement and communication
     * cleared. Pass this to updateUser
     *
     * @return a simple User suitable for update operations
     */
    private User createUserForUpdate(){
        // The cast requires newUser to return a UserImpl. Any other type throws ClassCastException
        // here, before any update is sent.
        EntityRef<User> userRef = userManager.getCurrentUserRef();
        UserImpl updateUser = (UserImpl) userManager.newUser();

        // These two fields are cleared on purpose, so the update carries only id, self link and
        // the one field set by the caller.
        updateUser.setGoalStatement(null);
        updateUser.setCommunication(null);
        updateUser.setId(userRef.getId());
        updateUser.addLink("self", new Link(userRef.getHref(), userRef.getId()));
        return updateUser;
    }

    /**
     * Update a user, logging any failure
     * @param updateUser the user to update
     */
    private void saveUser(User updateUser) {
        // Exceptions are logged and not rethrown, so callers always continue to the next check.
        try{
            userManager.updateUser(updateUser);
        } catch (UaNetworkFailedException e) {
            MmfLogger.warn("UserChecker failed to update user." + e.getMessage());
        } catch (UaException e) {
            MmfLogger.reportError("UserChecker unable to update user.", e);
        }
    }
}
