package com.ixnevex.assembly.util;

import java.lang.reflect.Field;

/** Reads an object's fields by name, private ones and those of its superclasses included. */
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
        return (T) object;
    }
}
