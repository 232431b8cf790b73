package com.ua.zenvenix.route;

public class RouteBuilder {
}
