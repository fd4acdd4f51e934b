package ru.mw

/**
 * The app's service tree: named nodes (scopes), each holding services by name. The account
 * scope holders keep their Dagger components here (ScopeHolder, ScopedComponentHolder); the
 * application component provides one instance (AuthAppModule) and AuthenticatedApplication
 * exposes it as its scope and resets it on logout.
 *
 * Written from its users. A service that is a [ScopeListener] is told when its node goes:
 * [ScopeListener.release] runs as the node is removed (or the tree is reset).
 */
class AppContext {

    /** A service that wants to know about its scope's life. */
    interface ScopeListener {
        fun onScopeEvent(event: ScopeEvent?)

        fun release()
    }

    /** What happened to a scope. */
    class ScopeEvent(val node: Node)

    /** A scope of the tree: its services by name. */
    class Node(val key: String) {
        private val services = LinkedHashMap<String, Any?>()

        fun hasService(name: String): Boolean = services.containsKey(name)

        @Suppress("UNCHECKED_CAST")
        fun <T> getService(name: String): T = services[name] as T

        fun bindService(name: String, service: Any?) {
            services[name] = service
        }

        internal fun release() {
            services.values.forEach { (it as? ScopeListener)?.release() }
            services.clear()
        }
    }

    private val nodes = LinkedHashMap<String, Node>()

    @Synchronized
    fun hasNode(key: String): Boolean = nodes.containsKey(key)

    /** The node of the key; it must exist ([hasNode]). */
    @Synchronized
    fun getNode(key: String): Node = nodes[key] ?: throw IllegalStateException("No node $key in the tree")

    @Synchronized
    fun createNode(key: String): Node = nodes.getOrPut(key) { Node(key) }

    @Synchronized
    fun removeNode(node: Node) {
        if (nodes[node.key] === node) nodes.remove(node.key)
        node.release()
    }

    /** Removes every node, releasing their services. */
    @Synchronized
    fun reset() {
        val all = nodes.values.toList()
        nodes.clear()
        all.forEach { it.release() }
    }
}
