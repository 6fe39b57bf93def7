/*
 * Wraps an object and reaches its declared members by reflection. Each field or call returns a new
 * Reflect around the result, so reads chain: on(x).field("a").get("b"). get() unwraps the value at
 * the end.
 */
package com.ixnevex.assembly.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads an object's fields and calls its methods by name, private ones and those of its superclasses
 * included.
 */
public class Reflect {

    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /** The value of the field name, wrapped for further reading. */
    public Reflect field(String name) {
        // The search starts at the runtime class, so a subclass field hides a superclass field of
        // the same name.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return new Reflect(field.get(object));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + object.getClass());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        // Unchecked: a wrong T fails with a ClassCastException where the result is assigned.
        return (T) object;
    }

    /** The value of the field name. */
    public <T> T get(String name) {
        return field(name).get();
    }

    /** Calls the method of that name whose parameter count matches args. */
    public Reflect call(String name, Object... args) {
        // Matches by name and argument count only. With two overloads of equal count, the first
        // one found, subclass first, is called.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        // A void method wraps null. Exceptions thrown by the method arrive wrapped
                        // in IllegalStateException.
                        return new Reflect(method.invoke(object, args));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + name + " in " + object.getClass());
    }
}
