/*
 * Dagger Binding that builds and fills a PremiumStatusRequestBodyHelper. attach looks up the four
 * dependency bindings through the Linker, getDependencies reports them, and get or injectMembers
 * copies their values into the helper's fields. attach must run before get or injectMembers, since
 * the binding fields stay null until then.
 */
package com.velvadex.android.auth.login.premiumstatus;

import android.content.Context;

import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.UacfSdkConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PremiumStatusRequestBodyHelper$$InjectAdapter extends Binding<PremiumStatusRequestBodyHelper> {
	private Binding<Context> context;
	private Binding<PermissionsManager> permissionManager;
	private Binding<AppStoreHelper> appStoreHelper;
	private Binding<UacfSdkConfig> uacfSdkConfig;

	public PremiumStatusRequestBodyHelper$$InjectAdapter() {
		// The false argument marks the binding as not a singleton, so each get call returns a
		// fresh helper.
		super("com.velvadex.android.auth.login.premiumstatus.PremiumStatusRequestBodyHelper", "members/com.velvadex.android.auth.login.premiumstatus.PremiumStatusRequestBodyHelper", false, PremiumStatusRequestBodyHelper.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(Linker linker) {
		// The key string carries the ForApplication qualifier, so the application Context binding
		// is resolved rather than any unqualified Context.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PremiumStatusRequestBodyHelper.class, getClass().getClassLoader());
		permissionManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", PremiumStatusRequestBodyHelper.class, getClass().getClassLoader());
		appStoreHelper = (Binding<AppStoreHelper>) linker.requestBinding("com.velvadex.android.config.AppStoreHelper", PremiumStatusRequestBodyHelper.class, getClass().getClassLoader());
		uacfSdkConfig = (Binding<UacfSdkConfig>) linker.requestBinding("com.velvadex.android.config.UacfSdkConfig", PremiumStatusRequestBodyHelper.class, getClass().getClassLoader());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four are field-injection dependencies; none goes into getBindings because the helper
		// is built with its no-argument constructor.
		injectMembersBindings.add(context);
		injectMembersBindings.add(permissionManager);
		injectMembersBindings.add(appStoreHelper);
		injectMembersBindings.add(uacfSdkConfig);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PremiumStatusRequestBodyHelper get() {
		PremiumStatusRequestBodyHelper result = new PremiumStatusRequestBodyHelper();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(PremiumStatusRequestBodyHelper object) {
		// Fields are assigned directly, which needs them to be non-private and in the same package
		// as this adapter.
		object.context = context.get();
		object.permissionManager = permissionManager.get();
		object.appStoreHelper = appStoreHelper.get();
		object.uacfSdkConfig = uacfSdkConfig.get();
	}

}
