package com.ua.zenvenix.route;

public interface Point {
}
