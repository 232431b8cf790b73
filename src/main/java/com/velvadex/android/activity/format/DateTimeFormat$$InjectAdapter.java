/*
 * Dagger binding for DateTimeFormat. attach looks up, through the Linker, the binding for the
 * application-qualified Context and the members binding of BaseFormat. getDependencies reports
 * both as member-injection dependencies. get builds a new object and then fills its members.
 * attach has to run before get or injectMembers, because both binding fields are null until then.
 */
package com.velvadex.android.activity.format;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DateTimeFormat$$InjectAdapter extends Binding<DateTimeFormat>
{
    private Binding<android.content.Context> context;
    private Binding<BaseFormat> supertype;

    public DateTimeFormat$$InjectAdapter() 
	{
      super("com.velvadex.android.activity.format.DateTimeFormat", "members/com.velvadex.android.activity.format.DateTimeFormat", false,
          DateTimeFormat.class);
    }

    @Override
    public void attach(Linker linker) 
	{
      context = (Binding<android.content.Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
          DateTimeFormat.class, getClass().getClassLoader());
      supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat",
          DateTimeFormat.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) 
	{
      injectMembersBindings.add(context);
      injectMembersBindings.add(supertype);
    }

    @Override
    public DateTimeFormat get()
	{
      DateTimeFormat result = new DateTimeFormat();
      injectMembers(result);
      return result;
    }

    @Override
    public void injectMembers(DateTimeFormat object)
	{
      object.context = context.get();
      // The Context field is set first; the supertype binding then fills the injected members
      // declared by BaseFormat.
      supertype.injectMembers(object);
    }
  }
