package enums

/**
 * A list of the entries of the enum [E], in declaration order.
 */
public interface EnumEntries<E : Enum<E>> : List<E>

internal fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
}
