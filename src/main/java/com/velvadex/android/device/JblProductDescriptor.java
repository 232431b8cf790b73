package com.velvadex.android.device;

import android.content.Context;

import com.ua.ralteto.ui.util.UaProductDescriptor;

/**
 * The names the JBL headphone screens show: this app's label and the headphones.
 */
public class JblProductDescriptor implements UaProductDescriptor {

    public JblProductDescriptor(Context context) {
    }
}
