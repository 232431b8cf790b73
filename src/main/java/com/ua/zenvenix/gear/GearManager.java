package com.ua.zenvenix.gear;

public interface GearManager {
}
