package com.garvetec.optime;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A view (any interface) that records what its presenter asks it to show. */
public final class Recorder {

    public final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    /** Presenters hold their view weakly, so the recorder keeps each view alive for the test. */
    private final List<Object> views = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> T view(Class<T> type) {
        T view = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, arguments);
            calls.add(method.getName());
            args.add(arguments == null ? new Object[0] : arguments);
            return null;
        });
        views.add(view);
        return view;
    }

    /** The arguments of the latest call of a method, or null if it was not called. */
    public Object[] last(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).equals(method)) return args.get(i);
        }
        return null;
    }
}
