package com.ua.zenvenix.premium.tos;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class TosManagerImpl implements TosManager {
}
