package enums

import java.io.Serializable

/**
 * Implementation of [EnumEntries] that is serialized by reference.
 */
internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: E): Boolean {
        // Check by ordinal that this enum entry is declared in this enum
        val ordinal = element.ordinal
        return ordinal in entries.indices && entries[ordinal] == element
    }

    override fun get(index: Int): E {
        // Throws IndexOutOfBoundsException for invalid index
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        // Check by ordinal that this enum entry is declared in this enum, return it if it is true
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) != element) -1 else ordinal
    }

    override fun lastIndexOf(element: E): Int {
        return indexOf(element)
    }

    // Handle serialization in a special way!
    private fun writeReplace(): Any = SerializedEntries(entries)
}
