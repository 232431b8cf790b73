package com.velvadex.android.config;

import dagger.ObjectGraph;

/**
 * Holder of an object graph and the module config it was built from.
 */
public interface Injector {
    ModuleConfig getModuleConfig();

    ObjectGraph getObjectGraph();
}
