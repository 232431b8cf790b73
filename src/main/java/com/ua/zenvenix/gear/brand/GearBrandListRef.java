package com.ua.zenvenix.gear.brand;

public class GearBrandListRef {
}
