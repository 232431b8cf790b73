package com.ua.zenvenix.premium.tos;

/**
 * The terms of service. The app calls none of its operations.
 */
public interface TosManager {
}
