// Stand-in for Realm's RealmQuery (Realm 4.x API): conditions on model fields read by reflection,
// all of which must hold. A field name may be a link path ("category.id"); through a RealmList
// ("activities.id") a condition holds when it holds for any element.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        // An empty array here just matches nothing; Realm throws IllegalArgumentException for
        // empty values.
        List<String> list = Arrays.asList(values);
        return where(fieldName, list::contains);
    }

    /** Both ends included. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        return where(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return where(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return where(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, v -> v != null);
    }

    /** A list or string field that holds something. */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        return where(fieldName, v -> v instanceof Collection ? !((Collection<?>) v).isEmpty()
                : v instanceof String && !((String) v).isEmpty());
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches());
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    /** Nulls sort first ascending (last descending); equal values keep their stored order. */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        String[] path = fieldName.split("\\.");
        Comparator<E> order = (a, b) -> compare(sortKey(a, path), sortKey(b, path));
        List<E> rows = matches();
        rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        List<E> rows = matches();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return matches().size();
    }

    /**
     * Field names are checked only while matching, so a wrong name gives no error when the table
     * is empty; Realm checks the name when the condition is added.
     */
    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        String[] path = fieldName.split("\\.");
        conditions.add(o -> {
            List<Object> values = new ArrayList<>();
            collect(o, path, 0, values);
            return values.stream().anyMatch(test);
        });
        return this;
    }

    private List<E> matches() {
        List<E> rows = store.all(clazz);
        rows.removeIf(o -> !conditions.stream().allMatch(c -> c.test(o)));
        return rows;
    }

    /** The values the path reaches from o: none past a null link, one per element of a list. */
    private static void collect(Object o, String[] path, int i, List<Object> out) {
        if (i == path.length) {
            out.add(o);
            return;
        }
        if (o == null) return;
        Object value = RealmStore.get(RealmStore.field(o.getClass(), path[i]), o);
        if (value instanceof RealmList && i + 1 < path.length) {
            for (Object e : (RealmList<?>) value) collect(e, path, i + 1, out);
        } else {
            collect(value, path, i + 1, out);
        }
    }

    private static Object sortKey(Object o, String[] path) {
        List<Object> values = new ArrayList<>();
        collect(o, path, 0, values);
        return values.isEmpty() ? null : values.get(0);
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        // The models' numbers are all whole (int, long, Long).
        if (a instanceof Number && b instanceof Number) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
