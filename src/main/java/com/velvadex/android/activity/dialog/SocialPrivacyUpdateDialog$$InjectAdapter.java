/*
 * Lets Dagger's runtime linker build and inject SocialPrivacyUpdateDialog. attach resolves the
 * members binding of BaseDialogFragment and getDependencies reports it. get builds a dialog
 * through its no-argument constructor and passes it to injectMembers, which hands all field
 * injection to that superclass binding. attach must run before get or injectMembers, because
 * supertype is null until then.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for the {@code @Inject}-annotated constructor of {@link SocialPrivacyUpdateDialog}.
 */
public final class SocialPrivacyUpdateDialog$$InjectAdapter extends Binding<SocialPrivacyUpdateDialog> {

    private Binding<BaseDialogFragment> supertype;

    public SocialPrivacyUpdateDialog$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call yields a new
        // dialog.
        super("com.velvadex.android.activity.dialog.SocialPrivacyUpdateDialog", "members/com.velvadex.android.activity.dialog.SocialPrivacyUpdateDialog", false, SocialPrivacyUpdateDialog.class);
    }

    @Override
    public void attach(Linker linker) {
        // The members/ key asks only for the superclass's field injection, not for a way to
        // construct it.
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", SocialPrivacyUpdateDialog.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Listed as a members-injection dependency rather than a get dependency, because it is
        // only used to fill fields.
        injectMembersBindings.add(supertype);
    }

    @Override
    public SocialPrivacyUpdateDialog get() {
        SocialPrivacyUpdateDialog result = new SocialPrivacyUpdateDialog();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SocialPrivacyUpdateDialog object) {
        supertype.injectMembers(object);
    }

}
