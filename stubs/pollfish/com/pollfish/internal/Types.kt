// Stand-in for the Pollfish survey SDK (com.pollfish): the internal types that
// src/main/java/com/pollfish/internal/l1.kt uses, written from that file's use alone, so that it compiles
// as part of this stand-in. Nothing else calls them.
package com.pollfish.internal

/** A source that answers an input with a result. */
internal abstract class u1<I, O> {
    abstract fun a(params: I): i<O>

    /** A source asked with no input; one that needs an input fails. */
    open fun a(): i<O> = i.a.e0
}

/** A result: a failure ([a]) or a value ([c]). */
internal sealed class i<out T> {
    class a : i<Nothing>() {
        companion object {
            @JvmField
            val e0 = a()
        }
    }

    class c<out T>(@JvmField val a: T) : i<T>()
}

internal class n2

internal class k2

internal class y2(
    @JvmField val a: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val i: Any?,
    @JvmField val m: Any?,
    @JvmField val n: Any?,
    @JvmField val o: Any?,
)

internal class t2(
    @JvmField val a: Any?,
    @JvmField val b: n2,
    @JvmField val c: k2,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val h: Any?,
    @JvmField val j: Any?,
)
