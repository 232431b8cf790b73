/*
 * Builds new module arrays on each call: the application graph gets the Android and application
 * modules built on the application, and each activity or fragment gets one module wrapping that
 * instance.
 */
package com.velvadex.android.config.module;

import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.IBaseFragment;
import com.velvadex.android.config.ModuleConfig;

/**
 * The modules of the running app.
 */
public class DefaultModuleConfig implements ModuleConfig {

    @Override
    public Object[] getApplicationModules(BaseApplication application) {
        return new Object[] { new AndroidModule(application), new ApplicationModule(application) };
    }

    @Override
    public Object[] getActivityModules(BaseActivity activity) {
        return new Object[] { new ActivityModule(activity) };
    }

    @Override
    public Object[] getFragmentModules(IBaseFragment fragment) {
        return new Object[] { new FragmentModule(fragment) };
    }
}
