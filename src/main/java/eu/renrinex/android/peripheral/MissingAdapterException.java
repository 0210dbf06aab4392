/*
 * Checked throwable that stores a package name and puts it in its message as "Missing adapter:
 * <name>".
 */
package eu.renrinex.android.peripheral;

public class MissingAdapterException extends Throwable {

    final String packageName;

    public MissingAdapterException(String packageName) {
        super("Missing adapter: " + packageName);
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
