@file:JvmName("CollectionsKt")

package kotlin.collections

import com.cysania.android.ktslwnykq.feature.remote.RemoteDispatcher
import java.util.EnumSet
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

public fun <T> MutableCollection<in T>.c(iterable: Iterable<T>) {
    CollectionsKt__MutableCollectionsKt.addAll(this, iterable)
}

public fun <T> MutableCollection<in T>.d(sequence: Sequence<T>) {
    CollectionsKt__MutableCollectionsKt.addAll(this, sequence)
}

public fun <T> MutableCollection<in T>.e(elements: Array<out T>) {
    CollectionsKt__MutableCollectionsKt.addAll(this, elements)
}

public fun f(iterator: Iterable<*>): Int {
    // Falls back to 10 when the iterable is not a Collection, so its size is unknown.
    return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterator, 10)
}

public fun <T> Set<T>.g(): T? {
    return CollectionsKt___CollectionsKt.firstOrNull(this)
}

public fun Collection<*>.h(): IntRange {
    // Size 3 gives 0..2; an empty collection gives 0..-1, which has no elements.
    return CollectionsKt__CollectionsKt.getIndices(this)
}

public infix fun <E : Enum<E>> EnumSet<E>.i(other: Set<E>): Set<E> {
    return CollectionsKt___CollectionsKt.intersect(this, other)
}

public fun <T> Iterable<T>.j(buffer: StringBuilder, separator: String): Appendable {
    return CollectionsKt___CollectionsKt.joinTo(this, buffer, separator = separator)
}

// The caller supplies the default-argument mask for joinToString
public fun <T> Iterable<T>.k(separator: String, prefix: String, postfix: String, transform: RemoteDispatcher, mask: Int): String {
    return CollectionsKt___CollectionsKt.`joinToString$default`(this, separator, prefix, postfix, 0, null, transform, mask, null)
}

public fun <T : Comparable<T>> Collection<T>.l(): T {
    return CollectionsKt___CollectionsJvmKt.max_3(this)
}

public fun <T : Comparable<T>> ArrayList<T>.m(): T? {
    return CollectionsKt___CollectionsKt.minOrNull_3(this)
}

public fun <E : Enum<E>> EnumSet<E>.n(predicate: (E) -> Boolean) {
    // Modifies the set in place, keeping only elements for which predicate returns true.
    CollectionsKt__MutableCollectionsKt.retainAll(this, predicate)
}

public fun <T> Collection<T>.o(): T {
    // Throws unless the collection holds exactly one element.
    return CollectionsKt___CollectionsKt.single(this)
}

public fun <T> ArrayList<T>.p(comparator: Comparator<in T>): List<T> {
    return CollectionsKt___CollectionsKt.sortedWith(this, comparator)
}

public fun <T> ArrayList<T>.q(): Set<T> {
    return CollectionsKt___CollectionsKt.toSet(this)
}

public fun <T, R> Iterable<T>.r(other: ArrayList<R>): List<Pair<T, R>> {
    // The result is as long as the shorter input; extra elements are dropped.
    return CollectionsKt___CollectionsKt.zip(this, other)
}
