// Stand-in for the SimpleConfig library (github.hellocsl, JitPack only, not on Maven Central) class
// github.hellocsl.simpleconfig.SimpleConfig: create(Class) implements an interface annotated with @CONFIG(name) over
// the SharedPreferences file of that name (int and boolean values). A @GET(key) method reads key (its argument, if
// any, is the default, else the type's zero value); an @APPLY(key) method stores its argument under key.
package github.hellocsl.simpleconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import github.hellocsl.simpleconfig.annotation.APPLY;
import github.hellocsl.simpleconfig.annotation.CONFIG;
import github.hellocsl.simpleconfig.annotation.GET;

public class SimpleConfig {

    private final Context context;

    private SimpleConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        CONFIG config = service.getAnnotation(CONFIG.class);
        if (config == null) {
            throw new IllegalArgumentException(service.getName() + " has no @CONFIG");
        }
        final SharedPreferences prefs = context.getSharedPreferences(config.name(), Context.MODE_PRIVATE);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                GET get = method.getAnnotation(GET.class);
                if (get != null) {
                    return read(prefs, get.key(), method.getReturnType(), args == null || args.length == 0 ? null : args[0]);
                }
                APPLY apply = method.getAnnotation(APPLY.class);
                if (apply != null) {
                    write(prefs.edit(), apply.key(), args[0]).apply();
                    return null;
                }
                throw new UnsupportedOperationException(method.getName() + " has no @GET or @APPLY");
            }
        });
    }

    private static Object read(SharedPreferences prefs, String key, Class<?> type, Object def) {
        if (type == int.class || type == Integer.class) {
            return prefs.getInt(key, def == null ? 0 : (Integer) def);
        } else if (type == boolean.class || type == Boolean.class) {
            return prefs.getBoolean(key, def != null && (Boolean) def);
        }
        throw new IllegalArgumentException("unsupported type " + type);
    }

    private static SharedPreferences.Editor write(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            return editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            return editor.putBoolean(key, (Boolean) value);
        }
        throw new IllegalArgumentException("unsupported value " + value);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleConfig build() {
            return new SimpleConfig(context);
        }
    }
}
