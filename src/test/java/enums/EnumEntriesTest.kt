/*
 * Checks the enumEntries builders over a three-value enum. All three overloads give equal lists in
 * declaration order, and indexing past either end throws. The list survives Java serialization as
 * an EnumEntries equal to the original. A second enum checks that lookups compare the enum type,
 * not only the ordinal.
 */
package enums

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class EnumEntriesTest {
    enum class Light { RED, AMBER, GREEN }
    enum class Other { FIRST }

    @Test
    fun entriesAnswerFromTheEnumAndSerializeByReference() {
        val entries = enumEntries<Light>()
        assertEquals(listOf(Light.RED, Light.AMBER, Light.GREEN), entries)
        assertEquals(entries, enumEntries(Light.values()))
        assertEquals(entries, enumEntries { Light.values() })
        assertSame(Light.AMBER, entries[1])
        assertTrue(Light.GREEN in entries)
        assertEquals(2, entries.indexOf(Light.GREEN))
        assertEquals(0, entries.lastIndexOf(Light.RED))
        // Indices 3 and -1 lie just outside the valid range 0 to 2.
        assertThrows(IndexOutOfBoundsException::class.java) { entries[3] }
        assertThrows(IndexOutOfBoundsException::class.java) { entries[-1] }

        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(entries) }.toByteArray()
        val read = ObjectInputStream(ByteArrayInputStream(bytes)).readObject()
        assertTrue(read is EnumEntries<*>)
        assertEquals(entries, read)
    }

    @Test
    fun anotherEnumsEntryWithAMatchingOrdinalIsNotFound() {
        // The list is cast to List<Any> so a value of another enum can be passed. Other.FIRST has
        // ordinal 0 like RED, yet it must not be found.
        @Suppress("UNCHECKED_CAST")
        val entries = enumEntries<Light>() as List<Any>
        assertFalse(entries.contains(Other.FIRST))
        assertEquals(-1, entries.indexOf(Other.FIRST))
    }
}
