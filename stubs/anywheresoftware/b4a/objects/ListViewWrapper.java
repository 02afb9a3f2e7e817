// Replaces the B4A runtime's ListViewWrapper: a ListView whose rows hold two lines and, on some, a bitmap.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> items = new ArrayList<Object[]>();
    private TwoLinesAndBitmapLayout twoLines, twoLinesAndBitmap;
    private BaseAdapter adapter;

    @Override
    public void innerInitialize(final BA ba, final String eventName) {
        twoLines = new TwoLinesAndBitmapLayout(getObject().getContext(), 10);
        twoLinesAndBitmap = new TwoLinesAndBitmapLayout(getObject().getContext(), 60);
        adapter = new BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position)[3];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                Object[] item = items.get(position);
                return (item[2] == null ? twoLines : twoLinesAndBitmap).newRow(parent, (String) item[0], (String) item[1], (Bitmap) item[2]);
            }
        };
        getObject().setAdapter(adapter);
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter.getItem(position));
            }
        });
    }

    /** The row template: its labels' settings apply to every row with a bitmap. */
    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return twoLinesAndBitmap;
    }

    public void AddTwoLines2(String text1, String text2, Object value) {
        items.add(new Object[] {text1, text2, null, value});
        adapter.notifyDataSetChanged();
    }

    public void AddTwoLinesAndBitmap(String text1, String text2, Bitmap bitmap) {
        items.add(new Object[] {text1, text2, bitmap, text1});
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public static class TwoLinesAndBitmapLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();

        TwoLinesAndBitmapLayout(Context context, int leftDip) {
            Label.setObject(label(context, leftDip, 5, 30, 18));
            SecondLabel.setObject(label(context, leftDip, 35, 20, 14));
        }

        private static TextView label(Context context, int leftDip, int topDip, int heightDip, int textSize) {
            TextView t = new TextView(context);
            t.setTextSize(textSize);
            t.setLayoutParams(new BALayout.LayoutParams(Common.DipToCurrent(leftDip), Common.DipToCurrent(topDip), 0, Common.DipToCurrent(heightDip)));
            return t;
        }

        private static TextView copy(LabelWrapper template, Context context, String text, int rowWidth) {
            TextView t = new TextView(context);
            t.setText(text);
            t.setSingleLine();
            t.setTextColor(template.getObject().getTextColors());
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getObject().getTextSize());
            BALayout.LayoutParams lp = (BALayout.LayoutParams) template.getObject().getLayoutParams();
            t.setLayoutParams(new BALayout.LayoutParams(lp.left, lp.top, Math.max(0, rowWidth - lp.left), lp.height));
            return t;
        }

        View newRow(ViewGroup list, String text1, String text2, Bitmap bitmap) {
            Context context = list.getContext();
            BALayout row = new BALayout(context);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Common.DipToCurrent(60)));
            if (bitmap != null) {
                ImageView image = new ImageView(context);
                image.setImageBitmap(bitmap);
                image.setLayoutParams(new BALayout.LayoutParams(Common.DipToCurrent(5), Common.DipToCurrent(5), Common.DipToCurrent(50), Common.DipToCurrent(50)));
                row.addView(image);
            }
            row.addView(copy(Label, context, text1, list.getWidth()));
            row.addView(copy(SecondLabel, context, text2, list.getWidth()));
            return row;
        }
    }
}
