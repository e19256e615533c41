// Stand-in for Realm's @PrimaryKey (Realm 4.x API; the served Realm 10.x needs Android-built
// native code): marks the field the in-memory store keys a model class by.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// FIELD only, so Kotlin puts it on the backing field of a constructor property.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
