// Replaces the B4A runtime's LabelWrapper: a TextView.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {
    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }
}
