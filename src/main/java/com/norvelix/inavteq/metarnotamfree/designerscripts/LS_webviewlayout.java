/*
 * Resizes the views of this layout in one general pass, after setting the scale rate to 0.3.
 */
package com.norvelix.inavteq.metarnotamfree.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_webviewlayout {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
                // The order matters: scaleAll runs after this call so that it applies the 0.3
                // rate.
                LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
    }
}
