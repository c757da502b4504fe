/*
 * Immutable holder that carries a single package name string, set once through the constructor.
 */
package app.boost.base.core.storage.request;

public class PackageName {

    private String packageName;

    public PackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

}
