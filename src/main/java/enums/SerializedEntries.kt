/*
 * Takes the place of an enum entries list during Java serialization, writing only the enum class;
 * readResolve rebuilds the entries from its constants.
 */
package enums

import java.io.Serializable

/**
 * A serialized version of enum entries.
 */
internal class SerializedEntries<E : Enum<E>>(entries: Array<E>) : Serializable {

    @Suppress("UNCHECKED_CAST")
    private val c: Class<E> = entries.javaClass.componentType!! as Class<E>

    private fun readResolve(): Any = enumEntries(c.enumConstants)

    private companion object {
        private const val serialVersionUID: Long = 0
    }
}
