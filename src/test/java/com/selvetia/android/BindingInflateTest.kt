package com.selvetia.android

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Every binding class inflates its own layout under the app theme, so a layout that stops matching
 * its binding (a missing id, another view type, a wrong root) fails here.
 */
class BindingInflateTest : AppTest() {

    @Test
    fun everyBindingInflatesItsLayout() {
        val pkg = "com/selvetia/android/databinding"
        val dir = File(javaClass.classLoader!!.getResource(pkg)!!.toURI())
        val classes = dir.list()!!.filter { it.endsWith("Binding.class") }
            .map { Class.forName(pkg.replace('/', '.') + "." + it.removeSuffix(".class")) }
        assertEquals(85, classes.size)

        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        val failures = classes.mapNotNull { cls ->
            val parent = FrameLayout(inflater.context)
            try {
                // The layouts made of merged views only have the inflate that takes their parent.
                val binding = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                    ?.invoke(null, inflater, parent, false)
                    ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, parent)
                assertTrue(cls.simpleName, (binding as ViewBinding).root != null)
                null
            } catch (e: InvocationTargetException) {
                "${cls.simpleName}: ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
