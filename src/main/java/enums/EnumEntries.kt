package enums

/**
 * A list of the entries of the enum [E], in declaration order.
 */
public interface EnumEntries<E : Enum<E>> : List<E>

public inline fun <reified T : Enum<T>> enumEntries(): EnumEntries<T> = enumEntries(enumValues<T>())

/**
 * Returns a new [EnumEntries] over the entries of the enum [E].
 */
public fun <E : Enum<E>> enumEntries(entriesProvider: () -> Array<E>): EnumEntries<E> =
    EnumEntriesList(entriesProvider())

public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> =
    EnumEntriesList(entries)

internal fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
}
