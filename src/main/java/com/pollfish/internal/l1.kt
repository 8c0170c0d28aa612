/*
 * Combines a y2 with the k2 from b and the n2 from a_3 into a t2 wrapped in i.c.
 */
package com.pollfish.internal

internal class l1(
    @JvmField val a_3: u1<*, n2>,
    @JvmField val b: u1<in y2, k2>
) : u1<y2?, t2>() {

    override fun a(params: y2?): i<t2> {
        if (params == null) return i.a.e0
        // b runs first; an i.a from b or a_3 is returned unchanged, so a_3 is skipped when b
        // yields one.
        val baseParams = when (val result = b.a(params)) {
            is i.a -> return result
            else -> (result as i.c<k2>).a
        }
        val deviceSpecs = when (val result = a_3.a()) {
            is i.a -> return result
            else -> (result as i.c<n2>).a
        }
        return i.c(
            t2(
                params.a,
                deviceSpecs,
                baseParams,
                params.e,
                params.d,
                params.m,
                params.i,
                params.n,
                params.o
            )
        )
    }
}
