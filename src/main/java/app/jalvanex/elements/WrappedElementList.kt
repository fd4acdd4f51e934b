package app.jalvanex.elements

import ru.mw.jalvanex.elements.Element
import ru.mw.jalvanex.elements.Elements

/**
 * The elements of a form layer, made from a list of them. Written from its user
 * (ru.mw.sinaprender.hack.cellulars.CellularContent): an Elements holding the given elements, in
 * their order.
 */
class WrappedElementList(elements: Collection<Element>) : Elements() {
    init {
        addAll(elements)
    }
}
