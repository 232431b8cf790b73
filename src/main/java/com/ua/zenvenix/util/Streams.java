package com.ua.zenvenix.util;

public class Streams {
}
