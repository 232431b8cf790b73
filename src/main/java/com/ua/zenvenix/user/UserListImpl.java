/*
 * Concrete list type for users; all behaviour comes from EntityListImpl.
 */
package com.ua.zenvenix.user;

import com.ua.zenvenix.EntityListImpl;

public class UserListImpl extends EntityListImpl<User> {
}
