// Stand-in for the SimpleConfig library (github.hellocsl, JitPack only, not on Maven Central) annotation
// github.hellocsl.simpleconfig.annotation.APPLY: the method stores its argument under key (SharedPreferences apply).
package github.hellocsl.simpleconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface APPLY {
    String key();
}
