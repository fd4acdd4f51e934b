// Stand-in for the obfuscator's runtime loader of the app's encrypted classes (DexGuard class encryption;
// not served): the encrypted classes are not in the tree, so it finds none.
package common;

public class ProtectedClassLoader {

    public static Object loadClass(int group, int index, char key) throws ClassNotFoundException {
        throw new ClassNotFoundException("encrypted class " + group + "/" + index + " is not in this build");
    }
}
