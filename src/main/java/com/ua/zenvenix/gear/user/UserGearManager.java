/*
 * Declares no operations; user gear is fetched, created and patched through GearManager.
 */
package com.ua.zenvenix.gear.user;


public interface UserGearManager {
}
