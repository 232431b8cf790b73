/*
 * Lists the social networks the app knows of, with NONE meaning no network.
 */
package com.velvadex.android.social;

public enum SocialNetwork
{
	NONE, FACEBOOK, CONTACTS
}
