package com.velvadex.android.user;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.user.User;

import java.util.Calendar;

/**
 * The user's age in whole years, from the birthdate.
 */
public class UserAgeUtil {

    /**
     * @return the age today, or null when there is no user or no birthdate
     */
    public static Integer getUserAge(User user) {
        if (user == null || user.getBirthdate() == null) {
            return null;
        }
        LocalDate birthdate = user.getBirthdate();
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthdate.getYear();
        int month = today.get(Calendar.MONTH);
        if (month < birthdate.getMonth()
                || (month == birthdate.getMonth() && today.get(Calendar.DAY_OF_MONTH) < birthdate.getDayOfMonth())) {
            age--;
        }
        return age;
    }
}
