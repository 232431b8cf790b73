package com.velvadex.android.activity.components;

public abstract class EntityListAdapter {
}
