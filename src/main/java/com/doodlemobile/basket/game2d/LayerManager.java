/*
 * Builds layers from XML. parseLayers walks the direct child tags of the current element and
 * creates a layer for each one by tag name. Each layer then reads its attributes, and the layers
 * are collected in a shared static pool before being copied into this manager's array. findLayer
 * and updateLayers work on that array, so parseLayers must run first.
 */
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;
import android.view.InflateException;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.util.Util;

import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LayerManager {
    /**
     * Scratch array shared by all instances; it grows by 32 and is emptied after each parse.
     */
    private static Layer[] pool = new Layer[32];
    private Layer[] layers;

    /**
     * Returns the first layer whose id matches, or null when none does.
     */
    public final Layer findLayer(int id) {
        Layer layer = null;
        for (int i = 0; i < layers.length; i++) {
            if (layers[i].id == id) {
                layer = layers[i];
                break;
            }
        }
        return layer;
    }

    /**
     * An unknown tag name throws InflateException carrying the parser position; subclasses can
     * override this to add layer types.
     */
    protected Layer createLayer(String name, XmlPullParser parser, ResourceManager context, AttributeSet attrs) {
        Layer layer = null;
        if (name.equals("BackgroundLayer")) {
            layer = new BackgroundLayer(context, attrs);
        } else if (name.equals("DynamicLayer")) {
            layer = new DynamicLayer(context, attrs);
        } else if (name.equals("TileLayer")) {
            layer = new TileLayer(context, attrs);
        } else {
            throw new InflateException(parser.getPositionDescription() + ": Cannot find layer class " + name);
        }
        return layer;

    }

    protected void parseLayers(LayerManagerFactory owner, ResourceManager context, XmlPullParser parser, AttributeSet attrs) {
        try {
            // Depth of the enclosing element, which marks where the loop must stop.
            int depth = parser.getDepth();
            int count = 0;
            while (true) {
                int type = parser.next();

                // Stops at the enclosing element's closing tag, or at the end of the document.
                if ((type == XmlPullParser.END_TAG
                        && parser.getDepth() <= depth)
                        || type == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                // Only direct children create layers; deeper start tags are skipped.
                if (type == XmlPullParser.START_TAG
                        && parser.getDepth() <= depth + 1) {
                    String name = parser.getName();

                    Layer layer = createLayer(name, parser, context, attrs);
                    layer.readAttributes(parser);
                    // Grows the pool when it is full; for example, count 32 grows it to 64.
                    if (count >= pool.length) {
                        pool = (Layer[]) Util.resizeArray(pool, count + 32);
                    }
                    pool[count++] = layer;

                }
            }

            // Trims the result to count, then nulls the pool so it holds no references to the
            // layers.
            layers = (Layer[]) Util.resizeArray(pool, count);
            Arrays.fill(pool, null);
        } catch (IOException | XmlPullParserException e) {
            // parser errors pass through unchanged
            throw sneakyThrow(e);
        }
    }

    public final Layer[] getLayers() {
        return layers;
    }

    public final void updateLayers() {
        for (int i = 0; i < layers.length; i++) {
            layers[i].update();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
