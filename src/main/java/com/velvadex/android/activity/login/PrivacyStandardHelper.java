/*
 * Declares a class with no fields or methods.
 */
package com.velvadex.android.activity.login;

public class PrivacyStandardHelper {
}
