/*
 * Checks the data binding mapper. Each layout id whose view carries a matching "layout/<name>_0"
 * tag yields its binding class, a mismatched or missing tag throws, a layout without a binding
 * yields null, and getLayoutId maps tags back to ids.
 */
package com.special.synthesize

import android.view.LayoutInflater
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.special.synthesize.databinding.ActivityBaseBindingImpl
import com.special.synthesize.databinding.ActivityCoreBindingImpl
import com.special.synthesize.databinding.FragmentBaseBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    private val mapper = DataBinderMapperImpl()
    private fun inflate(layout: Int): View =
        LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null, false)

    @Test
    fun eachLayoutGetsItsBinding() {
        // null is passed for the binding component; each inflated view carries the tag of its own
        // layout.
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.activity_base), R.layout.activity_base) is ActivityBaseBindingImpl)
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.activity_core), R.layout.activity_core) is ActivityCoreBindingImpl)
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.fragment_base), R.layout.fragment_base) is FragmentBaseBindingImpl)
    }

    @Test
    fun wrongOrMissingTagThrowsAndUnknownLayoutIsNull() {
        val view = inflate(R.layout.activity_core)
        try {
            mapper.getDataBinder(null, view, R.layout.activity_base)
            fail("wrong tag accepted")
        } catch (e: IllegalArgumentException) {
            // The message names the expected layout and the tag the view actually had.
            assertEquals("The tag for activity_base is invalid. Received: layout/activity_core_0", e.message)
        }
        // Clearing the tag turns the error into the "view must have a tag" RuntimeException.
        view.tag = null
        try {
            mapper.getDataBinder(null, view, R.layout.activity_core)
            fail("missing tag accepted")
        } catch (e: RuntimeException) {
            assertEquals("view must have a tag", e.message)
        }
        // hint_loading has no binding here, so the mapper answers null instead of throwing.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.hint_loading), R.layout.hint_loading))
    }

    @Test
    fun layoutIdsByTag() {
        assertEquals(R.layout.activity_base, mapper.getLayoutId("layout/activity_base_0"))
        assertEquals(R.layout.fragment_base, mapper.getLayoutId("layout/fragment_base_0"))
        // Unknown tags and null tags both map to 0.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
        assertEquals(0, mapper.getLayoutId(null))
    }
}
