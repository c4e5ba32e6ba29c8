/*
 * Shows a titleless dialog for the photo choice, built from a layout and ids looked up by name in
 * the app's package at runtime. The usePicture button gets a CloseClickListener and changePicture
 * a ConfirmClickListener, both holding this dialog.
 */
package com.doodlemobile.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

public final class PhotoChooseDialog extends Dialog {
    GameCenterActivity activity;

    public PhotoChooseDialog(Context ctx) {
        super(ctx);
        // The cast throws ClassCastException unless the context is a GameCenterActivity.
        this.activity = (GameCenterActivity) ctx;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No title; it must be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getResourceId(DeviceInfo.getInstance(getContext()).packageName, "layout", "dm_hasphoto_choose_dialog"));
        findViewById(ResourceHelper.getResourceId(DeviceInfo.getInstance(getContext()).packageName, "id", "usePicture")).setOnClickListener(new CloseClickListener(this));
        findViewById(ResourceHelper.getResourceId(DeviceInfo.getInstance(getContext()).packageName, "id", "changePicture")).setOnClickListener(new ConfirmClickListener(this));
    }
}
