package com.ua.zenvenix.friendship;

public class FriendshipRef {
}
