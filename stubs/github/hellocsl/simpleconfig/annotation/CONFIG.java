// Stand-in for the SimpleConfig library (github.hellocsl, JitPack only, not on Maven Central) annotation
// github.hellocsl.simpleconfig.annotation.CONFIG: names the SharedPreferences file behind a config interface.
package github.hellocsl.simpleconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CONFIG {
    String name();
}
