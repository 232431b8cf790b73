package com.velvadex.android.config;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dagger.ObjectGraph;

/**
 * Base of the app's activities: builds the activity graph (the application graph plus the activity
 * modules of the ModuleConfig) and injects the activity into it.
 */
public abstract class BaseActivity extends AppCompatActivity implements Injector {
    private ObjectGraph activityGraph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initObjectGraph();
        super.onCreate(savedInstanceState);
    }

    protected void initObjectGraph() {
        if (activityGraph == null) {
            Injector application = (Injector) getApplication();
            activityGraph = application.getObjectGraph().plus(getModuleConfig().getActivityModules(this));
            activityGraph.inject(this);
        }
    }

    @Override
    public ModuleConfig getModuleConfig() {
        return ((Injector) getApplication()).getModuleConfig();
    }

    @Override
    public ObjectGraph getObjectGraph() {
        initObjectGraph();
        return activityGraph;
    }
}
