/*
 * Maps URIs to registered objects through a tree of tokens. The scheme and authority are compared
 * without regard to case, then each non-blank path segment is compared with case. Registration
 * walks the tree by exact token equality, creates any missing nodes and stores the object on the
 * last node. Matching walks the same tree from the root, and a "*" node stands for any single
 * token. The string variants of the public methods only parse the string and delegate, and all of
 * them share the one mutable tree under root.
 */
package ru.mw.deeplinkhandler

import android.net.Uri

class DeepLinkMatcher2<T>() {
    private val root = UriNode<T>(null)

    // A wildcard child is kept last so that exact patterns are tried before it.
    private fun addChild(node: UriNode<T>, child: UriNode<T>) {
        if (node.children.size > 0) {
            // Only the last child is checked for the wildcard, so children [pay, *] plus a new
            // child card become [pay, card, *].
            val lastUniqueExist = node.children.last().pattern?.value == WILDCARD
            if (lastUniqueExist) {
                node.children.add(node.children.size - 1, child)
                return
            }
        }
        node.children.add(child)
    }

    private fun matches(node: UriNode<T>, token: Pattern): Boolean {
        // The case rule comes from the incoming token. Scheme and authority tokens carry
        // caseSensitive false, so "HOST" matches a node "host", while path tokens must match
        // exactly.
        return when (true) {
            (node.pattern?.value == WILDCARD) -> true
            (node.pattern?.value?.equals(token.value, !token.caseSensitive) == true) -> true
            else -> false
        }
    }

    private fun findMatch(uri: Uri): T? {
        val tokens: MutableList<Pattern> = uri.toPatterns()

        if (tokens.isNotEmpty()) {
            var current = root

            for (token in tokens) {
                // The first matching child wins and its siblings are never retried. If both an
                // exact child and "*" accept a token but the exact branch dead-ends later, the
                // lookup returns null instead of trying the wildcard.
                val currentChild = current.children.firstOrNull { matches(it, token) }

                if (currentChild != null) {
                    current = currentChild
                } else {
                    return null
                }
            }

            // This is also null when the URI ends on an intermediate node that only prefixes
            // longer registered URIs.
            return current.matchObject
        } else {
            return null
        }
    }

    private fun register(uri: Uri, matchObject: T) {
        val tokens = uri.toPatterns()

        if (tokens.isEmpty()) {
            return
        }

        var current = root

        for (token in tokens) {
            // This compares the whole Pattern, case flag included, so "*" here is a literal node
            // shared by all wildcard registrations at this level.
            val currentChild: UriNode<T>? = current.children.firstOrNull { it.pattern == token }

            if (currentChild != null) {
                current = currentChild
            } else {
                val newChild = UriNode<T>(token)
                addChild(current, newChild)
                current = newChild
            }
        }

        // Registering the same token sequence again replaces the earlier object.
        current.matchObject = matchObject
    }

    private fun Uri.toPatterns(): MutableList<Pattern> {
        val patterns = mutableListOf<Pattern>()
        scheme.ifNotBlank { patterns.add(Pattern(it, false)) }
        authority.ifNotBlank { patterns.add(Pattern(it, false)) }

        val segments = pathSegments.filter { it.isNotBlank() }.map { Pattern(it) }

        if (segments.isNotEmpty()) {
            patterns.addAll(segments)
        }

        return patterns
    }

    private fun String?.ifNotBlank(action: (String) -> Unit) {
        this?.let {
            if (it.isNotBlank()) action(it)
        }
    }

    fun addUri(uri: Uri, matchObject: T) {
        register(uri, matchObject)
    }

    fun addUriString(uriString: String, matchObject: T) {
        val uri = Uri.parse(uriString)
        addUri(uri, matchObject)
    }

    fun match(uri: Uri): T? {
        return findMatch(uri)
    }

    fun matchString(uri: String): T? {
        val uri = Uri.parse(uri)
        return match(uri)
    }

    private data class UriNode<T>(val pattern: Pattern? = null) {
        var matchObject: T? = null
        val children: MutableList<UriNode<T>> = mutableListOf()
    }

    private data class Pattern(
            val value: String,
            val caseSensitive: Boolean = true
    )

    companion object {
        const val WILDCARD = "*"
    }
}
