package com.velvadex.android.record.popups;

import dagger.Module;

/** Lets the popup tests take the popups from an activity's object graph (the adapter is written by hand). */
@Module(injects = {PlusAppDeprecationPopup.class, PopupSettings.class}, complete = false, library = true)
public class PopupsModule {
}
