package com.ua.zenvenix.friendship;

public interface Friendship {
}
