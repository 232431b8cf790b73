package com.ua.zenvenix.util;

public class Convert {
}
