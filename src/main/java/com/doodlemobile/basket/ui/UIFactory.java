/*
 * Builds a tree of UIView objects from an XML pull parser. inflate skips ahead to the first start
 * tag and builds the root, and when the root is a UIViewGroup, inflateChildren walks the nested
 * tags recursively, adding each new view to the group that encloses it. Each view comes from the
 * callback when one was given, and otherwise from the static tag-to-class mapping. Parser and I/O
 * failures are rethrown as InflateException, with the original exception kept as the cause.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.doodlemobile.basket.resource.ResourceManager;

/**
 * Builds a view tree from a screen XML: each tag names a view class, nested tags are the children
 * of a group, and each view gets the UILayoutParams of its tag.
 */
public final class UIFactory {

    private ResourceManager loader;
    private UICallback callback;

    public UIFactory(ResourceManager loader, UICallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    /**
     * Tag names must match exactly, case included; any other name throws InflateException.
     */
    public static UIView createView(ResourceManager loader, String tag, AttributeSet attrs) {
        if (tag.equals("UILayout")) return new UILayout(loader, attrs);
        if (tag.equals("Panel")) return new Panel(attrs);
        if (tag.equals("Button")) return new Button(loader, attrs);
        if (tag.equals("TextView")) return new TextView(loader, attrs);
        if (tag.equals("ImageView")) return new ImageView(loader, attrs);
        if (tag.equals("AnimationView")) return new AnimationView(loader, attrs);
        throw new InflateException("Cannot find view " + tag);
    }

    public final UIView inflate(XmlPullParser parser) {
        // This one attribute set follows the parser's current position, so each view constructor
        // has to read its attributes before the parser moves past its tag.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            int type;
            do {
                // Skips the prolog, text and comments; reaching the end of the document first
                // means there is no element at all.
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
            }
            UIView root = create(parser.getName(), attrs);
            // A root that is not a group is returned as soon as it is built, and anything nested
            // in it is never read.
            if (root instanceof UIViewGroup) {
                inflateChildren(parser, (UIViewGroup) root, attrs);
            }
            return root;
        } catch (XmlPullParserException e) {
            InflateException ex = new InflateException(e.getMessage());
            ex.initCause(e);
            throw ex;
        } catch (IOException e) {
            InflateException ex = new InflateException(parser.getPositionDescription() + ": " + e.getMessage());
            ex.initCause(e);
            throw ex;
        }
    }

    private void inflateChildren(XmlPullParser parser, UIViewGroup parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        // Depth of the enclosing start tag. An end tag reports the same depth as its start tag, so
        // the loop stops at the parent's own end tag: with the parent at depth 1, a child's end
        // tag at depth 2 continues the loop, and the end tag at depth 1 stops it.
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type != XmlPullParser.START_TAG) continue;
            UIView view = create(parser.getName(), attrs);
            parent.addChild(view);
            if (view instanceof UIViewGroup) {
                inflateChildren(parser, (UIViewGroup) view, attrs);
            }
        }
    }

    /**
     * When a callback is set, it alone decides every tag; the built-in mapping is used only if the
     * callback calls createView itself.
     */
    private UIView create(String tag, AttributeSet attrs) {
        return callback != null ? callback.createView(tag, loader, attrs)
                : createView(loader, tag, attrs);
    }
}
