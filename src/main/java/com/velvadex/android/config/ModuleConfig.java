package com.velvadex.android.config;

/**
 * Supplies the Dagger modules of the application, activity and fragment graphs.
 */
public interface ModuleConfig {
    Object[] getApplicationModules(BaseApplication application);

    Object[] getActivityModules(BaseActivity activity);

    Object[] getFragmentModules(IBaseFragment fragment);
}
