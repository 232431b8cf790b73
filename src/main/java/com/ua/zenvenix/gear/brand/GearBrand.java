package com.ua.zenvenix.gear.brand;

public interface GearBrand {
}
