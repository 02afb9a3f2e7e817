/*
 * Applies one designer layout script: it fixes a scale rate of 0.3, then scales the views in the
 * given map.
 */
package com.norvelix.inavteq.metarnotamfree.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_choicelayout {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
                // Set before scaleAll so that the scaling pass uses this rate.
                LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
    }
}
