/*
 * Collects a tab's indicator and content for a DMTabHost with chained setters; each setter wraps
 * its argument together with the host.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

public final class TabBuilder {
    ViewSupplier indicator;
    TabContent content;
    private DMTabHost tabHost;
    private String tag;

    TabBuilder(DMTabHost host, String str) {
        this(host, str, (byte) 0);
    }

    private TabBuilder(DMTabHost host, String str, byte b) {
        this.tabHost = host;
        this.tag = str;
    }

    /**
     * viewId is passed unchanged to TabHostContent; calling again replaces the earlier content.
     */
    public final TabBuilder setContent(int viewId) {
        this.content = new TabHostContent(this.tabHost, viewId);
        return this;
    }

    public final TabBuilder setIndicator(View v) {
        this.indicator = new TabContentProvider(this.tabHost, v);
        return this;
    }
}
