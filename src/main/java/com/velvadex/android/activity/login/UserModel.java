package com.velvadex.android.activity.login;

import com.velvadex.android.social.SocialManager;

import java.io.Serializable;
import java.util.Date;

/**
 * What the user entered (or what a social login returned) for a new account.
 */
public class UserModel implements Serializable {
    public String email;
    public String password;
    public String fName;
    public String lName;
    public boolean male;
    public boolean female;
    public Date birthdate;
    public SocialManager.SocialLoginInfo socialLoginInfo;
}
