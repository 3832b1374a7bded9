// Stand-in for EventBus's SubscriberMethodFinder under the short names the app uses ("l"), with
// the members the app's inlined register() reads: a = the method cache, a() / a(findState) =
// take and release a find state, b = the generated indexes (none here), c = ignore them,
// b(findState) = find the @i methods of one class by reflection. Nested "a" is the find state.
package org.greenrobot.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class l {

    public static final Map<Class<?>, List<k>> a = new ConcurrentHashMap<>();

    public List<org.greenrobot.eventbus.a.b> b;

    public boolean c;

    public static a a() {
        return new a();
    }

    public static List<k> a(a findState) {
        return new ArrayList<>(findState.a);
    }

    public void b(a findState) {
        for (Method method : findState.f.getDeclaredMethods()) {
            i subscribe = method.getAnnotation(i.class);
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (subscribe == null || !Modifier.isPublic(method.getModifiers()) || parameterTypes.length != 1) {
                continue;
            }
            if (findState.a(method, parameterTypes[0])) {
                findState.a.add(new k(method, parameterTypes[0]));
            }
        }
    }

    public static class a {
        public final List<k> a = new ArrayList<>();
        public Class<?> f;
        public org.greenrobot.eventbus.a.a h;
        private final Set<String> signatures = new HashSet<>();

        public void a(Class<?> subscriberClass) {
            f = subscriberClass;
            h = null;
        }

        /** Moves to the super class; stops (f = null) at the platform's own classes. */
        public void a() {
            Class<?> parent = f.getSuperclass();
            String name = parent == null ? "java." : parent.getName();
            f = name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") ? null : parent;
        }

        /** False when a subclass already added a method of that name for that event type. */
        public boolean a(Method method, Class<?> eventType) {
            return signatures.add(method.getName() + '>' + eventType.getName());
        }
    }
}
