// Replaces the B4A Reflection library: calls a method of Target through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    public Object RunMethod2(String method, String param, String type) throws Exception {
        return Target.getClass().getMethod(method, Class.forName(type)).invoke(Target, param);
    }
}
