package com.velvadex.android.dal;

/**
 * Base of the app's ORMLite databases. Each subclass names its file and version and builds its DAOs
 * from its open helper.
 */
public abstract class AbstractDatabase {

    protected abstract String getDatabaseFilename();

    protected abstract int getDatabaseVersion();
}
