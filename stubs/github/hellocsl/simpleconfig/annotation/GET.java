// Stand-in for the SimpleConfig library (github.hellocsl, JitPack only, not on Maven Central) annotation
// github.hellocsl.simpleconfig.annotation.GET: the method reads the value under key; its argument, if any, is the
// default.
package github.hellocsl.simpleconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GET {
    String key();
}
