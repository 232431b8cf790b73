/*
 * Declares a class with no fields or methods of its own.
 */
package com.velvadex.android.activity;

public class CustomChromeTabHelper {
}
