package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The reply bean of each path, read from the app's Retrofit interfaces, and an empty reply in its
 * shape: the envelope with its objects present and its lists and texts empty, so that a reply with
 * nothing to show still parses into what the caller reads.
 */
final class Shapes {

    private static final String[] APIS = {
            "com.garsatix.manager.net.NetApi",
            "com.melrivel.match.liveapi.LiveApi",
            "com.melrivel.gifts.api.GiftApi",
            "com.app.dynamic.api.DynamicApi",
            "com.garsatix.manager.time.timeapi.ServerTimeApi",
    };

    private final Map<String, Type> replies = new HashMap<>();

    Shapes() {
        for (String api : APIS) {
            try {
                for (Method m : Class.forName(api).getMethods()) {
                    String path = postPath(m);
                    Type t = m.getGenericReturnType();
                    if (path != null && t instanceof ParameterizedType) {
                        replies.put(path, ((ParameterizedType) t).getActualTypeArguments()[0]);
                    }
                }
            } catch (Throwable notBuilt) {
                // an interface that is not built yet: its paths answer the plain envelope
            }
        }
    }

    private static String postPath(Method m) {
        retrofit2.http.POST post = m.getAnnotation(retrofit2.http.POST.class);
        return post == null ? null : post.value();
    }

    /** The empty reply for the path: the envelope plus its fields' empty shapes. */
    JsonObject empty(String path) {
        JsonObject reply = Backend.ok();
        Type t = replies.get(path);
        if (t instanceof Class && !((Class<?>) t).getName().startsWith("okhttp3")) {
            try {
                JsonElement shape = shape(t, new HashSet<>(), 0);
                if (shape != null && shape.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : shape.getAsJsonObject().entrySet()) {
                        if (!reply.has(e.getKey())) {
                            reply.add(e.getKey(), e.getValue());
                        }
                    }
                }
            } catch (Throwable e) {
                // a bean that cannot load: the plain envelope
            }
        }
        return reply;
    }

    /** The empty shape of the path's data field, or null when it has none. */
    JsonElement emptyData(String path) {
        return empty(path).get("data");
    }

    private static JsonElement shape(Type type, Set<Class<?>> open, int depth) {
        if (type instanceof GenericArrayType) {
            return new JsonArray();
        }
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (raw.isArray() || Collection.class.isAssignableFrom(raw)) {
            return new JsonArray();
        }
        if (Map.class.isAssignableFrom(raw)) {
            return new JsonObject();
        }
        if (raw == String.class) {
            return new com.google.gson.JsonPrimitive("");
        }
        if (raw.isPrimitive() || raw.isEnum() || Number.class.isAssignableFrom(raw) || raw == Boolean.class
                || raw == Character.class || raw == Object.class || raw.isInterface()
                || raw.getName().startsWith("java.") || raw.getName().startsWith("android.")) {
            return null;
        }
        if (depth > 5 || open.contains(raw)) {
            return null;
        }
        open.add(raw);
        JsonObject o = new JsonObject();
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                SerializedName name = f.getAnnotation(SerializedName.class);
                String key = name != null ? name.value() : f.getName();
                if (o.has(key)) {
                    continue;
                }
                JsonElement v = shape(f.getGenericType(), open, depth + 1);
                if (v != null) {
                    o.add(key, v);
                }
            }
        }
        open.remove(raw);
        return o;
    }
}
