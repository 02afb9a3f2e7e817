/*
 * Runs the general script for this layout: it sets the shared scale rate, then rescales the mapped
 * views.
 */
package com.norvelix.inavteq.metarnotamfree.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layout1 {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
                // This must come first because scaleAll reads the rate set here.
                LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
    }
}
