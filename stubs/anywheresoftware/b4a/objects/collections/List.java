// Replaces the B4A runtime's List: a java.util list.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List {
    /**
     * Usable before Initialize, unlike B4A's List.
     */
    private java.util.List<Object> list = new ArrayList<Object>();

    public void Initialize() {
        list = new ArrayList<Object>();
    }

    public int getSize() {
        return list.size();
    }

    public Object Get(int index) {
        return list.get(index);
    }

    public void Add(Object item) {
        list.add(item);
    }

    public void RemoveAt(int index) {
        list.remove(index);
    }

    public int IndexOf(Object item) {
        return list.indexOf(item);
    }
}
