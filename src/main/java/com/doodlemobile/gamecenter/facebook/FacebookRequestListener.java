package com.doodlemobile.gamecenter.facebook;

import com.graph.api.AsyncGraphClient;

/** What a Graph API request reports to. */
public abstract class FacebookRequestListener implements AsyncGraphClient.RequestListener {
}
