package com.ua.zenvenix.user;

/**
 * The signed-in user, whoever that is: the API answers "self" with the user of the token.
 */
public class CurrentUserRef extends UserRef {

    public CurrentUserRef() {
        super(null, UserRef.PATH + "self/");
    }
}
