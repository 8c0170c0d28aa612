package com.selvetia.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// Temporary helper of the resources helper (not part of the project): screenshots of every layout.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ZzResShots {
    @Test
    fun shots() {
        val only = System.getProperty("shots")?.split(",")
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        a.setTheme(R.style.AppTheme)
        val pkg = "com/selvetia/android/databinding"
        val dir = File(javaClass.classLoader!!.getResource(pkg)!!.toURI())
        for (f in dir.list()!!.filter { it.endsWith("Binding.class") }.sorted()) {
            val cls = Class.forName(pkg.replace('/', '.') + "." + f.removeSuffix(".class"))
            if (only != null && cls.simpleName !in only) continue
            val parent = FrameLayout(a)
            val b = (cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }?.invoke(null, a.layoutInflater, parent, false)
                ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, a.layoutInflater, parent)) as ViewBinding
            val root: View = if (b.root === parent) parent else b.root
            val w = 720; val h = 1480
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, w, root.measuredHeight.coerceAtLeast(1))
            val bm = Bitmap.createBitmap(w, root.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            bm.eraseColor(0xFFDDDDDD.toInt())
            root.draw(Canvas(bm))
            File("/tmp/resgen/shots/${cls.simpleName}.png").outputStream().use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
