package com.ua.zenvenix.gear;

public enum GearType {
}
