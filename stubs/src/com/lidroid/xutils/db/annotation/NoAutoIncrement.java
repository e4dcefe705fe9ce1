// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: an int/long key that the
// code sets itself (the row is replaced by key) instead of one SQLite numbers.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NoAutoIncrement {
}
