package com.ua.zenvenix.actigraphy.datasource;

public interface DataSourceManager {
}
