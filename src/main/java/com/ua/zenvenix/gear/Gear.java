package com.ua.zenvenix.gear;

public interface Gear {
}
