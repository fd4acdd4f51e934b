/*
 * Interface for a readable and writable slot holding a nullable UnbindBrabeNorResult.
 */
package app.aliasresult

interface AliasResultHolder {
    var result: UnbindBrabeNorResult?
}
