package com.ua.zenvenix.gear.user;

public class UserGearListRef {
}
