// Part of the Firebase Realtime Database stand-in (not served here): maps values and beans to the in-memory tree and back.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A bean's properties are its public getters (getX/isX, no parameters) and public fields, less
 * those marked @Exclude; they are read back through public setters and public fields, and a
 * property with neither is skipped. Getters of io.realm base classes (the managed-object state of
 * Realm models) are not properties.
 */
final class BeanMapper {

    private BeanMapper() {
    }

    /** A tree value: nested TreeMaps, String, Long, Double, Boolean; null for nothing. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Character) return value.toString();
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            // Whole numbers read back as Long, as from the real database.
            return number == Math.rint(number) && Math.abs(number) < 9.2e18 ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        TreeMap<String, Object> node = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any key type is turned into its string here, where Firebase's mapper throws for
                // maps with non-string keys.
                put(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection || value instanceof Object[]) {
            int index = 0;
            // Object arrays are stored like lists here, where Firebase's mapper rejects arrays and
            // asks for Lists.
            for (Object element : value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value)) {
                put(node, String.valueOf(index++), element);
            }
        } else {
            Set<String> excluded = excludedProperties(value.getClass());
            // Property names come only from getter and field names, where Firebase also honours
            // @PropertyName.
            for (Method getter : value.getClass().getMethods()) {
                String name = propertyName(getter, true);
                if (name != null && !excluded.contains(name) && !node.containsKey(name)) {
                    put(node, name, invoke(getter, value));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (isProperty(field) && !excluded.contains(field.getName()) && !node.containsKey(field.getName())) {
                    try {
                        put(node, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException(e.toString());
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    /** Maps as HashMap, index-keyed maps as ArrayList. */
    static Object toPlain(Object value) {
        if (!(value instanceof Map)) return value;
        TreeMap<String, Object> node = FirebaseDatabase.asTree(value);
        if (isArray(node)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                int index = FirebaseDatabase.asInt(entry.getKey());
                while (list.size() < index) list.add(null);
                list.add(toPlain(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            map.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromTree(Object value, Type type) {
        if (value == null) return null;
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return toPlain(value);
        if (raw == String.class || raw == Boolean.class || raw == boolean.class) {
            if (raw == String.class ? value instanceof String : value instanceof Boolean) return value;
            throw cannotConvert(value, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(value instanceof Number)) throw cannotConvert(value, raw);
            Number number = (Number) value;
            // Out-of-range values wrap here (3000000000 becomes -1294967296), where Firebase's
            // mapper throws for values outside the 32-bit range.
            if (raw == int.class || raw == Integer.class) return number.intValue();
            if (raw == long.class || raw == Long.class) return number.longValue();
            if (raw == double.class || raw == Double.class) return number.doubleValue();
            if (raw == float.class || raw == Float.class) return number.floatValue();
            if (raw == short.class || raw == Short.class) return number.shortValue();
            if (raw == byte.class || raw == Byte.class) return number.byteValue();
            throw cannotConvert(value, raw);
        }
        if (raw.isEnum()) {
            if (!(value instanceof String)) throw cannotConvert(value, raw);
            // An unknown name throws IllegalArgumentException here, where Firebase's mapper throws
            // a DatabaseException naming the enum.
            return Enum.valueOf((Class) raw, (String) value);
        }
        if (!(value instanceof Map)) throw cannotConvert(value, raw);
        TreeMap<String, Object> node = FirebaseDatabase.asTree(value);
        if (Collection.class.isAssignableFrom(raw)) {
            Collection collection = raw.isInterface()
                    ? (Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>())
                    : (Collection) newInstance(raw);
            // The values of any stored map fill the collection here, in key order, where for a
            // List target Firebase's mapper throws unless the node reads back as an array.
            for (Object element : node.values()) {
                collection.add(fromTree(element, typeArgument(type, 0)));
            }
            return collection;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map map = raw.isInterface() ? new HashMap<>() : (Map) newInstance(raw);
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                // Keys stay strings whatever key type is declared, where Firebase's mapper throws
                // for maps whose key type is not String.
                map.put(entry.getKey(), fromTree(entry.getValue(), typeArgument(type, 1)));
            }
            return map;
        }
        return toBean(node, raw);
    }

    private static Object toBean(TreeMap<String, Object> node, Class<?> beanClass) {
        Object bean = newInstance(beanClass);
        Set<String> excluded = excludedProperties(beanClass);
        Map<String, Method> setters = new HashMap<>();
        for (Method method : beanClass.getMethods()) {
            String name = propertyName(method, false);
            if (name != null && !setters.containsKey(name)) setters.put(name, method);
        }
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            String name = entry.getKey();
            if (excluded.contains(name)) continue;
            try {
                Method setter = setters.get(name);
                if (setter != null) {
                    Object converted = fromTree(entry.getValue(), setter.getGenericParameterTypes()[0]);
                    setter.invoke(bean, converted);
                    continue;
                }
                // A stored property with no setter or field is dropped silently here, where
                // Firebase's mapper logs a warning.
                Field field = beanClass.getField(name);
                if (isProperty(field)) field.set(bean, fromTree(entry.getValue(), field.getGenericType()));
            } catch (NoSuchFieldException e) {
                // No setter or field: the stored property is not part of this class.
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not set " + name + " on " + beanClass.getName() + ": " + e);
            }
        }
        return bean;
    }

    /** getX/isX getters (forGetter) or setX setters to the property name x. */
    private static String propertyName(Method method, boolean forGetter) {
        if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class
                || method.getDeclaringClass().getName().startsWith("io.realm.")) return null;
        String name = method.getName();
        String prefix;
        if (forGetter) {
            if (method.getParameterTypes().length != 0 || method.getReturnType() == void.class) return null;
            prefix = name.startsWith("get") ? "get" : name.startsWith("is") ? "is" : null;
        } else {
            if (method.getParameterTypes().length != 1) return null;
            prefix = name.startsWith("set") ? "set" : null;
        }
        if (prefix == null || name.length() == prefix.length()) return null;
        char[] chars = name.substring(prefix.length()).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static boolean isProperty(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    private static Set<String> excludedProperties(Class<?> beanClass) {
        Set<String> excluded = new HashSet<>();
        for (Method method : beanClass.getMethods()) {
            if (method.isAnnotationPresent(Exclude.class)) {
                String name = propertyName(method, true);
                if (name == null) name = propertyName(method, false);
                if (name != null) excluded.add(name);
            }
        }
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Exclude.class)) excluded.add(field.getName());
            }
        }
        return excluded;
    }

    private static void put(TreeMap<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) node.put(key, child);
    }

    private static Object invoke(Method getter, Object bean) {
        try {
            return getter.invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not read " + getter.getName() + " of " + bean.getClass().getName() + ": " + e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create " + type.getName() + ": " + e);
        }
    }

    /** Keys 0..n-1 with gaps in under half the slots, as the database reads arrays back. */
    private static boolean isArray(TreeMap<String, Object> node) {
        if (node.isEmpty()) return false;
        for (String key : node.keySet()) {
            Integer index = FirebaseDatabase.asInt(key);
            if (index == null || index < 0) return false;
        }
        return FirebaseDatabase.asInt(node.lastKey()) < 2 * node.size();
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) return arguments[index];
        }
        return Object.class;
    }

    private static DatabaseException cannotConvert(Object value, Class<?> type) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
    }
}
