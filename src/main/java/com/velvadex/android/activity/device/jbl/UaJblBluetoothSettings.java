/*
 * A bare activity that, once created, only has the application's object graph inject its fields;
 * it sets no layout of its own.
 */
package com.velvadex.android.activity.device.jbl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velvadex.android.config.Injector;

public class UaJblBluetoothSettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Injector) getApplication()).getObjectGraph().inject(this);
    }
}
