// Stand-in for Google Play services' exception for Play services that the user can update or enable.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
