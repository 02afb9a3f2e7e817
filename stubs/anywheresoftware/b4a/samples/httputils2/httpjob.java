// Replaces the B4A HttpUtils2 library's HttpJob: one GET whose result goes to the target module's JobDone sub.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

public class httpjob {
    public String _jobname = "";
    public boolean _success;
    Object target;
    String result;

    public String _initialize(BA ba, String name, Object target) {
        _jobname = name;
        _success = false;
        this.target = target;
        return "";
    }

    public String _download(String link) {
        httputils2service._submitjob(this, link);
        return "";
    }

    public String _getstring() {
        return result;
    }

    public String _release() {
        result = null;
        return "";
    }
}
